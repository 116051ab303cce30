/*
 * Mutable serializable holder pairing a result string and an error message with one NineGridData
 * payload. The no-argument constructor leaves all three fields null until the setters fill them.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class NineGridFeedBack implements Serializable {
    private String result;
    private String error_message;
    private NineGridData data;

    public NineGridFeedBack(){}


    public NineGridData getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setData(NineGridData data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }


}
