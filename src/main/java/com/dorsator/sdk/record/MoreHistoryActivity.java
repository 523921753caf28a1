/*
 * Lists every saved PathRecord, newest first, in a RecyclerView built inline, and opens
 * NaviFinishActivity for the tapped trip. The records are queried once in initView, and the
 * adapter reads that same list for both its count and its rows. The back control finishes the
 * activity.
 */
package com.dorsator.sdk.record;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.entity.PathRecord;

import org.litepal.crud.DataSupport;

import java.util.List;

/** The saved trips, newest first; a tap shows the trip. */
public class MoreHistoryActivity extends HUDSDKBaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_more_history;
    }

    @Override
    public void initView() {
        viewOnClick(R.id.root_ll_left);
        // Queried once here, with startTime descending so index 0 is the latest trip; trips saved
        // while the screen is open do not appear until it is recreated.
        final List<PathRecord> trips = DataSupport.order("startTime desc").find(PathRecord.class);
        RecyclerView list = findViewById(R.id.rlv_more_history);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row
                // views are looked up again on every bind rather than cached in the holder.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_layout_trip_history, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
                // Final so the click lambda below captures this row's record, not whatever the
                // holder is rebound to later.
                final PathRecord r = trips.get(i);
                ((TextView) h.itemView.findViewById(R.id.item_trip_history_tv_start)).setText(r.getStartDesc());
                ((TextView) h.itemView.findViewById(R.id.item_trip_history_tv_end)).setText(r.getEndDesc());
                ((TextView) h.itemView.findViewById(R.id.item_trip_history_tv_mileage)).setText(r.getmDistance() + " km");
                // Uses the three-argument actionStart, so the trip opens with type 0 and a route
                // id of -1.
                h.itemView.setOnClickListener(v -> NaviFinishActivity.actionStart(MoreHistoryActivity.this, r, 0));
            }

            @Override
            public int getItemCount() {
                return trips.size();
            }
        });
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.root_ll_left) finish();
    }
}
