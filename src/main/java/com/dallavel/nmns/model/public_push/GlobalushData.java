/*
 * Holds one public push message as a serializable value object: an id, titles and bodies in base,
 * en and jp forms, three image strings, a url read and written through getVideo and setVideo, an
 * unread flag that starts true, and a push time. setPushTime is the only setter with a side
 * effect: it stores the epoch-millisecond value and also rewrites lastPushDate through dateFormat.
 * The two fields therefore agree unless setLastPushDate is called afterwards.
 */
package com.dallavel.nmns.model.public_push;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public class GlobalushData implements Serializable
{
    private int id;
    private String title;
    private String title_en;
    private String title_jp;
    private String body;
    private String body_en;
    private String body_jp;
    private long pushTime;
    private String lastPushDate;
    
    private String image1;
    private String image2;
    private String image3;
    
    private String url;
    
    // 是否未讀，讀過後要設成false
    private boolean isUnread = true;
    
    /**
     * The pattern gives day/month/four-digit year, a hyphen and the 24-hour hour, and drops the
     * minutes, so two push times 40 minutes apart within the same hour give the same text. As a
     * transient field it is skipped by Java serialization, and deserialization does not run this
     * class's field initializers, so a restored copy holds null here.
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
    
    public int getId()
    {
        return id;
    }
    
    public String getImage1()
    {
        return image1;
    }
    
    public String getImage2()
    {
        return image2;
    }
    
    public String getImage3()
    {
        return image3;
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
    
    public String getVideo()
    {
        return url;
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
    
    public void setId( int id )
    {
        this.id = id;
    }
    
    public void setImage1( String image1 )
    {
        this.image1 = image1;
    }
    
    public void setImage2( String image2 )
    {
        this.image2 = image2;
    }
    
    public void setImage3( String image3 )
    {
        this.image3 = image3;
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
    
    public void setVideo( String url )
    {
        this.url = url;
    }
}
