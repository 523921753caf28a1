/*
 * Shows AMap POI search results in a RecyclerView, one row per PoiItem with its title, snippet and
 * straight-line distance from the SDK's current location. Callers supply the list through
 * setPoiItems and register an AdapterView-style listener. Each holder forwards row taps to that
 * listener by adapter position, and getPoiItems lets the caller map that position back to an item.
 */
package com.dorsator.sdk.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;

import java.util.List;
import java.util.Locale;

public class AddressAdapter extends RecyclerView.Adapter {
    /**
     * Null until setPoiItems is called, and getItemCount then reports zero rows.
     */
    private List<PoiItem> mPoiItems;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public void setPoiItems(List<PoiItem> poiItems) {
        mPoiItems = poiItems;
        notifyDataSetChanged();
    }

    public List<PoiItem> getPoiItems() {
        return mPoiItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hud_choose_location_item, viewGroup, false);
        return new AddressHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AddressHolder addressHolder = (AddressHolder) viewHolder;
        PoiItem poiItem = mPoiItems.get(i);
        addressHolder.name.setText(poiItem.getTitle());
        addressHolder.address.setText(poiItem.getSnippet());
        // 计算距离
        if (HUDSDK.getLocation() != null)
        {
            LatLng latlng = new LatLng(poiItem.getLatLonPoint().getLatitude(),
                    poiItem.getLatLonPoint().getLongitude());
            // calculateLineDistance returns metres, so dividing by 1000 and formatting with two
            // decimals turns 1530 m into "1.53km". The default locale may use a comma as the
            // decimal separator.
            double distance = AMapUtils.calculateLineDistance(HUDSDK.getLocation().getLatLng(), latlng);
            String juli = String.format(Locale.getDefault(), "%.2f" , distance / 1000) + "km";
            addressHolder.distance.setText(juli);
        }
        else
        {
            // The text is cleared because a recycled holder would otherwise keep a previous row's
            // distance.
            addressHolder.distance.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mPoiItems == null ? 0 : mPoiItems.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private class AddressHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView address;
        TextView distance;

        AddressHolder(View itemView) {
            super(itemView);
            distance = itemView.findViewById(R.id.item_search_juli);
            name = itemView.findViewById(R.id.item_search_title);
            address = itemView.findViewById(R.id.item_search_desc);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // There is no AdapterView here, so the parent argument is null and the id
                        // argument is the clicked view's id. getAdapterPosition is read at tap
                        // time and is RecyclerView.NO_POSITION while the item is being removed.
                        mOnItemClickListener.onItemClick(null, view, getAdapterPosition(), view.getId());
                    }
                }
            });
        }
    }
}
