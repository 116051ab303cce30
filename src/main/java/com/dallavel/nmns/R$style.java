/*
 * Lists style resource ids as int constants so code can refer to the app's styles. Being
 * compile-time constants, they are inlined into calling code, so a changed value takes effect only
 * after callers recompile. The values must match the compiled resource table, or lookups hit the
 * wrong style or none.
 */
package com.dallavel.nmns;

public final class R$style {
    public static final int AppTheme_AppBarOverlay = 2131951625;
    public static final int AppTheme_PopupOverlay = 2131951626;
    public static final int GroupIconTextStyle = 2131951902;
    public static final int MyActivityDialogTheme = 2131951923;
    public static final int MyHotHintStyle = 2131951924;
    public static final int MyNavigationTheme = 2131951925;
    public static final int NavDrawerTextStyle = 2131951926;
    public static final int OmniTextInputLayoutAppearance = 2131951927;
    public static final int PrehistoryDrawerArrowStyle = 2131951942;
    public static final int PrehistoryListItemStyle = 2131951943;
    public static final int PrehistoryTheme = 2131951944;
    public static final int PrehistoryTheme_AppBarOverlay = 2131951945;
    public static final int PrehistoryTheme_NoActionBar = 2131951946;
    public static final int PrehistoryTheme_PopupOverlay = 2131951947;
    public static final int TabLayoutTextStyle = 2131952024;
    public static final int Theme_Transparent = 2131952255;
    public static final int mapCategory_radioBtn = 2131952750;
    public static final int nmns_desc_content_style = 2131952751;
    public static final int nmns_desc_text_color = 2131952752;
    public static final int nmns_traffic_desc_text_color = 2131952753;
    public static final int push_switch = 2131952754;
    public static final int roundedCornersImageView = 2131952755;
    public static final int sound_img_style = 2131952756;
    public static final int weekIndicatorStyle = 2131952758;
    
    /**
     * The private constructor blocks instances; the class is used only through its static fields.
     */
    private R$style() {
    }
}
