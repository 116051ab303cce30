/*
 * Serializable response holding a result, an error message and a string payload in data, with a
 * getter and setter for each; the field names keep their snake_case form.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class CommonFeedback implements Serializable {
    private String data;
    private String error_message;
    private String result;

    public String getData() {
        return this.data;
    }

    public String getError_message() {
        return this.error_message;
    }

    public String getResult() {
        return this.result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
