package com.ixratec.betax.model.listener;

/**
 * Code dialog buttons with the dialog's tag: close, and confirm (typed code) or get-code (its text).
 */
public interface OnDialogValidateButtonListener {
    void onPositiveClick(String tag);

    void onValidateClick(String tag,String input);
}
