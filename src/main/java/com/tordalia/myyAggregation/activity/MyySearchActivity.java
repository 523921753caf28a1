/*
 * Runs a search screen that swaps fragments in one container according to the typed text and the
 * tab chosen in the selection fragment. On creation it copies the map zoom, screen size and
 * visible-area corners from the launching Intent into public static fields, builds the toolbar,
 * shows the selection fragment and opens the keyboard. Empty text brings the selection fragment
 * back. Typing on tab 1 shows address results live. Pressing the keyboard's search action shows
 * vehicle results on tab 0 and address results otherwise.
 */
package com.tordalia.myyAggregation.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.base.BaseActivity;
import com.tordalia.myyAggregation.fragment.SearchRoadLenAddressResultFragment;
import com.tordalia.myyAggregation.fragment.SearchRoadLenVehicleResultFragment;
import com.tordalia.myyAggregation.fragment.SearchSelectRoadLenFragment;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.roadlens.util.KeyBoardUtil;

/**
 * 搜索页
 * 车辆，地址
 */
public class MyySearchActivity extends BaseActivity {

    /**
     * These static fields are overwritten from the Intent in every `onCreate` and are shared
     * across the process, so they hold the values of the most recently created instance.
     */
    public static int zoom = 10; // 地图缩放级别，搜索地址
    public static String screenWidth; // 屏幕宽带
    public static String screenHeight; // 屏幕高度
    public static String areaTopRightLongitude; // 视图区域右上角经度
    public static String areaTopRightLatitude; // 视图区域右上角纬度
    public static String areaBottomLeftLongitude; // 视图区域左下角经度
    public static String areaBottomLeftLatitude; // 视图区域左下角纬度
    public static final String POITEXT = "POITEXT";

    public EditText txt_search;

    ImageButton searchBack;
    View searchCancle;

    SearchSelectRoadLenFragment searchSelectFragment;
    SearchRoadLenAddressResultFragment searchAddressResultAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myy_search);
        // Zoom falls back to 10 when the extra is absent, while the string extras are left null.
        zoom = getIntent().getIntExtra("zoom", 10);
        screenWidth = getIntent().getStringExtra("screenWidth");
        screenHeight = getIntent().getStringExtra("screenHeight");
        areaTopRightLongitude = getIntent().getStringExtra("areaTopRightLongitude");
        areaTopRightLatitude = getIntent().getStringExtra("areaTopRightLatitude");
        areaBottomLeftLongitude = getIntent().getStringExtra("areaBottomLeftLongitude");
        areaBottomLeftLatitude = getIntent().getStringExtra("areaBottomLeftLatitude");
        initSearchView();
        showSearchHis();
        // Must run after `initSearchView`, which is where `txt_search` is assigned.
        KeyBoardUtil.openKeybord(txt_search, this);
    }

    /**
     * Returns the selection fragment's current tab, or 0 before that fragment exists. Callers
     * treat 0 as vehicle search and 1 as address search.
     */
    public int getCurrentSearchTab(){
        if(searchSelectFragment != null){
            return searchSelectFragment.getTabItem();
        }
        return 0;
    }

    private void showSearchHis() {
        // The selection fragment is created once and reused, so its chosen tab survives when it is
        // shown again after the text is cleared.
        if (searchSelectFragment == null) {
            searchSelectFragment = new SearchSelectRoadLenFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.container, searchSelectFragment).commit();
    }

    public void showSearchAddress(String search) {
        // Each address search builds a new result fragment that replaces whatever the container
        // holds.
        SearchRoadLenAddressResultFragment fragment = SearchRoadLenAddressResultFragment.getInstance(search);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Setting the text fires the `TextWatcher`, so this also swaps the shown fragment.
     */
    public void showSearchText(String text) {
        txt_search.setText(text);
    }

    public void showSearchVehicle(String search) {
        SearchRoadLenVehicleResultFragment fragment = SearchRoadLenVehicleResultFragment.getInstace(search);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


    private void initSearchView() {
        searchBack = (ImageButton) findViewById(R.id.tool_back);
        txt_search = (EditText) findViewById(R.id.tool_edit);
        searchCancle = findViewById(R.id.tool_cancle);
        searchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before going back.
                AndroidUtils.hideInputMethod(getApplicationContext(), txt_search);
                MyySearchActivity.this.onBackPressed();
            }
        });
        txt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Restores the search hint whenever the field becomes empty.
                if (s.length() == 0) {
                    txt_search.setHint(getString(R.string.myy_search_key));
                }

                String search = s.toString();
                if (TextUtils.isEmpty(search)) {
                    showSearchHis();
                } else {
                    // Only the address tab searches while typing. The vehicle tab waits for the
                    // keyboard's search action.
                    if (getCurrentSearchTab() == 1) {
                        showSearchAddress(search);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AndroidUtils.hideSoftKeyboard(v);
                    String sText = txt_search.getText().toString();
                    if (!TextUtils.isEmpty(sText)) {
                        // Tab 0 runs a vehicle search, and any other tab runs an address search.
                        // Empty text does nothing.
                        if (getCurrentSearchTab() == 0) {
                            showSearchVehicle(sText);
                        } else {
                            showSearchAddress(sText);
                        }
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the keyboard whenever the screen pauses, so it does not stay open over the next
        // screen.
        KeyBoardUtil.closeKeybord(txt_search, this);
    }
}
