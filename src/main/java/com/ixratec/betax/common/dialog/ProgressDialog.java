/*
 * A dialog in the CommonDialog style whose whole content is a LoadingFlashView, which animates
 * only while it is shown; create and init both just call the constructor.
 */
package com.ixratec.betax.common.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixratec.betax.R;
import com.ixratec.betax.common.view.LoadingFlashView;

/**
 * A borderless dialog showing the loading dots.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(new LoadingFlashView(context));
    }

    public static ProgressDialog create(Context context) {
        return new ProgressDialog(context);
    }

    public static ProgressDialog init(Context context) {
        return create(context);
    }
}
