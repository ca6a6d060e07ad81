package com.seltetix.create.app.v2.tellafriend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message to share: the subject and the text (with the app's link) a friend receives.
 */
public class TellaFriendModel {

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * The message is both shown on screen and sent as the text; the subject only goes into the
     * share intent.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @SerializedName("subject")
    @Expose
    private String subject;

    @SerializedName("message")
    @Expose
    private String message;
}
