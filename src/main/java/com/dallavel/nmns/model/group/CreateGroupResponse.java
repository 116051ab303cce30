/*
 * Holds the create-group reply: result and error message as strings, plus the GroupInfo array that
 * Gson builds from "data".
 */
package com.dallavel.nmns.model.group;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Reply to create_group: data holds the new group's info, its key among it.
 */
public class CreateGroupResponse implements Serializable {
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMessage;
    /**
     * Null when the key is absent and possibly empty otherwise. Check both cases before reading
     * data[0] for the new group's key.
     */
    @SerializedName("data")
    private GroupInfo[] data;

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

    public GroupInfo[] getData() {
        return data;
    }

    public void setData(GroupInfo[] data) {
        this.data = data;
    }
}
