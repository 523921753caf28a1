/*
 * Shows one PathRecord passed through the Intent: start and end descriptions, start time,
 * distance, average speed and maximum speed. Callers go through actionStart, which packs the
 * record, and initView unpacks it. The back control finishes the activity.
 */
package com.dorsator.sdk.record;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.entity.PathRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The trip just driven: start, end, time, distance and speeds. */
public class NaviFinishActivity extends HUDSDKBaseActivity {
    /**
     * Convenience overload that passes -1 as the route id.
     */
    public static void actionStart(Activity activity, PathRecord record, int type) {
        actionStart(activity, record, type, -1);
    }

    public static void actionStart(Activity activity, PathRecord record, int type, int routeId) {
        // A null record starts nothing, so callers need no check of their own.
        if (record == null) return;
        // initView reads "record" back with getSerializableExtra, so PathRecord has to travel as a
        // Serializable.
        activity.startActivity(new Intent(activity, NaviFinishActivity.class).putExtra("record", record)
                .putExtra("type", type).putExtra("ROUTE_ID", routeId));
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_navi_finish;
    }

    @Override
    public void initView() {
        viewOnClick(R.id.root_ll_left);
        PathRecord r = (PathRecord) getIntent().getSerializableExtra("record");
        // Without a record, the text views keep whatever the layout gives them.
        if (r == null) return;
        // Formats startTime, read as milliseconds since the epoch, in the device locale, for
        // example "2024-01-31 08:05".
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        ((TextView) findViewById(R.id.navi_finish_tv_start)).setText(r.getStartDesc());
        ((TextView) findViewById(R.id.navi_finish_tv_end)).setText(r.getEndDesc());
        ((TextView) findViewById(R.id.navi_finish_tv_time)).setText(f.format(new Date(r.getStartTime())));
        ((TextView) findViewById(R.id.navi_finish_tv_mileage)).setText(r.getmDistance() + " km");
        ((TextView) findViewById(R.id.navi_finish_tv_average_speed)).setText(r.getmAveragespeed() + " km/h");
        ((TextView) findViewById(R.id.navi_finish_tv_max_speed)).setText(r.getMaxSpeed() + " km/h");
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.root_ll_left) finish();
    }
}
