/*
 * Shows a hub of order categories. Tapping a plain row or a status tile in either grid opens the
 * matching order list at once. Three rows first send a network request and only navigate when the
 * reply reaches uiSuccess. Each request goes through netPost under a thread name, and uiSuccess
 * branches on that name: "carBind" picks a vehicle screen, "getInsuranceAboutH5Url" opens the
 * insurance web page, and "queryAppConfig" builds a web URL and caches it in oilUrl. onCreate runs
 * initView before initData and setListener because both use the views it looks up.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarListAdapter;
import com.tordalia.app.adapter.OrderGridViewAdapter;
import com.tordalia.app.bean.InsuranceAboutH5Url;
import com.tordalia.app.bean.OrderType;
import com.tordalia.app.bean.QueryAppConfigBean;
import com.tordalia.app.bean.VehicleBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.network.OFNetMessage;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class AllOrderActivity extends BaseActivtiy{
    /**
     * Static, so it outlives this activity and is shared by every instance; a reply with a missing
     * or empty vehicle list leaves the previous contents in place.
     */
    public static ArrayList<VehicleBean.Vehicle> carInfoList;
    public CarListAdapter adapter;
    private RelativeLayout shop_order_rl,my_insurance_orders_rl,agency_order_rl,illegal_rl,miao_order_rl,renewal_service_rl;
    private GridView shop_order_gridview,illegal_order_gridview;
    private OrderGridViewAdapter shopAdapter,illegalAdapter;
    /**
     * Null until the first queryAppConfig reply fills it; after that, taps on renewal_jy_rl open
     * it directly without another request.
     */
    String oilUrl;
    private RelativeLayout renewal_jy_rl;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
		setTitles(R.string.my_all_order);
		initView();
		initData();
		setListener();
	}
    
	private void initView() {
	    shop_order_rl = (RelativeLayout) findViewById(R.id.shop_order_rl);
	    shop_order_gridview = (GridView) findViewById(R.id.shop_order_gridview);
	    illegal_rl = (RelativeLayout) findViewById(R.id.illegal_rl);
	    illegal_order_gridview = (GridView) findViewById(R.id.illegal_order_gridview);
	    miao_order_rl = (RelativeLayout) findViewById(R.id.miao_order_rl);
	    my_insurance_orders_rl = (RelativeLayout) findViewById(R.id.my_insurance_orders_rl);
	    renewal_service_rl = (RelativeLayout) findViewById(R.id.renewal_service_rl);
	    agency_order_rl = (RelativeLayout) findViewById(R.id.agency_order_rl);
	    renewal_jy_rl = (RelativeLayout) findView(R.id.renewal_jy_rl);
	}
	
	 private void initData() {
	     adapter = new CarListAdapter(this);
	     getOderType();
	     getIllegalType();
    }

    private void setListener() {
        shop_order_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AllOrderActivity.this,MyOrderActivity.class);
                startActivity(intent);
            }
        });
        shop_order_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                Intent intent = new Intent(AllOrderActivity.this,MyOrderActivity.class);
                // Grid positions start at 0, so the extra starts at 1: the first tile sends 1 and
                // the fifth sends 5. Tapping the row above sends no extra at all.
                intent.putExtra("position", position + 1);
                startActivity(intent);
            }
        });
        
        illegal_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllOrderActivity.this,TrafficOrderActivity.class);
                startActivity(intent);
            }
        });
        
        illegal_order_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
               Intent intent = new Intent(AllOrderActivity.this,TrafficOrderActivity.class);
               // Uses the key "index", not the "position" key the shop grid sends; the first of
               // the three tiles sends 1.
               intent.putExtra("index", position + 1);
               startActivity(intent);
            }
        });
        
        
        miao_order_rl.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {	
					BaseFragment.startVerticalActivity(AllOrderActivity.this, getString(com.tordalia.vhr.R.string.isbuymyy), Constants.TYPE_FRAGMENT_GLANCE_PKG_RECORD, MyApplication.getPref().userId);
			}
		});
        
        my_insurance_orders_rl.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                netInsyranceUrl();
            }
        });
        renewal_service_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        // Without a default car no request is sent and only the toast shows, so uiSuccess
		        // never sees "carBind" from this tap.
		        if (MyApplication.getDefaultCar() == null) 
		          Toast.makeText(AllOrderActivity.this, R.string.sffa_toast_msg, Toast.LENGTH_SHORT).show();
		        else {
		            requestInfoData();
		            MobclickAgent.onEvent(getBaseContext(), "eventid_servicerenew");
		        }
			}
		});
        
        
        agency_order_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AllOrderActivity.this, AgencyOrderActivity.class);
				startActivity(intent);
			}
		});
        
        renewal_jy_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows progress and asks for the config value, and uiSuccess opens
                // the page. Later taps reuse the cached oilUrl.
                if(TextUtils.isEmpty(oilUrl)){
                    showProgressHUD("");
                    queryAppConfig("xiaojuOrderListUrl");
                }else{
                    CommonWebActivity.instance(AllOrderActivity.this, oilUrl, "\u8ba2\u5355\u5217\u8868");
                }
                
                
            }
        });
	}
    
	
    private void queryAppConfig(String paramName) {
        String paramJson = PackagePostData.queryAppConfig(paramName);
        // paramName rides along as the extra argument and comes back to uiSuccess as msg.object.
        netPost("queryAppConfig", paramJson, QueryAppConfigBean.class, paramName);
    }
    
	private void netInsyranceUrl() {
	    String posPackage = PackagePostData.getInsuranceAboutH5Url(true);
	    showProgressHUD("getInsuranceAboutH5Url");
	    netPost("getInsuranceAboutH5Url", posPackage, InsuranceAboutH5Url.class);
    }
	
    /**
     * The list order fixes the number each tile sends to MyOrderActivity: tile 1 through tile 5 in
     * the order added.
     */
    private void getOderType() {
        shopAdapter = new OrderGridViewAdapter(this);
        List<OrderType> list = new ArrayList<OrderType>();
        list.add(new OrderType(R.drawable.user_icon_dfk,R.string.no_payment_prder,""));
        list.add(new OrderType(R.drawable.user_icon_dxf,R.string.not_consume,""));
        list.add(new OrderType(R.drawable.user_icon_dfh,R.string.not_eliver_goods,""));
        list.add(new OrderType(R.drawable.user_icon_dqr,R.string.not_sure,""));
        list.add(new OrderType(R.drawable.user_icon_tkth,R.string.not_refund,""));
        shopAdapter.setData(list);
        shop_order_gridview.setAdapter(shopAdapter);
    }
    
    /**
     * Three tiles in a fixed order, so TrafficOrderActivity receives an index from 1 to 3.
     */
    private void getIllegalType() {
        illegalAdapter = new OrderGridViewAdapter(this);
        List<OrderType> list = new ArrayList<OrderType>();
        list.add(new OrderType(R.drawable.user_icon_dfk,R.string.to_be_paid,""));
        list.add(new OrderType(R.drawable.user_icon_clz,R.string.in_process,""));
        list.add(new OrderType(R.drawable.user_icon_ywc,R.string.has_been_completed,""));
        illegalAdapter.setData(list);
        illegal_order_gridview.setAdapter(illegalAdapter);
        
    }
    
    public void requestInfoData() {
        netPost("carBind", PackagePostData.getGrantedVehicleList(0), VehicleBean.class);
    }
    
    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        if ("carBind".equals(msg.threadName)) {
            VehicleBean vehicleBean = (VehicleBean)msg.responsebean;
            if (vehicleBean != null) {
                // Only a non-empty list replaces carInfoList; an empty list keeps whatever earlier
                // replies stored.
                if (vehicleBean.detail.vehicleList != null && vehicleBean.detail.vehicleList.size() > 0) {
                    carInfoList = vehicleBean.detail.vehicleList;
                }
            }
            
            // Guarantees the adapter gets a non-null list even when no reply has ever supplied
            // vehicles.
            if (carInfoList == null) {
                carInfoList = new ArrayList<VehicleBean.Vehicle>();
            }
            adapter.setDataSource(carInfoList);
            adapter.notifyDataSetChanged();
            
            Intent intent = null;
            // With exactly one vehicle, an isbind of "0" shows a toast and returns without
            // navigating. Any other isbind value opens CarSetHasActivity, with the vehicle and the
            // adapter handed over through MyApplication.putToTransfer. Zero vehicles or two or
            // more go to ServiceRenewalActivity.
            if (carInfoList != null && carInfoList.size() == 1) {
                if (carInfoList.get(0).isbind.equals("0")) {
                    Toast.makeText(AllOrderActivity.this, R.string.sffa_isbind_toast_msg, Toast.LENGTH_SHORT).show();
                    return;
                } else {
	                intent = new Intent(AllOrderActivity.this, CarSetHasActivity.class);
	                MyApplication.putToTransfer("carInfo", adapter.getItem(0));
	                MyApplication.putToTransfer("carAdapter", adapter);
                }
            } else {
                intent = new Intent(AllOrderActivity.this, ServiceRenewalActivity.class);
            }
            startActivity(intent);
        }else if("getInsuranceAboutH5Url".equalsIgnoreCase(msg.threadName)){
            InsuranceAboutH5Url insuranceAboutH5Url = (InsuranceAboutH5Url) msg.responsebean;
            // The page opens only when MY_INSURANCE_ORDER is non-empty; otherwise this reply leads
            // nowhere.
            if (!TextUtils.isEmpty(insuranceAboutH5Url.detail.MY_INSURANCE_ORDER)) {
                InsuranceWebActivity.Companion.gotoInsuranceWeb(this, insuranceAboutH5Url.detail, "\u6211\u7684\u4fdd\u5355");
            }
        }else if("queryAppConfig".equalsIgnoreCase(msg.threadName)){
            QueryAppConfigBean queryAppConfigBean = (QueryAppConfigBean) msg.responsebean;
            String paramName = (String) msg.object;
            // Appends the user as a query parameter: an appValue of "A" and a userId of "7" give
            // "A?userId=7". The result is cached for later taps.
            oilUrl = queryAppConfigBean.detail.appValue + "?userId=" + MyApplication.getPref().userId;
            CommonWebActivity.instance(AllOrderActivity.this, oilUrl, "\u8ba2\u5355\u5217\u8868");
        }
    }
    
}
