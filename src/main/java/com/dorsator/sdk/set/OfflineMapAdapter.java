/*
 * Renders a list of OfflineMap rows in code-built FrameLayouts. Level-1 rows become a plain
 * province title. Every other row is drawn by a fresh OfflineChildAdapter view built around a
 * city, where a row without a city becomes a synthetic city for its whole province. Downloads go
 * through the shared OfflineMapManager given to each child.
 */
package com.dorsator.sdk.set;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.dorsator.sdk.adapter.OfflineChildAdapter;

import java.util.ArrayList;
import java.util.List;

/** Province headers (level 1) as titles; the other rows as cities that download on a tap. */
public class OfflineMapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final OfflineMapManager manager;
    /**
     * Replaced wholesale by setProvinces, which keeps the caller's list rather than a copy.
     */
    private List<OfflineMap> list = new ArrayList<>();

    public OfflineMapAdapter(Context context, OfflineMapManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void setProvinces(List<OfflineMap> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<OfflineMap> getOfflineMapList() {
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        FrameLayout row = new FrameLayout(context);
        // MATCH_PARENT width, WRAP_CONTENT height.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        FrameLayout row = (FrameLayout) h.itemView;
        // Recycled rows still hold the previous item's views, so they are emptied before each
        // bind.
        row.removeAllViews();
        OfflineMap m = list.get(i);
        if (m.getLevel() == 1) {
            TextView title = new TextView(context);
            // Padding values are raw pixels.
            title.setPadding(24, 24, 24, 8);
            title.setText(m.getProvince().getProvinceName());
            row.addView(title);
            return;
        }
        OfflineMapCity city = m.getCity();
        if (city == null) {
            long size = 0;
            // Sums the sizes of all the province's cities; for example, cities of size 10 and 20
            // give a province row of size 30.
            for (OfflineMapCity c : m.getProvince().getCityList()) size += c.getSize();
            city = new OfflineMapCity(m.getProvince().getProvinceName(), size);
        }
        // A new child adapter and view are built on every bind.
        OfflineChildAdapter child = new OfflineChildAdapter(context, manager);
        // True exactly when the row is the synthetic whole-province city.
        child.setProvince(m.getCity() == null);
        child.setOffLineCity(city);
        row.addView(child.getOffLineChildView());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
