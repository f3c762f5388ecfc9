/*
 * Base screen hosting an X5 WebView, which subclasses set up through bindViews; bindViews stores
 * the views and url, then calls initWebView. initWebView connects a JavaScript bridge to a login
 * helper, the presenter, a message handler and a share dialog. It then configures back handling,
 * the progress and error overlay and title updates, and loads the url when a network is available.
 * The bridge reports back through messageHandler, whose message codes either set fields or load a
 * new url. Store links are handed to an external app before the activity finishes, and certain
 * finished pages return their url as a result after a delay.
 */
package com.ixratec.betax.common.mvp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.ixratec.betax.R;
import com.ixratec.betax.common.dialog.ShareDialog;
import com.ixratec.betax.common.utils.IntentTool;
import com.ixratec.betax.common.view.TempLayout;
import com.ixratec.betax.model.dialog.LoginResultDialog;
import com.ixratec.betax.model.listener.OnDesciptionAgreeListener;
import com.ixratec.betax.model.login.LoginLogic;
import com.ixratec.betax.model.userinfo.UserDetailPresenter;
import com.ixratec.betax.model.web.WebJavascriptTools;
import com.ixratec.betax.model.web.X5WebView;
import com.framelib.util.CRequest;
import com.framelib.util.LogUtils;
import com.framelib.util.NetWorkUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Stack;

/**
 * ClassName: BaseWebActivity<br/>
 * Function: 基础的带有webview的页面.<br/>
 */
@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public abstract class BaseWebActivity extends CommonActivity<UserDetailPresenter> implements
        OnDesciptionAgreeListener {

    // Loading and error overlay; every use in this class checks it for null.
    private TempLayout tempLayout;
    private X5WebView webView;
    private Toolbar toolbar;
    private WebSettings webSettings;
    private String url;
    private boolean needsRefresh;
    // Filled from the payload of message code 1; it is protected so subclasses can read it.
    protected int pendingCode;

    private boolean loginRequested;
    // Last url passed to handleGooglePlayUrl. It starts empty so the indexOf check in
    // showErrorLayout works before any navigation.
    private String currentUrl = "";
    private LoginResultDialog loginResultDialog;
    private String loginResultDialogTag = "loginResultDialog";
    // When true and a toolbar is bound, each received page title is pushed to the toolbar or to
    // the centred title view.
    protected boolean updateTitleEnabled = true;

    // When true, the back key and the toolbar arrow step back through web history before leaving.
    // The key listener is registered only if this is true when initWebView runs, and it is not
    // rechecked later; the toolbar arrow rechecks it on every click. Message code 4 clears it.
    protected boolean backUsesWebHistory = true;
    // Chooses where page titles go: true re-runs setupToolbar with the title, false only updates
    // the centred title text.
    protected boolean titleInToolbar = true;

    private WebJavascriptTools javascriptTools;
    protected ShareDialog.IShareDialog shareDialog;
    private LoginLogic loginLogic;

    // 保留最近访问的url
    private final Stack<String> urlHistory = new Stack<>();
    // 是否在等待页面加载，用以区分当前是否正要重定向页面
    private boolean historyPending = false;

    // Stays true until progress first reaches 80, so later loads that report low progress no
    // longer show the progress overlay; initWebView does not reset it.
    private boolean loadingStarted = true;

    private boolean pausedOnExternal = false;

    private String restartUrl;
    // Receives messages from the JavaScript bridge. Code 1 stores msg.obj, which must be an
    // Integer, in pendingCode; 2 sets needsRefresh; 3 loads String.valueOf(msg.obj) on the UI
    // thread; 4 clears backUsesWebHistory; 7 sets loginRequested. Any other code is ignored.
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    pendingCode = (int) msg.obj;
                    break;
                case 2:
                    needsRefresh = true;
                    break;
                case 3:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl(String.valueOf(msg.obj));
                        }
                    });
                    break;
                case 4:
                    backUsesWebHistory = false;
                    break;
                case 7:
                    loginRequested = true;
                    break;
                default:
                    break;
            }
        }
    };

    // Retry re-runs all of initWebView, which builds a new login helper and bridge and
    // re-registers every listener, rather than just reloading.
    private void showLoadingLayout() {
        if (tempLayout != null) {
            tempLayout.showLoading();
            tempLayout.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initWebView();
                }
            });
        }
    }

    private void showErrorLayout() {
        if (tempLayout != null) {
            if (currentUrl.indexOf("market://details") != -1) {
                showLoadingLayout();
                return;
            }
            tempLayout.showError();
            tempLayout.setOnRetryClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    initWebView();
                }
            });
        }
    }

    // Forwards results, together with the presenter, to the login helper that initWebView created.
    // Before bindViews there is no helper, and results reach only the superclass.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (loginLogic != null) {
            loginLogic.handleActivityResult(requestCode, resultCode, data, presenter);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches and destroys the web view before the superclass teardown. Anything thrown
        // during cleanup is printed, and the finally block still runs super.onDestroy.
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.removeAllViewsInLayout();
                webView.removeAllViews();
                webView.setWebViewClient(null);
                CookieSyncManager.getInstance().stopSync();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            super.onDestroy();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pausedOnExternal) {
            pausedOnExternal = false;
        }
    }

    /**
     * 跳转market或者浏览器
     */
    private void handleGooglePlayUrl(String url) {
        currentUrl = url;
        if (url.indexOf("https://play.google.com/store/apps/details") != -1) {
            // 当需设置market时
            String storeUrl = CRequest.parseUrl(url);
            storeUrl = IntentTool.resolveUrl(context, storeUrl);
            LogUtils.debug("storeUrl: " + storeUrl);
            IntentTool.openUrl(context, storeUrl);
            finish();
            return;
        } else if (url.indexOf("market://details") != -1) {

            showLoadingLayout();
            String storeUrl = CRequest.parseUrl(url);
            storeUrl = IntentTool.resolveUrl(context, storeUrl);
            LogUtils.debug("storeUrl: " + storeUrl);
            IntentTool.openUrl(context, storeUrl);
            finish();
            return;
        }
    }

    // Pushes only a non-empty url that differs, ignoring case, from the top entry, so repeated
    // starts of one page add a single entry. For example, with history [a], the url "A" adds
    // nothing.
    private void recordUrl(String url) {
        LogUtils.debug("recordUrl: " + url);
        if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(peekUrl())) {
            urlHistory.push(url);
        }
    }

    // Returns null on an empty history instead of letting Stack.peek throw EmptyStackException.
    private synchronized String peekUrl() {
        return urlHistory.size() > 0 ? urlHistory.peek() : null;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "NewApi"})
    private void initWebView() {
        // Each call creates a fresh login helper and bridge, so a retry replaces the helper that
        // onActivityResult forwards to.
        loginLogic = new LoginLogic();
        javascriptTools = new WebJavascriptTools(this);
        javascriptTools.bindLoginLogic(loginLogic);
        javascriptTools.bindUserDetailPresenter(presenter);
        javascriptTools.setHandler(messageHandler);
        // The bridge receives whatever shareDialog holds at this moment, so a subclass must set it
        // before calling bindViews.
        javascriptTools.bindShareDialog(shareDialog);
        javascriptTools.bindWebView(webView);
        if (backUsesWebHistory) {
            webView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // The back key steps back in the page history only if the web view can go
                    // back. Otherwise it returns false, so normal back handling closes the screen.
                    if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView
                                                .canGoBack()) // 表示按返回键 时的操作
                    {
                        if (webView != null) {
                            webView.goBack(); // 后退
                        }
                        return true; // 已处理
                    }
                    return false;
                }
            });
        }

        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaves the screen when there is no page history, or when backUsesWebHistory
                    // has been cleared.
                    if (webView.canGoBack() && backUsesWebHistory) {
                        webView.goBack(); // 后退
                    } else {
                        finish();
                    }
                }

            });
        }
        webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // Exposes the bridge to page scripts under the name newssaku; pages can call it only
        // because JavaScript is enabled above.
        webView.addJavascriptInterface(javascriptTools, "newssaku");
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 50 shows the progress overlay only during the first load; 50 to
                // 79 changes nothing; 80 or more ends the first-load state and hides the overlay.
                // For example, 30 then 85 shows and then hides it, and a later load at 30 shows
                // nothing.
                if (newProgress < 50) {
                    if (loadingStarted) {
                        if (tempLayout != null) {
                            tempLayout.showProgress();
                        }
                    }
                } else if (newProgress >= 80) {
                    loadingStarted = false;
                    if (tempLayout != null) {
                        tempLayout.hide();
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtils.debug("网页标题： " + title);
                // Titles are ignored when no toolbar is bound. setupToolbar always looks up the
                // fixed my_awesome_toolbar id, whatever toolbar was passed to bindViews.
                if (updateTitleEnabled && toolbar != null) {
                    if (titleInToolbar) {
                        setupToolbar(R.id.my_awesome_toolbar, title);
                    } else {
                        setTitleText(title);
                    }
                }

            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                LogUtils.debug("结束加载了");
                if (historyPending || url.startsWith("about:")) {
                    historyPending = false; // 重定向记录已处理
                }
                // A page whose url contains one of two fixed host page paths, or the text
                // state=success, ends the screen. After 3000 ms the url is returned with type
                // account and result code 10013, and the activity finishes.
                if (url.indexOf("http://203.0.113.10/h5/pages/dist/") != -1 || url
                        .indexOf(
                                "http://203.0.113.11/h5/pages/dist/"
                        ) != -1 || url
                        .contains(
                                "state=success"
                        )) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Intent userAccountIntent = new Intent();
                            userAccountIntent.putExtra("url", url);
                            userAccountIntent.putExtra(
                                    "type",
                                    "account"
                            );
                            BaseWebActivity.this.setResult(
                                    10013,
                                    userAccountIntent
                            );
                            BaseWebActivity.this.finish();
                        }
                    }, 3000);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                LogUtils.debug("开始加载了");
                // When historyPending is set, the entry for the page being replaced is popped
                // before the new url is recorded, so a redirect leaves one entry.
                if (historyPending && urlHistory.size() > 0) {
                    urlHistory.pop();
                }
                recordUrl(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                    WebResourceError error) {
                LogUtils.debug("加载出错了");
                // A failed image or script leaves the loaded page as it is.
                if (request.isForMainFrame()) {
                    showErrorLayout();
                }
                super.onReceivedError(view, request, error);
            }

            // Each SSL error overwrites the stored handler, so confirming the dialog cancels the
            // most recent one. The dialog instance is reused for as long as it exists.
            @Override
            public void onReceivedSslError(WebView webview, SslErrorHandler handler, SslError
                    error) {
                // 证书无法验证：对话框告知用户，确认后取消加载
                sslErrorHandler = handler;
                if (loginResultDialog == null) {
                    loginResultDialog = LoginResultDialog.newInstance();
                    loginResultDialog.setOnDescriptionAgreeListener(BaseWebActivity.this);
                }
                // Shown at once, so a further error of the same page finds it added.
                if (!loginResultDialog.isAdded()) {
                    loginResultDialog
                            .showNow(
                                    getSupportFragmentManager(),
                                    loginResultDialogTag
                            );
                }
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, final String url) {
                LogUtils.debug("ProgressWebView url: " + url);
                return super.shouldInterceptRequest(view, url);
            }

            // Returning false lets the web view load every url itself; store links also start an
            // external app and finish this activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LogUtils.debug("shouldOverrideUrlLoading: " + url);
                handleGooglePlayUrl(url);
                return false;
            }
        });
        // Without a network nothing is loaded, and the error overlay's retry calls initWebView
        // again.
        if (NetWorkUtils.isNetworkAvailable(context)) {
            hideLoadingLayout();
            restartUrl = url;
            LogUtils.debug("web_restart_url" + restartUrl);
            webView.loadUrl(url);
        } else {
            showErrorLayout();
        }
    }

    // Set only by onReceivedSslError. onDescriptionAgree calls cancel on it, so an agreement
    // carrying the dialog tag assumes an SSL error has occurred.
    SslErrorHandler sslErrorHandler;

    private void hideLoadingLayout() {
        if (tempLayout != null) {
            tempLayout.hide();
        }
    }

    // Only the SSL dialog's tag is acted on; any other tag is just logged.
    @Override
    public void onDescriptionAgree(String tag) {
        LogUtils.info("tag " + tag);
        if (loginResultDialogTag.equals(tag)) {
            sslErrorHandler.cancel();
            dismissLoginDialog();
        }
    }

    @Override
    public UserDetailPresenter createPresenter() {
        return new UserDetailPresenter(this);
    }

    @Override
    public void onErrorMessage(int errorCode, String message) {
        super.onErrorMessage(errorCode, message);
    }

    // Clearing the field makes the next SSL error create a new dialog.
    private void dismissLoginDialog() {
        if (loginResultDialog != null) {
            loginResultDialog.dismiss();
            loginResultDialog = null;
        }
    }

    /**
     * 一个工具方法，绑定view.
     *
     * @param webView    WebView View
     * @param toolbar    Toolbar(如果不需要toolbar可以传入null)
     * @param tempLayout 加载/出错状态布局
     * @param url        url必要参数。
     * @param dataTitle  title，仅用于日志
     */
    protected void bindViews(X5WebView webView, Toolbar toolbar, TempLayout tempLayout,
            String url, String dataTitle) {
        LogUtils.debug("web_url: " + url);
        LogUtils.debug("web_title: " + dataTitle);
        this.toolbar = toolbar;
        this.webView = webView;
        this.tempLayout = tempLayout;
        this.url = url;
        // initWebView runs at once, so all four fields are assigned first. It also needs context
        // and presenter from onCreate, so call this from initData or later, with a non-null web
        // view.
        initWebView();
    }

    @Override
    public void onDataResult(Object data, String tag) {
        super.onDataResult(data, tag);
        // Switching on a String throws NullPointerException for a null tag. Only the facebook tag
        // has an effect: it runs getInviteCashTaskConfig in the page.
        switch (tag) {
            case "checkGooglePay":
                break;
            case "bindFacebook":
                break;
            case "facebook":
                webView.loadUrl("javascript:getInviteCashTaskConfig();");
                break;
            case "bindGoogle":
                break;
        }
    }

    @Override
    public void onWarningMessage(int errorCode, String message) {

    }
}
