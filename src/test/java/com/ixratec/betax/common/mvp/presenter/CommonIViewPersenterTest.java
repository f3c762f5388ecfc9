/*
 * Tests how presenters built on CommonIViewPersenter report to an IView, against the LoanServer of
 * ServerTestBase. A recording IView writes each callback, with its code and tag, into calls.
 * awaitCalls idles the main looper until enough callbacks have arrived or 3 s have passed. The
 * tests cover success, an HTTP failure, no network and a detached view.
 */
package com.ixratec.betax.common.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.ixratec.betax.ServerTestBase;
import com.ixratec.betax.bean.VerifyCodeBean;
import com.ixratec.betax.common.mvp.view.IView;
import com.ixratec.betax.model.loan.LoanPresenter;
import com.ixratec.betax.model.main.MainPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonIViewPersenterTest extends ServerTestBase {

    private final List<String> calls = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    /**
     * Each callback adds one line of the form "name code tag", so order and arguments can be
     * compared as strings; onSuccess also keeps the result object for inspection.
     */
    private final IView view = new IView() {
        public void onSuccess(Object result, String tag) {
            results.add(result);
            calls.add("success " + tag);
        }

        public void onFail(int code, String msg) {
            calls.add("fail " + code);
        }

        public void onFailWithTag(int code, String msg, String tag) {
            calls.add("failWithTag " + code + " " + msg + " " + tag);
        }

        public void onCompleted(int code, String tag) {
            calls.add("completed " + code + " " + tag);
        }

        public void onError(int code, String msg) {
            calls.add("error " + code);
        }
    };

    /**
     * Returns after about 3 s even if fewer calls arrived, so tests that expect no callback still
     * wait the full time before checking.
     */
    private void awaitCalls(int count) throws InterruptedException {
        idleUntil(() -> calls.size() >= count);
    }

    @Test
    public void successReachesOnSuccessThenOnCompletedWithTag() throws Exception {
        new MainPresenter(view).getVerifyCode(Collections.<String, Object>singletonMap("phone", "6281234567891"));
        awaitCalls(2);
        // Success comes first, then onCompleted with code 0, both tagged verifyCode.
        assertEquals(List.of("success verifyCode", "completed 0 verifyCode"), calls);
        assertEquals(0, ((VerifyCodeBean) results.get(0)).getCode());
        // The server stored a code for this phone, so the request really reached it.
        assertNotNull(server.lastCode("6281234567891"));
    }

    @Test
    public void httpFailureReachesTaggedThenPlainOnFail() throws Exception {
        // No token is saved in this test, and the server answers this checkUploadStatus request
        // with 401.
        new LoanPresenter(view).checkUploadStatus();
        awaitCalls(2);
        assertEquals(2, calls.size());
        // The tagged failure comes first, with code 401 and the checkUploadStatus tag. Its message
        // is not fixed, so only the start and end are checked; plain onFail with the same code
        // follows.
        assertTrue(calls.get(0), calls.get(0).startsWith("failWithTag 401 ") && calls.get(0).endsWith(" checkUploadStatus"));
        assertEquals("fail 401", calls.get(1));
    }

    @Test
    public void offlineToastsAndSendsNothing() throws Exception {
        // Without an active network the presenter only shows a toast: the server sees no request
        // and the view gets no callback.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new MainPresenter(view).getUserInfo();
        awaitCalls(1);
        // The toast must show the string resource with this id.
        assertEquals(app.getString(2131689857), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void detachedViewGetsNoCallback() throws Exception {
        MainPresenter presenter = new MainPresenter(view);
        presenter.getUserInfo();
        // Detached right after the request starts, so a reply arriving within the 3 s wait must
        // not reach the view.
        presenter.detachView();
        awaitCalls(1);
        assertTrue(calls.isEmpty());
    }
}
