/*
 * Pairs a route id from AMapNavi with its path. Only classes in this package can create one, as
 * returnRoutePlan does.
 */
package com.dorsator.sdk.navi;

import com.amap.api.navi.model.AMapNaviPath;

/** a planned route and its id */
public class NaviPath {
    private final int id;
    private final AMapNaviPath path;

    NaviPath(int id, AMapNaviPath path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public AMapNaviPath getPath() {
        return path;
    }
}
