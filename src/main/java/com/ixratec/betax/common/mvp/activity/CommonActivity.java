/*
 * Generic activity base that ties a presenter of type T to the BaseActivity lifecycle and to the
 * IView callbacks. onCreate creates the presenter before super.onCreate, so the presenter already
 * exists when initData runs, and registers the activity with AppManager. onDestroy detaches the
 * presenter and unregisters the activity. onSuccess forwards to onDataResult, which subclasses
 * override. A click on the iv_null_retry view calls refreshData when a network is available and
 * otherwise shows a no-network toast.
 */
package com.ixratec.betax.common.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixratec.betax.R;
import com.ixratec.betax.common.app.BaseApplication;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.common.mvp.view.IView;
import com.ixratec.betax.common.view.LoadingFlashView;
import com.framelib.util.LogUtils;
import com.framelib.util.NetWorkUtils;
import com.framelib.util.tool.AppManager;
import com.framelib.util.tool.StringTool;
import com.framelib.util.tool.ToastUtil;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * ClassName: CommonActivity<br/>
 * Function: 通用Activity<br/>
 */
public abstract class CommonActivity<T extends BasePresenter> extends BaseActivity implements
        IView, View.OnClickListener {
    public T presenter;
    public LoadingFlashView loadingView;
    protected String[] permissions = null;

    /**
     * 设置拍照参数 *
     */
    protected void configTakePhoto(TakePhoto tPhoto) {
        // Turns off the library's own gallery and image correction, then applies these options to
        // the given TakePhoto.
        TakePhotoOptions.Builder option = new TakePhotoOptions.Builder();
        option.setWithOwnGallery(false);
        option.setCorrectImage(false);
        tPhoto.setTakePhotoOptions(option.create());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, which calls initData; in the other order the presenter
        // would be null during subclass setup.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        // Stores the application context in a static field on every create.
        BaseApplication.appContext = this.getApplicationContext();
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (loadingView != null) {
            loadingView = null;
        }
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("simplename" + this.getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Called before super.onCreate, so an implementation cannot rely on views, context or anything
     * that initData sets.
     */
    public abstract T createPresenter();

    /**
     * Called by the retry click, and only when a network is available.
     */
    public abstract void refreshData();

    @Override
    public void onSuccess(Object result, String tag) {
        onDataResult(result, tag);
    }

    @Override
    public void onDataResult(Object bean, String tag) {

    }

    @Override
    public void onToastMessage(int msgCode, String message) {

    }

    @Override
    public void onDialogMessage(int dialogCode, String title, String message) {

    }

    @Override
    public void onErrorMessage(int errorCode, String message) {

    }

    @Override
    public void onWarningMessage(int errorCode, String message) {

    }

    @Override
    public void onClick(View view) {
        // Only the retry view is handled here, and only if this activity has been registered as
        // that view's click listener.
        if (view.getId() == R.id.iv_null_retry) {
            if (!NetWorkUtils.isNetworkAvailable(context)) {
                ToastUtil.showToast(
                        this.context, StringTool
                                .getString(
                                        this.context,
                                        R.string.tip_no_network
                                )
                );
            } else {
                refreshData();
            }
        }

    }
}
