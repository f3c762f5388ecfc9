package com.ixratec.betax.model.listener;

/**
 * Callback told the tag of the dialog whose agree button was pressed.
 */
public interface OnDesciptionAgreeListener {
    void onDescriptionAgree(String tag);
}
