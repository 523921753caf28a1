/*
 * A generic RecyclerView adapter backed by its own list: the item count and binding both read that
 * list. Subclasses supply a layout per view type and fill each row in convert, and VH caches child
 * views by id.
 */
package com.tordalia.myyAggregation.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over getData(): each item is inflated from getLayoutId and filled by convert.
 */
public abstract class BaseRecyclerNoHeadAdapter<T> extends RecyclerView.Adapter<BaseRecyclerNoHeadAdapter.VH> {
    private final List<T> data = new ArrayList<>();

    /**
     * viewType is 0 unless a subclass overrides getItemViewType.
     */
    public abstract int getLayoutId(int viewType);

    public abstract void convert(VH holder, T data, int position);

    /**
     * Returns the live list; callers edit it in place and must notify the adapter afterwards.
     */
    public List<T> getData() {
        return data;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row gets the parent's layout params
        // while RecyclerView attaches it itself.
        return new VH(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public VH(View itemView) {
            super(itemView);
        }

        /**
         * Looks each id up once per holder and reuses the view on later binds.
         */
        public View getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }
    }
}
