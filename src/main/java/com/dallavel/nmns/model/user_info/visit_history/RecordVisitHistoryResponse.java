/*
 * Gson-mapped response to a visit-recording call, with an untyped data array, an error message and
 * a result string.
 */
package com.dallavel.nmns.model.user_info.visit_history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordVisitHistoryResponse implements Serializable
{
    public Object[] getData()
    {
        return data;
    }
    
    public String getErrorMessage()
    {
        return errorMessage;
    }
    
    public String getResult()
    {
        return result;
    }
    
    @SerializedName( "data" ) private Object[] data;
    @SerializedName( "error_message" ) private String errorMessage;
    @SerializedName( "result" ) private String result; //"true" or "false"
    
    /**
     * True only when result is exactly "true"; result must be non-null or equals throws.
     */
    public boolean isSuccess()
    {
        return result.equals( "true" );
    }
    
}
