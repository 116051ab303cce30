/*
 * Room entity for one survey response keyed by cid, holding result and error_message strings plus
 * a Survey[] that Room persists through the registered TypeConverter class. cid has an
 * initializer, so a newly built instance already has a non-null key, although setCid can still
 * replace it with any value.
 */
package com.dallavel.nmns.model.survey;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters( { com.dallavel.nmns.db.TypeConverter.class } )
public class SurveyFeedback implements Serializable
{
    @PrimaryKey
    @NonNull
    private String cid="";
    private String result;
    private String error_message;
    // Array column stored through TypeConverter; null until setData is called.
    private Survey[] data;

    public String getCid()
    {
        return cid;
    }

    public Survey[] getData()
    {
        return data;
    }

    public String getError_message()
    {
        return error_message;
    }

    public String getResult()
    {
        return result;
    }
    
    public void setCid( String cid )
    {
        this.cid = cid;
    }

    public void setData( Survey[] data )
    {
        this.data = data;
    }

    public void setError_message( String error_message )
    {
        this.error_message = error_message;
    }

    public void setResult( String result )
    {
        this.result = result;
    }
}
