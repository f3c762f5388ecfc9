package com.ixratec.betax.common.mvp.view;

/**
 * What a presenter reports to its screen. The first five are called by CommonIViewPersenter for
 * each request; a view handles any but onSuccess only when it needs it.
 */
public interface IView {

    void onSuccess(Object result, String tag);

    default void onFail(int code, String msg) {
    }

    default void onFailWithTag(int code, String msg, String tag) {
    }

    default void onCompleted(int code, String tag) {
    }

    default void onError(int code, String msg) {
    }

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
