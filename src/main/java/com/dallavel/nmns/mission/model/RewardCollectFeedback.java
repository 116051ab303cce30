package com.dallavel.nmns.mission.model;

import java.io.Serializable;

/**
 * Response to collecting a mission reward: result is "true" when the reward was collected, and
 * error_message says why it was not.
 */
public class RewardCollectFeedback implements Serializable {
    private String result;
    private String error_message;

    public RewardCollectFeedback(){}

    public RewardCollectFeedback(String result, String error_message) {
        this.result = result;
        this.error_message = error_message;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
