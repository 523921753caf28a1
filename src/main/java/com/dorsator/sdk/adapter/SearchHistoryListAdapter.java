/*
 * Lists search-history entries as title and detail rows, followed by one footer row at position
 * data.size() that is inflated from a separate layout.
 */
package com.dorsator.sdk.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsator.sdk.R;
import com.dorsator.sdk.entity.SearchHistrotyEntity;

import java.util.List;

/** the searched places, then a "clear history" row */
public class SearchHistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<SearchHistrotyEntity> data;

    public SearchHistoryListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SearchHistrotyEntity> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is for entries and 1 for the footer; with 3 entries, positions 0–2 are type 0 and
        // position 3 is type 1.
        return position < data.size() ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        View v = LayoutInflater.from(context).inflate(type == 0 ? R.layout.item_layout_search_result
                : R.layout.item_layout_search_result_bottom, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass serves both row types.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        // The footer row has no entry to bind.
        if (i >= data.size()) return;
        ((TextView) h.itemView.findViewById(R.id.item_search_title)).setText(data.get(i).getTable());
        ((TextView) h.itemView.findViewById(R.id.item_search_desc)).setText(data.get(i).getDetailDesc());
    }

    @Override
    public int getItemCount() {
        // Null or empty data gives 0 rows, which hides the footer and keeps getItemViewType from
        // reading a null list; 3 entries give 4 rows.
        return data == null || data.isEmpty() ? 0 : data.size() + 1;
    }
}
