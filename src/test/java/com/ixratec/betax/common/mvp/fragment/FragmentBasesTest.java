/*
 * Tests the lazy-loading fragment bases and BaseFragment under Robolectric, each through a small
 * subclass that writes its hooks into a shared calls list cleared before every test. Fragments are
 * added to a fresh FragmentActivity's content view with commitNow, so their views exist by the
 * time add returns. The tests then call setUserVisibleHint by hand, as a ViewPager would, and
 * compare the recorded order.
 */
package com.ixratec.betax.common.mvp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentBasesTest {

    static final List<String> calls = new ArrayList<>();

    public static class Lazy extends LazyLoadFragment {
        /**
         * A bare View is enough here: the tests need the fragment's view to exist, not any layout.
         */
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            return new View(getContext());
        }

        protected void onLazyLoad() {
            calls.add("load");
        }

        protected void onVisibilityChanged(boolean visible) {
            calls.add("visible " + visible);
        }
    }

    public static class Common extends CommonFragment {
        public BasePresenter createPresenter() {
            return null;
        }

        public int getLayoutId() {
            return R.layout.layout_toolbar;
        }

        public void loadData() {
            calls.add("loadData");
        }

        protected void onLazyLoad() {
            calls.add("load");
        }

        protected void onInvisible() {
            calls.add("invisible");
        }
    }

    public static class Base extends BaseFragment<BasePresenter<Base>> {
        static BasePresenter<Base> created;

        public BasePresenter<Base> createPresenter() {
            // Keeps the presenter in a static field so the test can still reach it after the
            // fragment has been removed.
            return created = new BasePresenter<>(this);
        }

        public int getLayoutId() {
            return R.layout.layout_toolbar;
        }

        public void initViews() {
        }

        public void onCompleted(int code, String tag) {
        }
    }

    public static class CommonLazy extends CommonLazyFragment {
        protected BasePresenter createPresenter() {
            return null;
        }

        protected int getLayoutId() {
            return R.layout.layout_toolbar;
        }

        protected void initData() {
        }

        public void loadData() {
            calls.add("loadData");
        }
    }

    @Before
    public void setUp() {
        calls.clear();
    }

    private static FragmentActivity add(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the lifecycle callbacks have fired before the
        // caller checks calls.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void lazyLoadRunsOnceWhenFirstVisibleAndReportsChanges() {
        // A fragment left at the default visible hint loads once when added and reports becoming
        // visible.
        add(new Lazy());
        assertEquals(List.of("load", "visible true"), calls);
        calls.clear();
        Lazy fragment = new Lazy();
        // Hidden before it is added, so adding it records nothing.
        fragment.setUserVisibleHint(false);
        add(fragment);
        assertEquals(List.of(), calls);
        // The first true hint loads and reports visible. The repeated false hint is reported only
        // once, so only changes are reported, and the final true hint reports visible without
        // loading again.
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(List.of("load", "visible true", "visible false", "visible true"), calls);
    }

    @Test
    public void baseLazyReloadsOnEveryVisibleHintOnceTheViewExists() {
        Common fragment = new Common();
        // A true hint before the view exists records nothing; the load waits until the fragment is
        // added.
        fragment.setUserVisibleHint(true);  // a pager's first page, before its view
        assertEquals(List.of(), calls);
        add(fragment);
        assertEquals(List.of("load"), calls);
        // Once the view exists, every true hint loads again, unlike Lazy, and a false hint calls
        // onInvisible.
        fragment.setUserVisibleHint(true);
        fragment.setUserVisibleHint(false);
        assertEquals(List.of("load", "load", "invisible"), calls);
    }

    @Test
    public void basePresenterIsDetachedWithTheView() {
        Base fragment = new Base();
        // Adds and then removes the fragment in one chain; removing destroys the view, after which
        // the presenter's view field is null.
        add(fragment).getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(Base.created.view);
    }

    @Test
    public void retryLoadsOnlyWithNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        List<View> retries = new ArrayList<>();
        // Each fragment is added to its own activity. A plain View carrying the net_error_layout
        // id is then given the fragment as its click listener, to serve as the fragment's retry
        // view.
        for (Fragment fragment : new Fragment[] {new Common(), new CommonLazy()}) {
            add(fragment);
            View retry = new View(app);
            retry.setId(R.id.net_error_layout);
            retry.setOnClickListener((View.OnClickListener) fragment);
            retries.add(retry);
        }
        // Clears whatever adding the fragments recorded, so only the clicks are counted.
        calls.clear();
        for (View retry : retries) {
            retry.performClick();
        }
        assertEquals(List.of("loadData", "loadData"), calls);
        // With no active network, neither click loads: the count stays at 2, and each click shows
        // a toast instead, two toasts in all.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (View retry : retries) {
            retry.performClick();
        }
        assertEquals(2, calls.size());
        assertEquals(2, ShadowToast.shownToastCount());
        // The latest toast must show the string resource with this id.
        assertEquals(app.getString(2131689720), ShadowToast.getTextOfLatestToast());
    }
}
