package com.ixratec.betax.common.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscriber;

/**
 * Subscriber for one request: each result goes to onSuccess, an HTTP error status to onFail with
 * the server's message and the status, any other error (no connection, unreadable answer) to
 * onError.
 */
public abstract class SubscriberHttpCallData<T> extends Subscriber<T> {

    public abstract void onSuccess(T result);

    public abstract void onFail(String msg, int code);

    public abstract void onError(int code, String msg);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            onFail(serverMessage(httpException), httpException.code());
        } else {
            onError(-1, e.getMessage());
        }
    }

    private static String serverMessage(HttpException e) {
        try {
            JsonObject body = new JsonParser().parse(e.response().errorBody().string()).getAsJsonObject();
            return body.get("msg").getAsString();
        } catch (Exception notJson) {
            return e.message();
        }
    }
}
