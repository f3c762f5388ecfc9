package com.ixratec.betax.common.mvp.view;

/**
 * What a presenter reports to its screen. The first five are called by CommonIViewPersenter for
 * each request; the rest are screen-level messages that a view handles only when it needs them.
 */
public interface IView {

    void onSuccess(Object result, String tag);

    void onFail(int code, String msg);

    void onFailWithTag(int code, String msg, String tag);

    void onCompleted(int code, String tag);

    void onError(int code, String msg);

    default void onDataResult(Object result, String tag) {
    }

    default void onToastMessage(int msgCode, String message) {
    }

    default void onDialogMessage(int dialogCode, String title, String message) {
    }

    default void onErrorMessage(int errorCode, String message) {
    }

    default void onWarningMessage(int errorCode, String message) {
    }
}
