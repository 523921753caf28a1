/*
 * Dialog-style screen that asks, once its window first gains focus, whether to start navigation
 * for the task passed as RELATIONID. The dialog's message comes from the Text extra. Accepting
 * fetches the task detail. Refusing posts status "3" for the task and closes. When the detail
 * reply arrives, its status decides whether BeforNavigationActivity opens or a closing toast is
 * shown, and every branch finishes this activity. Errors and failures close it too.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.bean.NavigateTaskDetailBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.navigation.BeforNavigationActivity;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

public class YaoYaoDialogActivity extends BaseActivtiy {
	public static final String RELATIONID = "RELATIONID";
	/**
	 * Focus can return several times, for example after the dialog closes. This flag keeps the
	 * prompt to a single showing.
	 */
	private boolean isFirst = true;
	public static final String Text = "Text";
	private String relationId;
	private String text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_update_apk);
		relationId=getIntent().getStringExtra(RELATIONID);
		text=getIntent().getStringExtra(Text);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The dialog waits until the window has focus rather than opening in onCreate.
		if(hasFocus && isFirst){
			isFirst = false;
			showYaoYaoDaoHang(relationId);
			
		}
	}
	
	protected void showYaoYaoDaoHang(final String taskId){
		// The dialog can be closed neither by back nor by an outside touch, so the user must pick
		// one of the two buttons.
		AlertDialog dialog = new AlertDialog.Builder(YaoYaoDialogActivity.this).setTitle("提醒")
		.setCancelable(false).setMessage(text).setPositiveButton("开启导航", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The activity stays open until the detail reply arrives and uiSuccess decides
				// where to go.
				getNavigateTaskDetail(taskId);
				dialog.dismiss();
			}
		}).setNegativeButton("残忍拒绝", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Status "3" marks the refusal. The activity finishes without waiting for the
				// update's reply.
				getNavigateTaskUpdateStatus(relationId,"3");
				dialog.dismiss();
				finish();
			}
		}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	
	private void getNavigateTaskDetail(String relationId) {
		showProgressHUD(null, "navigateTaskDetail");
		// The same tag names the progress indicator, the request and the check in uiSuccess.
		netPost("navigateTaskDetail", PackagePostData.navigateTaskDetail(relationId), NavigateTaskDetailBean.class);
	}
	
	
	private void getNavigateTaskUpdateStatus(String relationId,String status) {
		showProgressHUD(null, "navigateTaskUpdateStatus");
		netPost("navigateTaskUpdateStatus", PackagePostData.navigateTaskUpdateStatus(relationId, status), OFBaseBean.class);
	}
	
	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if (netMessage.threadName == "navigateTaskDetail") {
			NavigateTaskDetailBean responsebean = (NavigateTaskDetailBean) netMessage.responsebean;
			String status = responsebean.detail.status;
			if (!TextUtils.isEmpty(status)) {
				// Statuses 0, 3, 4 and 1 all open BeforNavigationActivity with the same relationId
				// and flags. CLEAR_TOP reuses an existing instance in the task.
				if (status.equals("0") || status.equals("3") || status.equals("4")) {
					Intent intent = new Intent(this, BeforNavigationActivity.class);
					intent.putExtra("relationId", relationId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else if (status.equals("1"))
				{
					Intent intent = new Intent(this, BeforNavigationActivity.class);
					intent.putExtra("relationId", relationId);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else if (status.equals("2")) // 任务已经关闭
				{
					if (!TextUtils.isEmpty(responsebean.detail.closeReason)) {
						String closeReason = responsebean.detail.closeReason;
						// A close reason of 5 or 3 gives the "arrived, task complete" toast, and 2
						// gives the other toast. Any other reason closes with no message.
						if (closeReason.equals("5") || closeReason.equals("3")) {// 已到达目的地，任务完成
							Toast.makeText(this, tordalia.hudsdk2.R.string.you_have_get_address_current_task_is_complete, Toast.LENGTH_LONG).show();
						} else if (closeReason.equals("2")) {
							Toast.makeText(this,R.string.send_have_close_shake_task, Toast.LENGTH_LONG).show();
						}
					}
					finish();
				} else {
					finish();
				}
			} else {
				finish();
			}
		}
	}

	@Override
	public void uiError(OFNetMessage netMessage) {
		super.uiError(netMessage);
		// Closing on error keeps the empty dialog screen from staying on top.
		finish();
	}

	@Override
	public void uiFailure(OFNetMessage netMessage) {
		super.uiFailure(netMessage);
		finish();
	}
}
