package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CheckUpdateBean;
import com.tordalia.app.bean.QueryAppConfigBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.download.OFDownloadListener;
import com.tordalia.app.utils.download.OFDownloadTask;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.widget.OFAlertDialog;

import java.io.File;

/**
 * 关于
 */
public class AboutActivity extends ThreeShareActivity {
    /**
     * Broadcasting this action makes an open about screen run the update check again.
     */
    public static final String UPDATE_VERSION_ACTION = "com.update_version_action";

    private ImageButton aboutBack;
    private ImageView aoutShare;

    private TextView mVersion;
    private TextView mCopyRight_text;
    private TextView vPhoneText;
    private TextView vWebText;

    private TextView mLastVersion;

    /**
     * 0 means no update or not checked yet, 1 a downloaded APK ready to install, 2 an update not
     * yet downloaded, 3 a download in progress; only 1 and 2 react to a click.
     */
    private int status = 0;
    /**
     * Local APK path from preferences, replaced by the download source in showDownlaodNofi and by
     * the downloaded file's path once the download succeeds; install calls use it.
     */
    private String path;
    /**
     * Download source handed to the download dialogs; isForce selects the forced dialog when
     * non-zero. Both are read from the same preferences file as path.
     */
    private String filePath;
    private int isForce;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the refresh only happens while the
     * activity exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getLastVersion();
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_help_about);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_VERSION_ACTION);
        registerReceiver(receiver, intentFilter);

        aboutBack = (ImageButton) findViewById(R.id.about_back);
        aboutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aoutShare = (ImageView) findViewById(R.id.about_share);
        aoutShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareUrl();
            }
        });

        mVersion = (TextView) findViewById(R.id.shelp_version);
        mLastVersion = (TextView) findViewById(R.id.tv_last_version);
        vPhoneText = (TextView) findViewById(R.id.connectText);
        vWebText = (TextView) findViewById(R.id.webText);
        mLastVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses 0 and 3 match no case, so tapping the label while up to date or
                // mid-download does nothing.
                switch (status) {
                    case 1:
                        if (!TextUtils.isEmpty(path)) {
                            final OFAlertDialog dialog = new OFAlertDialog(AboutActivity.this);
                            dialog.setTitles(getString(R.string.update_tip));
                            dialog.setMessage(getString(R.string.update_new_version));
                            // Confirming installs from the stored path without downloading again.
                            dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AndroidUtils.update(AboutActivity.this, path);
                                }
                            });
                            dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                        break;
                    case 2:
                        // isForce 0 offers the dismissible dialog; any other value uses
                        // showForceDialog, whose only listener starts the download.
                        if (isForce == 0) {
                            showDownDialog(filePath);
                        } else {
                            showForceDialog(filePath);
                        }
                        break;
                }
            }
        });

        // The version label is a fixed string, not read from the package info.
        StringBuffer sbVersion = new StringBuffer();
        sbVersion.append("FOR ANDROID V").append("1.0.6");
        mVersion.setText(sbVersion.toString());
        mCopyRight_text = (TextView) findViewById(R.id.shelp_copyright_text);
        mCopyRight_text.setText(getString(R.string.copyright_text));

        // Runs the first check right away; the broadcast receiver repeats it later.
        getLastVersion();
        String phone = "4001234567";
        vPhoneText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AndroidUtils.startDial(AboutActivity.this, phone);
            }
        });

        vWebText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String webUrl = "http://www.carservice.example/";
                CommonWebActivity.instance(AboutActivity.this, webUrl, "官方网站");
            }
        });

    }

    private void getLastVersion() {
        String postData = PackagePostData.checkUpdate();
        netPost(NetNameID.checkUpdate, postData, CheckUpdateBean.class);
    }

    /**
     * A successful checkUpdate means nothing newer exists, so the label resets and status 0
     * disables clicks. For queryAppConfig, an empty appValue falls back to the fixed share page,
     * and the share text is the app name plus a fixed slogan.
     */
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if (NetNameID.checkUpdate.equalsIgnoreCase(netMessage.threadName)) {
            status = 0;
            mLastVersion.setText("无更新");

        } else if ("queryAppConfig".equalsIgnoreCase(netMessage.threadName)) {
            QueryAppConfigBean appConfigBean = (QueryAppConfigBean) netMessage.responsebean;
            String url = appConfigBean.detail.appValue;
            String text = getString(R.string.app_name) + "，让您的汽车生活更美好！";
            if (!TextUtils.isEmpty(url)) {
                shareUrl(AboutActivity.this, "", url, text);
            } else {
                shareUrl(AboutActivity.this, "", "https://www.carservice.example/cxz.html", text);
            }
        }
    }


    /**
     * An available update arrives through the error path with result 511, so it is handled here
     * rather than in uiSuccess. Download state comes from the download_new_apk preferences:
     * is_download "1" with an existing, installable file gives status 1; otherwise is_downloading
     * true gives 3; otherwise 2. Only queryAppConfig errors reach the base class handler, and a
     * checkUpdate error lacking those fields changes nothing.
     */
    @Override
    public void uiError(OFNetMessage netMessage) {
        if (NetNameID.checkUpdate.equalsIgnoreCase(netMessage.threadName)) {
            CheckUpdateBean mCheckUpdateBean = (CheckUpdateBean) netMessage.responsebean;

            // 检查更新版本后台返回511
            if (mCheckUpdateBean != null && mCheckUpdateBean.result == 511 && mCheckUpdateBean.detail != null && mCheckUpdateBean.detail.update != null) {
                String version = mCheckUpdateBean.detail.update.latestVersion;
                SharedPreferences sp = getSharedPreferences("download_new_apk", Context.MODE_PRIVATE);
                String is_download = sp.getString("is_download", "0");
                path = sp.getString("path", "");
                filePath = sp.getString("file_path", "");
                isForce = sp.getInt("isForce", 0);
                File downFile = new File(path);
                if (is_download.equals("1") && downFile.exists() && Utils.isApkCanInstall(MyApplication.getInstance(), path)) {
                    status = 1;
                    mLastVersion.setText("待安装FOR ANDROID V" + version);
                } else if (sp.getBoolean("is_downloading", false)) {
                    status = 3;
                    mLastVersion.setText("正在下载FOR ANDROID V" + version);
                } else {
                    status = 2;
                    mLastVersion.setText("去下载FOR ANDROID V" + version);
                }
            }
        } else if ("queryAppConfig".equalsIgnoreCase(netMessage.threadName)) {
            super.uiError(netMessage);
        }
    }

    /**
     * queryAppConfig with key shareUrl drives the share branch in uiSuccess; the progress HUD is
     * shown before the request is posted.
     */
    private void getShareUrl() {
        String postData = PackagePostData.queryAppConfig("shareUrl");
        showProgressHUD("");
        netPost("queryAppConfig", postData, QueryAppConfigBean.class);
    }

    /**
     * Confirming dismisses the dialog and starts the download; cancelling only dismisses it,
     * leaving status 2 so the label can be tapped again.
     */
    private void showDownDialog(final String path) {
        final OFAlertDialog dialog = new OFAlertDialog(this);
        dialog.setTitles(getString(R.string.update_tip));
        dialog.setMessage(getString(R.string.update_new_version));
        dialog.setPositiveButton(R.string.right_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showDownlaodNofi(path);
            }
        });
        dialog.setNegativeButton(R.string.next_steup_say, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Remembers the source in path, then passes it and the name updata.apk to OFDownloadTask; on
     * success path is replaced by the local file and AndroidUtils.update is called with it.
     */
    private void showDownlaodNofi(String path) {
        Log.e(TAG, "update filepath=" + path);
        this.path = path;
        OFDownloadTask task = new OFDownloadTask(this);
        task.execute(path, "updata.apk");
        task.setDownloadListener(new OFDownloadListener() {
            @Override
            public void onDownSucess(String localPath) {
                AboutActivity.this.path = localPath;
                AndroidUtils.update(AboutActivity.this, localPath);
            }
        });
    }


    public void showForceDialog(final String path) {
        final OFAlertDialog dialog = new OFAlertDialog(this);
        dialog.setTitles(getString(R.string.update_tip));
        dialog.setMessage(getString(R.string.update_force_version));
        dialog.setNegativeButton("");
        dialog.setPositiveButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling OK keeps repeated taps from starting more downloads while the dialog
                // stays open.
                dialog.getOkButton().setEnabled(false);
                showDownlaodNofi(path);
            }
        });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the activity started with request code 998 returns RESULT_OK, AndroidUtils.update
        // is called again with the current path.
        if (998 == requestCode && resultCode == RESULT_OK) {
            AndroidUtils.update(this, path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate; without it the receiver would stay
        // registered to a destroyed activity.
        unregisterReceiver(receiver);
    }

}
