/*
 * Serializable response carrying an array of Mission records, with a result string and an error
 * message. It can be built empty or all at once through the three-argument constructor.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class MissionFeedback implements Serializable {
    private Mission[] data;
    private String error_message;
    private String result;

    /**
     * The no-arg constructor leaves data, error_message and result null, so getData can return
     * null.
     */
    public MissionFeedback() {
    }

    /**
     * The array is stored as passed, not copied, so later changes to it show through getData.
     */
    public MissionFeedback(String result, String error_message, Mission[] data) {
        this.result = result;
        this.error_message = error_message;
        this.data = data;
    }

    public Mission[] getData() {
        return this.data;
    }

    public String getError_message() {
        return this.error_message;
    }

    public String getResult() {
        return this.result;
    }

    public void setData(Mission[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
