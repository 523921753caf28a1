/*
 * Hosts one CarDataFragment in the layout's R.id.fragment container and keeps a reference to it.
 * It has no other behaviour.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.CarDataFragment;

/**
 * 我的车辆数据
 */

public class MyCarDataActivity extends BaseActivtiy {
    CarDataFragment carDataFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_my_car_data);
        // On recreation the fragment manager restores the fragment by itself, so adding it again
        // here would stack a second copy. The restored one is looked up by container id instead.
        if (savedInstanceState == null) {
            carDataFragment = new CarDataFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, carDataFragment).commit();
        } else {
            carDataFragment = (CarDataFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
