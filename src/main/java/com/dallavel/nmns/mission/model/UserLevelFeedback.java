/*
 * Serializable holder pairing a result string and an error message with one UserLevelData payload.
 * All three fields stay null until their setters are called.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class UserLevelFeedback implements Serializable {
    private String result;
    private String error_message;
    private UserLevelData data;

    public UserLevelData getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setData(UserLevelData data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
