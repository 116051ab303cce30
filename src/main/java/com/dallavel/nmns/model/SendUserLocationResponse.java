/*
 * Holds the send_user_location reply as Gson maps it: a result string, an error message and a list
 * of GroupData.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to send_user_location: the groups of the device with their members' last places.
 */
public class SendUserLocationResponse implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * Null when the reply has no data key, so callers must check it before iterating; Gson reads
     * the element type from the field's generic signature.
     */
    @SerializedName("data")
    private java.util.List<com.dallavel.nmns.model.group.GroupData> data;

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

    public java.util.List<com.dallavel.nmns.model.group.GroupData> getData() {
        return data;
    }

    public void setData(java.util.List<com.dallavel.nmns.model.group.GroupData> data) {
        this.data = data;
    }
}
