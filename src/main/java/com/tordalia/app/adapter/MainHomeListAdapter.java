/*
 * Shows home-screen column entries, each as a picture above a title. Each picture is an
 * AspectRatioImageView given a ratio of 2.29 and centre-cropped. The adapter keeps the caller's
 * list reference, and a null list counts as empty. Pictures load through the shared ImageLoader,
 * with a default car image shown while loading and for an empty URI.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.DynamicDisplayColumnBean;
import com.tordalia.app.ui.widget.AspectRatioImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MainHomeListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> datas;
    private LayoutInflater inflater;
    /**
     * Static, so every instance shares it; a radius of 0 keeps corners square.
     */
    protected static DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_big_car)
            .showImageForEmptyUri(R.drawable.default_big_car).cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0))
            .build();

    public MainHomeListAdapter(Context context, List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> datas) {
        mContext = context;
        this.datas = datas;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean getItem(int i) {
        return datas == null ? null : datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false, so the row is measured against the list without being added
            // to it.
            convertView = inflater.inflate(R.layout.item_main_home,
                    viewGroup, false);
            holder.img = (AspectRatioImageView) convertView
                    .findViewById(R.id.img_main_home);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_list_title);
            // The ratio and scale type are set when the row is created and set again on recycled
            // rows below, so every row ends up with the same settings.
            holder.img.setAspectRatio(2.29f);
            //设置显示方式
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.img.setAspectRatio(2.29f);
            //设置显示方式
            holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }
        // No null check on the list is needed here, because a null list gives getCount 0 and
        // getView is never asked for a row.
        DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean dataListBean = datas.get(position);
        // A null entry skips binding entirely, so a recycled row keeps the picture and title it
        // showed last.
        if (dataListBean != null) {
            ImageLoader.getInstance().displayImage(dataListBean.pictureUrl, holder.img, options);
            holder.tvTitle.setText(dataListBean.name);
        }

        return convertView;
    }

    class ViewHolder {
        AspectRatioImageView img;
        TextView tvTitle;
    }
}
