/*
 * Shows a list of column pictures, one ImageView per row, each sized to the width and height given
 * to the constructor. The adapter keeps the caller's list reference, so later changes to that list
 * show after notifyDataSetChanged, and a null list counts as empty. Pictures load through the
 * shared ImageLoader with memory and disk caching only.
 */
package com.tordalia.app.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apai.vmaster.R;
import com.tordalia.app.bean.DynamicDisplayColumnBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeHotListAdapter extends BaseAdapter {

    private List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> datas;

    private Context mContext;
    private int width;
    private int height;

    /**
     * Only caching is set; no stub or empty-URI image is configured.
     */
    private DisplayImageOptions mSectionOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .build();
    private LayoutInflater inflater;

    public HomeHotListAdapter(Context context, List<DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean> datas, int hotImgWidth, int pictureHeight) {
        mContext = context;
        this.datas = datas;
        this.width = hotImgWidth;
        this.height = pictureHeight;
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

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with the parent but attachToRoot false lets the row's layout parameters
            // resolve against the list without adding the row to it.
            convertView = inflater.inflate(R.layout.item_home_hot_list,
                    viewGroup, false);
            holder.imgHot = (ImageView) convertView
                    .findViewById(R.id.img_hot);
            // Forces the picture to the constructor's width and height, overriding the size in the
            // layout.
            holder.imgHot.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The same size is applied to recycled rows as well, so both paths end with identical
            // parameters.
            holder.imgHot.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        }
        // Unlike getItem, this line has no null check. The list view only asks for positions below
        // getCount, which is 0 for a null list.
        DynamicDisplayColumnBean.DetailBean.DataListBean.ColumnDataBean columnDataBean = datas.get(position);
        ImageLoader.getInstance().displayImage(columnDataBean.pictureUrl, holder.imgHot, mSectionOptions);

        return convertView;
    }

    class ViewHolder {
        ImageView imgHot;
    }

}
