/*
 * Room entity that stores one link-list response keyed by cid, with result and error_message
 * strings and an array of LinkData entries. The project's TypeConverter class is registered so
 * that Room can persist the LinkData[] column, which it cannot store as a plain column type.
 */
package com.dallavel.nmns.model.selections;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters( { TypeConverter.class } )
public class GetLinkFeedback implements Serializable
{
    // cid is marked NonNull, so Room will fail an insert that leaves it null.
    @PrimaryKey
    @NonNull
    private String cid;
    private String result;
    private String error_message;
    // Array column persisted through TypeConverter; its entries are serializable LinkData objects,
    // and it is null until setData is called.
    private LinkData[] data;
    
    public String getCid()
    {
        return cid;
    }
    
    public LinkData[] getData()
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
    
    public void setData( LinkData[] data )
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
