package com.ixratec.betax.model.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ixratec.betax.R;

/**
 * One shared loading dialog: a spinner and a message that can't be cancelled by the user. It is
 * shown on the last activity passed to with(), and any with() call reaches it to close it.
 */
public class XLoadingDialog {
    private static XLoadingDialog instance;
    private Context context;
    private Dialog dialog;
    private int style;
    private String message;

    public static XLoadingDialog with(Context context) {
        if (instance == null) {
            instance = new XLoadingDialog();
        }
        if (context instanceof Activity) {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Theme resource of the dialog; 0 takes the default dialog theme.
     */
    public XLoadingDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public XLoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void show() {
        dismiss();
        dialog = new Dialog(context, style);
        dialog.setContentView(R.layout.dialog_x_loading);
        ((TextView) dialog.findViewById(R.id.content_tv)).setText(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
