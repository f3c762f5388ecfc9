package com.ixratec.betax.common.dialog;

/**
 * Sharing from web pages. A page's screen hands its IShareDialog, when it has one, to the
 * page's JavaScript bridge.
 */
public class ShareDialog {

    public interface IShareDialog {
    }
}
