/*
 * Base for centred dialog fragments with no title. onCreate applies the style, and onCreateView
 * inflates and binds the layout, then calls createPresenter and initViews. onStart dims what lies
 * behind the dialog and sizes the dialog to a fraction of the screen width. This class keeps no
 * reference to the presenter that createPresenter returns, so a subclass that needs it stores it
 * itself. The IView callbacks are empty defaults.
 */
package com.ixratec.betax.common.mvp.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.common.mvp.view.IView;

public abstract class CommonDialogFragment<T extends BasePresenter> extends DialogFragment implements IView {
    public Context activity;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the title area, and the second argument is a theme resource id. The
        // style has to be set in onCreate, before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131755600);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // attachToRoot is false because the DialogFragment places the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        createPresenter();
        initViews();
        return rootView;
    }
    public abstract T createPresenter();


    /**
     * 获取 布局文件id
     */
    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // A dim amount of 0.5 darkens the content behind the dialog halfway, between 0 (no
        // dimming) and 1 (fully dark).
        params.dimAmount = 0.5f;
        window.setAttributes(params);

        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // The width is 80% of the display width in pixels, truncated. On a display 1080 pixels
            // wide this gives 864. The height follows the content.
            int width = (int) (dm.widthPixels * 0.8);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onSuccess(Object result, String tag) {

    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onFailWithTag(int code, String msg, String tag) {

    }

    @Override
    public void onCompleted(int code, String tag) {

    }


}
