/*
 * Shows a pull-to-refresh list of nearby merchants and their services, fetched page by page with
 * the device's current longitude and latitude. The container asks for pages through its refresh
 * listener. uiSuccess resets the adapter on page 0 and feeds it each page's merchants, and
 * uiFinish ends the pull state. Adapter rows carry a key: 0 opens a merchant's detail, 1 opens a
 * service's detail, and 2 expands a collapsed group of services in place.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.apai.vmaster.R;
import com.tordalia.app.adapter.MerchantAdapter;
import com.tordalia.app.adapter.ShopGridAdapter;
import com.tordalia.app.bean.GetGoodsTypeListBean;
import com.tordalia.app.bean.GetMerchantListBean;
import com.tordalia.app.manager.LocManager;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.PullListVeiwContainer;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.network.OFNetMessage;

import java.util.ArrayList;
import java.util.List;

public class ServiceShopActivity extends BaseActivtiy{

	private PullListVeiwContainer mPullContainer;
	private  MerchantAdapter merchantAdapter;
	private List<GetGoodsTypeListBean.Type> typeList = new ArrayList<GetGoodsTypeListBean.Type>();
	private List<GridView> listGridView = new ArrayList<GridView>();
	private ListView listView;
	private ShopGridAdapter gridAdapter;
	ChatConfiguration mConfig;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_shop);	
		mConfig = new ChatConfiguration(PreferenceManager.getDefaultSharedPreferences(this));
		setTitles(this.getString(R.string.chexiaoer_hot));			
		initView();
		initData();
		setListener();
	}

	private void initView() {
		
		
		mPullContainer = (PullListVeiwContainer) findViewById(R.id.pullContainer);
		// The reply handler uses merchantAdapter, which is assigned further down this method, so
		// the reply must arrive after initView returns.
		getMerchantList("", 0);
		
		mPullContainer.setRefreshDataListener(new PullListVeiwContainer.RefreshDataListener() {
			
			@Override
			public void getCurrentPageData(int currentPage) {
				getMerchantList("", currentPage);
			}
		});
		
		listView = mPullContainer.getListView();
		listView.setDivider(null);
		merchantAdapter = new MerchantAdapter(this);
		
		listView.setAdapter(merchantAdapter);
	}
	
	private void getMerchantList(String serviceType,int currentPage){
		// Always sends an empty service type; the position is read from LocManager at the moment
		// of each request.
		String packageData = PackagePostData.getMerchantList(serviceType,LocManager.getInstance().getMyLongitude(), LocManager.getInstance().getMyLatitude(), currentPage);
		netPost("getMerchantList", packageData, GetMerchantListBean.class);
	}
	
	private void setListener(){
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				MerchantAdapter.NewBean nb = (MerchantAdapter.NewBean) arg0.getAdapter().getItem(position);
				
				if (nb.key == 0) {
					GetMerchantListBean.Merchant merchant = (GetMerchantListBean.Merchant) nb.bean;
					Intent intent  = new Intent(ServiceShopActivity.this,MerchantDetailActivity.class);
					intent.putExtra("id", merchant.id);
					startActivity(intent);
					
				}
				if (nb.key == 1) {
					GetMerchantListBean.Service service = (GetMerchantListBean.Service) nb.bean;
					Intent intent1 = new Intent(ServiceShopActivity.this,GoodsDetailActivity.class);
					intent1.putExtra("id", service.id);
					startActivity(intent1);
			
				}
				// The adapter list is indexed at position - 1 here. For example, tapping position
				// 5 on a group of three services removes row 4 and inserts the services at rows 4,
				// 5 and 6.
				if (nb.key == 2) {
					// Expand the collapsed entry into its individual services
					List<MerchantAdapter.NewBean> rows = merchantAdapter.getData();
					List<GetMerchantListBean.Service> services = (List<GetMerchantListBean.Service>) nb.bean;
					rows.remove(position-1);
					for (int i = 0; i < services.size(); i++) {
						MerchantAdapter.NewBean row = new MerchantAdapter.NewBean(services.get(i), 1);
						rows.add(position -1 +i,row);
					}
					merchantAdapter.setBeanData(rows);
				}
			}
		});
	}
	
	@Override
	public void uiSuccess(OFNetMessage message) {
		super.uiSuccess(message);
		if ("getMerchantList".equals(message.threadName)) {
			GetMerchantListBean merchantBean = (GetMerchantListBean) message.responsebean;
			
			// Gives the container the page count so it knows when pulling for more should stop.
			mPullContainer.setPages(merchantBean.pages);
			
			// Page 0 starts a fresh list, while later pages are passed to setData on top of what
			// is already shown.
			if (merchantBean.pageNo == 0) 
				merchantAdapter.clear();
			
			if (merchantBean.detail.list == null || merchantBean.detail.list.size() == 0) {
				mPullContainer.showEmpty(getResources().getString(R.string.pull_to_refresh_from_bottom_pull_label_no_more));
			}else{
				List<GetMerchantListBean.Merchant> beans = merchantBean.detail.list;
				merchantAdapter.setData(beans);
				mPullContainer.hideEmpty();
			}
			merchantAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void uiFinish(OFNetMessage message) {
		// Runs after every request, successful or not, so the pull indicator is always dismissed.
		mPullContainer.onRefreshComplete();
		super.uiFinish(message);
	}
	
	private void initData(){
	}
	

}
