/*
 * Builds an info dialog from four strings kept in its arguments bundle, which initViews reads back
 * into the title, the content and two buttons. The dialog is the click listener of both buttons
 * and forwards each click, with its tag, to the OnDialogButtonListener given to setListener, so
 * that listener has to be set before any button is clicked.
 */
package com.ixratec.betax.model.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratec.betax.R;
import com.ixratec.betax.common.mvp.fragment.CommonDialogFragment;
import com.ixratec.betax.common.mvp.presenter.BasePresenter;
import com.ixratec.betax.model.listener.OnDialogButtonListener;

/**
 * Dialog with a title, a text and up to two buttons; a button with empty text is hidden. Both
 * buttons report the dialog's tag. The caller closes the dialog on a positive click, the dialog
 * closes itself after a negative one.
 */
public class InfoDialog extends CommonDialogFragment<BasePresenter> implements View.OnClickListener {
    private OnDialogButtonListener listener;

    /**
     * The values are stored under the keys "title", "content", "positive" and "negative", the same
     * keys initViews reads; a null or empty button text later hides that button.
     */
    public static InfoDialog newInstance(String title, String content, String positiveText, String negativeText) {
        InfoDialog dialog = new InfoDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putString("positive", positiveText);
        args.putString("negative", negativeText);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnDialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public BasePresenter createPresenter() {
        // This dialog has no presenter, so null is returned.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_info;
    }

    @Override
    public void initViews() {
        ((TextView) rootView.findViewById(R.id.title_tv)).setText(getArguments().getString("title"));
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(getArguments().getString("content"));
        initButton(R.id.positive_btn, getArguments().getString("positive"));
        initButton(R.id.negative_btn, getArguments().getString("negative"));
    }

    private void initButton(int id, String text) {
        TextView button = rootView.findViewById(id);
        button.setText(text);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the button; GONE also
        // frees the button's space in the layout.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The listener is set on hidden buttons too; a GONE view gets no clicks.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons use this listener, so any click that is not the positive button is
        // handled as the negative one.
        if (v.getId() == R.id.positive_btn) {
            listener.onPositiveClick(getTag());
        } else {
            listener.onNegativeClick(getTag());
            dismiss();
        }
    }
}
