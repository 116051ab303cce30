package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Route reply whose data array is read into the list of points along the route.
 */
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
     * A null list gives null, but an empty list throws IndexOutOfBoundsException because size() -
     * 1 is -1.
     */
    public NavigationalRoutePOI getLastPoint() {
        if (navigationalRoutePOIs != null) {
            return navigationalRoutePOIs.get(navigationalRoutePOIs.size() - 1);
        }
        return null;
    }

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
