/*
 * Tests the in-app page screen: the url it loads, the toolbar title from the page, the JavaScript
 * bridge, the delayed success result, store links, SSL errors, offline and load errors, and the
 * help page. open() starts the screen the way the app does through WebActivity.start, then builds
 * the started intent into an activity. web() records that activity and the platform WebView inside
 * its X5WebView in fields, which the client callbacks take as arguments, and returns Robolectric's
 * shadow so tests can read loaded urls and call its clients directly.
 */
package com.ixratec.betax.model.web;

import static org.junit.Assert.*;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.ixratec.betax.R;
import com.ixratec.betax.ServerTestBase;
import com.ixratec.betax.model.main.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends ServerTestBase {

    private Activity activity;
    private android.webkit.WebView view;

    private String page(String path) {
        return "http://" + server.host() + "/h5/" + path;
    }

    private String agreement() {
        return page("pages/Lp_invest/PermataVIP/index.html");
    }

    private ShadowWebView web(Activity screen) {
        activity = screen;
        // getView yields the platform WebView, whose shadow records loads and holds the clients.
        view = (android.webkit.WebView) ((X5WebView) activity.findViewById(R.id.web_view)).getView();
        return shadowOf(view);
    }

    /** Starts the page screen as the app does and returns the shadow of its web view. */
    private ShadowWebView open(String url) {
        WebActivity.start(app, url, "Agreement");
        // start() only fires an intent on the application; the next started activity is that
        // intent.
        return web(Robolectric.buildActivity(WebActivity.class, shadowOf(app).getNextStartedActivity()).setup().get());
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadsPageTitlesToolbarAndBridgeLoadsUrl() throws Exception {
        ShadowWebView web = open(agreement());
        assertEquals(agreement(), web.getLastLoadedUrl());
        // The \A delimiter makes the whole stream one token, so next() returns the full page.
        String html = new Scanner(new URL(agreement()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // (?s) lets the dot span lines; the text between the title tags is passed to the chrome
        // client as a browser would.
        String title = html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
        web.getWebChromeClient().onReceivedTitle(view, title);
        assertEquals("Loan Agreement", ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getTitle());

        ((WebJavascriptTools) web.getJavascriptInterface("newssaku")).loadUrl(page("verify?phone=6281234567"));
        // Idling runs any work the bridge posted before the loaded url is checked.
        idle();
        assertEquals(page("verify?phone=6281234567"), web.getLastLoadedUrl());
    }

    @Test
    public void successUrlAnswers10013After3s() {
        ShadowWebView web = open(page("verify?phone=6281234567"));
        String done = page("verify/done?state=success&token=abc");
        // A url with state=success ends the flow, but the result comes only after 3000 ms: not at
        // 2900, yet at 2900 + 100.
        web.getWebViewClient().onPageFinished(view, done);
        ShadowLooper.idleMainLooper(2900, MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        assertTrue(activity.isFinishing());
        // Result code 10013 with the finished url is what the login screen reads the token from.
        assertEquals(10013, shadowOf(activity).getResultCode());
        assertEquals(done, shadowOf(activity).getResultIntent().getStringExtra("url"));
    }

    @Test
    public void storeLinksOpenStorePageAndFinish() {
        // Both the web store link and the market scheme must become the same https store url, and
        // the page must close.
        for (String link : new String[]{"https://play.google.com/store/apps/details?id=com.x", "market://details?id=com.x"}) {
            // A new screen per link, since each link finishes the previous one.
            WebViewClient client = open(agreement()).getWebViewClient();
            client.shouldOverrideUrlLoading(view, link);
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.x", store.getDataString());
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void sslErrorWarnsThenCancelsNeverProceeds() {
        StringBuilder answers = new StringBuilder();
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.append("proceed ");
            }

            @Override
            public void cancel() {
                answers.append("cancel ");
            }
        };
        WebViewClient client = open(agreement()).getWebViewClient();
        // The error object is null; nothing is answered until the warning's button is pressed.
        client.onReceivedSslError(view, handler, null);
        client.onReceivedSslError(view, handler, null);  // a second resource of the same page
        idle();
        DialogFragment dialog = (DialogFragment) ((WebActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("loginResultDialog");
        assertEquals("", answers.toString());
        dialog.getDialog().findViewById(R.id.positive_btn).performClick();
        idle();
        // The two errors yield a single cancel and never a proceed.
        assertEquals("cancel ", answers.toString());
        // getDialog is null once the fragment has been dismissed.
        assertNull(dialog.getDialog());
    }

    @Test
    public void offlineShowsErrorAndRetryLoads() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // With no active network the screen shows the error view and loads nothing.
        network.setActiveNetworkInfo(null);
        ShadowWebView web = open(agreement());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.temp_error).getVisibility());
        assertNull(web.getLastLoadedUrl());

        network.setActiveNetworkInfo(online);
        // Retrying with the network back hides the error and loads the page.
        activity.findViewById(R.id.iv_null_retry).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.temp_error).getVisibility());
        assertEquals(agreement(), web.getLastLoadedUrl());

        WebResourceError refused = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            public CharSequence getDescription() {
                return "refused";
            }
        };
        // A failed subresource leaves the error view hidden; only a main-frame failure shows it.
        web.getWebViewClient().onReceivedError(view, request(false), refused);  // an image
        assertEquals(View.GONE, activity.findViewById(R.id.temp_error).getVisibility());
        web.getWebViewClient().onReceivedError(view, request(true), refused);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.temp_error).getVisibility());
    }

    private WebResourceRequest request(boolean mainFrame) {
        // The proxy answers isForMainFrame with the flag and every other method with the agreement
        // Uri.
        return (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? mainFrame : Uri.parse(agreement()));
    }

    @Test
    public void helpCenterLoadsHelpPageOfHost() {
        // The help screen loads the help page under the configured host.
        ShadowWebView web = web(Robolectric.buildActivity(HelpActivity.class).setup().get());
        assertEquals(page("pages/help/index.html"), web.getLastLoadedUrl());
    }
}
