/*
 * Shows and edits a device's spoken-alert settings: an overall sound switch with low, medium and
 * high levels, and five separate on/off voice toggles. The overall volume comes either from the
 * fragment's serialized argument or from a fetch under loader id 4. The toggle states come from a
 * fetch under id 1. Changes are written to the server at once, the volume under id 0 and the
 * toggles as one full set under id 2, and a failed write puts the controls back. Listeners are
 * attached only after the controls take their loaded state, so filling them in never sends a
 * write, and each loader id started is recorded in mTaskIds so pending loads can be destroyed
 * together.
 */
package com.tordalia.roadlens.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.Constants.CareyeVolumeType;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.CareyesSettingVolume;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.entity.TtsVoiceBean;
import com.tordalia.roadlens.loader.GetRoadlensVolumeLoader;
import com.tordalia.roadlens.loader.QueryTTsLoader;
import com.tordalia.roadlens.loader.SetRoadlensVolumeLoader;
import com.tordalia.roadlens.loader.SetTTsLoader;
import com.tordalia.roadlens.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.GenericActivity;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.ui.ToastManager;

public class RoadLensCareyesVolumeFragment2 extends BaseFragment {
    LoadingView mLoadingView;

    private RadioGroup vVoiceRadio;
    ToggleButton vVoiceBtn;
    /**
     * Holds the level controls; it is hidden while the volume is silent.
     */
    private View control_layout;
    /**
     * Last volume the server reported or accepted; it is used to restore the controls when a
     * volume write fails.
     */
    private CareyesSettingVolume mCareyesSettingVolume;
    ToggleButton btn_jijiasu, btn_jijiansu, btn_jishache, btn_jizhuanwan, btn_yuyin;

    private int mposition = -1;
    /**
     * Every loader id started is appended, duplicates included, so the list grows with repeated
     * changes; destroying an id that has no loader does nothing, so repeats are harmless.
     */
    private List<Integer> mTaskIds = new ArrayList<Integer>();// 任务id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The LoadingView wraps the settings layout and becomes the fragment's root; it is
        // switched to its content state right after the views are found.
        mLoadingView = new LoadingView(getActivity(), R.layout.roadlens_careyes_setting_volume2, 1);
        // A volume passed in as the serialized argument skips the fetch under loader id 4.
        if (getSerializable() != null) {
            mCareyesSettingVolume = (CareyesSettingVolume) getSerializable();
        }
        initView(mLoadingView);
        return mLoadingView;
    }

    /**
     * Maps each level radio button id to its volume type; any other id, including -1, maps to
     * null.
     */
    SparseArray<CareyeVolumeType> cacheArray = new SparseArray<Constants.CareyeVolumeType>();

    /**
     * Starts the toggle query, then sets the sound switch and level group from
     * mCareyesSettingVolume.volume, which must be non-null because it is lower-cased. A value
     * matching none of the three levels leaves the switch on, the controls shown and no level
     * checked.
     */
    private void initTTs() {
        queryTTs();
        String vlue = mCareyesSettingVolume.volume;
        if (CareyeVolumeType.SILENT.getType().equals(vlue.toLowerCase())) {
            control_layout.setVisibility(View.GONE);
            vVoiceBtn.setChecked(false);
        } else {
            control_layout.setVisibility(View.VISIBLE);
            vVoiceBtn.setChecked(true);
            if (CareyeVolumeType.LOW.getType().equals(vlue.toLowerCase())) {
                vVoiceRadio.check(R.id.voice_low);
            } else if (CareyeVolumeType.MEDIUM.getType().equals(vlue.toLowerCase())) {
                vVoiceRadio.check(R.id.voice_medium);
            } else if (CareyeVolumeType.HIGH.getType().equals(vlue.toLowerCase())) {
                vVoiceRadio.check(R.id.voice_high);
            }
        }
        // Attached only after the state above is set, so the check() and setChecked() calls here
        // do not submit a change.
        vVoiceRadio.setOnCheckedChangeListener(voiceGroupCheckeListener);
        vVoiceBtn.setOnCheckedChangeListener(voiceTotalCheckListener);
    }

    /**
     * Must run before any listener is attached, since both volume listeners look ids up here.
     */
    private void initCache() {
        cacheArray.put(R.id.voice_low, CareyeVolumeType.LOW);
        cacheArray.put(R.id.voice_medium, CareyeVolumeType.MEDIUM);
        cacheArray.put(R.id.voice_high, CareyeVolumeType.HIGH);
    }

    private void initView(LoadingView view) {
        initCache();
        vVoiceBtn = (ToggleButton) view.findViewById(R.id.btn_voice);
        btn_jijiasu = (ToggleButton) view.findViewById(R.id.btn_jijiasu);
        btn_jijiansu = (ToggleButton) view.findViewById(R.id.btn_jijiansu);
        btn_jishache = (ToggleButton) view.findViewById(R.id.btn_jishache);
        btn_jizhuanwan = (ToggleButton) view.findViewById(R.id.btn_jizhuanwan);
        btn_yuyin = (ToggleButton) view.findViewById(R.id.btn_yuyin);
        control_layout = view.findViewById(R.id.control_layout);
        vVoiceRadio = (RadioGroup) view.findViewById(R.id.voice_radioGroup);
        // Content is shown straight away; the fetches below report progress with their own
        // indicator.
        view.toSuccess();
        if (mCareyesSettingVolume != null) {
            initTTs();
        } else {
            initCareyesVolume();
        }
    }

    /**
     * Fetches the current volume under loader id 4. On success it proceeds as if the volume had
     * been passed in. On failure the toggle states are still queried and the volume listeners are
     * attached to whatever state the layout starts with, so a level can still be set.
     */
    private void initCareyesVolume() {
        mTaskIds.add(4);
        getLoaderManager().restartLoader(4, null, new BaseLoaderCallbacks<CareyesSettingVolume>() {
            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesSettingVolume>> loader, Exception e, boolean isSwitchAccounts) {
                ToastManager.showShort(getActivity(), R.string.setting_failture);
                queryTTs();
                vVoiceRadio.setOnCheckedChangeListener(voiceGroupCheckeListener);
                vVoiceBtn.setOnCheckedChangeListener(voiceTotalCheckListener);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesSettingVolume>> loader, CareyesSettingVolume data, boolean isSwitchAccounts) {
                mCareyesSettingVolume = data;
                initTTs();
            }

            @Override
            public Loader<LoaderResult<CareyesSettingVolume>> onCreateLoader(int id, Bundle args) {
                return new GetRoadlensVolumeLoader(getActivity());
            }
        });
    }

    /**
     * Sends the full set of five toggle states, each as "1" or "0", whenever any one toggle
     * changes. For example, turning off only the brake toggle with the rest on sends 1, 1, 0, 1, 1
     * in the order quickStarts, quickStops, quickBrake, quickSwerve, speechControl.
     */
    private CompoundButton.OnCheckedChangeListener ttsCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            TtsVoiceBean bean = new TtsVoiceBean();
            bean.quickStarts_voice = btn_jijiasu.isChecked() ? "1" : "0";
            bean.quickStops_voice = btn_jijiansu.isChecked() ? "1" : "0";
            bean.quickBrake_voice = btn_jishache.isChecked() ? "1" : "0";
            bean.quickSwerve_voice = btn_jizhuanwan.isChecked() ? "1" : "0";
            bean.speechControl = btn_yuyin.isChecked() ? "1" : "0";
            setTts(bean, buttonView);

        }
    };

    /**
     * Writes the toggle set under loader id 2; each change restarts that id with a new bean.
     */
    private void setTts(TtsVoiceBean bean, final CompoundButton buttonView) {
        mTaskIds.add(2);
        showProgress("");
        getLoaderManager().restartLoader(2, null, new BaseLoaderCallbacks<CareyesSuperInfo>() {

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesSuperInfo>> loader, CareyesSuperInfo data, boolean isSwitchAccounts) {
                hideProgress();
                ToastManager.showShort(getActivity(), R.string.setting_success);
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesSuperInfo>> loader, Exception e, boolean isSwitchAccounts) {
                hideProgress();
                // The listener is removed while flipping the button back so the revert does not
                // send another write; only the button the user touched is reverted.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(!buttonView.isChecked());
                buttonView.setOnCheckedChangeListener(ttsCheckedChangeListener);
                ToastManager.showShort(getActivity(), R.string.setting_failture);
            }

            @Override
            public Loader<LoaderResult<CareyesSuperInfo>> onCreateLoader(int id, Bundle args) {
                return new SetTTsLoader(getContext(), bean);
            }
        });
    }

    /**
     * Reads the five toggle states under loader id 1. A value counts as on only when it is "1";
     * anything else, including null, leaves the toggle off.
     */
    private void queryTTs() {
        mTaskIds.add(1);
        showProgress(getResources().getString(R.string.progressDialog_content));
        getLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<TtsVoiceBean>() {
            @Override
            protected void onLoadFailure(Loader<LoaderResult<TtsVoiceBean>> loader, Exception e, boolean isSwitchAccounts) {
                hideProgress();
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<TtsVoiceBean>> loader, TtsVoiceBean data, boolean isSwitchAccounts) {
                hideProgress();
                btn_jijiasu.setChecked("1".equalsIgnoreCase(data.quickStarts_voice));
                btn_jijiansu.setChecked("1".equalsIgnoreCase(data.quickStops_voice));
                btn_jishache.setChecked("1".equalsIgnoreCase(data.quickBrake_voice));
                btn_jizhuanwan.setChecked("1".equalsIgnoreCase(data.quickSwerve_voice));
                btn_yuyin.setChecked("1".equalsIgnoreCase(data.speechControl));
                // Listeners come after setChecked so loading the states does not write them back.
                btn_jijiasu.setOnCheckedChangeListener(ttsCheckedChangeListener);
                btn_jijiansu.setOnCheckedChangeListener(ttsCheckedChangeListener);
                btn_jishache.setOnCheckedChangeListener(ttsCheckedChangeListener);
                btn_jizhuanwan.setOnCheckedChangeListener(ttsCheckedChangeListener);
                btn_yuyin.setOnCheckedChangeListener(ttsCheckedChangeListener);
            }

            @Override
            public Loader<LoaderResult<TtsVoiceBean>> onCreateLoader(int id, Bundle args) {
                return new QueryTTsLoader(getContext());
            }
        });
    }

    RadioGroup.OnCheckedChangeListener voiceGroupCheckeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id not in cacheArray, such as -1 when the group is cleared, maps to null, and
            // submit ignores it.
            submit(cacheArray.get(checkedId));
        }
    };
    CompoundButton.OnCheckedChangeListener voiceTotalCheckListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CareyeVolumeType type = null;
            if (isChecked) {
                // Turning sound back on resubmits the level currently checked in the group. If
                // none is checked, the type is null, nothing is sent and the level controls are
                // shown so one can be picked.
                type = cacheArray.get(vVoiceRadio.getCheckedRadioButtonId());
                if (type == null) {
                    control_layout.setVisibility(View.VISIBLE);
                }
            } else {
                // Turning the switch off always sends SILENT and leaves the checked level in the
                // group as it is, so turning the switch back on resends that level.
                type = CareyeVolumeType.SILENT;
            }
            submit(type);
        }
    };

    /**
     * Writes a volume level under loader id 0 while a progress dialog is shown. A null type is
     * ignored, which covers unmapped radio ids and switching on with no level checked.
     */
    private void submit(final CareyeVolumeType careyeVolumeType) {
        if (careyeVolumeType == null)
            return;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.progressDialog_content));
        // Dismissing the dialog, whether from a callback below or by the user cancelling it,
        // destroys every loader id recorded so far, so a cancelled write delivers no result.
        progressDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                for (Integer id : mTaskIds) {
                    getLoaderManager().destroyLoader(id);
                }
            }
        });
        progressDialog.show();
        mTaskIds.add(0);
        getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<CareyesSuperInfo>() {

            @Override
            protected void onLoadFailure(Loader<LoaderResult<CareyesSuperInfo>> loader, Exception e, boolean isSwitchAccounts) {
                ToastManager.showShort(getActivity(), R.string.setting_failture);
                progressDialog.dismiss();
                // Both listeners are removed while the controls are restored from
                // mCareyesSettingVolume, so the restore sends nothing. For example, if switching
                // off fails while the stored volume is medium, the switch is set back on, the
                // controls are shown and medium is checked. With no stored volume the controls
                // stay as the user left them.
                vVoiceRadio.setOnCheckedChangeListener(null);
                vVoiceBtn.setOnCheckedChangeListener(null);
                if (mCareyesSettingVolume != null) {
                    final String vlue = mCareyesSettingVolume.volume;
                    if (CareyeVolumeType.SILENT.getType().equalsIgnoreCase(mCareyesSettingVolume.volume)) {
                        control_layout.setVisibility(View.GONE);
                        vVoiceBtn.setChecked(false);
                    } else {
                        control_layout.setVisibility(View.VISIBLE);
                        vVoiceBtn.setChecked(true);
                        if (CareyeVolumeType.LOW.getType().equals(vlue.toLowerCase())) {
                            vVoiceRadio.check(R.id.voice_low);
                        } else if (CareyeVolumeType.MEDIUM.getType().equals(vlue.toLowerCase())) {
                            vVoiceRadio.check(R.id.voice_medium);
                        } else if (CareyeVolumeType.HIGH.getType().equals(vlue.toLowerCase())) {
                            vVoiceRadio.check(R.id.voice_high);
                        }
                    }
                }
                vVoiceRadio.setOnCheckedChangeListener(voiceGroupCheckeListener);
                vVoiceBtn.setOnCheckedChangeListener(voiceTotalCheckListener);
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<CareyesSuperInfo>> loader, CareyesSuperInfo data, boolean isSwitchAccounts) {
                progressDialog.dismiss();
                ToastManager.showShort(getActivity(), R.string.setting_success);
                // A settings object is created when none was loaded, for example after the initial
                // fetch failed, so the accepted level can still be stored and broadcast.
                if (mCareyesSettingVolume == null) {
                    mCareyesSettingVolume = new CareyesSettingVolume();
                }
                mCareyesSettingVolume.volume = careyeVolumeType.getType();
                mCareyesSettingVolume.content = careyeVolumeType.getContent();
                Bundle bundle = new Bundle();
                // Other screens receive the new volume and content through a refresh under the
                // TYPE_CHANGE_CAREYES_VOLUME key.
                bundle.putSerializable("TYPE_CHANGE_CAREYES_VOLUME", mCareyesSettingVolume);
                GenericActivity.sendRefresh(getActivity(), "TYPE_CHANGE_CAREYES_VOLUME", bundle);
                // The detail controls are shown or hidden after the server accepts the change;
                // the switch only shows them itself when no level is checked yet.
                if (CareyeVolumeType.SILENT.getType().equalsIgnoreCase(mCareyesSettingVolume.volume)) {
                    control_layout.setVisibility(View.GONE);
                } else {
                    control_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public Loader<LoaderResult<CareyesSuperInfo>> onCreateLoader(int id, Bundle args) {
                // The server receives the type's string form, the same form later compared against
                // mCareyesSettingVolume.volume.
                return new SetRoadlensVolumeLoader(getActivity(), careyeVolumeType.getType());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying every recorded loader stops their callbacks from reaching views that no
        // longer exist.
        for (Integer id : mTaskIds) {
            getLoaderManager().destroyLoader(id);
        }
    }


}
