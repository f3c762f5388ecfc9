/*
 * Defers data loading until the fragment is both created and visible. onLazyLoad runs once while
 * needsLoad is true: from onViewCreated if the visible hint is already set, or from
 * setUserVisibleHint when it turns true after the view exists. onVisibilityChanged reports every
 * visible hint as true, and reports false only when the fragment goes from visible to hidden.
 * onDestroy sets needsLoad back to true.
 */
package com.ixratec.betax.common.mvp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class LazyLoadFragment extends Fragment {

    private View cachedView;
    private boolean needsLoad = true;
    private boolean visibleToUser;
    private boolean useCachedView = true;

    private void resetState() {
        needsLoad = true;
        useCachedView = true;
        visibleToUser = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }



    /**
     * 加载数据，执行这个方法的时候，要么是 getUserVisibleHint() == true 时,调用,要么是第一次visible的时候
     * <p>
     * 子类应该实现这个方法，在这里加载数据
     */
    protected void onLazyLoad() {
    }

    protected void onVisibilityChanged(boolean visible) {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only the first view created is recorded. A later onViewCreated neither loads nor reports
        // visibility.
        if (cachedView == null) {
            cachedView = view;
            if (getUserVisibleHint()) {
                if (needsLoad) {
                    onLazyLoad();
                    needsLoad = false;
                }
                onVisibilityChanged(true);
                visibleToUser = true;
            }
        }
        super.onViewCreated(useCachedView ? cachedView : view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before any view exists are ignored here, and onViewCreated covers that
        // case.
        if (cachedView == null) return;
        if (needsLoad && isVisibleToUser) {
            onLazyLoad();
            needsLoad = false;
        }
        if (isVisibleToUser) {
            visibleToUser = true;
            onVisibilityChanged(visibleToUser);
        } else {
            // For example, hints true, true, false, false give onVisibilityChanged(true) twice and
            // then onVisibilityChanged(false) once.
            if (visibleToUser) {
                visibleToUser = false;
                onVisibilityChanged(visibleToUser);
            }
        }
    }

}
