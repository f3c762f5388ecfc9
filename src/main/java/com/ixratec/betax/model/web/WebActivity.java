package com.ixratec.betax.model.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.activity.BaseWebActivity;

/**
 * Shows one web page, named by the "url" extra, under a toolbar titled by the page.
 */
public class WebActivity extends BaseWebActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";

    private static Intent intent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    public static void start(Context context, String url, String title) {
        Intent intent = intent(context, url, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Started for request code 1007; a page that ends at a success URL answers 10013 with it.
     */
    public static void startForResult(Activity activity, String url, String title) {
        activity.startActivityForResult(intent(activity, url, title), 1007);
    }

    @Override
    public Object getLayout() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        showPage(getIntent().getStringExtra(EXTRA_URL), getIntent().getStringExtra(EXTRA_TITLE));
    }

    protected void showPage(String url, String title) {
        Toolbar toolbar = setupToolbar(R.id.my_awesome_toolbar, title);
        bindViews(findViewById(R.id.web_view), toolbar, findViewById(R.id.web_temp), url, title);
    }

    /**
     * The page's own retry (on its TempLayout) reloads it; nothing else asks for a refresh.
     */
    @Override
    public void refreshData() {
    }
}
