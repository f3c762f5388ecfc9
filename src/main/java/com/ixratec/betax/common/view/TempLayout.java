package com.ixratec.betax.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixratec.betax.R;

/**
 * Holds a screen's content and shows at most one state over it: loading, a progress bar or an
 * error with a retry button (id iv_null_retry). The content stays visible under the progress bar
 * and when no state shows.
 */
public class TempLayout extends FrameLayout {

    private final View loadingView;
    private final View progressView;
    private final View errorView;

    public TempLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_temp, this);
        loadingView = findViewById(R.id.temp_loading);
        progressView = findViewById(R.id.temp_progress);
        errorView = findViewById(R.id.temp_error);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content children of the layout were added after the states: keep the states on top.
        loadingView.bringToFront();
        progressView.bringToFront();
        errorView.bringToFront();
    }

    private void show(View state) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        progressView.setVisibility(state == progressView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showProgress() {
        show(progressView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * Takes away whichever state shows, so the content (a web page, say) is seen.
     */
    public void hide() {
        show(null);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        findViewById(R.id.iv_null_retry).setOnClickListener(listener);
    }
}
