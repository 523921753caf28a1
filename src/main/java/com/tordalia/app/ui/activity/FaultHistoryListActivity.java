/*
 * Paged list of the default car's fault code history. getList requests one page, and uiSuccess
 * passes that page's troubleCodeList to the base class.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.FaultHisListAdapter;
import com.tordalia.app.bean.FaultListBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.network.OFNetMessage;

public class FaultHistoryListActivity extends AbstractPathLikeListActivity<FaultListBean.Fault> {

	public static final int RES_NEEDREFRESH=1000;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RESULT_OK is set up front, so the caller receives it however this screen is left.
		setResult(Activity.RESULT_OK);
		initLeftArea(R.dimen.actionbar_leftbtn_width_publiccarlist);
		initParams(com.tordalia.vhr.R.string.fault_his_title, new FaultHisListAdapter(FaultHistoryListActivity.this,leftActionbarWidth));
	}
	@Override
	protected void getList(){
		if(getIntent()==null) return ;
		mFootView.showGetingProgress();
		String threadName =  "vehicleTroubleCodeHis";
		// The three middle arguments are sent empty, and pageNo comes from the base class. A
		// default car must exist, because its objId is read directly.
		netPost(threadName, PackagePostData.getFaultHis(MyApplication.getDefaultCar().objId, "", "", "", pageNo),FaultListBean.class);
	}
	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg, ((FaultListBean) msg.responsebean).detail.troubleCodeList);
	}
	
}
