/*
 * Offers two rows that both lead to the car-number screen, plus a link that opens the service
 * shop. The car id comes from the "objId" extra. On every resume the activity searches the cached
 * private cars for that id and copies the match into `vehicle`. Either row puts that copy into the
 * application transfer store under "carInfo" before starting CarSetNoActivity. A shared refresh
 * flag checked in onResume closes this screen with result code 1000.
 */
package com.tordalia.app.ui.activity.ubi;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.ui.activity.CarSetNoActivity;
import com.tordalia.app.ui.activity.ServiceShopActivity;
import com.tordalia.app.ui.base.BaseActivtiy;

public class BindDeviceActivity extends BaseActivtiy {
    private TextView tvBuy;
    private RelativeLayout rlOBD;
    private RelativeLayout rlRoad;
    /**
     * Holds the value of the "objId" intent extra.
     */
    private String obdId;
    /**
     * This stays null until getCars finds a cached car whose objId matches. While it is null, both
     * rows ignore taps.
     */
    private VehicleBean.Vehicle vehicle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_device);
        setTitles(getString(R.string.bind_vehicle));
        initView();
    }

    private void initView() {
        obdId = getIntent().getStringExtra("objId");
        tvBuy = (TextView) findViewById(R.id.tv_buy);
        rlOBD = (RelativeLayout) findViewById(R.id.rl_OBD);
        rlRoad = (RelativeLayout) findViewById(R.id.rl_road);
        rlOBD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The car is handed over through the application transfer store under "carInfo",
                // not through intent extras.
                if (vehicle != null) {
                    MyApplication.putToTransfer("carInfo", vehicle);
                    Intent intent = new Intent(BindDeviceActivity.this, CarSetNoActivity.class);
                    startActivity(intent);
                }
            }
        });
        // This row behaves exactly like the OBD row: same check, same transfer key, same target
        // screen.
        rlRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vehicle != null) {
                    MyApplication.putToTransfer("carInfo", vehicle);
                    Intent intent = new Intent(BindDeviceActivity.this, CarSetNoActivity.class);
                    startActivity(intent);
                }
            }
        });
        // 超链接部分
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.go_buy));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(BindDeviceActivity.this, ServiceShopActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.clearShadowLayer();
                ds.setColor(getResources().getColor(R.color.rescue_blue));  // 设置字体颜色
            }
        };
        // The span runs from index 0 to the full length, so the whole label text is the clickable
        // link.
        builder.setSpan(clickableSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight means the text gets no colored background while it is pressed.
        tvBuy.setHighlightColor(getResources().getColor(tordalia.hudsdk2.R.color.transparent));   //文字被点击的颜色
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not respond.
        tvBuy.setMovementMethod(LinkMovementMethod.getInstance());
        tvBuy.setText(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup runs again on every resume, so `vehicle` picks up changes to the cached car
        // list made while another screen was shown.
        if (!TextUtils.isEmpty(obdId)) {
            getCars(obdId);
        }
        // The flag is reset to 0 before finishing, so it closes only one screen. The caller
        // receives result code 1000.
        if (MyApplication.isRefresh == 1) {
            MyApplication.isRefresh = 0;
            setResult(1000);
            finish();
        }
    }

    /**
     * This is a linear search over the cached private cars, and the first car whose objId equals
     * currentObd wins. If nothing matches, `vehicle` keeps its previous value, which may be null.
     * Each match builds a new Vehicle object rather than changing the one already handed over.
     */
    private VehicleBean.Vehicle getCars(String currentObd) {
        for (int i = 0; i < MyApplication.getPref().privateCars.size(); i++) {
            if (MyApplication.getPref().privateCars.get(i).objId.equals(currentObd)) {
                vehicle = new VehicleBean.Vehicle();
                vehicle.objId = MyApplication.getPref().privateCars.get(i).objId;
                vehicle.idName = MyApplication.getPref().privateCars.get(i).idName;
                vehicle.lpno = MyApplication.getPref().privateCars.get(i).lpno;
                // The bind, public and invisible fields are converted to strings with
                // String.valueOf to fit the Vehicle fields.
                vehicle.isbind = String.valueOf(MyApplication.getPref().privateCars.get(i).isBind);
                vehicle.ispublic = String.valueOf(MyApplication.getPref().privateCars.get(i).ispublic);
                vehicle.invisibleStatus = String.valueOf(MyApplication.getPref().privateCars.get(i).invisibleStatus);
                vehicle.serviceTypeDesc = MyApplication.getPref().privateCars.get(i).serviceTypeDesc;
                vehicle.vehiclePhone = MyApplication.getPref().privateCars.get(i).curUserPhone;
                break;
            }
        }
        return vehicle;
    }

}
