/*
 * Serializable holder of a result string, an error message and a payload. The payload field is
 * typed Object, but the only setter for it accepts a Mission.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class SecretMissionFeedback implements Serializable {
    private String result;
    private String error_message;
    private Object data;

    /**
     * Callers must cast the returned Object; it is null until a value is set.
     */
    public Object getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setData(Mission data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
