/*
 * Runs the phone-number login screen. A tap on submit, with the terms box ticked and a number
 * entered, shows a loading dialog and asks the presenter for a verification code. A successful
 * reply opens a ValidDialog whose callback, onValidateClick, either requests a new code or sends
 * the entered code to presenter.login. Results return through onDataResult under the tags
 * "verifyCode" and "login", and a saved token leads to MainActivity. Privacy, terms and attention
 * texts appear in DesciptionDialogs that are kept in fields, reused and dismissed in onDestroy.
 */
package com.ixratec.betax.model.login;

import android.content.Intent;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratec.betax.R;
import com.ixratec.betax.bean.LoginBean;
import com.ixratec.betax.bean.VerifyCodeBean;
import com.ixratec.betax.common.mvp.activity.CommonActivity;
import com.ixratec.betax.common.utils.CommonUtil;
import com.ixratec.betax.common.utils.IntentTool;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.common.utils.UrlUtil;
import com.ixratec.betax.model.dialog.DesciptionDialog;
import com.ixratec.betax.model.dialog.XLoadingDialog;
import com.ixratec.betax.model.listener.OnDesciptionAgreeListener;
import com.ixratec.betax.model.listener.OnDialogValidateButtonListener;
import com.ixratec.betax.model.main.MainActivity;
import com.ixratec.betax.model.main.MainPresenter;
import com.ixratec.betax.model.utils.ValidDialog;
import com.ixratec.betax.model.web.WebActivity;
import com.framelib.util.LogUtils;
import com.framelib.util.tool.AppManager;
import com.framelib.util.tool.AppTools;
import com.framelib.util.tool.StringTool;
import com.framelib.util.tool.ToastUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as the agree listener for every DesciptionDialog it creates and as the button listener
 * for the ValidDialog.
 */
public class LoginActivity extends CommonActivity<MainPresenter> implements OnDesciptionAgreeListener, OnDialogValidateButtonListener {


    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.phone_edt) EditText phone_edt;
    @BindView(R.id.agree_cbx) CheckBox agree_cbx;
    @BindView(R.id.txt_info) TextView txt_info;

    private DesciptionDialog attentionDialog;
    private DesciptionDialog termsDialog;
    private DesciptionDialog privacyDialog;
    /**
     * Created on the first successful verify-code reply and nulled when dismissed, so a later
     * reply builds a fresh dialog from the phone text current at that time.
     */
    private ValidDialog validDialog;

    /**
     * Acts only for the tag the ValidDialog is shown under, "validateDialog"; any other tag leaves
     * it open. Nulling the field makes onDataResult create a new dialog next time.
     */
    private void dismissValidDialog(String type) {
        if (type.equals("validateDialog")) {
            if (validDialog != null) {
                validDialog.dismiss();
                validDialog = null;
            }
        }
    }


    /**
     * Builds the verify-code payload: the given phone plus fixed source fields, empty optional
     * fields, and the device brand, model and id. Callers add the prefix to the phone before
     * passing it.
     */
    private Map<String, Object> buildLoginParams(String phone) {

        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("place", "google");
        params.put("sub_place_code", "");
        params.put("other_info", "");

        params.put("phone_brand", Build.BRAND);
        params.put("phone_model", Build.MODEL);

        String deviceId = AppTools.getDeviceId(context);
        params.put("device_id", deviceId);
        params.put("invitationCode", "");
        return params;
    }

    /**
     * Runs cat /proc/version and returns the word after the first "version ". For example, "Linux
     * version 4.14.186-perf (..." gives "4.14.186-perf". Output lines are joined without
     * separators. The result is sent as the "cv" login field.
     */
    public static String getKernelVersion() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /proc/version");
        } catch (IOException e) {
            e.printStackTrace();

        }
        // get the output line
        InputStream outs = process.getInputStream();
        InputStreamReader isrout = new InputStreamReader(outs);
        BufferedReader brout = new BufferedReader(isrout, 8 * 1024);

        String result = "";
        String line;
        // get the whole standard output string
        try {
            while ((line = brout.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // The reader is closed and the process destroyed whether reading succeeded or failed.
            try {
                brout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            process.destroy();
        }

        if (result != "") {
            try {
                String keyword = "version ";
                int index = result.indexOf(keyword);
                line = result.substring(index + keyword.length());
                // The version ends at the next space. With no space after it, indexOf gives -1 and
                // substring throws, which the catch below turns into the empty-string return.
                index = line.indexOf(" ");
                return line.substring(0, index);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }

        return "";
    }



    /**
     * Builds the dialog once and reuses it, dismissing it first if it is still added before
     * showing it again. Its tag "privacyDesciptionDialog" is what onDescriptionAgree checks to
     * record consent.
     */
    private void showPrivacyDialog() {
        if(privacyDialog == null) {
            privacyDialog = DesciptionDialog.newInstance(getString(R.string.terms_of_service_title), getString(R.string.terms_of_service_content), getString(R.string.ok));
            privacyDialog.setOnAgreeListener(this);
        }

        if (privacyDialog.isAdded()) {
            privacyDialog.dismiss();
        }
        privacyDialog.show(getSupportFragmentManager(), "privacyDesciptionDialog");
    }


    /**
     * Shows the loading text in style 0. dismissLoading closes it, and it is called from the
     * result, completion and failure callbacks alike.
     */
    private void showLoadingDialog() {
        XLoadingDialog loadingDialog = XLoadingDialog.with(this).setStyle(0);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.show();
    }

    /**
     * Dispatches presenter results by tag after closing the loading dialog. Tags other than
     * "verifyCode" and "login" are ignored.
     */
    @Override
    public void onDataResult(Object t, String tag) {
        super.onDataResult(t, tag);
        dismissLoading();
        switch (tag) {
            case "verifyCode":
                VerifyCodeBean verifyCodeBean = (VerifyCodeBean) t;
                // Code 0 means the code was sent. The ValidDialog is created once, made
                // non-cancelable and shown only when it is not already visible.
                if (verifyCodeBean != null && verifyCodeBean.getCode() == 0) {
                    if (validDialog == null) {
                        validDialog = ValidDialog.newInstance(null, phone_edt.getText().toString().trim());
                        validDialog.setCancelable(false);
                        validDialog.setValidateButtonListener(this);
                    }
                    if (validDialog != null) {
                        if (!validDialog.isVisible()) {
                            validDialog.show(getSupportFragmentManager(), "validateDialog");
                        }
                    }
                }else{

                    // Any other reply whose data is a String is opened in WebActivity for a
                    // result, which onActivityResult handles. Otherwise a network-failure toast is
                    // shown.
                    if (verifyCodeBean != null && verifyCodeBean.getData() != null && verifyCodeBean.getData() instanceof String) {
                        WebActivity.startForResult(this, (String) verifyCodeBean.getData(), CommonUtil.getString(context, R.string.action_deposit));
                    } else {
                        ToastUtil.show(getApplicationContext(), R.string.network_connect_fail_retry);
                    }
                }
                break;


            case "login":
                LoginBean loginBean = (LoginBean) t;
                // A non-empty token counts as a login. It is saved before MainActivity starts, and
                // finish removes this screen so back does not return to it.
                if (loginBean != null && !TextUtils.isEmpty(loginBean.getToken())) {
                    SharedPreferenceTool.getInstance().saveToken(context, loginBean.getToken());

                    IntentTool.startActivity(context, MainActivity.class);

                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(), R.string.login_failed);
                }

                break;
        }
    }

    @Override
    public void initData() {
        // The privacy dialog appears on each start until the user agrees in it.
        if (!SharedPreferenceTool.getInstance().isPrivacyAgreed(context)) {
            showPrivacyDialog();
        }

        phone_edt.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void refreshData() {

    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public Object getLayout() {
        return R.layout.layout_start;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result of the web page opened by WebActivity
        if (requestCode == 1007 && resultCode == 10013) {
            // The url extra carries state and token as query parameters, and both must be
            // non-empty to leave this screen. The token is stored only when state is "success"
            // (case ignored), but MainActivity opens for any non-empty state.
            String url = data.getStringExtra("url");
            String state = UrlUtil.INSTANCE.getParameter(url, "state");
            String token = UrlUtil.INSTANCE.getParameter(url, "token");
            if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(token)) {
                if (state.equalsIgnoreCase("success")) {
                    SharedPreferenceTool.getInstance().saveToken(context, token);
                }
                IntentTool.startActivity(context, MainActivity.class);
                finish();
            }
        }
    }

    @Override
    public void onCompleted(int code, String tag) {
        super.onCompleted(code, tag);
        // Only logs and closes the loading dialog; the tag does not select any action.
        Log.i("LoginActivity", "onCodeStatus :" + code + " type:" + tag);
        dismissLoading();
    }

    @Override
    public void onFailWithTag(int code, String msg, String tag) {
        super.onFailWithTag(code, msg, tag);

        // Every failure shows the same message, whatever the code or tag.
        Log.i("LoginActivity", "fail :" + code + " msg:" + msg + " typeData: " + tag);
        dismissLoading();

        ToastUtil.show(this, getString(R.string.app_pause_message));

        if("validateDialog".equals(tag)) {
        } else if("login".equals(tag)) {
        }
    }

    private void dismissLoading() {
        XLoadingDialog.with(getApplicationContext()).dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each description dialog that was created is dismissed and dropped, so a later show would
        // build a new one.
        if (privacyDialog != null) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        if(termsDialog != null ) {
            termsDialog.dismiss();
            termsDialog = null;
        }
        if(attentionDialog != null ) {
            attentionDialog.dismiss();
            attentionDialog = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Registers this activity class with AppManager again when the screen comes back from the
        // stopped state.
        AppManager.getInstance().registerActivity(LoginActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, AppManager is also asked to finish MainActivity.
        AppManager.getInstance().finishActivity(MainActivity.class);
    }

    @Override
    public void onDescriptionAgree(String tag) {
        LogUtils.log("tag "+tag);
        // Only agreement in the privacy dialog is saved; agreeing in the terms or attention dialog
        // only logs the tag.
        if("privacyDesciptionDialog".equals(tag)) {
            SharedPreferenceTool.getInstance().setPrivacyAgreed(context);
        }
    }


    @Override
    @OnClick({R.id.submit, R.id.txt_info, R.id.help, R.id.terms, R.id.attention})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.submit:
                // The checks run in order, checkbox first and then a non-empty phone. Either
                // failure shows a message and sends no request.
                if (!agree_cbx.isChecked()) {
                    ToastUtil.showMessage(context, getResources().getString(R.string.errorMsg_read_terms_of_use));
                    return;
                }
                String phone = phone_edt.getText().toString().trim();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showMessage(this, StringTool.getString(this, R.string.text_empty_tips_phone_number));
                    return;
                }
                showLoadingDialog();
                // the number is sent with the country code prefix
                Map<String, Object> params = buildLoginParams("62" + phone);
                presenter.getVerifyCode(params);

                break;
            // txt_info and help both open the same privacy dialog.
            case R.id.txt_info:
            case R.id.help:
                showPrivacyDialog();
                break;
            case R.id.terms:
                if(termsDialog == null) {
                    termsDialog = DesciptionDialog.newInstance(getString(R.string.text_terms_of_use), getString(R.string.terms_of_use_content), getString(R.string.ok));
                    termsDialog.setOnAgreeListener(this);
                }

                // Same reuse pattern as showPrivacyDialog; the visibility check also skips show
                // while the dialog is on screen.
                if (termsDialog.isAdded()) {
                    termsDialog.dismiss();
                }
                if(termsDialog != null && !termsDialog.isVisible()) {
                    termsDialog.show(getSupportFragmentManager(), "termsDesciptionDialog");
                }
                break;
            case R.id.attention:
                if(attentionDialog == null) {
                    attentionDialog = DesciptionDialog.newInstance(getString(R.string.game_forecast), getString(R.string.fore_cast_content), getString(R.string.ok));
                    attentionDialog.setOnAgreeListener(this);
                }

                if (attentionDialog.isAdded()) {
                    attentionDialog.dismiss();
                }
                if(attentionDialog != null && !attentionDialog.isVisible()) {
                    attentionDialog.show(getSupportFragmentManager(), "attentionDesciptionDialog");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Input equal to the get_code label means the dialog asked for a new code. The dialog is
     * closed and a new request is sent, so a successful reply opens a fresh ValidDialog. Any other
     * input is treated as the entered code.
     */
    @Override
    public void onValidateClick(String tag, String input) {

        final String phone;

        if (getString(R.string.get_code).equals(input)) {
            String phoneString = phone_edt.getText().toString().trim();

            if (TextUtils.isEmpty(phoneString)) {
                ToastUtil.showMessage(this, StringTool.getString(this, R.string.text_empty_tips_phone_number));
                return;
            }
            dismissValidDialog(tag);
            showLoadingDialog();

            Map<String, Object> params = buildLoginParams("62"+ phoneString);
            presenter.getVerifyCode(params);
        } else {
            if (TextUtils.isEmpty(input)) {
                ToastUtil.showMessage(this, StringTool.getString(this, R.string.verify_code_null));
                return;
            }

            dismissValidDialog(tag);
            // The phone is read from the edit field again, so the number sent is whatever the
            // field holds when the code is submitted.
            phone = "62"+ phone_edt.getText().toString().trim();

            // The login payload repeats the verify-code fields and adds the code, the app and
            // sub-app names, the OS and kernel versions, and empty password fields.
            Map<String, Object> params = new HashMap<String, Object>();


            params.put("phone", phone);
            params.put("valid_code", input);
            params.put("phone_token", "");
            params.put("app", getString(R.string.app_name));
            params.put("sub_app", getString(R.string.app_name)+"_android");
            params.put("password", "");
            params.put("new_password", "");
            params.put("ov", Build.VERSION.RELEASE); // android version
            params.put("cv", getKernelVersion()); // kernel version
            params.put("place", "google");
            params.put("sub_place_code", "");
            params.put("other_info", "");
            params.put("passport", "");

            params.put("phone_brand", Build.BRAND);
            params.put("phone_model", Build.MODEL);
            params.put("device_id", AppTools.getDeviceId(context));
            params.put("invitationCode", "");
            showLoadingDialog();
            presenter.login(params);
        }


    }

    /**
     * Closes the ValidDialog when its positive button reports the validateDialog tag.
     */
    @Override
    public void onPositiveClick(String tag) {
        dismissValidDialog(tag);
    }
}
