// Stand-in for the AMap SDK (not the real library): receives position fixes.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
