/*
 * Builds a settings screen for one vehicle's road camera device and fills it from several
 * background loaders that run in parallel. onCreateView reads the CarUnit argument and the
 * own-device flag, wires every row in initView, then starts loaders for Wi-Fi credentials and
 * volume (only with a logged-in user and token), share status and flux contract. Each loader
 * callback writes straight into the views, and rows shown before a result arrives use the
 * "unknown" placeholder. Loader ids go into mTaskId so onDestroyView can tear them down, and
 * onResume reloads flux data on every resume after the first. Other screens report password and
 * volume changes back through onRefresh.
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarInfoEntity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.CareyesSettingVolume;
import com.tordalia.roadlens.entity.CareyesWifiEntity;
import com.tordalia.roadlens.entity.DeviceOnlineStatus;
import com.tordalia.roadlens.entity.DeviceOnlineStatusEnity;
import com.tordalia.roadlens.entity.FluxServiceContractEntity;
import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.loader.CareyesGetWifiLoader;
import com.tordalia.roadlens.loader.GetCarInfoLoader;
import com.tordalia.roadlens.loader.GetDeviceOnlineStatusLoader;
import com.tordalia.roadlens.loader.GetFluxServiceContractLoader;
import com.tordalia.roadlens.loader.GetRoadlensVolumeLoader;
import com.tordalia.roadlens.loader.SetRoadlensShareLoader;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.roadlens.util.RoadLensUtils;

import java.io.IOException;
import java.util.ArrayList;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.ui.ToastManager;
import xcoding.commons.ui.dialog.DialogManager;
import xcoding.commons.util.CryptoUtilities;
import xcoding.commons.util.LogManager;
import xcoding.commons.util.StringUtilities;

public class RoadLensSettingFragment extends BaseFragment {
    private TextView txt_fluxdate;
    private TextView txt_totleflux;
    private TextView txt_useflux;
    private TextView txt_surplus;
    private TextView txt_ssid;
    private TextView txt_pwd;
    /**
     * Contract period bounds from the last flux response, kept only when both are non-empty.
     */
    private String beginTime;
    private String endTime;
    private ToggleButton btnShare, btn_voice;
    RelativeLayout rl_buyflux;
    private View vChangeSettingLayout;
    private ProgressBar pro_wifimanger;
    private ProgressBar pro_fluxmanger;
    /**
     * Tells onResume whether the first resume after view creation has already passed;
     * onDestroyView resets it so a recreated view again skips its first reload.
     */
    private Boolean isfirst = false;
    private TextView mtvCareyesVolume;
    /**
     * Loader ids started by this fragment, destroyed one by one in onDestroyView; an id can appear
     * more than once because initFluxView adds 1 again on each later resume.
     */
    private ArrayList<Integer> mTaskId = new ArrayList<Integer>();
    /**
     * Last volume setting from the loader or from onRefresh; passed to the volume screen so it can
     * open with the current value.
     */
    private CareyesSettingVolume mCareyesSettingVolume;
    /**
     * Its UTF-8 bytes serve as the DES key in decryptByDES.
     */
    protected static final String KEY_STORE = "DES_KEY_WIFI_AP_PWD";
    private CarUnit carUnit;
    /**
     * Read once when the view is created; controls whether the change-setting rows are shown and
     * whether the Wi-Fi password row can be clicked.
     */
    private boolean isOwnDevice = false;
    /**
     * Service contract flag from the flux loader; null until a non-empty value arrives, and "0"
     * makes the buy-flux row show a no-service hint.
     */
    private String fluxServiceContract;
    /**
     * Kept so onDestroyView can dismiss a share request dialog that is still on screen.
     */
    private ProgressDialog shareProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's own root parameters are not applied against
        // the container.
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_roadlensseting, null);
        // Every path below reads fields of this CarUnit, so the fragment expects a non-null
        // argument.
        carUnit = (CarUnit) getSerializable();

        isOwnDevice = SPManager.getIsOwnDevice(getActivity());

        initView(layout);
        // Wi-Fi and volume are only fetched when a user with a non-empty token exists; otherwise
        // the Wi-Fi spinner is hidden and both credential rows show the placeholder.
        if (UserManager.getUser(getActivity()) != null && !TextUtils.isEmpty(UserManager.getUser(getActivity()).getToken())) {
            initCareyesVolume();
            initWifiView();
        } else {
            ToastManager.showShort(getActivity(), R.string.can_not_setting);
            pro_wifimanger.setVisibility(View.GONE);
            txt_ssid.setText(getString(R.string.setting_unknow_2));
            txt_pwd.setText(getString(R.string.setting_unknow_2));
        }
        // Share status and flux data are requested even without a logged-in user, since they are
        // keyed by the car's deviceId and objId.
        initOnline(carUnit);
        initFluxView();
        return layout;
    }


    private void initView(View view) {
        txt_ssid = (TextView) view.findViewById(R.id.text_ssid);
        txt_pwd = (TextView) view.findViewById(R.id.text_pwd);
        txt_fluxdate = (TextView) view.findViewById(R.id.txt_fluxdate);
        txt_totleflux = (TextView) view.findViewById(R.id.txt_totleflux);
        txt_useflux = (TextView) view.findViewById(R.id.txt_useflux);
        txt_surplus = (TextView) view.findViewById(R.id.txt_surplus);
        pro_wifimanger = (ProgressBar) view.findViewById(R.id.progress_wifimanger);
        pro_fluxmanger = (ProgressBar) view.findViewById(R.id.progress_fluxmanger);
        vChangeSettingLayout = view.findViewById(R.id.change_setting_layout);

        // Every value row starts with the placeholder, so a loader failure that doesn't touch a
        // row leaves it readable instead of blank.
        txt_fluxdate.setText(getString(R.string.setting_unknow_2));
        txt_totleflux.setText(getString(R.string.setting_unknow_2));
        txt_useflux.setText(getString(R.string.setting_unknow_2));
        txt_surplus.setText(getString(R.string.setting_unknow_2));
        txt_ssid.setText(R.string.setting_unknow_2);
        txt_pwd.setText(R.string.setting_unknow_2);

        RelativeLayout rlWifipass = (RelativeLayout) view.findViewById(R.id.rl_wifipass);
        rlWifipass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Changing the password needs both a connection to the device's Wi-Fi and a user;
                // otherwise an alert tells the user to connect first.
                if (RoadLensUtils.isRoadWifi(getActivity()) && UserManager.getUser(getActivity()) != null) {
                    startVerticalActivity(getActivity(), getString(R.string.changepwd), Constants.TYPE_FRAGMENT_CHANGEPASSWORD, null);
                } else {
                    DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.wifiisconnect, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }, true, false);
                }
            }
        });

        if (isOwnDevice) {
            vChangeSettingLayout.setVisibility(View.VISIBLE);
        } else {
            vChangeSettingLayout.setVisibility(View.GONE);
            // setOnClickListener above makes the view clickable, so this call has to come after it
            // to switch the row off for non-owners.
            rlWifipass.setClickable(false);
        }

        RelativeLayout rlSetting = (RelativeLayout) view.findViewById(R.id.rl_uploadsetting);
        rlSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (RoadLensUtils.isRoadWifi(getActivity()) && UserManager.getUser(getActivity()) != null) {
                    startVerticalActivity(getActivity(), getString(R.string.loadingset), Constants.TYPE_FRAGMENT_UPLOAD, null);
                } else {
                    DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.uploadisconnect, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    break;
                            }
                        }
                    }, true, false);
                }
            }
        });

        // CareyesVolume设置
        RelativeLayout rlCareyesVolumeSetting = (RelativeLayout) view.findViewById(R.id.rl_careyes_volume_setting);
        mtvCareyesVolume = (TextView) rlCareyesVolumeSetting.findViewById(R.id.tv_careyes_content);

        rlCareyesVolumeSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (RoadLensUtils.isRoadWifi(getActivity()) && UserManager.getUser(getActivity()) != null) {
                    // The cached volume is null until initCareyesVolume or onRefresh sets it, and
                    // then the volume screen is opened without a preset.
                    if(mCareyesSettingVolume != null){
                        startVerticalActivity(getActivity(), getString(R.string.action_bar_careyes_volume), Constants.TYPE_FRAGMENT_CAREYES_VOLUME, mCareyesSettingVolume);
                    }else {
                        startVerticalActivity(getActivity(), getString(R.string.action_bar_careyes_volume), Constants.TYPE_FRAGMENT_CAREYES_VOLUME, null);
                    }
                } else {
                    DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.roadlens_careyes_volume, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    break;
                            }
                        }
                    }, true, false);
                }
            }
        });

        RelativeLayout rl_fluxrecord = (RelativeLayout) view.findViewById(R.id.rl_fluxrecord);
        rl_fluxrecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The usage record screen needs the car's objId, so without it only an alert is
                // shown.
                if (carUnit != null && !TextUtils.isEmpty(carUnit.objId)) {
                    startVerticalActivity(getActivity(), getString(R.string.usedrecord), Constants.TYPE_FRAGMENT_FLUX_RECORD, carUnit);
                } else {
                    DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.searchusedflux, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    }, true, false);
                }
            }
        });

        rl_buyflux = (RelativeLayout) view.findViewById(R.id.rl_buyflux);
        rl_buyflux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: objId known goes on to the contract checks, a car without objId
                // triggers getCarInfo, and a missing car shows an alert.
                if (carUnit != null && !TextUtils.isEmpty(carUnit.objId)) {
                    // 没有服务合同的情况
                    if ("0".equals(fluxServiceContract)) {
                        DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.noservice, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, true, false);
                    } else {
                        //非车主本人进入则提示充值信息
                        if (SPManager.getIsOwnDevice(getActivity())) {
                            startVerticalActivity(getActivity(), getString(R.string.roadlens_flow_buy_head), Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, carUnit);
                        } else {
                            DialogManager.showAlertDialog(getActivity(), "提示", "您将为" + carUnit.lpno + "车主充值路眼流量", new String[]{"去充值", "取消"}, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            startVerticalActivity(getActivity(), getString(R.string.roadlens_flow_buy_head), Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, carUnit);
                                            break;

                                        default:
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            }, true, false);
                        }
                    }

                } else if (carUnit != null && TextUtils.isEmpty(carUnit.objId)) {
                    // This tap opens nothing; getCarInfo fills objId, simUsingType and lpno on the
                    // shared carUnit so a later tap can take the first branch.
                    getCarInfo(carUnit);
                } else {
                    DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.searchusedflux, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, true, false);
                }
            }
        });

        btnShare = (ToggleButton) view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The ToggleButton has already flipped before this listener runs, so with no bound
                // device the state is flipped back to undo the tap.
                if (TextUtils.isEmpty(carUnit.deviceId)) {
                    DialogManager.showAlertDialog(getActivity(), R.string.hint, R.string.roadlens_glance_share_unbind_device, new int[]{R.string.ok}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, true, false);
                    btnShare.setChecked(!btnShare.isChecked());
                    return;
                }

                // isChecked is the new state after the tap: checked sends "1" to open sharing,
                // unchecked sends "0" to close it.
                String shareOnline = btnShare.isChecked() ? "1" : "0"; // 1 开启
                // 0 关闭
                setOnlineStatus(btnShare, carUnit, shareOnline);
            }
        });

        final RelativeLayout rl_voice = (RelativeLayout) view.findViewById(R.id.rl_voice);
        // The voice row only appears when RoadLensHomeLiveFragment.isNanJing is 1 or the stored
        // video plan is 1.
        if(RoadLensHomeLiveFragment.isNanJing == 1 || SPManager.getVideoPlan(getActivity()) == 1){
            rl_voice.setVisibility(View.VISIBLE);
        }else {
            rl_voice.setVisibility(View.GONE);
        }
        btn_voice = (ToggleButton) view.findViewById(R.id.btn_voice);
        // true, 有声，false，无声
        btn_voice.setChecked(!SPManager.getVideoSound(getActivity()));
        btn_voice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes the inverse of the new checked state, keeping the same mapping as the
                // initial setChecked above.
                SPManager.setVideoSound(getActivity(), !btn_voice.isChecked());
            }
        });

        // With simUsingType 1 or in demo mode the buy-flux row is hidden; initFluxView treats
        // simUsingType 1 the same way and shows "--" totals.
        if (carUnit.simUsingType == 1 || SPManager.isDemo(getActivity())) {
            rl_buyflux.setVisibility(View.GONE);
        }
    }

    private void initWifiView() {

        // Loader id 0 is recorded so onDestroyView can destroy it.
        mTaskId.add(0);
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesWifiEntity>() {

            @Override
            public Loader<LoaderResult<CareyesWifiEntity>> onCreateLoader(int id, Bundle args) {
                return new CareyesGetWifiLoader(getActivity());
            }

            // On failure both credential rows show the placeholder and a toast reports it; earlier
            // stored values are not used on this path.
            protected void onLoadFailure(Loader<LoaderResult<CareyesWifiEntity>> loader, Exception exception, boolean isLocal) {
                pro_wifimanger.setVisibility(View.GONE);
                txt_ssid.setVisibility(View.VISIBLE);
                txt_pwd.setVisibility(View.VISIBLE);
                txt_ssid.setText(R.string.setting_unknow_2);
                txt_pwd.setText(R.string.setting_unknow_2);
                ToastManager.showShort(getActivity(), getString(R.string.getfailed));

            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesWifiEntity>> loader, CareyesWifiEntity wifi, boolean isLocal) {

                pro_wifimanger.setVisibility(View.GONE);
                txt_ssid.setVisibility(View.VISIBLE);
                txt_pwd.setVisibility(View.VISIBLE);
                // SSID fallback order: the value from the device, which is also stored; otherwise
                // the value read back from SPManager; otherwise the placeholder.
                if (!TextUtils.isEmpty(wifi.info.ssid)) {
                    txt_ssid.setText(wifi.info.ssid);
                    SPManager.setWifiSsid(getActivity(), wifi.info.ssid);
                } else {
                    if (!TextUtils.isEmpty(SPManager.getSsid(getActivity()))) {
                        txt_ssid.setText(SPManager.getSsid(getActivity()));
                    } else {
                        txt_ssid.setText(R.string.setting_unknow_2);
                    }
                }

                String pwdText = "";
                try {
                    // A decryption failure is logged and leaves pwdText empty, so the password
                    // falls back the same way as the SSID.
                    pwdText = decryptByDES(wifi.info.pwd);
                } catch (IOException e) {
                    e.printStackTrace();
                    LogManager.logE(RoadLensSettingFragment.class, "get wifi pwd decrypt failed");
                }

                if (!TextUtils.isEmpty(pwdText)) {
                    txt_pwd.setText(pwdText);
                    SPManager.setWifiPwd(getActivity(), pwdText);
                } else {
                    if (!TextUtils.isEmpty(SPManager.getPwd(getActivity()))) {
                        txt_pwd.setText(SPManager.getPwd(getActivity()));
                    } else {
                        txt_pwd.setText(R.string.setting_unknow_2);
                    }
                }
            }
        });

    }

    // 获取车辆信息，补全objId、simUsingType和车牌号
    private void getCarInfo(final CarUnit carUnit) {
        // Uses loader id 6, which is not added to mTaskId, and restartLoader drops any earlier
        // request still pending under that id.
        getLoaderManager().restartLoader(6, null, new BaseLoaderCallbacks<CarInfoEntity>() {

            @Override
            public Loader<LoaderResult<CarInfoEntity>> onCreateLoader(int id, Bundle args) {
                return new GetCarInfoLoader(getActivity(), carUnit.deviceId);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CarInfoEntity>> loader, CarInfoEntity result, boolean isLocal) {
                // Writes straight into the CarUnit passed in, which is this fragment's carUnit
                // field when called from the buy-flux row.
                carUnit.objId = result.detail.objId;
                carUnit.simUsingType = result.detail.simUsingType;
                carUnit.lpno = result.detail.lpno;
            }

            protected void onLoadFailure(Loader<LoaderResult<CarInfoEntity>> loader, Exception exception, boolean isLocal) {
                LogManager.logE(RoadLensSettingFragment.class, Utilities.getExceptionMessage(exception));
                // Clearing objId keeps the buy-flux row on the getCarInfo branch, so the next tap
                // tries the lookup again.
                carUnit.objId = null;
            }

        });
    }


    private void initFluxView() {
        // Called from onCreateView and from each later onResume; restartLoader replaces any flux
        // request still in flight.
        mTaskId.add(1);
        getLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<FluxServiceContractEntity>() {
            @Override
            public Loader<LoaderResult<FluxServiceContractEntity>> onCreateLoader(int id, Bundle args) {
                // objId is read when the loader is created, so a value filled in later by
                // getCarInfo is used on the next resume's reload.
                return new GetFluxServiceContractLoader(getActivity(), carUnit.objId);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<FluxServiceContractEntity>> loader, Exception exception, boolean isLocal) {
                // Only the spinner is hidden and a toast shown; the flux rows keep their earlier
                // text or the placeholder.
                pro_fluxmanger.setVisibility(View.GONE);
                ToastManager.showShort(getActivity(), getString(R.string.fluxgetfailed));

            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<FluxServiceContractEntity>> loader, FluxServiceContractEntity flux, boolean isLocal) {
                pro_fluxmanger.setVisibility(View.GONE);

                // An empty contract value doesn't overwrite one received before.
                if (!TextUtils.isEmpty(flux.detail.fluxServiceContract)) {
                    fluxServiceContract = flux.detail.fluxServiceContract;
                }

                // With simUsingType 1 the total and remaining rows show "--" and the period shows
                // the placeholder; used flux below is still shown for every SIM type.
                if (carUnit.simUsingType == 1) {
                    txt_totleflux.setText("--");
                    txt_surplus.setText("--");
                    txt_fluxdate.setText(getString(R.string.setting_unknow_2));
                } else {
                    if (!TextUtils.isEmpty(flux.detail.monthFluxServiceContractStartDate) && !TextUtils.isEmpty(flux.detail.monthFluxServiceContractEndDate)) {
                        beginTime = flux.detail.monthFluxServiceContractStartDate;
                        endTime = flux.detail.monthFluxServiceContractEndDate;
                        // Each date has its dashes turned into slashes and the two are joined with
                        // a dash, so start "A-B" and end "C-D" display as "A/B-C/D".
                        txt_fluxdate.setText(beginTime.replace('-', '/') + "-" + endTime.replace('-', '/'));
                    } else {
                        txt_fluxdate.setText(getString(R.string.setting_unknow_2));
                    }
                    if (!TextUtils.isEmpty(flux.detail.maxFlux)) {
                        // Amounts arrive as plain strings and get an "M" suffix, e.g. "200" shows
                        // as "200M".
                        txt_totleflux.setText(flux.detail.maxFlux + "M");
                    } else {
                        txt_totleflux.setText(getString(R.string.setting_unknow_2));
                    }
                    if (!TextUtils.isEmpty(flux.detail.remainderFlux)) {
                        txt_surplus.setText(flux.detail.remainderFlux + "M");
                    } else {
                        txt_surplus.setText(getString(R.string.setting_unknow_2));
                    }
                }

                if (!TextUtils.isEmpty(flux.detail.usedFlux)) {
                    txt_useflux.setText(flux.detail.usedFlux + "M");
                } else {
                    txt_useflux.setText(getString(R.string.setting_unknow_2));
                }
            }
        });
    }

    private void initOnline(CarUnit carUnit) {
        mTaskId.add(2);
        getLoaderManager().restartLoader(2, null, new BaseLoaderCallbacks<DeviceOnlineStatusEnity>() {

            @Override
            public Loader<LoaderResult<DeviceOnlineStatusEnity>> onCreateLoader(int id, Bundle args) {
                return new GetDeviceOnlineStatusLoader(getActivity(), carUnit.deviceId);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<DeviceOnlineStatusEnity>> loader, DeviceOnlineStatusEnity result, boolean isLocal) {
                DeviceOnlineStatus status = result.detail;
                // Appending "" turns the share field into text whatever its type; "0" unchecks,
                // "1" checks, and any other value leaves the toggle as it is.
                if ("0".equals(status.shareRoadlenDevice + "")) {
                    btnShare.setChecked(false);
                } else if ("1".equals(status.shareRoadlenDevice + "")) {
                    btnShare.setChecked(true);
                }
            }

            protected void onLoadFailure(Loader<LoaderResult<DeviceOnlineStatusEnity>> loader, Exception exception, boolean isLocal) {
                LogManager.logE(RoadLensSettingFragment.class, Utilities.getExceptionMessage(exception));
                // A failed status query shows sharing as off.
                btnShare.setChecked(false);
            }

        });
    }

    private void setOnlineStatus(final ToggleButton btn, final CarUnit carUnit, final String shareId) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Kept in a field so onDestroyView can close it if the view goes away while the request
        // runs.
        shareProgressDialog = progressDialog;
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_content));
        progressDialog.show();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Any dismissal, including the success and failure callbacks below, destroys
                // loader 3, so a request whose dialog is closed early reports no result.
                getLoaderManager().destroyLoader(3);
            }
        });

        mTaskId.add(3);
        getLoaderManager().restartLoader(3, null, new BaseLoaderCallbacks<SuperInfo>() {

            @Override
            public Loader<LoaderResult<SuperInfo>> onCreateLoader(int id, Bundle args) {
                // shareId is "1" to open and "0" to close sharing for the car's deviceId.
                return new SetRoadlensShareLoader(getActivity(), carUnit.deviceId, shareId);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<SuperInfo>> loader, Exception exception, boolean isLocal) {
                progressDialog.dismiss();
                ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
                // Flips the toggle back so it again matches the state on the server before the
                // tap.
                btn.setChecked(!btn.isChecked());
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<SuperInfo>> loader, SuperInfo deviceOnlineStatus, boolean isLocal) {
                progressDialog.dismiss();
                // The toast follows the requested value because the SuperInfo result is not read.
                if ("0".equals(shareId)) {
                    ToastManager.showShort(getActivity(), R.string.roadlens_glance_share_close);
                } else if ("1".equals(shareId)) {
                    ToastManager.showShort(getActivity(), R.string.roadlens_glance_share_open);
                }
            }
        });

    }

    private void initCareyesVolume() {
        mTaskId.add(4);
        getLoaderManager().restartLoader(4, null, new BaseLoaderCallbacks<CareyesSettingVolume>() {

            @Override
            public Loader<LoaderResult<CareyesSettingVolume>> onCreateLoader(int id, Bundle args) {
                return new GetRoadlensVolumeLoader(getActivity());
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesSettingVolume>> loader, Exception exception, boolean isLocal) {
                mtvCareyesVolume.setText(R.string.setting_unknow_2);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesSettingVolume>> loader, CareyesSettingVolume result, boolean isLocal) {
                // Cached for the volume row's click handler, which hands it to the volume screen.
                RoadLensSettingFragment.this.mCareyesSettingVolume = result;
                String volumeResult = result.volume;
                if (!TextUtils.isEmpty(volumeResult)) {
                    // The reply is lowercased before it is compared with each CareyeVolumeType
                    // type; a value that matches none, or an empty one, shows the placeholder.
                    if (Constants.CareyeVolumeType.HIGH.getType().equals(volumeResult.toLowerCase())) {
                        mtvCareyesVolume.setText(Constants.CareyeVolumeType.HIGH.getContent());

                    } else if (Constants.CareyeVolumeType.MEDIUM.getType().equals(volumeResult.toLowerCase())) {
                        mtvCareyesVolume.setText(Constants.CareyeVolumeType.MEDIUM.getContent());

                    } else if (Constants.CareyeVolumeType.LOW.getType().equals(volumeResult.toLowerCase())) {
                        mtvCareyesVolume.setText(Constants.CareyeVolumeType.LOW.getContent());

                    } else if (Constants.CareyeVolumeType.SILENT.getType().equals(volumeResult.toLowerCase())) {
                        mtvCareyesVolume.setText(Constants.CareyeVolumeType.SILENT.getContent());
                    } else {
                        mtvCareyesVolume.setText(R.string.setting_unknow_2);
                    }
                } else {
                    mtvCareyesVolume.setText(R.string.setting_unknow_2);
                }
            }
        });
    }

    /**
     * Turns the hex text into bytes, decrypts them with DES using KEY_STORE's UTF-8 bytes, and
     * builds a String from the plain bytes with the platform default charset.
     */
    public String decryptByDES(String cipherText) throws IOException {
        try {
            return new String(CryptoUtilities.decryptByDES(StringUtilities.hexStringToBytes(cipherText), KEY_STORE.getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure, such as bad hex, a null input or a decryption error, becomes a plain
            // IOException, so callers only need to catch one type.
            throw new IOException();
        }
    }


    @Override
    protected void onRefresh(String type, Bundle bundle) {
        super.onRefresh(type, bundle);
        // The password screen stores the new value through SPManager, so it is read back from
        // there instead of from the bundle.
        if ("TYPE_CHANGE_PASSWORD".equals(type)) {
            txt_pwd.setText(SPManager.getPwd(getActivity()));
        } else if ("TYPE_CHANGE_CAREYES_VOLUME".equals(type) && mtvCareyesVolume != null) {
            // The volume screen puts the new setting under the refresh type itself as the key; the
            // cache is updated so the next visit opens with this value.
            CareyesSettingVolume volume = (CareyesSettingVolume) bundle.getSerializable(type);
            mtvCareyesVolume.setText(volume.content);
            this.mCareyesSettingVolume = volume;
        }
    }

    @Override
    protected String[] getRefreshTypes() {
        // Only these two types reach onRefresh; they match the strings checked there.
        return new String[]{"TYPE_CHANGE_PASSWORD", "TYPE_CHANGE_CAREYES_VOLUME"};
    }

    @Override
    public void onResume() {
        // reload flux info when coming back, but not on the first resume
        if (isfirst) {
            initFluxView();
        } else {
            isfirst = true;
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Closing a dialog that is still showing keeps it from outliving the view; its dismiss
        // listener also destroys loader 3.
        if (shareProgressDialog != null && shareProgressDialog.isShowing()) {
            shareProgressDialog.dismiss();
        }
        // Destroying every recorded loader stops callbacks from writing into views of the
        // destroyed layout.
        for (Integer taskId : mTaskId) {
            getLoaderManager().destroyLoader(taskId);
        }
        isfirst = false;
        super.onDestroyView();
    }
}
