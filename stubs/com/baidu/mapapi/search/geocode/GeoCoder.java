// Stand-in for Baidu Map SDK (com.baidu.mapapi.search.geocode.GeoCoder): no map service here; every address is
// answered, on the main thread, as not found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option == null || option.mAddress == null) return false;
        mMainHandler.post(() -> {
            if (mListener != null) {
                mListener.onGetGeoCodeResult(new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null));
            }
        });
        return true;
    }

    /** 销毁后不再回调 */
    public void destroy() {
        mListener = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
