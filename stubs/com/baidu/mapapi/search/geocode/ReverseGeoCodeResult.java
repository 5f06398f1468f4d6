// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.geocode.ReverseGeoCodeResult): a location's address answer.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    public ReverseGeoCodeResult(ERRORNO error) {
        super(error);
    }
}
