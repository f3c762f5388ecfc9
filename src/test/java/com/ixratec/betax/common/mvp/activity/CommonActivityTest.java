/*
 * Tests CommonActivity through a small Screen subclass that records refreshData and onDataResult
 * calls in order. One test sends a verify-code request through MainPresenter to a LoanServer and
 * waits for the tagged result. The other drives the retry button of the TempLayout error view with
 * and without a network.
 */
package com.ixratec.betax.common.mvp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.ixratec.betax.R;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.common.view.TempLayout;
import com.ixratec.betax.model.main.MainPresenter;

import loanserver.LoanServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {

    /**
     * getLayout builds the TempLayout lazily and returns the same instance on every call, so
     * initData and the tests reach the very view the activity shows.
     */
    public static class Screen extends CommonActivity<MainPresenter> {
        final List<String> calls = new ArrayList<>();
        TempLayout tempLayout;

        public MainPresenter createPresenter() {
            return new MainPresenter(this);
        }

        public Object getLayout() {
            if (tempLayout == null) {
                tempLayout = new TempLayout(this, null);
            }
            return tempLayout;
        }

        public void initData() {
            // The activity itself is the retry listener, so a retry click runs CommonActivity's
            // own click handling.
            tempLayout.setOnRetryClickListener(this);
        }

        public void refreshData() {
            calls.add("refresh");
        }

        public void onDataResult(Object bean, String tag) {
            calls.add(tag);
        }
    }

    @Test
    public void presenterResultReachesOnDataResultWithTag() throws Exception {
        LoanServer server = LoanServer.start(0);
        try {
            Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
            // The host is set after setup, so only requests made from here on go to this server.
            SharedPreferenceTool.getInstance().setHost(screen, server.host());
            screen.presenter.getVerifyCode(Collections.<String, Object>singletonMap("phone", "6281234567891"));
            // Polls up to 300 times at 10 ms each (about 3 s), idling the main looper so the reply
            // posted from the network thread can reach onDataResult.
            for (int i = 0; i < 300 && screen.calls.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one result arrives, and the tag passed with it is "verifyCode".
            assertEquals(List.of("verifyCode"), screen.calls);
        } finally {
            server.stop();
        }
    }

    @Test
    public void errorRetryRefreshesOnlyWithNetwork() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View retry = screen.findViewById(R.id.iv_null_retry);
        // showError makes the retry button visible; with the default network, one click calls
        // refreshData once.
        screen.tempLayout.showError();
        assertTrue(retry.isShown());
        retry.performClick();
        assertEquals(List.of("refresh"), screen.calls);
        // With no active network, the second click adds no refresh and a no-network toast is shown
        // instead.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        retry.performClick();
        assertEquals(List.of("refresh"), screen.calls);
        assertEquals(screen.getString(R.string.tip_no_network), ShadowToast.getTextOfLatestToast());
        // Showing the content hides the error view, and the retry button with it.
        screen.tempLayout.showContent();
        assertFalse(retry.isShown());
    }
}
