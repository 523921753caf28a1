/*
 * Lets the user pick a map point by panning the map under a fixed tag icon. After each camera
 * move, the point under the tag's bottom centre is reverse geocoded, and the status bar shows a
 * spinner until the address arrives. The title-bar button converts the chosen point from GCJ-02 to
 * WGS-84 and returns latitude, longitude and address as the activity result. With SHOW_TOUR set,
 * the picker UI is hidden and a marker is pinned at the stored position instead.
 */
package com.tordalia.app.countdown;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.apai.vmaster.R;
import com.tordalia.app.map.amap.Markable;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.AMapFragment;
import com.tordalia.oxygen.util.LocationConvert;

public class TagInMapActivity extends BaseActivtiy {
    /**
     * Result keys: CHOISE_LAT and CHOISE_LON carry WGS-84 doubles and CHOISE_ADR the address text.
     * SHOW_TOUR is the incoming intent flag, the fragment argument key and the key given to
     * MapUtils.getPosBy.
     */
    public static final String CHOISE_LAT = "CHOISE_LAT";
    public static final String CHOISE_LON = "CHOISE_LON";
    public static final String CHOISE_ADR = "CHOISE_ADR";
    public static final String SHOW_TOUR = "SHOW_TOUR";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.taginmap);

        setTitles(R.string.navi_map_select);

        // If no point was picked yet, getResPos yields (0,0). The address is "" if geocoding
        // failed or has not answered.
        setRightBtn(R.string.motorcade_taginmap_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                LocationConvert.GeoPoint geo = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(mapFragment.getResPos().latitude, mapFragment.getResPos().longitude));
                it.putExtra(CHOISE_LAT, geo.lat);
                it.putExtra(CHOISE_LON, geo.lng);
                it.putExtra(CHOISE_ADR, mapFragment.getmAddress());
                setResult(RESULT_OK, it);
                finish();
            }
        });

        FragmentManager fragmentMgr = getSupportFragmentManager();
        mapFragment = new TagInMapFragment();
        Bundle bundle = new Bundle();
        // Forwards the caller's flag as the fragment argument, defaulting to picker mode, since
        // the fragment reads it from getArguments.
        bundle.putBoolean(SHOW_TOUR, getIntent().getBooleanExtra(SHOW_TOUR, false));
        mapFragment.setArguments(bundle);
        fragmentMgr.beginTransaction().replace(R.id.contentMap, mapFragment).commit();
    }

    TagInMapFragment mapFragment;

    /**
     * Map fragment holding the picked position and last address. onCreateMapContainer reads the
     * mode and seeds resPos, and onActivityCreated builds the geocoder that camera callbacks use.
     */
    public static class TagInMapFragment extends AMapFragment implements TextWatcher {

        private GeocodeSearch eocoderSearch;
        private TextView mStatusView;
        private RelativeLayout mStatusLayout;
        private ProgressBar mProgressBar;
        private String mAddress = "";

        @Override
        public void onMapLoaded() {
            super.onMapLoaded();
            showMyLocation(false);

            if (isShowTour) {
                // Tour mode pins a marker with ID "tag" at the stored position and centres on it.
                nail(new Markable() {
                    @Override
                    public LatLng position() {
                        return resPos;
                    }

                    @Override
                    public String ID() {
                        return "tag";
                    }

                    @Override
                    public int iconRes() {
                        return R.drawable.v360_tools_map_button_view_location;
                    }
                });
                centerTo(resPos, getDefaultZoomLevel());
            } else {
                // In picker mode, the map is recentred only when a stored position exists;
                // otherwise the map's own initial camera stays.
                if (resPos != null)
                    centerTo(resPos, getDefaultZoomLevel());
            }

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {

            super.onCameraChangeFinish(cameraPosition);

            // The tag is hidden in tour mode, so only picker mode updates the position and
            // geocodes it.
            if (mTag.getVisibility() == View.VISIBLE) {
                // The tag's bottom centre is the pin tip, so that screen point is what gets
                // picked.
                resPos = getViewBottomCenterPosition(mTag);
                //get res address
                LatLonPoint lat = new LatLonPoint(resPos.latitude, resPos.longitude);
                // A 200 search radius in AMap coordinates; the reply arrives in
                // onRegeocodeSearched, which replaces the spinner with the address.
                RegeocodeQuery query = new RegeocodeQuery(lat, 200, GeocodeSearch.AMAP);
                eocoderSearch.getFromLocationAsyn(query);
                progressing();
            }
        }

        private boolean isShowTour;

        private ImageView mTag;

        @Override
        protected View onCreateMapContainer(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            Bundle args = getArguments();
            isShowTour = args.getBoolean(SHOW_TOUR, false);

            View root = inflater.inflate(R.layout.motorcade_tag_in_map, null);

            mTag = (ImageView) root.findViewById(R.id.tagView);
            mStatusView = (TextView) root.findViewById(R.id.statusView);
            mStatusLayout = (RelativeLayout) root.findViewById(R.id.statusLayout);
            mProgressBar = (ProgressBar) root.findViewById(tordalia.hudsdk2.R.id.progressBar);
            // Both modes start from the position MapUtils stores under the SHOW_TOUR key; it may
            // be null.
            resPos = MapUtils.getPosBy(SHOW_TOUR);
            // Hiding the tag also turns off geocoding in onCameraChangeFinish.
            if (isShowTour) {
                mTag.setVisibility(View.GONE);
                mStatusView.setVisibility(View.GONE);
                mStatusLayout.setVisibility(View.GONE);
            }

            return root;
        }

        private void progressing() {
            mStatusLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the text's space so the status bar does not resize
            // while loading.
            mStatusView.setVisibility(View.INVISIBLE);
        }

        private void showResult(String res) {
            mStatusLayout.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            mStatusView.setVisibility(View.VISIBLE);
            mStatusView.setText(res);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Created here, after onCreateMapContainer; camera-change geocoding depends on this
            // instance.
            eocoderSearch = new GeocodeSearch(getActivity());
            eocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    // Only code 1000 with a non-null formatted address sets mAddress and the
                    // status text. Anything else clears both and stops the spinner.
                    mAddress = "";
                    showResult("");
                    if (rCode == 1000) {
                        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {

                            String addressName = result.getRegeocodeAddress().getFormatAddress();
                            mAddress = addressName;
                            showResult(addressName);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
                }
            });
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            TextUtils.isEmpty(s.toString().trim());
        }

        public LatLng getResPos() {
            // (0,0) stands in when neither a stored nor a picked position exists.
            return resPos == null ? new LatLng(0, 0) : resPos;
        }

        private LatLng resPos;

        /**
         * Holds the last successful reverse-geocode address, or "" after a failed or empty reply.
         */
        public String getmAddress() {
            return mAddress;
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

}
