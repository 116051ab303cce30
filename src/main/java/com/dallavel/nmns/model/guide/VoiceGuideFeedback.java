/*
 * Room entity holding one audio-guide list record keyed by cid, with result and error_message
 * strings and an array of VoiceGuide. The data field uses the data[] form, which Java treats the
 * same as VoiceGuide[]. Because Room cannot store arrays itself, that field needs a conversion
 * from the TypeConverter class named on the entity.
 */
package com.dallavel.nmns.model.guide;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.dallavel.nmns.db.TypeConverter;

import java.io.Serializable;

@Entity
@TypeConverters(TypeConverter.class)
public class VoiceGuideFeedback implements Serializable {
    @PrimaryKey
    private String cid = "";
    private String result;
    private String error_message;
    private VoiceGuide data[];


    public VoiceGuideFeedback(){}

    public String getCid() {
        return cid;
    }

    public VoiceGuide[] getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setData(VoiceGuide[] data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
