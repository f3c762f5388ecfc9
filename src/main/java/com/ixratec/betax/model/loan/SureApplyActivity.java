/*
 * Confirms a loan application: it loads the terms for a chosen loan option and amount, shows them,
 * and submits once the agreement box is ticked. initData reads the option id and the amount from
 * the launching intent. loadApplyPageData then asks LoanPresenter for the page data while
 * TempLayout shows loading. Results come back through onDataResult, keyed by the presenter's tag:
 * page data fills the eight text views, and a completed application opens ApplyResultActivity in a
 * cleared task. Errors switch TempLayout to its error state, and refreshData reloads the page.
 */
package com.ixratec.betax.model.loan;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ixratec.betax.R;
import com.ixratec.betax.bean.ApplyPageDataBean;
import com.ixratec.betax.common.app.BaseApplication;
import com.ixratec.betax.common.mvp.activity.CommonActivity;
import com.ixratec.betax.common.utils.IntentTool;
import com.ixratec.betax.common.utils.SharedPreferenceTool;
import com.ixratec.betax.common.view.TempLayout;
import com.ixratec.betax.model.web.WebActivity;
import com.framelib.util.tool.AppManager;
import com.framelib.util.tool.AppTools;
import com.framelib.util.tool.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SureApplyActivity extends CommonActivity<LoanPresenter> {

    @BindViews({R.id.money, R.id.dic, R.id.day, R.id.amor_type, R.id.contract_no, R.id.tax_sum, R.id.bou_sum, R.id.year})
    List<TextView> infoTxts;
    @BindView(R.id.agree_cbx)
    CheckBox agree_cbx;
    @BindView(R.id.template)
    TempLayout tempLayout;
    /**
     * Both values come from the intent's extra map and are sent unchanged with every request.
     */
    private int applyAmount;
    private String loanOptionId;
    private ApplyPageDataBean applyPageData;

    @Override
    public Object getLayout() {
        return R.layout.activity_sure_loan_apply;
    }

    @Override
    public void initData() {
        initTitleBar(R.id.main_titlebar, 2131230936, R.string.loan_apply, R.string.submit);
        // The extra must be a map that holds loan_option_id as a String and apply_amount as an
        // Integer; the casts below depend on those types.
        Map<String, Object> applyParams = (Map) getIntent().getSerializableExtra(IntentTool.EXTRA_DATA);
        loanOptionId = (String) applyParams.get("loan_option_id");
        applyAmount = (int) applyParams.get("apply_amount");
        tempLayout.setOnRetryClickListener(this);
        loadApplyPageData();
    }

    private void loadApplyPageData() {
        tempLayout.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("loan_option_id", loanOptionId);
        // The amount is sent as a decimal string, so 5000 becomes "5000".
        params.put("apply_amount", applyAmount + "");
        // A null IMEI or IMSI is sent as an empty string here.
        params.put("imei", AppTools.getImei(context) == null ? "" : AppTools.getImei(context));
        params.put("imsi", AppTools.getImsi(context) == null ? "" : AppTools.getImsi(context));
        presenter.fetchApplyPageData(params);
    }

    @OnClick({R.id.xieyi, R.id.sub_btn})
    public void doClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.xieyi:
                String url;
                // The agreement page comes from the stored host when one is set; otherwise a fixed
                // host is used.
                if (!TextUtils.isEmpty(SharedPreferenceTool.getInstance().getHost(BaseApplication.getContext()))) {
                    url = "http://" + SharedPreferenceTool.getInstance().getHost(BaseApplication.getContext()) + "/h5/pages/Lp_invest/PermataVIP/index.html";
                } else {
                    url = "http://203.0.113.10/h5/pages/Lp_invest/PermataVIP/index.html";
                }
                WebActivity.start(context, url, getString(R.string.loan_agreement));
                break;
            case R.id.sub_btn:
                // If the agreement box is not ticked, a toast is shown and nothing is sent.
                if (!agree_cbx.isChecked()) {
                    ToastUtil.show(context, getResources().getString(R.string.click_agree));
                    return;
                }
                // checkUploadStatus and applyLoan are sent one after the other without waiting.
                // onDataResult has no case for the upload-status tag, so its result changes
                // nothing.
                presenter.checkUploadStatus();
                Map<String, Object> params = new HashMap<>();
                params.put("loan_option_id", loanOptionId);
                params.put("apply_amount", applyAmount + "");
                params.put("imei", AppTools.getImei(context));
                params.put("imsi", AppTools.getImsi(context));
                params.put("phone_brand", Build.BRAND);
                params.put("phone_model", Build.MODEL);
                tempLayout.showLoading();
                presenter.applyLoan(params);
                break;
        }
    }

    @Override
    public LoanPresenter createPresenter() {
        return new LoanPresenter(this);
    }

    @Override
    public void onError(int code, String msg) {
        tempLayout.showError();
    }

    /**
     * A failure goes back to the content so the user can submit again, whereas onError shows the
     * error state.
     */
    @Override
    public void onFail(int code, String msg) {
        tempLayout.showContent();
    }

    @Override
    public void onDataResult(Object result, String dataType) {
        switch (dataType) {
            case "getApplyPageData":
                applyPageData = (ApplyPageDataBean) result;
                // A null result still reaches showContent below, which leaves the text views
                // unchanged.
                if (applyPageData != null) {
                    bindApplyInfo();
                }
                tempLayout.showContent();
                break;
            case "applyLoan":
                // CLEAR_TASK removes this screen and the rest of the stack, so back from the
                // result screen cannot reach the form.
                Intent resultIntent = new Intent(context, ApplyResultActivity.class);
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(resultIntent);
                AppManager.getInstance().finishCurrentActivity();
                tempLayout.showContent();
                break;
        }
    }

    /**
     * Expects infoTxts to hold eight views in the order of the BindViews annotation; a shorter
     * list would throw on get.
     */
    private void bindApplyInfo() {
        infoTxts.get(0).setText(applyPageData.getMoney());
        infoTxts.get(1).setText(applyPageData.getDic());
        infoTxts.get(2).setText(applyPageData.getDay());
        infoTxts.get(3).setText(applyPageData.getAmorType());
        infoTxts.get(4).setText(applyPageData.getContractNo());
        infoTxts.get(5).setText(applyPageData.getTaxSum());
        infoTxts.get(6).setText(applyPageData.getBouSum());
        infoTxts.get(7).setText(applyPageData.getYear());
    }

    /**
     * Reloads using the same option id and amount, showing loading again.
     */
    @Override
    public void refreshData() {
        loadApplyPageData();
    }
}
