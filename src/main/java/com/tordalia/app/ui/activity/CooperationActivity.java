package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.vmaster.R;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**拟加入共建平台
 * @ClassName CooperationActivity
 */

public class CooperationActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_for_cooperation);
		setTitles(R.string.cooperation);
		
		// The setup steps run in this order: views, then data, then listeners.
		initView();
		initData();
		setListener();
	}

	private void setListener() {
		
	}

	private void initData() {
		
	}

	private void initView() {
		
	}

	/**
	 * The thread name is reused in uiSuccess to pick out this reply, so both must stay the same
	 * constant.
	 */
	private void saveBusinessCooperation(String businessName, String businessType, String projectName, String projectriAge, String versionDemand, String needConfake) {
		String param = PackagePostData.saveBusinessCooperation(businessName, businessType, projectName, projectriAge, versionDemand, needConfake);
		String threadName = NetNameID.saveBusinessCooperation;
		showProgressHUD("", threadName);
		netPost(threadName, param, OFBaseBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		String threadName = msg.threadName;
		if(NetNameID.saveBusinessCooperation.equals(threadName)){
			
		}
	}
	

}
