/*
 * Tab screen that inflates a fixed news layout. Once its activity is created, it styles the action
 * bar with the title 资讯, a hidden left button and white title text. It holds no state.
 */
package com.tordalia.app.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseFragment;
import com.tordalia.app.utils.OnlineStatusUtils;

/**
 * 资讯
 */
public class NewsFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitles("资讯");
        mActionBar.getLeftBtn().setVisibility(View.INVISIBLE);
        // Passes factor 0.0F with white to getAlphaColor, the same call ControlFragment makes, so
        // both tabs give the action bar the same look.
        mActionBar.setBackground(OnlineStatusUtils.getAlphaColor(0.0F, getResources().getColor(R.color.white)));
        getTitlesView().setTextColor(getResources().getColor(R.color.white));
    }


}
