/*
 * Wraps the map library's reverse geocoding. getAddress starts an asynchronous lookup and reports
 * to the given listener. The simple-address helpers pick address parts to suit a zoom level, write
 * them into a TextView and, if a callback is given, pass them on. Each call builds a new
 * GeocodeSearch, and nothing is cached.
 */
package com.tordalia.myyAggregation.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

/** Address lookups of map (GCJ-02) points. */
public class AddressUtils {

    public interface AddressCallBack {
        void getAddressSuccess(String address);
    }

    public static void getAddress(Context context, LatLonPoint point, GeocodeSearch.OnGeocodeSearchListener listener) {
        GeocodeSearch search = new GeocodeSearch(context);
        search.setOnGeocodeSearchListener(listener);
        // 200 is the search radius in metres around the point. GeocodeSearch.AMAP declares the
        // point to be in the map's own coordinates.
        search.getFromLocationAsyn(new RegeocodeQuery(point, 200, GeocodeSearch.AMAP));
    }

    public static void getSimpleAddressByLatLonPoint(Context context, LatLonPoint point, float zoom, TextView view) {
        getSimpleAddressByLatLonPoint(context, point, zoom, view, null);
    }

    /**
     * Shows the address at the detail the zoom calls for (province and city up to 9, city and
     * district up to 12, city and township above), or the full address when those parts are empty.
     */
    public static void getSimpleAddressByLatLonPoint(Context context, LatLonPoint point, final float zoom, final TextView view, final AddressCallBack callBack) {
        getAddress(context, point, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int code) {
                // A failed or empty lookup leaves the TextView unchanged and does not call the
                // callback.
                if (result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                RegeocodeAddress a = result.getRegeocodeAddress();
                // For example, zoom 11 gives "city district" and zoom 12.5 gives "city township".
                // trim drops the space left when one part is an empty string.
                String address = (zoom <= 9 ? a.getProvince() + " " + a.getCity() : zoom <= 12 ? a.getCity() + " " + a.getDistrict() : a.getCity() + " " + a.getTownship()).trim();
                // The full formatted address is used only when both chosen parts are empty.
                if (TextUtils.isEmpty(address)) {
                    address = a.getFormatAddress();
                }
                view.setText(address);
                // The callback is optional; the two-argument overload passes null.
                if (callBack != null) {
                    callBack.getAddressSuccess(address);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int code) {
            }
        });
    }
}
