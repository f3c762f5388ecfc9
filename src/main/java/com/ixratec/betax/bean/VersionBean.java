package com.ixratec.betax.bean;

/**
 * The newest app version the server offers and where to get it.
 */
public class VersionBean {
    private int versionCode;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
