/*
 * Fragment backed by a presenter on top of LazyLoadFragment. onLazyLoad is routed to initData, so
 * data loads when LazyLoadFragment first finds the fragment visible with a view. The presenter is
 * created once per instance in onCreate. The inflated root view is cached, so inflation, binding,
 * onRootViewReady and initViews run only on the first onCreateView. onDestroy, not onDestroyView,
 * detaches the presenter and releases the bindings, matching that longer lifetime. onClick retries
 * through loadData from a network-error view when a network is available.
 */
package com.ixratec.betax.common.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.common.mvp.view.IView;
import com.framelib.util.NetWorkUtils;
import com.framelib.util.tool.StringTool;
import com.framelib.util.tool.ToastUtil;

public abstract class CommonLazyFragment<T extends BasePresenter> extends LazyLoadFragment implements IView, View.OnClickListener {

    private Unbinder unbinder;

    private View rootView;

    protected T presenter;

    /**
     * LazyLoadFragment calls this after a view exists and the fragment is visible, and again only
     * after onDestroy has reset its state.
     */
    @Override
    protected void onLazyLoad() {
        initData();
    }

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is tied to the fragment instance, not the view, so it survives view
        // recreation until onDestroy.
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, for example by a pager that destroys and rebuilds page
        // views, the cached view is returned instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
            onRootViewReady(rootView);
            initViews();
        } else {
            // A reused view may still sit in its old container, and a view that already has a
            // parent cannot be added to another, so it is removed first.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    protected abstract T createPresenter();

    /**
     * 布局文件的id
     */
    protected abstract int getLayoutId();

    /**
     * inflate成功后调用
     *
     * @param rootView 根布局
     */
    public void onRootViewReady(View rootView) {

    }

    public void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        // unbinder stays null if no view was ever created.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // With rootView cleared, a later onCreateView on this instance inflates and binds a fresh
        // layout.
        rootView = null;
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
    public void onCompleted(int code, String tag) {

    }

    @Override
    public void onFailWithTag(int code, String msg, String tag) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // With no network, a toast is shown and loadData is skipped. Otherwise loadData
            // reloads the data.
            case R.id.net_error_layout:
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


}
