package com.ixratec.betax.model.listener;

/**
 * Callback pair for a dialog's two buttons, each passed a string.
 */
public interface OnDialogButtonListener {
    void onPositiveClick(String t);

    void onNegativeClick(String t);
}
