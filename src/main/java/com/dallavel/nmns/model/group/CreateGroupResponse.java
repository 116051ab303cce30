package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to create_group: data is the new group's key.
 */
public class CreateGroupResponse implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("data")
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
