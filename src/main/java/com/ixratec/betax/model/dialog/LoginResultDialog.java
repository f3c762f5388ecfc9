package com.ixratec.betax.model.dialog;

import android.view.View;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.fragment.CommonDialogFragment;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.model.listener.OnDesciptionAgreeListener;

/**
 * Tells that the page's certificate can't be verified and that the page is not opened; the OK
 * button reports the dialog's tag and the caller closes the dialog.
 */
public class LoginResultDialog extends CommonDialogFragment<BasePresenter> implements View.OnClickListener {
    private OnDesciptionAgreeListener listener;

    public static LoginResultDialog newInstance() {
        return new LoginResultDialog();
    }

    public void setOnDescriptionAgreeListener(OnDesciptionAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_login_result;
    }

    @Override
    public void initViews() {
        rootView.findViewById(R.id.positive_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        listener.onDescriptionAgree(getTag());
    }
}
