/*
 * Serializable response wrapping one MissionMarketingData payload, with a result string and an
 * error message, each behind a plain getter and setter.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class MissionMarketingFeedback implements Serializable {
    private MissionMarketingData data;
    private String error_message;
    private String result;

    public MissionMarketingData getData() {
        return this.data;
    }

    public String getError_message() {
        return this.error_message;
    }

    public String getResult() {
        return this.result;
    }

    public void setData(MissionMarketingData data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
