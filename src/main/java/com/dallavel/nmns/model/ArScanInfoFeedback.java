/*
 * Read-only holder for a boolean result, a wtc string, an error message and an ArScanInfo array.
 * With no setters or constructors, the fields are filled only by field-level access.
 */
package com.dallavel.nmns.model;

import java.io.Serializable;

public class ArScanInfoFeedback implements Serializable {
    private boolean result;
    private String wtc;
    private ArScanInfo[] data;
    private String error_message;

    public ArScanInfo[] getData() {
        return data;
    }

    public String getErrorMessage() {
        return error_message;
    }

    public String getWtc() {
        return wtc;
    }

    public boolean isResult() {
        return result;
    }
}
