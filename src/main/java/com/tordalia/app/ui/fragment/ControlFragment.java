/*
 * Tab screen that shows the current car's plate name and keeps it up to date. The label is filled
 * from MyApplication.getCurrentCar() when the view is built, and again whenever a SwithCarEvent or
 * TabCarDataEvent arrives through the default EventBus. Registration runs from onCreate to
 * onDestroy. onActivityCreated styles the action bar with the title 控制, a hidden left button and
 * white title text.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.OnlineStatusUtils;
import com.tordalia.oxygen.event.SwithCarEvent;
import com.tordalia.oxygen.event.TabCarDataEvent;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 控制
 */
public class ControlFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private CarListAdapter carListAdapter;//汽车列表适配器
    private List<String> plateNumbers;
    private TextView lpnoText;//车牌号
    private ImageView carImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus finds the onEventMainThread methods by their name and delivers events to them
        // on the main thread, which lets them set the label directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding and calling this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_control, container, false);
        carImage = (ImageView) view.findViewById(R.id.img_car);
        lpnoText = (TextView) view.findViewById(R.id.car_lpno);

        // With no current car, the label keeps the text from the layout.
        if (MyApplication.getCurrentCar() != null) {
            lpnoText.setText(MyApplication.getCurrentCar().getLpnoName());
        }

        initViews(view);

        return view;
    }

    public void onEventMainThread(SwithCarEvent event) {
        if (MyApplication.getCurrentCar() != null) {
            lpnoText.setText(MyApplication.getCurrentCar().getLpnoName());
        }
    }

    public void onEventMainThread(TabCarDataEvent event) {
        if (MyApplication.getCurrentCar() != null) {
            lpnoText.setText(MyApplication.getCurrentCar().getLpnoName());
        }
    }


    private void initViews(View view) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitles("控制");
        // INVISIBLE hides the left button but keeps its space, so the title stays where it would
        // be if the button were shown.
        mActionBar.getLeftBtn().setVisibility(View.INVISIBLE);
        mActionBar.setBackground(OnlineStatusUtils.getAlphaColor(0.0F, getResources().getColor(R.color.white)));
        getTitlesView().setTextColor(getResources().getColor(R.color.white));
    }

}
