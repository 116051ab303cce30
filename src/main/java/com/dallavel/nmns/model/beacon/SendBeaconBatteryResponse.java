/*
 * Gson-mapped response with result and error_message fields, read-only through Lombok getters.
 */
package com.dallavel.nmns.model.beacon;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class SendBeaconBatteryResponse implements Serializable{
    @SerializedName("result")
    private String result;
    @SerializedName("error_message")
    private String errorMsg;

    /**
     * True only when result equals "true" exactly; a null result throws NullPointerException.
     */
    public boolean isSuccess(){
        return result.equals("true");
    }
}
