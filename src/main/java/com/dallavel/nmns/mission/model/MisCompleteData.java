/*
 * Serializable payload describing completed points of interest. It holds a message, a status and a
 * status code, plus num_of_pois and an array of MisCompletePOI entries, each with a plain getter
 * and setter.
 */
package com.dallavel.nmns.mission.model;

import java.io.Serializable;

public class MisCompleteData implements Serializable {
    private String message;
    /**
     * The count is stored as a string and is never compared with pois.length here; either value
     * may be null.
     */
    private String num_of_pois;
    private MisCompletePOI[] pois;
    private String status;
    private String status_code;

    public String getMessage() {
        return this.message;
    }

    public String getNum_of_pois() {
        return this.num_of_pois;
    }

    public MisCompletePOI[] getPois() {
        return this.pois;
    }

    public String getStatus() {
        return this.status;
    }

    public String getStatus_code() {
        return this.status_code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNum_of_pois(String num_of_pois) {
        this.num_of_pois = num_of_pois;
    }

    public void setPois(MisCompletePOI[] pois) {
        this.pois = pois;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }
}
