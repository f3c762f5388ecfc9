/*
 * Lighter base activity on FragmentActivity with the same getLayout and initData contract as
 * BaseActivity. onCreate installs the layout, binds ButterKnife, sets context and then calls
 * initData. It keeps no unbinder or progress dialog reference, and onResume only writes a debug
 * log.
 */
package com.ixratec.betax.common.mvp.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.ixratec.betax.common.dialog.ProgressDialog;
import com.framelib.util.LogUtils;

/**
 * 普通Activity基类。
 */

public abstract class BaseNormalActivity extends FragmentActivity {

    protected Context context;
    protected View contentView;

    /**
     * 获取布局ID或View
     */
    public abstract Object getLayout();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化布局
     */
    protected void initContentView() {
        // If getLayout returns neither an Integer layout id nor a View, contentView stays null and
        // no content is set.
        if (getLayout() instanceof Integer) {
            contentView = LayoutInflater.from(this).inflate((int) getLayout(), null);
            setContentView(contentView);
        } else if (getLayout() instanceof View) {
            contentView = (View) getLayout();
            setContentView(contentView);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout comes first so ButterKnife.bind can find the views, and context is set before
        // initData runs.
        initContentView();
        ButterKnife.bind(this);
        context = this;

        ProgressDialog.create(context);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug("BaseNormalActivity onResume SIM Data");
    }
}
