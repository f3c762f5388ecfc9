/*
 * Builds the dialog from a title and a phone number kept in its arguments. initViews fills in the
 * title, puts the phone number into the dialog_code_phone text and sets this dialog as the click
 * listener of three buttons. onClick turns each click into a call on the
 * OnDialogValidateButtonListener, so that listener has to be set with setValidateButtonListener
 * before any click.
 */
package com.ixratec.betax.model.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.fragment.CommonDialogFragment;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.model.listener.OnDialogValidateButtonListener;

/**
 * Verification code dialog for a phone number. Confirm reports the typed code, the get-code button
 * reports its own text (R.string.get_code) and close reports a positive click, each with the
 * dialog's tag; the caller closes the dialog.
 */
public class ValidDialog extends CommonDialogFragment<BasePresenter> implements View.OnClickListener {
    private OnDialogValidateButtonListener listener;
    private EditText codeEdt;

    /**
     * A null title is stored as it is, and initViews then skips it.
     */
    public static ValidDialog newInstance(String title, String phone) {
        ValidDialog dialog = new ValidDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("phone", phone);
        dialog.setArguments(args);
        return dialog;
    }

    public void setValidateButtonListener(OnDialogValidateButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_valid;
    }

    @Override
    public void initViews() {
        // Without a title the layout's default title stays.
        if (getArguments().getString("title") != null) {
            ((TextView) rootView.findViewById(R.id.title_tv)).setText(getArguments().getString("title"));
        }
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(getString(R.string.dialog_code_phone, getArguments().getString("phone")));
        // This field is kept because onClick reads the typed code from it.
        codeEdt = rootView.findViewById(R.id.code_edt);
        rootView.findViewById(R.id.get_code_btn).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        rootView.findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_btn) {
            // Spaces around the code are trimmed, so an empty or blank field sends an empty
            // string.
            listener.onValidateClick(getTag(), codeEdt.getText().toString().trim());
        } else if (v.getId() == R.id.get_code_btn) {
            // The get-code button also goes through onValidateClick, so the listener can tell it
            // from confirm only by comparing the value with the get_code string.
            listener.onValidateClick(getTag(), getString(R.string.get_code));
        } else {
            // Every other click, which here means the close button, is reported as a positive
            // click.
            listener.onPositiveClick(getTag());
        }
    }
}
