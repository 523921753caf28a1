/*
 * Feeds a list widget from a list of rank entries. The list is held by reference, not copied. Each
 * row is inflated once and then reused. A row shows the entry's thumbnail through ImageLoaderUtil,
 * with a placeholder, then a label made of the city and a place, then the click count.
 */
package com.tordalia.myyAggregation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.RoadlenResourceShareLocationRankListBean.Rank;
import com.tordalia.myyAggregation.util.ImageLoaderUtil;

import java.util.List;

/** The hot list: each shared place with its picture and click count. */
public class HotShareAdapter extends BaseAdapter {
    private final Context context;
    private final List<Rank> ranks;

    public HotShareAdapter(Context context, List<Rank> ranks) {
        this.context = context;
        this.ranks = ranks;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows. getItem and getView index the list directly.
        return ranks == null ? 0 : ranks.size();
    }

    @Override
    public Object getItem(int position) {
        return ranks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is. Only a new row is inflated, with the parent used for
        // layout params but not attached to.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hot_share, parent, false);
        }
        Rank rank = ranks.get(position);
        ImageLoaderUtil.loadImage((ImageView) view.findViewById(R.id.hot_thumb), rank.thumbUrl, R.drawable.zhanweitu3);
        // The street takes precedence over the general location. For example, city "A", street
        // null and location "B" give "A B". With no city the label is just "B", and with all three
        // null it is empty.
        String place = rank.locationStreet != null ? rank.locationStreet : rank.location;
        ((TextView) view.findViewById(R.id.hot_address)).setText((rank.locationCity != null ? rank.locationCity + " " : "") + (place != null ? place : ""));
        ((TextView) view.findViewById(R.id.hot_count)).setText(rank.clickCount);
        return view;
    }
}
