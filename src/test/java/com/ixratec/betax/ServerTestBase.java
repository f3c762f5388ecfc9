package com.ixratec.betax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.ixratec.betax.common.utils.SharedPreferenceTool;

import butterknife.internal.DebouncingOnClickListener;

import loanserver.LoanServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh loan server stand-in that the app's host setting points at.
 */
public abstract class ServerTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected LoanServer server;

    @Before
    public void startServer() throws Exception {
        // Butter Knife turns clicks off until a posted task turns them on again; a test that ended
        // before that task ran would leave them off for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = LoanServer.start(0);
        SharedPreferenceTool.getInstance().setHost(app, server.host());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until condition holds or 3 s have passed, while requests finish on
     * their own threads.
     */
    protected void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Logs phone in through the server's API and saves the token, as the login screen does.
     */
    protected String logIn(String phone) throws Exception {
        post("api/verifyCode", "{\"phone\":\"" + phone + "\"}");
        String answer = post("api/login", "{\"phone\":\"" + phone + "\",\"valid_code\":\"" + server.lastCode(phone) + "\"}");
        String token = answer.replaceAll(".*\"token\":\"([0-9a-f]+)\".*", "$1");
        SharedPreferenceTool.getInstance().saveToken(app, token);
        return token;
    }

    protected String post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + server.host() + "/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
             Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
