/*
 * Shows saved route-planning records, as start and end descriptions, in a RecyclerView and keeps
 * them in step with LitePal storage. Row taps and delete-button taps are reported by position
 * through the nested OnItemClickListener. delete(position) removes one record from both the
 * database and the in-memory list, and clearAll empties both.
 */
package com.dorsator.sdk.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsator.sdk.R;
import com.dorsator.sdk.entity.RoutePlanningEntity;

import java.util.List;

import org.litepal.crud.DataSupport;

public class HistoryAdapter extends RecyclerView.Adapter {
    private List<RoutePlanningEntity> list;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Each holder copies the listener only when it is created, so holders that already exist
        // keep the listener they were given, and rebinding them does not change it.
        notifyDataSetChanged();
    }

    public void setList(List<RoutePlanningEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Precondition: a list has been set and position lies within it.
     */
    public RoutePlanningEntity getRoutePlanning(int position){
        return list.get(position);
    }

    public void delete(int position) {
        // Out-of-range positions are ignored. For a valid position, the LitePal row is deleted
        // before the list entry is removed, so storage and list stay in step.
        if (list.size() > 0 && position < list.size()) {
            list.get(position).delete();
            list.remove(position);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        // Deletes every RoutePlanningEntity row in the database, not only those in the current
        // list. The list must be set and mutable.
        DataSupport.deleteAll(RoutePlanningEntity.class);
        list.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.hud_history_item, viewGroup, false);
        HistoryHolder holder = new HistoryHolder(itemView);
        holder.mOnItemClickListener = mOnItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        RoutePlanningEntity entity = list.get(i);
        HistoryHolder historyHolder = (HistoryHolder) viewHolder;

        historyHolder.start.setText(entity.getStartDesc());
        historyHolder.end.setText(entity.getEndDesc());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for a row at
        // that same position.
        return position;
    }

    private static class HistoryHolder extends RecyclerView.ViewHolder {
        TextView start, end, delete;
        OnItemClickListener mOnItemClickListener;

        HistoryHolder(View itemView) {
            super(itemView);
            start = itemView.findViewById(R.id.hud_fromLocation);
            end = itemView.findViewById(R.id.hud_toLocation);
            delete = itemView.findViewById(R.id.hud_delete);
            itemView.findViewById(R.id.hud_main).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        // The position is read at tap time, so it reflects the list after any
                        // earlier deletions.
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });


            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemDelete(getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }
}
