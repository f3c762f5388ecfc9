/*
 * Declares the loan server's endpoints for Retrofit. Each is a POST with a JSON body and returns
 * an RxJava Observable, which NetWorkManager's Gson converter fills. Paths are relative, so they
 * resolve against whichever host NetWorkManager built the client for.
 */
package com.ixratec.betax.common.http;

import com.ixratec.betax.bean.ApplyPageDataBean;
import com.ixratec.betax.bean.LoanOptionBean;
import com.ixratec.betax.bean.LoginBean;
import com.ixratec.betax.bean.UserInfoBean;
import com.ixratec.betax.bean.VerifyCodeBean;
import com.ixratec.betax.bean.VersionBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The loan server's calls. Each takes the JSON body built by JSONNetData.
 */
public interface ApiService {

    @POST("api/verifyCode")
    Observable<VerifyCodeBean> getVerifyCode(@Body RequestBody body);

    @POST("api/login")
    Observable<LoginBean> login(@Body RequestBody body);

    @POST("api/getUserInfo")
    Observable<UserInfoBean> getUserInfo(@Body RequestBody body);

    /**
     * The bank list arrives as a bare JSON array of strings.
     */
    @POST("api/repayBankList")
    Observable<List<String>> getRepayBankList(@Body RequestBody body);

    /**
     * Calls typed Object, like this one, have no bean class, so Gson reads their answers into
     * generic maps, lists or primitives.
     */
    @POST("api/firstLaunch")
    Observable<Object> firstLaunch(@Body RequestBody body);

    @POST("api/pushMessage")
    Observable<Object> readPushMessage(@Body RequestBody body);

    @POST("api/getLoanOptions")
    Observable<List<LoanOptionBean>> getLoanOptions(@Body RequestBody body);

    @POST("api/getApplyPageData")
    Observable<ApplyPageDataBean> getApplyPageData(@Body RequestBody body);

    @POST("api/checkUploadStatus")
    Observable<Object> checkUploadStatus(@Body RequestBody body);

    @POST("api/applyLoan")
    Observable<Object> applyLoan(@Body RequestBody body);

    @POST("api/checkVersion")
    Observable<VersionBean> checkVersion(@Body RequestBody body);
}
