/*
 * Holds the leave-group reply as two strings read from "result" and "error_message". Either is
 * null when its key is missing from the reply.
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to leave_group.
 */
public class LeaveGroupResponse implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMessage;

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
}
