/*
 * Builds the JSON request body for every ApiService call: a copy of the params with the saved
 * login token added, serialized by Gson.
 */
package com.ixratec.betax.common.http;

import com.google.gson.Gson;
import com.ixratec.betax.common.app.BaseApplication;
import com.ixratec.betax.common.utils.SharedPreferenceTool;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a request's JSON body: the given params plus the saved login token.
 */
public class JSONNetData {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static RequestBody create(Map<String, Object> params) {
        Map<String, Object> body = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
        // A token key in params is overwritten here; before login the saved token is an empty
        // string.
        body.put("token", SharedPreferenceTool.getInstance().getToken(BaseApplication.getContext()));
        return RequestBody.create(JSON, new Gson().toJson(body));
    }
}
