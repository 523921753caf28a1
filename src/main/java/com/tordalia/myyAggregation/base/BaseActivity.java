/*
 * Each screen gets a NetWorkHelp in onCreate and releases it in onDestroy, so requests can only be
 * sent between the two. netPost sends to the app's main URL. NetWorkHelp reports back through the
 * NetWorkHelpInterf methods here. On error the server's note is toasted, on failure a generic
 * network message. uiFinish closes the HUD. Subclasses override uiSuccess to read the reply bean.
 */
package com.tordalia.myyAggregation.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;

/**
 * Base of the road view screens: requests to the platform server under a thread name, their
 * progress HUD, and the default handling of the replies (a refusal shows the server's note).
 */
public class BaseActivity extends AppCompatActivity implements NetWorkHelpInterf {
    protected NetWorkHelp mNetWorkHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen serves both as the context and as the receiver of the reply callbacks.
        mNetWorkHelp = new NetWorkHelp(this, this);
    }

    @Override
    protected void onDestroy() {
        // The HUD is dismissed before NetWorkHelp is released, so no dialog is left over the
        // closing window.
        mNetWorkHelp.dismissHud();
        mNetWorkHelp.onDestroy();
        super.onDestroy();
    }

    public void netPost(String threadName, String postData, Class<?> clazz) {
        // Sends without an extra param.
        netPost(threadName, postData, clazz, null);
    }

    public void netPost(String threadName, String postData, Class<?> clazz, Object param) {
        // param goes to NetWorkHelp unchanged.
        mNetWorkHelp.netPost(threadName, MyApplication.APP_URL, postData, clazz, param);
    }

    public void showProgressHUD(String threadName) {
        // An empty message shows the HUD with no text.
        showProgressHUD("", threadName);
    }

    public void showProgressHUD(String message, String threadName) {
        mNetWorkHelp.showProgressHUD(message, threadName);
    }

    /**
     * Prefers the parsed reply bean's note and falls back to the raw JSON reply's note. Returns
     * null when neither object is there. BaseFragment uses it too, which is why it is
     * package-visible and static.
     */
    static String note(OFNetMessage message) {
        return message.responsebean != null ? message.responsebean.resultNote : message.rjson != null ? message.rjson.resultNote : null;
    }

    @Override
    public void uiSuccess(OFNetMessage message) {
    }

    @Override
    public void uiError(OFNetMessage message) {
        // Only a non-empty note is shown; an error reply without one stays silent.
        if (!TextUtils.isEmpty(note(message))) {
            Toast.makeText(this, note(message), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void uiFailure(OFNetMessage message) {
        Toast.makeText(this, R.string.myy_net_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void uiFinish(OFNetMessage message) {
        // Closes any HUD opened through showProgressHUD once a request finishes.
        mNetWorkHelp.dismissHud();
    }

    @Override
    public void InterruptNet(String thread) {
    }
}
