/*
 * Holds the reply to a push-content request as two strings that Gson fills from the "result" and
 * "error_message" keys. Either string is null when its key is absent.
 */
package com.dallavel.nmns.model.calendar_activity;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to set_user_push_event.
 */
public class SetPushContentFeedback implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String error_message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getError_message() {
        return error_message;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }
}
