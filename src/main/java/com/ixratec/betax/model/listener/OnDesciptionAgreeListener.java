package com.ixratec.betax.model.listener;

/**
 * Callback that receives the description text the user agreed to.
 */
public interface OnDesciptionAgreeListener {
    void onDescriptionAgree(String desciption);
}
