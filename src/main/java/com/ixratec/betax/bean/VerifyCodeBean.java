package com.ixratec.betax.bean;

/**
 * Answer to a code request. Code 0 means the SMS was sent; otherwise data may carry the URL of a
 * page where the number is verified instead.
 */
public class VerifyCodeBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
