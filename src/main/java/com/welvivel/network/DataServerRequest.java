/*
 * Each postJson call starts its own thread, opens one HttpURLConnection, writes the JSON as UTF-8,
 * reads the reply into a string and posts it to the main thread through a Handler on the main
 * Looper. Calls share no state. The listener gets no call on failure, so a caller can't tell a
 * failed request from one that is still running.
 */
package com.welvivel.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/**
 * Sends data to the server off the main thread.
 */
public class DataServerRequest {

    private static final String TAG = "DataServerRequest";

    /** Gets the body of a successful answer on the main thread. */
    public interface OnResponseListener {
        void onResponse(String body);
    }

    /**
     * POSTs json to url on a new thread; a successful answer's body goes to listener, any other
     * answer is only logged.
     */
    public static void postJson(final String url, final String json, final OnResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    // Connecting and reading each wait at most 15 seconds; after that a
                    // SocketTimeoutException, which is an IOException, ends the request in the
                    // catch.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // Try-with-resources closes the output stream, which finishes the body before
                    // the response code is asked for.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                    // getResponseCode sends the request and waits for the status; the status is
                    // logged for every answer, whether it succeeds or not.
                    Log.i(TAG, url + " answered " + connection.getResponseCode());
                    // For a status of 400 or above, getInputStream throws an IOException, so such
                    // answers reach the catch and the listener is never called.
                    try (InputStream in = connection.getInputStream();
                         Scanner scanner = new Scanner(in, "UTF-8")) {
                        // The \A delimiter makes the whole stream a single token; an empty body
                        // gives "" instead of a NoSuchElementException from next.
                        final String body = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                        // body is final so that the Runnable can capture it; the Handler on the
                        // main Looper runs the listener on the main thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResponse(body);
                            }
                        });
                    }
                } catch (IOException e) {
                    // An IOException is only logged and does not leave the thread.
                    Log.e(TAG, "post to " + url + " failed", e);
                } finally {
                    // connection is still null when new URL or openConnection failed, hence the
                    // check.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }
}
