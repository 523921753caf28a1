package com.tordalia.myyAggregation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.fragment.CameraFragment;

/**
 * Holds the camera (CameraFragment), which hands its upload back as this screen's result. The
 * extra "ani" tells whether the caller animates the shot onto its map.
 */
public class CameraActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = CameraFragment.newInstance();
            Bundle args = new Bundle();
            args.putBoolean("ani", getIntent().getBooleanExtra("ani", false));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
