/*
 * Shows one section of a vehicle's stored properties (base, sale or insurance) in a single
 * fragment slot, chosen by the "info_kind" extra. onCreate first resolves the vehicle id from the
 * intent extra or, failing that, the default car. It then installs or reuses the matching fragment
 * with its Edit button and sends two requests: the vehicle's properties and the insurance company
 * list. uiSuccess routes each reply by its thread name: property data goes to whichever fragment
 * field is non-null, and the company list fills the shared VehicleProperty lookup arrays. A
 * RESULT_OK from a child screen, or a call to actionCarItem, fetches the properties again.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.InsuranceCorpListBean;
import com.tordalia.app.bean.VehiclePropertyBean;
import com.tordalia.app.event.UpdateVehicleInfoEvent;
import com.tordalia.app.info.VehicleProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.VehicleInsurInfoFragment;
import com.tordalia.app.ui.fragment.VehilceBaseInfoFragment;
import com.tordalia.app.ui.fragment.VehilceSaleInfoFragment;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyVehicleDetailActivity extends BaseActivtiy {

    /**
     * Accepted values of the "info_kind" extra; only the first and third are compared directly,
     * and any other non-empty value selects the insurance view.
     */
    public static final String VEHICLE_BASEINFO = "baseinfo";
    public static final String VEHICLE_INSURANCEINFO = "insuranceinfo";
    public static final String VEHICLE_SALEINFO = "saleinfo";

    /**
     * Page titles for VehicleDetailAdapter; its page count is this array's length, so dataFragment
     * must hold at least that many fragments for getItem to succeed.
     */
    private static String[] tabtitles;
    /**
     * Id sent in the vehicleProperty request; actionCarItem replaces it before a reload.
     */
    private String objId;
    ArrayList<Fragment> dataFragment = new ArrayList<Fragment>();
    /**
     * At most one of these three is assigned per screen, and uiSuccess treats a non-null field as
     * the fragment that should receive the data.
     */
    VehilceBaseInfoFragment baseFragment;
    VehicleInsurInfoFragment insurFragment;
    VehilceSaleInfoFragment saleFragment;

    String info_kind = null;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.vehicledetail);

        // Without a default car the screen keeps its bare layout, with no fragment, no Edit button
        // and no request, because the method returns before any of them.
        if( MyApplication.getDefaultCar() == null ){
            Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
            return;
        }
        objId = getIntent().getStringExtra("objId");
        // An id from the intent wins; an empty or absent extra falls back to the default car's id.
        if (TextUtils.isEmpty(objId) && MyApplication.getDefaultCar() != null) {
            objId = MyApplication.getDefaultCar().objId;
        }

        mActionBar.hideCar();
        info_kind = getIntent().getStringExtra("info_kind");
        // With no "info_kind" no fragment is installed, yet both requests below still run, and
        // uiSuccess then finds all three fragment fields null.
        if (info_kind != null && !"".equals(info_kind)) {
            // After recreation the framework may already have restored a fragment into the slot;
            // reusing it when its type matches avoids adding a second copy with replace.
            Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment);
            if (VEHICLE_BASEINFO.equals(info_kind)) {
                setTitles(R.string.person_base_info);
                baseFragment = existing instanceof VehilceBaseInfoFragment ? (VehilceBaseInfoFragment) existing : new VehilceBaseInfoFragment();
                setRightBtn(R.string.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The demo account is sent to login instead of editing; the username is
                        // read at click time, not when the button is set up.
                        if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
                            Utils.gotoLogin(MyVehicleDetailActivity.this);
                            return;
                        }
                        baseFragment.gotoEdit();
                    }
                });
                // replace is committed only for a newly created fragment, because a reused one is
                // already attached.
                if (baseFragment != existing) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, baseFragment).commit();
                }
            } else if (VEHICLE_SALEINFO.equals(info_kind)) {
                setTitles(R.string.sale_info);
                saleFragment = existing instanceof VehilceSaleInfoFragment ? (VehilceSaleInfoFragment) existing : new VehilceSaleInfoFragment();
                setRightBtn(R.string.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
                            Utils.gotoLogin(MyVehicleDetailActivity.this);
                            return;
                        }
                        saleFragment.gotoEdit();
                    }
                });
                if (saleFragment != existing) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, saleFragment).commit();
                }
            } else {
                setTitles(R.string.insurance_info);
                insurFragment = existing instanceof VehicleInsurInfoFragment ? (VehicleInsurInfoFragment) existing : new VehicleInsurInfoFragment();
                setRightBtn(R.string.edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
                            Utils.gotoLogin(MyVehicleDetailActivity.this);
                            return;
                        }
                        insurFragment.gotoEdit();
                    }
                });
                if (insurFragment != existing) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.fragment, insurFragment).commit();
                }
            }
        }

        // Both requests go out together, and their replies may arrive in either order because
        // uiSuccess handles each one independently.
        startProperty();
        getinsuranceVendor();
    }

    public void startProperty() {
        getVehicleDetail(objId);
    }

    public void getVehicleDetail(String objId) {
        // The HUD tag matches the request's thread name "vehicleProperty", which uiSuccess also
        // uses to recognise the reply.
        showProgressHUD("", "vehicleProperty");
        netPost("vehicleProperty", PackagePostData.vehicleProperty(objId), VehiclePropertyBean.class);
    }

    private void getinsuranceVendor() {
        netPost("insuranceCorpList", PackagePostData.getAllInsuranceCorpList(), InsuranceCorpListBean.class);
    }

    /**
     * Rebuilds the static VehicleProperty.insurancekeys/insurancevalues pair that other screens
     * read, such as the insurance edit dropdown. Example: 3 companies give count 4, keys ["", id1,
     * id2, id3] and labels [no_setvalue text, name1, name2, name3], so index i maps to list entry
     * i-1.
     */
    private void initInsurance(OFBaseBean responsebean) {
        InsuranceCorpListBean mInsurBean = (InsuranceCorpListBean) responsebean;
        ArrayList<InsuranceCorpListBean.CorpInfo> list = mInsurBean.detail.corpList;
        // slot 0 is reserved for the "not set" entry
        int count = list.size() + 1;
        VehicleProperty.insurancekeys = new String[count];
        VehicleProperty.insurancevalues = new String[count];
        VehicleProperty.insurancekeys[0] = "";
        VehicleProperty.insurancevalues[0] = getString(R.string.no_setvalue);
        for (int i = 1; i < count; i++) {
            VehicleProperty.insurancekeys[i] = list.get(i - 1).corpId;
            VehicleProperty.insurancevalues[i] = list.get(i - 1).name;
        }
    }

    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        if ("vehicleProperty".equals(netMessage.threadName)) {
            VehiclePropertyBean vehiclePropertyBean = (VehiclePropertyBean) netMessage.responsebean;

            // The UpdateVehicleInfoEvent carrying plate number and idName is posted only when the
            // base view is the one shown.
            if (baseFragment != null) {
                EventBus.getDefault().post(new UpdateVehicleInfoEvent(vehiclePropertyBean.detail.basicProperty.licensePlateNo, vehiclePropertyBean.detail.basicProperty.idName));
                baseFragment.setVehicleDetail(vehiclePropertyBean);
                baseFragment.showVehicleDetail();
            }
            if (saleFragment != null) {
                saleFragment.setVehicleDetail(vehiclePropertyBean);
                saleFragment.showVehicleDetail();
            }
            if (insurFragment != null) {
                insurFragment.setVehicleDetail(vehiclePropertyBean);
                insurFragment.showVehicleDetail();
            }

        } else if ("insuranceCorpList".equals(netMessage.threadName)) {
            initInsurance(netMessage.responsebean);
        }
    }

    /**
     * Paging adapter over dataFragment, titled by tabtitles; getItem and getPageTitle index both
     * with the same position.
     */
    class VehicleDetailAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public VehicleDetailAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int arg0) {
            return dataFragment.get(arg0);
        }

        @Override
        public int getCount() {
            return tabtitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabtitles[position];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen returning RESULT_OK triggers a fresh fetch, e.g. MyVehicleInsurEdit
        // after a successful save; other result codes leave the shown data unchanged.
        if (resultCode == RESULT_OK) {
            startProperty();
        }
    }

    /**
     * Switches to another car and reloads its properties into the fragment already installed; the
     * chosen section does not change.
     */
    public void actionCarItem(CarInfo car) {
        objId = car.objId;
        startProperty();
    }

}
