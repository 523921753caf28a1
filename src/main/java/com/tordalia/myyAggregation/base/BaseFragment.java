/*
 * Does for fragments what BaseActivity does for screens. NetWorkHelp is built in onCreate with the
 * host activity as context and released in onDestroy. Plain posts go to the app's main URL, and
 * form uploads go to the upload URL with the thread name as the path. Toasts appear only while the
 * fragment is added. uiFinish is empty here, so it dismisses no HUD.
 */
package com.tordalia.myyAggregation.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.bean.PictureBean;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;

import java.util.List;
import java.util.Map;

/**
 * Base of the road view fragments: requests and form uploads to the platform server, named by thread
 * name, with the default handling of the replies.
 */
public class BaseFragment extends Fragment implements NetWorkHelpInterf {
    protected NetWorkHelp mNetWorkHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is the host at this point. This fragment is the reply receiver.
        mNetWorkHelp = new NetWorkHelp(getActivity(), this);
    }

    @Override
    public void onDestroy() {
        // Unlike BaseActivity, this does not call dismissHud first.
        mNetWorkHelp.onDestroy();
        super.onDestroy();
    }

    public void netPost(String threadName, String postData, Class<?> clazz) {
        mNetWorkHelp.netPost(threadName, MyApplication.APP_URL, postData, clazz, null);
    }

    /** Posts the fields and files as a multipart form to UPFILE_URL/threadName. */
    public void netPostByForm(String threadName, Map<String, String> params, List<PictureBean> files, Class<?> clazz, Object param) {
        // For example, threadName "saveFile" posts to UPFILE_URL + "/saveFile". params become form
        // fields, and each PictureBean becomes a file part.
        mNetWorkHelp.netPostByForm(threadName, MyApplication.UPFILE_URL + "/" + threadName, params, files, clazz, param);
    }

    @Override
    public void uiSuccess(OFNetMessage message) {
    }

    @Override
    public void uiError(OFNetMessage message) {
        String note = BaseActivity.note(message);
        // isAdded guards the getActivity() call, since a reply can arrive after the fragment is
        // detached and getActivity() is then null.
        if (isAdded() && !TextUtils.isEmpty(note)) {
            Toast.makeText(getActivity(), note, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void uiFailure(OFNetMessage message) {
        // The same guard applies; a failure after detaching shows nothing.
        if (isAdded()) {
            Toast.makeText(getActivity(), R.string.myy_net_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void uiFinish(OFNetMessage message) {
    }

    @Override
    public void InterruptNet(String thread) {
    }
}
