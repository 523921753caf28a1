/*
 * Shows a grid of service entries, either the 4S set or the treasure-box set chosen by the
 * TYPE_KEY extra, and routes a tapped entry to its screen. initData fills listData from
 * FoursAndBoxBean once, and the inner adapter draws each item's name and icon. setListener
 * switches on the item's type code to start the matching activity, in some cases only after
 * checking that a default car exists. Type 9 takes a network round trip instead:
 * getVehServiceUrlConfig posts with the tapped item attached, and uiSuccess reads that item back
 * from the reply to title the list it opens. goto4sAty starts this screen with the extra set.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.FoursAndBoxBean;
import com.tordalia.app.bean.VehServiceUrlConfigBean;
import com.tordalia.app.countdown.CountDownActivity;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ubi.UbiHelper;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.base.CommonWebActivity;
import com.tordalia.network.OFNetMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class New4sActivity extends BaseActivtiy {
    
    /**
     * Intent extra that carries TYPE_4S or TYPE_BOX.
     */
    public static final String TYPE_KEY="BOX_4S_KEY";
    public static final int TYPE_4S=0;
    public static final int TYPE_BOX=1;
    
    /**
     * Defaults to TYPE_4S when the extra is absent. Any value other than 0 or 1 leaves the grid
     * empty, and the screen is still titled as 4S.
     */
    int type=0;
    
    /**
     * Filled once in onCreate before the adapter is built. The adapter holds this same list, and
     * the click handler indexes it by grid position.
     */
    List<FoursAndBoxBean> listData=new ArrayList<FoursAndBoxBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new4s);
        type=getIntent().getIntExtra(TYPE_KEY, 0);
        initData(type);
        GridView gridView= (GridView) findViewById(R.id.gridView);
        gridView.setAdapter(new New4sAdapter(this, listData));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setListener(listData.get(position));
            }
        });
        // Uses the literal 1 rather than TYPE_BOX; the two have the same value.
        if(type==1){
            setTitles(getString(R.string.treasure_box));
        }else{
            setTitles(getString(R.string.car_4s));
        }
    }
    
    private void setListener(FoursAndBoxBean bean){
        // bean.type is a routing code carried by the item, separate from its grid position. Each
        // case opens one destination.
        switch (bean.type) {
            case 0:
               Intent intent1=new Intent(this,ServiceListActivity.class);
                // Cases 0 and 1 open the same list screen and differ only in category: the
                // application's 4S constant in this case, the literal 9 in the next.
                intent1.putExtra("category", MyApplication.CAR_4S_TYPE);
                intent1.putExtra("titleName", getString(bean.name));
                startActivity(intent1);
                break;
            case 1:
                Intent intent2=new Intent(this,ServiceListActivity.class);
                 intent2.putExtra("category", 9);
                 intent2.putExtra("titleName", getString(bean.name));
                 startActivity(intent2);
                break;
            case 2:
                // Booking needs a default car; without one, a toast is shown instead.
                if (MyApplication.getDefaultCar() != null) {
                    startActivity(new Intent(this, OnlineBooking.class));
                    MobclickAgent.onEvent(this, "eventid_pois", getString(R.string.online_booking));
                } else {
                    Toast.makeText(this, R.string.nosupportorder, Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                Intent maintenAdvisorIntent = new Intent(this, MaintainActivity.class);
                startActivity(maintenAdvisorIntent);
                MobclickAgent.onEvent(this.getApplicationContext(), "eventid_vehiclemaintain");
                break;
            case 4:
                Intent intent4=new Intent(this,TravelItemActivity.class);
                startActivity(intent4);
                
                break;
            case 5:
                Intent intent5=new Intent(this,ComplaintActivity.class);
                intent5.putExtra(ComplaintActivity.COMPLAINT, "1");
                startActivity(intent5);
                
                break;
            case 6:
                UbiHelper.Companion.ubiStartFrom4sService(this);
                MobclickAgent.onEvent(this.getApplicationContext(), "eventid_renewcalculating");
                break;
            case 7:
                // This case returns instead of breaking, but nothing follows the switch, so both
                // paths end the method the same way.
                if (MyApplication.getDefaultCar() == null) {
                    Toast.makeText(this, R.string.sffa_toast_msg, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intentAccounts = new Intent(this, KeepAccountsActivity.class);
                startActivity(intentAccounts);
                MobclickAgent.onEvent(this.getApplicationContext(), "eventid_vehicleaccount");
                
                break;
            case 8:
                Intent intent8=new Intent(this,CountDownActivity.class);
                startActivity(intent8);
                MobclickAgent.onEvent(this.getApplicationContext(), "eventid_stopcounting");
                break;
            case 9:
                MobclickAgent.onEvent(this.getApplicationContext(), "eventid_shakenavi", "eventid_vmoney");
            
                // Asks for category 4 and sub-type 1 for the stored province. The bean rides along
                // as the request's extra object so that uiSuccess can title the next screen.
                getVehServiceUrlConfig(MyApplication.getPref().provinceId, 4, 1,bean);
                break;
            case 10:
                addaddFunctionClicks("1", "QCHFW", getString(R.string.car_service_mall));
                Intent s=new Intent(this, ServiceMarketWebActivity.class);
                startActivity(s);
                
                break;
            case 11:
                Intent car=new Intent(this, CommonWebActivity.class);
                car.putExtra("title", getResources().getString(R.string.le_che_bang));
                car.putExtra("url","https://m.lechebang.com/duijie/h5/index?utm_source=2222_2223&utm_campaign=1848");
                startActivity(car);
                break;
            default:
                break;
        }
        
    }
    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        // Replies with other request names get only the base class handling above.
        if ("getVehServiceUrlConfig".equals(msg.threadName)) {// 车辆服务
            VehServiceUrlConfigBean bean = (VehServiceUrlConfigBean) msg.responsebean;
            String url1 = bean.detail.multiType;
            // This is the FoursAndBoxBean passed as the last netPost argument in
            // getVehServiceUrlConfig.
            FoursAndBoxBean item=(FoursAndBoxBean) msg.object;
            // The list opens only when the reply carries a dataList; otherwise the tap opens
            // nothing.
            if (bean.detail.dataList != null) {
                Intent intent = new Intent(this, NewServiceListActivity.class);
                // Same category, 4, as the request that produced this reply.
                intent.putExtra("category", 4);
                intent.putExtra("titleName", getString(item.name));
                startActivity(intent);
            }
           
        }
    }
    public void getVehServiceUrlConfig(String provinceId, int category, int subType,FoursAndBoxBean item) {
        showProgressHUD("getVehServiceUrlConfig");
        // The request name matches the one uiSuccess checks, and item is handed back there as
        // msg.object.
        netPost("getVehServiceUrlConfig", PackagePostData.getVehServiceUrlConfig(category, provinceId, subType), VehServiceUrlConfigBean.class,item);
    }
    private void initData(int type){
        // Adds a copy of the selected static set to listData.
        if(type==TYPE_4S){
            listData.addAll(FoursAndBoxBean.get4sData());
        }else if(type==TYPE_BOX){
            listData.addAll(FoursAndBoxBean.getBoxData());
        }
    }
    
    /**
     * Launcher for this screen; type should be TYPE_4S or TYPE_BOX, because other values give an
     * empty grid.
     */
    public static void goto4sAty(Context context,int type){
        Intent intent=new Intent(context,New4sActivity.class);
        intent.putExtra(TYPE_KEY, type);
        context.startActivity(intent);
    }
    
    /**
     * Adapter over the same list the activity fills, with one grid cell per item.
     */
    public class New4sAdapter extends BaseAdapter {
        Context context;
        List<FoursAndBoxBean> data;
        public New4sAdapter(Context context, List<FoursAndBoxBean> datas) {
            super();
            this.context = context;
            this.data = datas;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new cell from new_fours_item; convertView is not used.
            View view = LayoutInflater.from(context).inflate(R.layout.new_fours_item, parent, false);
            // The view ids come from the com.tordalia.vhr R class, while the layout comes from the
            // app's own R class.
            ImageView img = (ImageView) view.findViewById(com.tordalia.vhr.R.id.img);
            TextView text = (TextView) view.findViewById(com.tordalia.vhr.R.id.text);
            FoursAndBoxBean item = (FoursAndBoxBean) getItem(position);
            // item.name is a string resource id and item.res a drawable id, the same ids that
            // setListener passes to getString.
            text.setText(item.name);
            img.setImageResource(item.res);
            return view;
        }

    }
}
