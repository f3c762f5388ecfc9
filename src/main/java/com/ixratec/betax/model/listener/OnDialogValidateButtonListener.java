package com.ixratec.betax.model.listener;

/**
 * Validate-click callbacks; the two-argument form also carries an ID card number.
 */
public interface OnDialogValidateButtonListener {
    void onValidateClick(String phoneNum);

    void onValidateClick(String phoneNum,String idcardNum);
}
