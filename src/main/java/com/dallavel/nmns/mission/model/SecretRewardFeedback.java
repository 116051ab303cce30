/*
 * Serializable holder pairing a result string and an error message with a single Rewards object.
 * It can be built empty and filled by setters, or filled at once through the three-argument
 * constructor.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class SecretRewardFeedback implements Serializable {
    private String result;
    private String error_message;
    private Rewards data;

    public SecretRewardFeedback(){}

    /**
     * Stores the given references as they are; a null data argument leaves getData returning null.
     */
    public SecretRewardFeedback(String result, String error_message, Rewards data) {
        this.result = result;
        this.error_message = error_message;
        this.data = data;
    }

    public Rewards getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setData(Rewards data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
