/*
 * Holds one visit-history entry for display, tagged by showingDataType as either a DATE entry or a
 * CONTENT_DATA entry. Most fields are filled through the public static applyX(instance, value)
 * methods, each of which forwards to a private setter, since the constructor itself sets nothing.
 * date, timeStamp and exhibits have ordinary public setters instead. Callers read the fields
 * through getters, and toCommonDetailInfo copies part of the entry into a new CommonDetailInfo.
 */
package com.dallavel.nmns.model.user_info.visit_history;

import com.dallavel.nmns.model.CommonDetailInfo;
import com.dallavel.nmns.model.building.Exhibit;
import com.dallavel.nmns.model.guide.GuideExhibit;

import java.io.Serializable;
import java.util.Arrays;

public class VisitHistoryShowingData implements Serializable
{
    private int id;
    /**
     * Holds DATE or CONTENT_DATA and stays null until applyShowingDataType is called, because no
     * constructor or initializer sets it.
     */
    private VisitHistoryShowingDataType showingDataType;
    
    private String title;
    /**
     * subtitle, iconUrl, themeDesc, guideExhibits and exhibits are explicitly initialised to null,
     * which matches Java's default, so their getters return null until each is set.
     */
    private String subtitle = null;
    private String tourTime;
    
    /**
     * date and timeStamp are the only string fields with public setters, so they can be assigned
     * without the apply methods.
     */
    private String date;
    private String timeStamp;
    
    private String iconUrl = null;
    private String themeDesc = null;
    private String stayTime;
    
    private GuideExhibit[] guideExhibits = null;
    
    private Exhibit[] exhibits = null;
    
    private String titleEn;
    private String titleJp;
    
    /**
     * Holds the VisitType given to applyType; it is set independently of showingDataType.
     */
    private VisitType type;
    
    /**
     * exhibitDesc, exhibitDescEn and exhibitDescJp are written by setExhibitContent and its En and
     * Jp forms, and read back by getExhibitContent, getExhibitContentEn and getExhibitContentJp,
     * so the field names and the accessor names differ.
     */
    private String exhibitDesc;
    private String exhibitDescEn;
    private String exhibitDescJp;
    private String exhibitImageUrl;
    private String exhibitAudioUrl;

    
    // 參數不使用，各欄位由下方apply系列設定
    public VisitHistoryShowingData( int id )
    {
        // For example, new VisitHistoryShowingData(7) still reports getId() as 0 until
        // applyId(instance, 7) is called.
        super();
    }
    
    // Bind Property
    public static void applyId( VisitHistoryShowingData visitHistoryShowingData, int id )
    {
        visitHistoryShowingData.setId( id );
    }

    public static void applyTitle( VisitHistoryShowingData visitHistoryShowingData, String title )
    {
        visitHistoryShowingData.setTitle( title );
    }
    
    public static void applyTitleEn( VisitHistoryShowingData visitHistoryShowingData, String titleEn )
    {
        visitHistoryShowingData.setTitleEn( titleEn );
    }
    
    public static void applyTitleJp( VisitHistoryShowingData visitHistoryShowingData, String titleJp )
    {
        visitHistoryShowingData.setTitleJp( titleJp );
    }
    
    public static void applyIconUrl( VisitHistoryShowingData visitHistoryShowingData, String iconUrl )
    {
        visitHistoryShowingData.setIconUrl( iconUrl );
    }
    
    public static void applyThemeDesc( VisitHistoryShowingData visitHistoryShowingData, String themeDesc )
    {
        visitHistoryShowingData.setThemeDesc( themeDesc );
    }
    
    /**
     * The stay time is stored as the given string, with no parsing or unit conversion.
     */
    public static void applyStayTime( VisitHistoryShowingData visitHistoryShowingData, String stayTimeString )
    {
        visitHistoryShowingData.setStayTime( stayTimeString );
    }
    
    public static void applyType( VisitHistoryShowingData visitHistoryShowingData, VisitType type )
    {
        visitHistoryShowingData.setType( type );
    }
    
    /**
     * Stores into exhibitDesc, since there is no field named exhibitContent. getExhibitContent
     * reads it back, and toCommonDetailInfo passes it on as the content.
     */
    public static void applyExhibitContent( VisitHistoryShowingData visitHistoryShowingData, String exhibitContent )
    {
        visitHistoryShowingData.setExhibitContent( exhibitContent );
    }
    
    public static void applyExhibitContentEn( VisitHistoryShowingData visitHistoryShowingData, String exhibitContentEn )
    {
        visitHistoryShowingData.setExhibitContentEn( exhibitContentEn );
    }
    
    public static void applyExhibitContentJp( VisitHistoryShowingData visitHistoryShowingData, String exhibitContentJp )
    {
        visitHistoryShowingData.setExhibitContentJp( exhibitContentJp );
    }
    
    public static void applyExhibitImageUrl( VisitHistoryShowingData visitHistoryShowingData, String exhibitImageUrl )
    {
        visitHistoryShowingData.setExhibitImageUrl( exhibitImageUrl );
    }
    
    public static void applyExhibitAudioUrl( VisitHistoryShowingData visitHistoryShowingData, String exhibitAudioUrl )
    {
        visitHistoryShowingData.setExhibitAudioUrl( exhibitAudioUrl );
    }
    
    /**
     * Decides whether the entry is a DATE or CONTENT_DATA entry; getShowingDataType returns null
     * for any instance never passed here.
     */
    public static void applyShowingDataType( VisitHistoryShowingData visitHistoryShowingData, VisitHistoryShowingDataType type )
    {
        visitHistoryShowingData.setShowingDataType( type );
    }
    
    private void setId( int id )
    {
        this.id = id;
    }
    
    private void setTitle( String title )
    {
        this.title = title;
    }
    
    private void setTitleEn( String titleEn )
    {
        this.titleEn = titleEn;
    }
    
    private void setTitleJp( String titleJp )
    {
        this.titleJp = titleJp;
    }
    
    private void setIconUrl( String iconUrl )
    {
        this.iconUrl = iconUrl;
    }
    
    private void setThemeDesc( String themeDesc )
    {
        this.themeDesc = themeDesc;
    }
    
    private void setStayTime( String stayTime )
    {
        this.stayTime = stayTime;
    }
    
    private void setType( VisitType type )
    {
        this.type = type;
    }
    
    private void setExhibitContent( String exhibitContent )
    {
        this.exhibitDesc = exhibitContent;
    }
    
    private void setExhibitContentEn( String exhibitContentEn )
    {
        this.exhibitDescEn = exhibitContentEn;
    }
    
    private void setExhibitContentJp( String exhibitContentJp )
    {
        this.exhibitDescJp = exhibitContentJp;
    }
    
    private void setExhibitImageUrl( String exhibitImageUrl )
    {
        this.exhibitImageUrl = exhibitImageUrl;
    }
    
    private void setExhibitAudioUrl( String exhibitAudioUrl )
    {
        this.exhibitAudioUrl = exhibitAudioUrl;
    }
    
    private void setShowingDataType( VisitHistoryShowingDataType type )
    {
        showingDataType = type;
    }
    
    
    private void setGuideExhibits( GuideExhibit[] guideExhibits )
    {
        this.guideExhibits = guideExhibits;
    }
    
    public String getDate()
    {
        return date;
    }
    
    public String getExhibitAudioUrl()
    {
        return exhibitAudioUrl;
    }
    
    private void setSubtitle( String subtitle )
    {
        this.subtitle = subtitle;
    }
    
    public void setDate( String date )
    {
        this.date = date;
    }
    
    /**
     * Keeps the caller's array reference itself, so later changes to that array show through
     * getExhibits.
     */
    public void setExhibits( Exhibit[] exhibits )
    {
        this.exhibits = exhibits;
    }

    public String getExhibitContent()
    {
        return exhibitDesc;
    }

    public String getExhibitContentEn()
    {
        return exhibitDescEn;
    }

    /**
     * Returns the Japanese text stored by applyExhibitContentJp.
     */
    public String getExhibitContentJp()
    {
        // 回傳日文內容
        return exhibitDescJp;
    }

    public String getExhibitImageUrl()
    {
        return exhibitImageUrl;
    }
    
    public Exhibit[] getExhibits()
    {
        return exhibits;
    }
    
    public GuideExhibit[] getGuideExhibits()
    {
        return guideExhibits;
    }

    public int getId()
    {
        return id;
    }
    
    public String getTimeStamp()
    {
        return timeStamp;
    }
    
    public void setTimeStamp( String timeStamp )
    {
        this.timeStamp = timeStamp;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getTitleEn()
    {
        return titleEn;
    }
    
    public String getTitleJp()
    {
        return titleJp;
    }
    
    private void setTourTime( String tourTime )
    {
        this.tourTime = tourTime;
    }

    public String getTourTime()
    {
        return tourTime;
    }

    public String getIconUrl()
    {
        return iconUrl;
    }

    public String getStayTime()
    {
        return stayTime;
    }
    
    public String getSubtitle()
    {
        return subtitle;
    }

    public VisitType getType()
    {
        return type;
    }

    public String getThemeDesc()
    {
        return themeDesc;
    }
    
    public VisitHistoryShowingDataType getShowingDataType()
    {
        return showingDataType;
    }
    
    /**
     * Two entry kinds with fixed codes, DATE 0 and CONTENT_DATA 1. getType returns the stored code
     * rather than the ordinal, though the two currently match.
     */
    public enum VisitHistoryShowingDataType
    {
        DATE(0), // 顯示日期
        CONTENT_DATA(1); // 顯示實際資料

        private int mType;

        VisitHistoryShowingDataType( int type )
        {
            mType = type;
        }

        public int getType()
        {
            return mType;
        }
    }
    
    
    /**
     * Title, icon and content are copied over; en
     * and jp text are not carried over.
     */
    public CommonDetailInfo toCommonDetailInfo()
    {
        // A new CommonDetailInfo is built on each call, so changing the result never alters this
        // entry.
        CommonDetailInfo commonDetailInfo = new CommonDetailInfo();
        CommonDetailInfo.applyTitle( commonDetailInfo, getTitle() );
        CommonDetailInfo.applyTitle( commonDetailInfo, getTitle() );
        CommonDetailInfo.applyIconUrl( commonDetailInfo, getIconUrl() );
        CommonDetailInfo.applyContent( commonDetailInfo, getExhibitContent() );
        // Audio goes through the instance setter setAudio, while title, icon and content use
        // CommonDetailInfo's static apply methods; the value passed is exhibitAudioUrl.
        commonDetailInfo.setAudio( getExhibitAudioUrl() );
        return commonDetailInfo;
    }
    
    /**
     * Leaves out date, timeStamp, tourTime, exhibits, titleEn, titleJp, exhibitDescEn,
     * exhibitDescJp and exhibitAudioUrl. guideExhibits is printed element by element through
     * Arrays.toString, which prints "null" for a null array.
     */
    @Override
    public String toString()
    {
        return "VisitHistoryShowingData{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", themeDesc='" + themeDesc + '\'' +
                ", stayTime='" + stayTime + '\'' +
                ", guideExhibits=" + Arrays.toString( guideExhibits ) +
                ", type=" + type +
                ", exhibitDesc='" + exhibitDesc + '\'' +
                ", exhibitImageUrl='" + exhibitImageUrl + '\'' +
                ", showingDataType=" + showingDataType +
                '}';
    }
    
}
