/*
 * Gson-mapped, read-only group of visit records filed under a single date string, with the records
 * in the data array.
 */
package com.dallavel.nmns.model.user_info.visit_history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VisitDateHistory implements Serializable
{
    @SerializedName( "date" ) private String visitDate;
    @SerializedName( "data" ) private VisitHistory[] data; // with each date(maybe more than one data)
    
    public VisitHistory[] getData()
    {
        return data;
    }
    
    public String getVisitDate()
    {
        return visitDate;
    }
    
}
