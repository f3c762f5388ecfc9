package com.ixratec.betax.bean;

/**
 * Answer to a login: the session token, empty when the code was wrong.
 */
public class LoginBean {
    private String token;

    public String getToken() {
        return token;
    }
}
