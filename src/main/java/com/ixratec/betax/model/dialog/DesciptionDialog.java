/*
 * A dialog fragment that shows the title, content and button text given to newInstance, kept in
 * its arguments. A tap on the button passes the fragment's own tag to the listener and dismisses
 * the dialog, so one listener can tell several such dialogs apart. It uses no presenter.
 */
package com.ixratec.betax.model.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.fragment.CommonDialogFragment;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.model.listener.OnDesciptionAgreeListener;

/**
 * Dialog with a title, a scrolling text and one agree button that reports the dialog's tag and
 * closes it.
 */
public class DesciptionDialog extends CommonDialogFragment<BasePresenter> implements View.OnClickListener {
    private OnDesciptionAgreeListener listener;

    public static DesciptionDialog newInstance(String title, String content, String button) {
        DesciptionDialog dialog = new DesciptionDialog();
        // The texts go in the arguments rather than in fields because Android restores arguments
        // when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("button", button);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnAgreeListener(OnDesciptionAgreeListener listener) {
        this.listener = listener;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_description;
    }

    @Override
    public void initViews() {
        ((TextView) rootView.findViewById(R.id.title_tv)).setText(getArguments().getString("title"));
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(getArguments().getString("content"));
        TextView button = rootView.findViewById(R.id.positive_btn);
        button.setText(getArguments().getString("button"));
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before the button is tapped, or this throws a
        // NullPointerException; being a plain field, it is not restored when the fragment is
        // recreated.
        listener.onDescriptionAgree(getTag());
        dismiss();
    }
}
