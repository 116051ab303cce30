/*
 * Serializable value object for one link entry: a url, an image string, and a title and a
 * description, each in base, en and jp forms. The getters all use camel-case names such as
 * getTitleEn. The title setters keep the underscore form setTitle_en and setTitle_jp, while the
 * description setters are named setDescEn and setDescJp.
 */
package com.dallavel.nmns.model.selections;

import java.io.Serializable;

public class LinkData implements Serializable
{
    private String title;
    private String title_en;
    private String title_jp;
    private String url;
    private String desc;
    private String desc_en;
    private String desc_jp;
    private String image;
    
    public String getDesc()
    {
        return desc;
    }
    
    public String getDescEn()
    {
        return desc_en;
    }
    
    public String getDescJp()
    {
        return desc_jp;
    }
    
    public String getImage()
    {
        return image;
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
    
    public String getUrl()
    {
        return url;
    }
    
    public void setDesc( String desc )
    {
        this.desc = desc;
    }
    
    public void setDescEn( String desc_en )
    {
        this.desc_en = desc_en;
    }
    
    public void setDescJp( String desc_jp )
    {
        this.desc_jp = desc_jp;
    }
    
    public void setImage( String image )
    {
        this.image = image;
    }
    
    public void setTitle( String title )
    {
        this.title = title;
    }
    
    /**
     * The name uses the underscore form, unlike its getter getTitleEn, so callers must write
     * setTitle_en; a setter name derived from the getter would not match it.
     */
    public void setTitle_en( String title_en )
    {
        this.title_en = title_en;
    }
    
    public void setTitle_jp( String title_jp )
    {
        this.title_jp = title_jp;
    }
    
    public void setUrl( String url )
    {
        this.url = url;
    }
}
