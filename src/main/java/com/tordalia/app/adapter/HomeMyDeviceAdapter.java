/*
 * Shows one card for each HomeDevice constant, in declaration order. Cards whose bindStatus is 0
 * are dimmed, and all others show their active icon with a green status. The HUD entry reads as
 * connected or not connected, and every other device as bound or unbound.
 */
package com.tordalia.app.adapter;

import android.graphics.Color;

import com.apai.vmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordalia.app.bean.HomeDevice;

import java.util.Arrays;

public class HomeMyDeviceAdapter extends BaseQuickAdapter<HomeDevice, BaseViewHolder> {

    public HomeMyDeviceAdapter() {
        // Arrays.asList returns a fixed-size list, so the adapter's data cannot grow or shrink.
        super(R.layout.home_device_layout, Arrays.asList(HomeDevice.values()));
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDevice item) {
        // Only 0 counts as unbound; any other value is treated as bound or connected.
        if (item.bindStatus == 0){
            helper.setText(R.id.bindStatus, item.key.equalsIgnoreCase(HomeDevice.HUD.key) ? "未连接" : "未绑定");
            helper.setImageResource(R.id.deviceImg,item.offRes);
            // The 80 alpha prefix makes the grey text about half transparent (0x80 is 128 of 255).
            helper.setTextColor(R.id.deviceTitle, Color.parseColor("#80333333"));
            helper.setTextColor(R.id.deviceSubTitle, Color.parseColor("#80333333"));
            helper.setTextColor(R.id.bindStatus, Color.parseColor("#80333333"));
        }else {
            // Matching on the key ignores case, so only the HUD entry gets the connection wording.
            helper.setText(R.id.bindStatus, item.key.equalsIgnoreCase(HomeDevice.HUD.key) ? "已连接" : "已绑定");
            helper.setImageResource(R.id.deviceImg,item.resId);
            helper.setTextColor(R.id.deviceTitle, Color.parseColor("#333333"));
            helper.setTextColor(R.id.deviceSubTitle, Color.parseColor("#333333"));
            helper.setTextColor(R.id.bindStatus, Color.parseColor("#78c963"));
        }
        helper.setText(R.id.deviceTitle, item.title);
        helper.setText(R.id.deviceSubTitle,item.subTitle);
    }

}
