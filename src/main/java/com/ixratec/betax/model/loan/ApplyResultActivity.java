/*
 * Shows the loan-application result screen and sends the user back to the main screen. Both the
 * bound click and the back key lead to goToMain. goToMain starts MainActivity with NEW_TASK and
 * CLEAR_TASK, so the existing task is replaced rather than popped. Network callbacks are accepted,
 * but no result changes this screen.
 */
package com.ixratec.betax.model.loan;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.activity.CommonActivity;
import com.ixratec.betax.model.main.MainActivity;

public class ApplyResultActivity extends CommonActivity<LoanPresenter> {

    @Override
    public void onDataResult(Object result, String dataType) {
        switch (dataType) {
            case "getUserInfo":
                break;
        }
    }

    @Override
    public void initData() {
        initTitleBar(R.id.main_titlebar, 2131230936, R.string.loan_apply, 2131689549);

    }

    @Override
    public Object getLayout() {
        return R.layout.activity_loan_apply_result;
    }

    @OnClick({R.id.mianpage_btn})
    public void doClick(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.mianpage_btn:
                goToMain();
                break;
        }
    }

    @Override
    public LoanPresenter createPresenter() {
        return new LoanPresenter(this);
    }

    private void returnToMain() {
        goToMain();
    }

    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        // Clearing the task means back from MainActivity cannot return to this screen or to the
        // application form before it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onFail(int code, String msg) {

    }

    @Override
    public void refreshData() {

    }

    /**
     * Replaces the default pop, so back also clears the task instead of showing the previous
     * activity.
     */
    @Override
    public void onBackPressed() {
        returnToMain();
    }
}
