package com.ixratec.betax.bean;

import java.io.Serializable;

/**
 * A push message handed to the home screen under the "push_type" extra: its id and the page it
 * opens.
 */
public class PushMsgInfoBean implements Serializable {
    private String messageId;
    private String title;
    private String url;

    public PushMsgInfoBean(String messageId, String title, String url) {
        this.messageId = messageId;
        this.title = title;
        this.url = url;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "PushMsgInfoBean{messageId=" + messageId + ", title=" + title + ", url=" + url + "}";
    }
}
