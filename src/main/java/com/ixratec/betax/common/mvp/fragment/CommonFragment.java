/*
 * Fragment backed by a presenter, built on BaseLazyFragment. onCreateView creates the presenter,
 * inflates and binds the layout, and then calls onLazyLoad. Later visible hints reach onLazyLoad
 * again through lazyLoad. The fragment also serves as click listener for a network-error view and
 * retries through loadData only when a network is available. onDestroyView detaches the presenter
 * and releases the bindings made with the view.
 */
package com.ixratec.betax.common.mvp.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixratec.betax.R;
import com.ixratec.betax.common.dialog.ProgressDialog;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.common.mvp.view.IView;
import com.framelib.util.NetWorkUtils;
import com.framelib.util.tool.StringTool;
import com.framelib.util.tool.ToastUtil;

public abstract class CommonFragment<T extends BasePresenter> extends BaseLazyFragment implements IView, View.OnClickListener {
    public Context activity;
    public View rootView;
    public T presenter;
    private Unbinder unbinder;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // A new presenter is created on every onCreateView. When the view is recreated, the
        // previous presenter was already detached in onDestroyView.
        presenter = createPresenter();
        rootView = inflater.inflate(getLayoutId(), null);
        ProgressDialog.init(activity);
        // Views are bound before onLazyLoad below, so the data loading there can use them.
        unbinder = ButterKnife.bind(this, rootView);
        // onLazyLoad runs on every view creation, as well as each time BaseLazyFragment sees the
        // fragment become visible while its view exists.
        onLazyLoad();
        return rootView;
    }


    public abstract T createPresenter();

    /**
     * 获取 布局文件id
     */
    public abstract int getLayoutId();

    @Override
    public void onSuccess(Object result, String tag) {

    }

    @Override
    public void onFail(int code, String msg) {
    }

    @Override
    public void onFailWithTag(int code, String msg, String tag) {
    }


    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onCompleted(int code, String tag) {

    }


    @Override
    public void onClick(View v) {
        // Only net_error_layout is handled, and any other id has no effect. The click reaches this
        // method only if the subclass registers this fragment as that view's listener.
        switch (v.getId()) {
            case R.id.net_error_layout:
                // With no network, a toast shows a string resource and loadData is not called, so
                // a retry happens only on a later click.
                if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.showToast(getContext(), StringTool.getString(getContext(), 2131689720));
                    return;
                }
                loadData();
                break;
        }
    }

    /***
     * 打开或者重新加载网络数据
     */
    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check guards against createPresenter having returned null.
        if (presenter != null) {
            presenter.detachView();
        }
        // The unbinder belongs to the bindings made for this same view in onCreateView.
        unbinder.unbind();
    }

}
