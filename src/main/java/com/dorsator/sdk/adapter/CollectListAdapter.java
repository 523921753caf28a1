/*
 * Lists saved addresses in a RecyclerView, showing each entry's title, detail text and distance
 * from the SDK's current location. Data arrives through setData, which redraws every row. The
 * adapter handles no clicks itself.
 */
package com.dorsator.sdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.entity.CollectAddressEntity;

import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.SearchAddressViewHolder> {
    /**
     * If null is passed to the constructor, the first onCreateViewHolder takes this context from
     * the parent view.
     */
    private Context mContext;

    private List<CollectAddressEntity> data;

    public CollectListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<CollectAddressEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SearchAddressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (mContext==null) {
            mContext = viewGroup.getContext();
        }
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_layout_search_result, viewGroup, false);
        return new SearchAddressViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SearchAddressViewHolder searchAddressViewHolder, int i) {
        CollectAddressEntity amapReserveItem = data.get(i);
        searchAddressViewHolder.itemSearchTitle.setText(amapReserveItem.getTable());
        searchAddressViewHolder.itemSearchDesc.setText(amapReserveItem.getDetailDesc());

        // 计算距离
        searchAddressViewHolder.itemSearchJuLi.setText("");
        // The distance text has already been reset, so a recycled row shows nothing when no
        // location is known. Latitude and longitude are stored as strings and parsed again on
        // every bind.
        if (HUDSDK.getLocation() != null)
        {
            LatLng latlng = new LatLng(Double.parseDouble(amapReserveItem.getLat()),
                    Double.parseDouble(amapReserveItem.getLon()));
            float distance = AMapUtils.calculateLineDistance(HUDSDK.getLocation().getLatLng(), latlng);
            int itemDistance = (int) distance;
            // Only distances strictly over 1000 m show whole kilometres by integer division, so
            // 2500.7 m becomes 2500 and then "2km". Exactly 1000 m or less shows metres, for
            // example "1000m".
            if (distance > 1000) {
                searchAddressViewHolder.itemSearchJuLi.setText(String.valueOf(itemDistance / 1000) + "km");
            } else {
                searchAddressViewHolder.itemSearchJuLi.setText(String.valueOf(itemDistance) + "m");
            }
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class SearchAddressViewHolder extends RecyclerView.ViewHolder{


        TextView itemSearchTitle;

        TextView itemSearchDesc;

        TextView itemSearchJuLi;

        public SearchAddressViewHolder(View itemView) {
            super(itemView);
            itemSearchTitle = itemView.findViewById(R.id.item_search_title);
            itemSearchJuLi = itemView.findViewById(R.id.item_search_juli);
            itemSearchDesc = itemView.findViewById(R.id.item_search_desc);
        }
    }

}
