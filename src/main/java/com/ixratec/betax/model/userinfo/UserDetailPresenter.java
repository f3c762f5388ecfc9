package com.ixratec.betax.model.userinfo;

import com.ixratec.betax.common.mvp.presenter.CommonIViewPersenter;
import com.ixratec.betax.common.mvp.view.IView;

/**
 * Presenter of the web pages, which make no requests of their own.
 */
public class UserDetailPresenter extends CommonIViewPersenter {

    public UserDetailPresenter(IView view) {
        super(view);
    }
}
