// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener): geocoding answers.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
