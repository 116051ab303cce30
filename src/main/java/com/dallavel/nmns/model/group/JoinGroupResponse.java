/*
 * Holds the join-group reply as three strings: result, an error message and a separate message.
 * Gson fills each from its key and leaves it null when that key is absent.
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to join_group.
 */
public class JoinGroupResponse implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * Kept separate from error_message. The class does not say which one to show, so both may need
     * a null check.
     */
    @SerializedName("message")
    private String message;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
