/*
 * Base for fragments backed by a presenter. onCreateView takes the presenter from createPresenter,
 * inflates the getLayoutId layout and binds its views with ButterKnife, and only then calls
 * initViews. onDestroyView detaches the presenter and releases those bindings. The IView result
 * callbacks here do nothing, so subclasses override only the ones they need.
 */
package com.ixratec.betax.common.mvp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixratec.betax.common.dialog.ProgressDialog;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.common.mvp.view.IView;

public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements IView {
    public Context activity;
    public View rootView;
    public T presenter;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        activity = getActivity();
        // The presenter is created before inflation and before initViews, so initViews can already
        // use it.
        presenter = createPresenter();
        rootView = inflater.inflate(getLayoutId(), null);
        ProgressDialog.init(activity);
        // Binding must come before initViews so that the subclass finds its bound view fields
        // filled.
        unbinder = ButterKnife.bind(this, rootView);

        initViews();
        return rootView;
    }


    public abstract T createPresenter();


    /**
     * 获取 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initViews();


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
    public void onDestroyView() {
        super.onDestroyView();
        // detachView clears the presenter's view and cancels requests made through subscribe, so
        // late results are not delivered to a destroyed view.
        if (presenter != null) {
            presenter.detachView();
        }
        // unbinder is set in onCreateView, which runs before this for each view.
        unbinder.unbind();
    }
}
