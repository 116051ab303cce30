/*
 * Pairs each visit kind with the lowercase string read by getName; VisitHistory.getVisitType
 * matches the type text against these strings.
 */
package com.dallavel.nmns.model.user_info.visit_history;

public enum VisitType
{
    EXHIBIT("exhibit"),
    THEME_GUIDE("theme_guide"),
    TIME_GUIDE("time_guide"),
    CUSTOMIZE_GUIDE("customize_guide"),
    AUDIO("audio"),
    AUDIO_GUIDE("audio_guide"),
    APP_OPEN("app_open"),
    NONE("none");

    VisitType( String typeName )
    {
        mTypeName = typeName;
    }
    
    public String getName()
    {
        return mTypeName;
    }

    private String mTypeName;
}
