package com.ixratec.betax.common.http;

import android.text.TextUtils;

import com.ixratec.betax.common.app.BaseApplication;
import com.ixratec.betax.common.utils.SharedPreferenceTool;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the loan server. The server is the stored host when one is set,
 * else the built-in address; the client is rebuilt when the host changes.
 */
public class NetWorkManager {

    private static final String DEFAULT_HOST = "203.0.113.10";
    private static NetWorkManager instance;

    private String baseUrl;
    private ApiService apiService;

    public static synchronized NetWorkManager getInstance() {
        if (instance == null) {
            instance = new NetWorkManager();
        }
        return instance;
    }

    /**
     * "http://host/" of the loan server.
     */
    public static String serverUrl() {
        String host = SharedPreferenceTool.getInstance().getHost(BaseApplication.getContext());
        return "http://" + (TextUtils.isEmpty(host) ? DEFAULT_HOST : host) + "/";
    }

    public synchronized ApiService getApiService() {
        String url = serverUrl();
        if (!url.equals(baseUrl)) {
            apiService = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            baseUrl = url;
        }
        return apiService;
    }
}
