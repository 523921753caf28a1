/*
 * Binds each url to an item_takephoto2 row, loading it into the row's image view through
 * ImageLoaderUtil with a placeholder drawable.
 */
package com.tordalia.myyAggregation.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;

/** A row of photos by url. */
public class PhotoAdapter extends BaseRecyclerNoHeadAdapter<String> {

    /**
     * The context is not kept.
     */
    public PhotoAdapter(Context context) {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_takephoto2;
    }

    @Override
    public void convert(VH holder, String url, int position) {
        ImageLoaderUtil.loadImage((ImageView) holder.getView(R.id.item_takephoto_iv), url, R.drawable.zhanweitu3);
    }
}
