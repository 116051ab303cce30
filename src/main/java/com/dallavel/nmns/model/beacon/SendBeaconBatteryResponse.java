package com.dallavel.nmns.model.beacon;

import json.FieldName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class SendBeaconBatteryResponse implements Serializable{
    @FieldName("result")
    private String result;
    @FieldName("error_message")
    private String errorMsg;

    /**
     * Throws when result is null; any text other than "true" counts as failure.
     */
    public boolean isSuccess(){
        return result.equals("true");
    }
}
