/*
 * Serializable holder of three Strings: a result, an error message and a data value. The
 * no-argument constructor leaves all three null until the setters fill them.
 */
package com.dallavel.nmns.model;

import java.io.Serializable;

public class MailedResponse implements Serializable {
    private String result;
    private String error_message;
    private String data;

    public MailedResponse(){}

    public String getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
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
