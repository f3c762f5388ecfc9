/*
 * Callback that receives an image path when that image is agreed to.
 */
package com.ixratec.betax.model.listener;

public interface OnImageAgreeListener {
    void onImageAgree(String imgPath);
}
