/*
 * Generic response shape that maps the JSON keys result, error_message and data. Data is typed
 * Object, so its concrete type depends on how the response was filled, and callers must check or
 * cast it.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CommonResponse implements Serializable {
    @SerializedName("result")
    private String result;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("data")
    private Object data;

    public CommonResponse() { }

    /**
     * Returns the stored reference unchanged, or null when no data was set.
     */
    public Object getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getResult() {
        return result;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
