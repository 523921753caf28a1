/*
 * Binds each camera entry of the given list to an item_camera_pop row that shows the camera's
 * name, and marks the row selected when the entry's shouldPlay flag is set.
 */
package com.tordalia.myyAggregation.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.CameraVideoBean.CameraListBean;

import java.util.List;

/** The cameras of one car; the one playing is shown selected. */
public class CameraPopAdapter extends BaseQuickAdapter<CameraListBean, BaseViewHolder> {

    public CameraPopAdapter(List<CameraListBean> data) {
        super(R.layout.item_camera_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CameraListBean item) {
        helper.setText(R.id.camera_name, item.cameraName);
        // The selection is set on every bind, so a recycled row never keeps the previous camera's
        // highlight.
        helper.getView(R.id.camera_name).setSelected(item.shouldPlay);
    }
}
