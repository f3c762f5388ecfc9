package com.ixratec.betax.model.listener;

/**
 * Callback pair for a dialog's two buttons, each passed the dialog's tag.
 */
public interface OnDialogButtonListener {
    void onPositiveClick(String tag);

    void onNegativeClick(String tag);
}
