package com.ixratec.betax.common.mvp.fragment;

import android.support.v4.app.Fragment;

public abstract class BaseLazyFragment extends Fragment {

    protected void lazyLoad() {
        onLazyLoad();
    }

    protected abstract void onLazyLoad();

    protected void onInvisible() {

    }

    /**
     * Every visible hint once the view exists calls lazyLoad again, not just the first one; a
     * visible hint before that loads nothing, since creating the view loads. A hidden hint calls
     * onInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (getView() != null) {
                lazyLoad();
            }
        } else {
            onInvisible();
        }
    }

}
