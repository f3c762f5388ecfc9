package com.ixratec.betax.model.web;

import android.app.Activity;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.ixratec.betax.common.dialog.ShareDialog;
import com.ixratec.betax.model.login.LoginLogic;
import com.ixratec.betax.model.userinfo.UserDetailPresenter;

/**
 * The page's JavaScript bridge (window.newssaku). Each call is posted to the page's screen
 * through its handler: 1 a result code, 2 refresh when shown again, 3 load a URL, 4 back leaves
 * the page instead of going back in its history, 7 login requested.
 */
public class WebJavascriptTools {

    private final Activity activity;
    private Handler handler;
    private LoginLogic loginLogic;
    private UserDetailPresenter presenter;
    private ShareDialog.IShareDialog shareDialog;
    private X5WebView webView;

    public WebJavascriptTools(Activity activity) {
        this.activity = activity;
    }

    public void bindLoginLogic(LoginLogic loginLogic) {
        this.loginLogic = loginLogic;
    }

    public void bindUserDetailPresenter(UserDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void bindShareDialog(ShareDialog.IShareDialog shareDialog) {
        this.shareDialog = shareDialog;
    }

    public void bindWebView(X5WebView webView) {
        this.webView = webView;
    }

    private void post(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    @JavascriptInterface
    public void setResultCode(int code) {
        post(1, code);
    }

    @JavascriptInterface
    public void refreshOnResume() {
        post(2, null);
    }

    @JavascriptInterface
    public void loadUrl(String url) {
        post(3, url);
    }

    @JavascriptInterface
    public void disableWebBack() {
        post(4, null);
    }

    @JavascriptInterface
    public void login() {
        post(7, null);
    }
}
