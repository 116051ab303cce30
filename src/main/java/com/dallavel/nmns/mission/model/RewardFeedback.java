/*
 * Serializable holder pairing a result string and an error message with an array of Rewards. It
 * can be built empty and filled by setters, or filled in one step through the three-argument
 * constructor.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class RewardFeedback implements Serializable {
    private String result;
    private String error_message;
    private Rewards[] data;

    public RewardFeedback(){}

    public RewardFeedback(String result, String error_message, Rewards[] data) {
        this.result = result;
        this.error_message = error_message;
        this.data = data;
    }

    /**
     * Returns the stored array reference, not a copy, so changes to its elements are visible
     * through this object.
     */
    public Rewards[] getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setData(Rewards[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
