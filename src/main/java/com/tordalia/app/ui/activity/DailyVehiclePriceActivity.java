/*
 * Shows the daily vehicle price page for the default car in a WebView and, when the server reports
 * a points task, offers that task in a popup. onCreate sends the dailyPrice request first and then
 * loads the page. uiSuccess only stores the reply in bean; the WebViewClient's onPageFinished is
 * where bean is checked and the popup is shown.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CompleteTaskBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseWebActivity;
import com.tordalia.app.ui.dialog.MoreTaskWindow;
import com.tordalia.app.utils.LanguageUtils;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpTaskpointsEvent;
import com.tordalia.oxygen.util.Logs;

import de.greenrobot.event.EventBus;

/**每日车价页面
 * @ClassName DailyVehiclePriceActivity
 */

public class DailyVehiclePriceActivity extends BaseWebActivity {

	private CarInfo curCarInfo;
	private CompleteTaskBean bean;
	private PopupWindow moreTaskpopupWindow;
	WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_daily_price);
		setTitles(R.string.daily_vehicle_price);
		
		curCarInfo = MyApplication.getDefaultCar();

		webview = initWebView(tordalia.hudsdk2.R.id.weblayout);
		getDailyPrice();
		// "".equals on a null URL is false, so the null check after it still keeps a missing base
		// URL out. With no default car, nothing is loaded.
		if(!"".equals(MyApplication.getInitPref().vehiclePriceAssessHtmlUrl)
				&&MyApplication.getInitPref().vehiclePriceAssessHtmlUrl!=null
				&&curCarInfo!=null)
		{
			// The URL is the configured base followed by vehicleprice?id=<car objId>&lang=<H5
			// language code>.
			webview.loadUrl(MyApplication.getInitPref().vehiclePriceAssessHtmlUrl+"vehicleprice?id="+curCarInfo.objId+"&lang="+LanguageUtils.getLanguageForH5());
			Logs.i(TAG, MyApplication.getInitPref().vehiclePriceAssessHtmlUrl+"vehicleprice?id="+curCarInfo.objId);
		}
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// the price request may not have answered yet when the page finishes
				if (bean != null && bean.pointsTask != null) {
					MoreTaskWindow moreTaskWindow = new MoreTaskWindow(DailyVehiclePriceActivity.this);
					moreTaskWindow.setValue(bean.pointsTask.name, bean.pointsTask.points + "", bean.pointsTask.key);
					moreTaskWindow.setMoreTaskWindowOnclickListenter(new MoreTaskWindow.MoreTaskWindowOnclickListenter() {

						@Override
						public void onPopWindowSureClick() {
							finish();
						}

						@Override
						public void onPopWindowCancelClick() {

						}
					});
					moreTaskpopupWindow = moreTaskWindow.getWindow();
					if (moreTaskpopupWindow == null) {
						return;
					} else if (moreTaskpopupWindow.isShowing()) {
						moreTaskpopupWindow.dismiss();
					} else {
						if (!DailyVehiclePriceActivity.this.isFinishing())
							moreTaskpopupWindow.showAtLocation(webview, Gravity.CENTER, 0, 0);
						EventBus.getDefault().post(new UpTaskpointsEvent());
					}

				}
			}
		});

	}
	
	public void getDailyPrice() {
		String threadName = "dailyPrice";
		// This request is sent without a progress HUD, so the page loads while it is pending.
		String param =  PackagePostData.dailyPrice(MyApplication.getPref().userId);
		netPost(threadName, param, CompleteTaskBean.class);
	}

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		String threadName = msg.threadName;
		if ("dailyPrice".equals(threadName)) {
			bean = (CompleteTaskBean) msg.responsebean;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
}
