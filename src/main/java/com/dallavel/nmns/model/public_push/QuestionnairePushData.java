/*
 * Serializable value object for a questionnaire push: titles and bodies in base, en and jp forms,
 * an unread flag that starts true, and a push time whose setter also derives lastPushDate with the
 * "dd/MM/yyyy-HH" pattern. It handles the push time the same way as GlobalushData but carries no
 * id, images or url.
 */
package com.dallavel.nmns.model.public_push;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class QuestionnairePushData implements Serializable
{
    private String title;
    private String title_en;
    private String title_jp;
    private String body;
    private String body_en;
    private String body_jp;
    
    private String lastPushDate;
    private long pushTime;
    
    // 是否未讀，讀過後要設成false
    private boolean isUnread = true;
    
    /**
     * Transient, so Java serialization skips it and a deserialized instance holds null here,
     * leaving setPushTime on such a copy with no formatter.
     */
    transient SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy-HH");
    
    public String getBody()
    {
        return body;
    }
    
    public String getBodyEn()
    {
        return body_en;
    }
    
    public String getBodyJp()
    {
        return body_jp;
    }
    
    public String getLastPushDate()
    {
        return lastPushDate;
    }
    
    public long getPushTime()
    {
        return pushTime;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getTitleEn()
    {
        return title_en;
    }
    
    public String getTitleJp()
    {
        return title_jp;
    }
    
    public boolean isUnread()
    {
        return isUnread;
    }
    
    public void setBody( String body )
    {
        this.body = body;
    }
    
    public void setBodyEn( String body_en )
    {
        this.body_en = body_en;
    }
    
    public void setBodyJp( String body_jp )
    {
        this.body_jp = body_jp;
    }
    
    public void setLastPushDate( String lastPushDate )
    {
        this.lastPushDate = lastPushDate;
    }
    
    public void setPushTime( long pushTime )
    {
        this.pushTime = pushTime;
        
        // 設定pushTime時，同時更新格式化後的lastPushDate
        setLastPushDate( dateFormat.format( pushTime ) );
    }
    
    public void setTitle( String title )
    {
        this.title = title;
    }
    
    public void setTitleEn( String title_en )
    {
        this.title_en = title_en;
    }
    
    public void setTitleJp( String title_jp )
    {
        this.title_jp = title_jp;
    }
    
    public void setUnread( boolean unread )
    {
        isUnread = unread;
    }
}
