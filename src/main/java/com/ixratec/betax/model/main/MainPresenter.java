/*
 * Each method here follows one path: build a parameter map, turn it into the request body with
 * JSONNetData.create, take the matching call from the ApiService that NetWorkManager holds, and
 * pass it with a fixed tag to the inherited request. Any view that checks one of these tag strings
 * must change together with it.
 */
package com.ixratec.betax.model.main;

import com.ixratec.betax.bean.UserInfoBean;
import com.ixratec.betax.common.app.BaseApplication;
import com.ixratec.betax.common.http.ApiService;
import com.ixratec.betax.common.http.JSONNetData;
import com.ixratec.betax.common.http.NetWorkManager;
import com.ixratec.betax.common.mvp.presenter.CommonIViewPersenter;
import com.ixratec.betax.common.mvp.view.IView;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.framelib.util.tool.AppTools;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/**
 * Login and home-screen requests. Results come back through onDataResult under the tags given
 * here.
 */
public class MainPresenter extends CommonIViewPersenter {

    public MainPresenter(IView view) {
        super(view);
    }

    /**
     * The service is looked up again on each call rather than kept, so every request uses the
     * ApiService that NetWorkManager holds at that moment.
     */
    private ApiService api() {
        return NetWorkManager.getInstance().getApiService();
    }

    public void getVerifyCode(Map<String, Object> params) {
        request(api().getVerifyCode(JSONNetData.create(params)), "verifyCode");
    }

    public void login(Map<String, Object> params) {
        request(api().login(JSONNetData.create(params)), "login");
    }

    /**
     * The user info is also stored, so the home screen can show it at once next time.
     */
    public void getUserInfo() {
        // doOnNext saves each result before it moves on to the subscriber that request sets up;
        // create gets null because this call has no parameters.
        request(api().getUserInfo(JSONNetData.create(null)).doOnNext(new Action1<UserInfoBean>() {
            @Override
            public void call(UserInfoBean userInfo) {
                SharedPreferenceTool.getInstance().saveUserInfo(BaseApplication.getContext(), userInfo);
            }
        }), "getUserInfo");
    }

    public void requestRepayBankList(int repayType) {
        Map<String, Object> params = new HashMap<>();
        // The repay type is sent as given, with no range check.
        params.put("repay_type", repayType);
        request(api().getRepayBankList(JSONNetData.create(params)), "repayBankList");
    }

    public void onFirstLaunch() {
        Map<String, Object> params = new HashMap<>();
        // The device is identified by AppTools.getDeviceId, which is read with the application
        // context.
        params.put("device_id", AppTools.getDeviceId(BaseApplication.getContext()));
        request(api().firstLaunch(JSONNetData.create(params)), "firstLaunch");
    }

    public void onPushMessage(String messageId) {
        Map<String, Object> params = new HashMap<>();
        // messageId is sent as given and is not checked here.
        params.put("message_id", messageId);
        request(api().readPushMessage(JSONNetData.create(params)), "pushMessage");
    }
}
