/*
 * Builds and drives a single row view for an AMap offline map city or province, showing its name,
 * size and download state and reacting to taps. setOffLineCity stores the OfflineMapCity and posts
 * its state code and completion percentage to a Handler, which picks the display for that code.
 * onClick reads the same state back to pause, start or ignore a download through the shared
 * OfflineMapManager. A long press opens a delete dialog or a delete-and-update dialog, depending
 * on the state. Callers place getOffLineChildView in their own layout.
 */
package com.dorsator.sdk.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapException;
import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.dorsator.sdk.R;

public class OfflineChildAdapter implements View.OnClickListener, View.OnLongClickListener {
    private Context mContext;
    private OfflineMapCity mMapCity;
    private OfflineMapManager amapManager;
    private TextView mOffLineCityName;
    private TextView mOffLineCitySize;
    private TextView mDownloadProgress;
    private ImageView mDownloadImage;
    private View mOffLineChildView;
    private boolean mIsDownloading = false;
    /**
     * Chooses between a province-wide download and a single-city download in startDownload.
     */
    private boolean isProvince = false;
    /**
     * Holds the most recently created dialog from either show method, and the item callbacks
     * dismiss it through this field.
     */
    Dialog dialog;
    /**
     * The Handler is created without a Looper argument, so it runs on the thread that constructs
     * this object. Every branch touches views, so that thread must be the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj is unboxed before the switch, so every message needs an Integer obj, even for
            // codes whose display ignores it.
            int progress = (Integer) msg.obj;
            // msg.what carries the offline map download state code
            switch (msg.what) {
                case -1:
                    displayExceptionStatus();
                    break;
                case 0:
                    displyaLoadingStatus(progress);
                    break;
                case 1:
                    displayUnZIPStatus(progress);
                    break;
                case 2:
                    displayWaitingStatus(progress);
                    break;
                case 3:
                    displayPauseStatus(progress);
                    break;
                case 4:
                    displaySuccessStatus();
                    break;
                case 6:
                    displayDefault();
                    break;
                case 7:
                    displayHasNewVersion();
                    break;
                case 101:
                case 102:
                case 103:
                    displayExceptionStatus();
                    break;
                // Codes not listed, such as 5, leave the row unchanged.
                default:
                    break;
            }
        }
    };

    /**
     * initView inflates the row before the manager is stored, which works because initView does
     * not use the manager.
     */
    public OfflineChildAdapter(Context context, OfflineMapManager amapManager) {
        mContext = context;
        initView();
        this.amapManager = amapManager;
    }

    public boolean isProvince() {
        return isProvince;
    }

    public void setProvince(boolean isprovice) {
        this.isProvince = isprovice;
    }

    public String getCityName() {
        if (mMapCity != null)
            return mMapCity.getCity();
        return null;
    }

    public View getOffLineChildView() {
        return mOffLineChildView;
    }

    /**
     * With no parent given, the root layout attributes from the XML are not applied, and the
     * caller's container decides them. This object listens for both clicks and long clicks on the
     * whole row.
     */
    private void initView() {

        LayoutInflater inFlater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mOffLineChildView = inFlater.inflate(R.layout.item_offlinemap_child, null);
        mOffLineCityName = (TextView) mOffLineChildView.findViewById(R.id.name);
        mOffLineCitySize = (TextView) mOffLineChildView
                .findViewById(R.id.name_size);
        mDownloadImage = (ImageView) mOffLineChildView
                .findViewById(R.id.download_status_image);
        mDownloadProgress = (TextView) mOffLineChildView
                .findViewById(R.id.download_progress_status);
        mOffLineChildView.setOnClickListener(this);
        mOffLineChildView.setOnLongClickListener(this);
    }

    public void setOffLineCity(OfflineMapCity mapCity) {
        // A null city is ignored and the previous binding stays.
        if (mapCity != null) {
            mMapCity = mapCity;
            mOffLineCityName.setText(mapCity.getCity());
            double size = mapCity.getSize();
            // Converts bytes to megabytes truncated to two decimals: 5,500,000 bytes is 5.2452 MB,
            // times 100 cast to int is 524, divided by 100 is 5.24, shown as "5.24 M".
            size = size / 1024 / 1024;
            size = (int) (size * 100);
            size = size / 100;
            mOffLineCitySize.setText(String.valueOf(size) + " M");
            notifyViewDisplay(mMapCity.getState(), mMapCity.getcompleteCode(),
                    mIsDownloading);
        }
    }

    private void notifyViewDisplay(int status, int complete,
                                   boolean isnotifyrequestlistener) {
        if (mMapCity != null) {
            // The state is written into the city object first, because onClick and onLongClick
            // decide what to do by reading it back.
            mMapCity.setState(status);
            mMapCity.setCompleteCode(complete);
        }
        Message msg = new Message();
        msg.what = status;
        msg.obj = complete;
        // The display update is deferred through the handler even when this runs on the main
        // thread.
        handler.sendMessage(msg);

    }

    private void displayDefault() {
        mDownloadProgress.setVisibility(View.INVISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_download);
    }

    private void displayHasNewVersion() {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_download);
        mDownloadProgress.setText("已下载-有更新");

    }

    private void displayWaitingStatus(int status) {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_start);
        mDownloadProgress.setTextColor(Color.GREEN);
        mDownloadProgress.setText("等待中");
    }

    private void displayExceptionStatus() {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_start);
        mDownloadProgress.setTextColor(Color.RED);
        mDownloadProgress.setText("下载出现异常");
    }

    private void displayPauseStatus(int status) {
        if (mMapCity != null) {
            // Whenever a city is bound, its stored percentage replaces the argument.
            status = mMapCity.getcompleteCode();
        }
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_start);
        mDownloadProgress.setTextColor(Color.RED);
        mDownloadProgress.setText("暂停中:" + status + "%");
    }

    private void displaySuccessStatus() {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.GONE);
        mDownloadProgress.setText("安装成功");
        mDownloadProgress.setTextColor(mContext.getResources().getColor(
                R.color.color_gray_898989));
    }

    private void displayUnZIPStatus(int status) {
        mDownloadProgress.setVisibility(View.VISIBLE);
        mDownloadImage.setVisibility(View.GONE);
        mDownloadProgress.setText("正在解压: " + status + "%");
        mDownloadProgress.setTextColor(mContext.getResources().getColor(
                R.color.color_gray_898989));
    }

    private void displyaLoadingStatus(int status) {
        if (mMapCity == null)
            return;
        mDownloadProgress.setVisibility(View.VISIBLE);
        // Shows the city's stored percentage rather than the argument, which is why it returns
        // early when no city is bound.
        mDownloadProgress.setText(mMapCity.getcompleteCode() + "%");
        mDownloadImage.setVisibility(View.VISIBLE);
        mDownloadImage.setImageResource(R.mipmap.offlinearrow_stop);
        mDownloadProgress.setTextColor(Color.BLUE);

    }

    private synchronized void pauseDownload() {
        // The lock is this row object, so it orders calls within one row only, not across rows
        // that share the manager.
        amapManager.pause();
        amapManager.restart();
    }

    /**
     * 开始下载
     */
    private synchronized boolean startDownload() {
        try {
            // The bound name goes to the province or city download call. An AMapException from
            // either call is shown as a toast and reported as false, so onClick shows the
            // exception display.
            if (isProvince) {
                amapManager.downloadByProvinceName(mMapCity.getCity());
            } else {
                amapManager.downloadByCityName(mMapCity.getCity());
            }
            return true;
        } catch (AMapException e) {
            e.printStackTrace();
            Toast.makeText(
                    mContext,
                    e.getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;


    }

    @Override
    public void onClick(View v) {
        if (mMapCity == null) {
            return;

        }
        // Both values come from the city object, which notifyViewDisplay keeps current.
        int requeststatus = mMapCity.getState();
        int completeCode = mMapCity.getcompleteCode();

        // 0: loading, 1: unzipping, 4: success; any other state restarts the download
        switch (requeststatus) {
            case 0:
                // A tap while loading pauses the download. The pause display is applied directly
                // rather than through the handler, so the row changes at once.
                pauseDownload();
                displayPauseStatus(completeCode);
                break;
            case 1:
            // Rows that are unzipping or installed ignore taps.
            case 4:
                break;
            default:
                // Every other state, including waiting, paused and exception, asks the manager to
                // start. Success shows the waiting display and failure shows the exception
                // display.
                if (startDownload()) {
                    displayWaitingStatus(completeCode);
                } else {
                    displayExceptionStatus();
                }

                break;
        }
        Log.e("zxy-child", mMapCity.getCity() + " " + mMapCity.getState());

    }


    public synchronized void showDeleteDialog(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(name);
        // The list has one item and none preselected (-1). Choosing it dismisses the dialog and
        // asks the manager to remove the named entry.
        builder.setSingleChoiceItems(new String[]{"删除"}, -1,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // dialog is assigned before show, so it is set whenever an item can be
                        // tapped.
                        dialog.dismiss();
                        if (amapManager == null) return;

                        if (which == 0) {
                            amapManager.remove(name);
                        }
                    }
                }
        );
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.show();
    }

    public void showDeleteUpdateDialog(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(name);
        // Item 0 removes the entry. Item 1 asks the manager to update it, and an AMapException is
        // shown as a toast.
        builder.setSingleChoiceItems(new String[]{"删除", "检查更新"}, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                        if (amapManager == null) return;

                        switch (which) {
                            case 0:
                                amapManager.remove(name);
                                break;
                            case 1:
                                try {
                                    amapManager.updateOfflineCityByName(name);
                                } catch (AMapException e) {
                                    e.printStackTrace();
                                    Toast.makeText(
                                            mContext,
                                            e.getErrorMessage(), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }

                });
        builder.setNegativeButton("取消", null);
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onLongClick(View v) {
        // Requires a bound city, because mMapCity is used here without a null check.
        Log.d("amap-longclick", mMapCity.getCity() + " : " + mMapCity.getState());
        // 4: success, 6: default (not downloaded)
        if (mMapCity.getState() == 4) {
            showDeleteUpdateDialog(mMapCity.getCity());
        } else if (mMapCity.getState() != 6) {
            showDeleteDialog(mMapCity.getCity());
        }

        // The long press is consumed when a dialog was shown, so releasing it does not fire onClick.
        return mMapCity.getState() != 6;
    }
}
