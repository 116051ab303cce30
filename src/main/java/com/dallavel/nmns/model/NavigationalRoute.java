/*
 * Route response that maps the JSON keys result, error_message and data, where data becomes a List
 * of NavigationalRoutePOI. getLastPoint reads the final element of that list and returns null when
 * there is none.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class NavigationalRoute implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("error_message")
    private String errorMessage;

    @SerializedName("data")
    private List<NavigationalRoutePOI> navigationalRoutePOIs;

    public NavigationalRoute() { }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * A null or empty list gives null.
     */
    public NavigationalRoutePOI getLastPoint() {
        if (navigationalRoutePOIs != null && !navigationalRoutePOIs.isEmpty()) {
            // For a list of 5 points this returns index 4; the size check above keeps size() - 1
            // from being -1.
            return navigationalRoutePOIs.get(navigationalRoutePOIs.size() - 1);
        }
        return null;
    }

    /**
     * Returns the list itself rather than a copy, so changes made by callers change this route and
     * what getLastPoint returns.
     */
    public List<NavigationalRoutePOI> getNavigationalRoutePOIs() {
        return navigationalRoutePOIs;
    }

    public String getResult() {
        return result;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setNavigationalRoutePOIs(List<NavigationalRoutePOI> navigationalRoutePOIs) {
        this.navigationalRoutePOIs = navigationalRoutePOIs;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
