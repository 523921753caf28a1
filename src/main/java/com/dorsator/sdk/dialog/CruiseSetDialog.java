/*
 * Lets the user pick cruise announcement options (electronic eye, traffic ahead, safety), a map
 * view angle and whether electronic-eye markers are shown, and saves them to HUDSDK's shared
 * store. The constructor inflates the layout, finds the views, reads the five stored values with
 * their defaults and paints the selection through setTrue and setFalse. Taps only change view
 * state and the cruiseAngle field in memory; nothing is written until the complete button is
 * pressed, which saves every value, runs the optional OnActionClickListener and dismisses. Closing
 * the dialog any other way leaves the stored settings unchanged.
 */
package com.dorsator.sdk.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import com.dorsator.sdk.HUDSDK;
import com.dorsator.sdk.R;
import com.dorsator.sdk.widget.CruiseSelectView;
import com.dorsator.sdk.widget.SwitchButton;

public class CruiseSetDialog extends BaseDialog implements View.OnClickListener {
    private      CruiseSelectView  electronicEyeView;     //电子眼播报
    private      CruiseSelectView  trafficView;     //路况播报
    private      CruiseSelectView  securityView;     //安全播报
    private      CruiseSelectView  threeDView;     //3D车头朝上
    private      CruiseSelectView  twoDView;     //2D正北朝上
    private      SwitchButton      electronicEyeShowBtn;     //电子眼标识显示
    private      Button            cruiseCompleteBtn;     //巡航设置完成
    /**
     * These defaults are overwritten from the store in initData; the three broadcast flags matter
     * only for the first paint, since saving reads each view's isCheck instead.
     */
    private      boolean           electronicEye                = true;
    private      boolean           traffic                      = true;
    private      boolean           security                     = true;
    /**
     * 0 means 2D north-up and any other value means 3D heading-up; clicks set it to 0 or 1.
     */
    private      int               cruiseAngle                  = 0;
    private      boolean           electronicEyeShow            = true;

    //根据调用类如果需要进行业务处理则实现该业务处理接口
    private OnActionClickListener onActionClickListener;
    public CruiseSetDialog(@NonNull Context context) {
        super(context);
        setOutCancel(false);
        setContentView(R.layout.dialog_cruise_set);
        initView();
        initData(context);
    }

    private void initView() {
        electronicEyeView = findViewById(R.id.electronic_eye_view);
        trafficView = findViewById(R.id.traffic_view);
        securityView = findViewById(R.id.security_view);
        threeDView = findViewById(R.id.three_d_view);
        twoDView = findViewById(R.id.two_d_view);
        electronicEyeShowBtn = findViewById(R.id.electronic_eye_show_button);
        cruiseCompleteBtn = findViewById(R.id.cruise_complete_btn);
    }

    private void initData(final Context context) {
        electronicEyeView.setText(context.getString(R.string.electronic_eye_broadcast));
        trafficView.setText(context.getString(R.string.road_condition_ahead));
        securityView.setText(context.getString(R.string.security_broadcast));
        threeDView.setText(context.getString(R.string.three_d_head_up));
        twoDView.setText(context.getString(R.string.tow_d_north_up));
        // Missing keys fall back to true for the flags and 0 for the angle, so a fresh install
        // shows every announcement on with the 2D view.
        electronicEye = HUDSDK.getShared().getBoolean("CRUISE_ELECTRONIC_EYE_BROADCAST", true);
        traffic = HUDSDK.getShared().getBoolean("cruise_road_condition_ahead", true);
        security = HUDSDK.getShared().getBoolean("cruise_security_broadcast", true);
        cruiseAngle = HUDSDK.getShared().getInt("cruise_visual_angle", 0);
        electronicEyeShow = HUDSDK.getShared().getBoolean("cruise_electronic_eye_show", true);
        setMapSelect();
        trafficView.setOnClickListener(this);
        securityView.setOnClickListener(this);
        electronicEyeView.setOnClickListener(this);
        twoDView.setOnClickListener(this);
        threeDView.setOnClickListener(this);
        electronicEyeShowBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                electronicEyeShow = isChecked;
            }
        });
        // setMapSelect already set the switch before this listener existed; here it is set again
        // from the same stored key with the listener in place.
        electronicEyeShowBtn.setChecked(HUDSDK.getShared().getBoolean("cruise_electronic_eye_show", true));
        cruiseCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three announcement flags are taken from each view's checked state, which
                // onClick keeps current, not from the fields loaded at start.
                HUDSDK.getShared().putBoolean("CRUISE_ELECTRONIC_EYE_BROADCAST", electronicEyeView.isCheck());
                HUDSDK.getShared().putBoolean("cruise_road_condition_ahead", trafficView.isCheck());
                HUDSDK.getShared().putBoolean("cruise_security_broadcast", securityView.isCheck());
                HUDSDK.getShared().putInt("cruise_visual_angle", cruiseAngle);
                HUDSDK.getShared().putBoolean("cruise_electronic_eye_show", electronicEyeShow);

                /* 如果实现了业务处理接口则触发业务处理 */
                if (onActionClickListener != null){
                    onActionClickListener.doAction();
                }

                dismiss();
            }
        });

    }

    private void setMapSelect() {
        if (electronicEye) {
            setTrue(electronicEyeView);
        } else {
            setFalse(electronicEyeView);
        }
        if (traffic) {
            setTrue(trafficView);
        } else {
            setFalse(trafficView);
        }
        if (security) {
            setTrue(securityView);
        } else {
            setFalse(securityView);
        }

        // Exactly one of the two angle views is marked. For example, a stored angle of 1 selects
        // 3D and clears 2D.
        if (cruiseAngle == 0) {
            setTrue(twoDView);
            setFalse(threeDView);
        } else {
            setTrue(threeDView);
            setFalse(twoDView);
        }

        if (electronicEyeShow) {
            electronicEyeShowBtn.setChecked(true);
        } else {
            electronicEyeShowBtn.setChecked(false);
        }

    }

    /**
     * Marks a view as selected: blue background with the select icon, blue text, and the checked
     * flag that onClick and the save step read back.
     */
    private void setTrue(CruiseSelectView selectView) {
        selectView.setBackground(R.drawable.shape_background_blue_0064e9,R.mipmap.icon_setting_select );
        selectView.setTextColor(R.color.color_blue_0064e9);
        selectView.setCheck(true);
        selectView.showSelectIv();
    }

    /**
     * Marks a view as unselected: gray background in both slots, black text, icon hidden, checked
     * flag cleared.
     */
    private void setFalse(CruiseSelectView selectView) {
        selectView.setBackground(R.drawable.shape_background_gray_d1d1d1, R.drawable.shape_background_gray_d1d1d1);
        selectView.setTextColor(R.color.black);
        selectView.setCheck(false);
        selectView.hintSelectIv();
    }

    /**
     * The three announcement views toggle independently; the two angle views act as a pair.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.electronic_eye_view) {
            if (electronicEyeView.isCheck()) {
                setFalse(electronicEyeView);
            } else {
                setTrue(electronicEyeView);
            }
        } else if (id == R.id.traffic_view) {
            if (trafficView.isCheck()) {
                setFalse(trafficView);
            } else {
                setTrue(trafficView);
            }
        } else if (id == R.id.security_view) {
            if (securityView.isCheck()) {
                setFalse(securityView);
            } else {
                setTrue(securityView);
            }
        } else if (id == R.id.three_d_view) {
            // Tapping the already selected angle does nothing, so one angle always stays selected.
            // For example, with 2D selected, tapping 3D sets cruiseAngle to 1 and swaps the marks,
            // and tapping 3D again changes nothing.
            if (!threeDView.isCheck()) {
                cruiseAngle = 1;
                setTrue(threeDView);
                setFalse(twoDView);
            }
        } else if (id == R.id.two_d_view) {
            if (!twoDView.isCheck()) {
                cruiseAngle = 0;
                setTrue(twoDView);
                setFalse(threeDView);
            }
        }
    }

    /**
     * describe：点击时触发业务逻辑的接口
     */
    public interface OnActionClickListener{
        void doAction();
    }
    /**
     * Returns this, so the call can be chained after the constructor.
     */
    public CruiseSetDialog setOnActionClickListener(OnActionClickListener onActionClickListener){
        this.onActionClickListener = onActionClickListener;
        return this;
    }

}
