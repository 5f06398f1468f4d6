/*
 * Builds one shared Retrofit service and rebuilds it whenever the server setting read by
 * getBaseUrl changes; getHost gives the same address without its trailing slash for prefixing
 * paths.
 */
package com.lansadex.agent.tool;

import android.os.Handler;
import android.os.Looper;

import com.lansadex.agent.httpservice.RetrofitService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：服务器地址只有一处设置，系统属性 lansadex.server，默认本机
 */
public class RetrofitTool {
    /** 服务器地址的设置名 */
    public static final String SERVER_PROPERTY = "lansadex.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8080/";

    private static RetrofitService sService;
    private static String sBaseUrl;

    /**
     * Synchronized, so concurrent callers cannot build two services; the property is read again on
     * every call.
     */
    public static synchronized RetrofitService getInstance() {
        String baseUrl = getBaseUrl();
        // 地址改变时重新创建
        if (sService == null || !baseUrl.equals(sBaseUrl)) {
            sService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // 回调在主线程
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build()
                    .create(RetrofitService.class);
            // Stored after building, so the next call compares against the address this service
            // actually uses.
            sBaseUrl = baseUrl;
        }
        return sService;
    }

    /** 接口地址，以 / 结尾 */
    public static String getBaseUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        // Retrofit requires a base url ending in "/", so one is appended when the setting lacks
        // it.
        return server.endsWith("/") ? server : server + "/";
    }

    /** 图片、下载路径前拼接的服务器地址，不以 / 结尾 */
    public static String getHost() {
        String baseUrl = getBaseUrl();
        // Drops the last character, which getBaseUrl guarantees is "/"; a setting ending in
        // "/api/" yields a host ending in "/api".
        return baseUrl.substring(0, baseUrl.length() - 1);
    }
}
