/*
 * Presenter for any IView that sends HTTP observables and reports back with a caller-chosen tag.
 * request first checks connectivity. When offline it shows a toast and returns without
 * subscribing. Otherwise it subscribes with a SubscriberHttpCallData whose callbacks forward to
 * the view. Each callback checks view for null, since detachView clears it.
 */
package com.ixratec.betax.common.mvp.presenter;

import android.util.Log;

import com.ixratec.betax.common.app.BaseApplication;
import com.ixratec.betax.common.http.SubscriberHttpCallData;
import com.ixratec.betax.common.mvp.view.IView;
import com.framelib.util.NetWorkUtils;
import com.framelib.util.tool.ToastUtil;

import rx.Observable;

public abstract class CommonIViewPersenter extends BasePresenter<IView> {


    public CommonIViewPersenter(IView view) {
        super(view);
    }

    /**
     * T is only the result type passed to onSuccess, and the observable is raw, so it is not
     * checked.
     */
    public <T> void request(Observable observable, final String tag) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getContext())) {
            ToastUtil.showToastRes(BaseApplication.getContext(), 2131689857);
            return;
        }
        subscribe(observable, new SubscriberHttpCallData<T>() {
            @Override
            public void onSuccess(T result) {
                Log.d("CommonIViewPersenter", "http Response Result onSuccess:" + result);
                if (view != null) {
                    view.onSuccess(result, tag);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                Log.d("CommonIViewPersenter", "http Response Result onFail msg:" + msg + " code:" + code);
                if (view != null) {
                    // On a failure the view gets onFailWithTag and then onFail, so a view that
                    // overrides both handles the same failure twice.
                    view.onFailWithTag(code, msg, tag);
                    view.onFail(code, msg);
                }

            }

            @Override
            public void onCompleted() {
                if (view != null) {
                    // Completion always reports code 0 along with the tag.
                    view.onCompleted(0, tag);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (view != null) {
                    // onError is forwarded without the tag.
                    view.onError(code, msg);
                }
            }
        });
    }
}
