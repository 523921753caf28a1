package com.dorsator.sdk.voice;

import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDSDKBaseActivity;

/** Voice search in its plainest form: the screen opens and closes (speech input is a device). */
public class VoiceDiscernActivity extends HUDSDKBaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_voice_discern;
    }

    @Override
    public void initView() {
        viewOnClick(R.id.voice_iv_close);
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.voice_iv_close) finish();
    }
}
