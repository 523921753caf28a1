/*
 * Shows the offline map regions known to the AMap OfflineMapManager in a RecyclerView, and keeps
 * each row current as downloads and removals report progress. initView builds the manager with a
 * download listener and a loaded listener, then builds the adapter, which is also given the
 * manager. When the manager reports that verification is complete, getCityList flattens its
 * province list into levelled OfflineMap rows and passes them to the adapter. Later download and
 * remove callbacks find the row whose province or city name equals the reported name and refresh
 * only that row. The manager is shared by the adapter and the callbacks, and it is destroyed with
 * the activity.
 */
package com.dorsator.sdk.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;
import com.dorsator.sdk.R;
import com.dorsator.sdk.base.HUDSDKBaseActivity;
import com.dorsator.sdk.utils.HUDLog;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapActivity2 extends HUDSDKBaseActivity {

    /**
     * Stays null until initView runs, which is why onDestroy checks it before destroying it.
     */
    private OfflineMapManager amapManager = null;

    private RecyclerView list;
    private OfflineMapAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.white);
    }

    @Override
    protected void onDestroy() {
        // Releases the manager before the base class tears down, and is skipped when initView
        // never ran.
        if (amapManager != null) {
            amapManager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_offline_map2;
    }

    @Override
    public void initView() {
        list = findViewById(R.id.list);

        findViewById(R.id.back_image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //高德地图管理类
        amapManager = new OfflineMapManager(this, new OfflineMapManager.OfflineMapDownloadListener() {
            // Logs the status under the label shown in its log text, then refreshes the matching
            // row. Status 6 refreshes the whole list and returns without searching for a row.
            // Status 101, logged as a network exception, also pauses the manager. Every other
            // status, including 5 and unknown values, falls through to the row search.
            @Override
            public void onDownload(int status, int completeCode, String downName) {
                switch (status) {
                    case 4:
                        Log.d("amap-SUCCESS", "SUCCESS: " + completeCode + "%," + downName);
                        break;
                    case 0:
                        Log.d("amap-LOADING", "LOADING: " + completeCode + "%," + downName);
                        break;
                    case 1:
                        Log.d("amap-UNZIP", "UNZIP: " + completeCode + "%," + downName);
                        break;
                    case -1:
                        Log.e("amap-download", "download:  ERROR " + downName);
                        break;
                    case 102:
                        Log.e("amap-download", "download:  EXCEPTION_AMAP " + downName);
                        break;
                    case 101:
                        Log.e("amap-download", "download:  EXCEPTION_NETWORK_LOADING " + downName);//网络异常
                        // Pauses downloading through the shared manager; the affected row is still
                        // refreshed by the search below.
                        amapManager.pause();
                        break;
                    case 103:
                        Log.e("amap-download", "download:  EXCEPTION_SDCARD " + downName);
                        break;
                    case 3:
                        Log.d("amap-pause", "pause: " + completeCode + "%," + downName);
                        break;
                    case 5:
                        break;
                    case 6:
                        adapter.notifyDataSetChanged();
                        HUDLog.e("CHECKUPDATES", "CHECKUPDATES=======================");
                        return;
                    case 2:
                        Log.d("amap-waiting", "WAITING: " + completeCode + "%," + downName);
                        break;
                    default:
                        break;
                }

                // Rows flagged as a province, or rows with no city (the whole-province rows), are
                // matched by province name; all other rows are matched by city name. The loop
                // returns at the first match. For a province name, that match is its level-1
                // header row, which comes before its whole-province row.
                List<OfflineMap> offlineMapList = adapter.getOfflineMapList();
                for (int i = 0; i < offlineMapList.size(); i++) {
                    OfflineMap offlineMap = offlineMapList.get(i);
                    if (offlineMap.isProvince() || offlineMap.getCity() == null) {
                        if (offlineMap.getProvince().getProvinceName().equals(downName)) {
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    } else {
                        if (offlineMap.getCity().getCity().equals(downName)) {
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onRemove(boolean b, String s, String s1) {
                List<OfflineMap> offlineMapList = adapter.getOfflineMapList();
                for (int i = 0; i < offlineMapList.size(); i++) {
                    OfflineMap offlineMap = offlineMapList.get(i);
                    if (offlineMap.isProvince() || offlineMap.getCity() == null) {
                        if (offlineMap.getProvince().getProvinceName().equals(s)) {
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    } else {
                        if (offlineMap.getCity().getCity().equals(s)) {
                            adapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onCheckUpdate(boolean b, String s) {

            }
        });

        // Rows are built only after the manager reports that verification is complete, because
        // getCityList reads its province list. Each call replaces the adapter's rows.
        amapManager.setOnOfflineLoadedListener(new OfflineMapManager.OfflineLoadedListener() {

            @Override
            public void onVerifyComplete() {
                adapter.setProvinces(getCityList());
            }
        });

        // The listeners above read adapter, which is assigned only here, so they depend on no
        // callback arriving before this line runs.
        adapter = new OfflineMapAdapter(this, amapManager);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed linear layout, so rows appear top to bottom in the order
        // getCityList adds them.
        list.setLayoutManager(layoutManager);

        list.setAdapter(adapter);
        list.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Turns the manager's provinces into display rows. It first adds up to seven pinned entries at
     * level 0. Then, for each province whose city list does not hold exactly one city, it adds a
     * level-1 header, a level-2 whole-province row and one level-2 row per city. Example: a
     * province with 3 cities adds 1 + 1 + 3 = 5 rows, while one with a single city adds none here.
     */
    private List<OfflineMap> getCityList() {
        List<OfflineMapProvince> offlineMapProvinceList = amapManager.getOfflineMapProvinceList();
        List<OfflineMap> offlineMapList = new ArrayList<>();

        OfflineMapProvince offlineMapProvince;
        OfflineMap offlineMap;

        // Each pinned name is looked up on its own. A name that finds no province simply leaves
        // its entry out, and the order of these blocks is the order shown on screen.
        offlineMapProvince = screenCity("全国");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        offlineMapProvince = screenCity("北京");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        offlineMapProvince = screenCity("上海");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        offlineMapProvince = screenCity("天津");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        offlineMapProvince = screenCity("重庆");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        offlineMapProvince = screenCity("香港");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        offlineMapProvince = screenCity("澳门");
        if (offlineMapProvince != null) {
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(offlineMapProvince);
            offlineMap.setLevel(0);
            offlineMapList.add(offlineMap);
        }

        // Reads the list fetched at the top of the method, so the grouped section and the pinned
        // lookups can come from separate fetches.
        int provinceSize = offlineMapProvinceList.size();
        for (int i = 0; i < provinceSize; i++) {
            OfflineMapProvince province = offlineMapProvinceList.get(i);
            if (province.getCityList().size() == 1) {
                // Single-city provinces are left out of the grouped section, so they appear only
                // if a pinned name matched them above.
                continue;
            }

            //添加省
            offlineMap = new OfflineMap();
            offlineMap.setProvince(true);
            offlineMap.setProvince(province);
            offlineMap.setLevel(1);
            offlineMapList.add(offlineMap);

            //添加省全省
            offlineMap = new OfflineMap();
            // The whole-province row carries the province object but no city, which is why the
            // listeners match it by province name.
            offlineMap.setProvince(false);
            offlineMap.setProvince(province);
            offlineMap.setLevel(2);
            // The parent name ties level-2 rows to their header for the adapter; pinned level-0
            // and level-1 rows leave it unset.
            offlineMap.setParentName(province.getProvinceName());
            offlineMapList.add(offlineMap);

            List<OfflineMapCity> cityList = province.getCityList();
            int citySize = cityList.size();
            for (int j = 0; j < citySize; j++) {
                OfflineMapCity city = cityList.get(j);
                //添加市
                offlineMap = new OfflineMap();
                // City rows set only the city and no province object, so the listeners match them
                // by city name.
                offlineMap.setProvince(false);
                offlineMap.setCity(city);
                offlineMap.setLevel(2);
                offlineMap.setParentName(province.getProvinceName());
                offlineMapList.add(offlineMap);
            }
        }
        return offlineMapList;
    }

    /**
     * Searches in order and returns the first province whose name contains the given text, rather
     * than equals it, or null when none does. Each call fetches the province list from the manager
     * again.
     */
    private OfflineMapProvince screenCity(String name) {
        List<OfflineMapProvince> offlineMapList = amapManager.getOfflineMapProvinceList();
        for (int i = 0; i < offlineMapList.size(); i++) {
            OfflineMapProvince province = offlineMapList.get(i);
            if (province.getProvinceName().contains(name)) {
                return province;
            }
        }
        return null;
    }
}
