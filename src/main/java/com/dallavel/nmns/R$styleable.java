/*
 * Pairs attribute-id arrays for six view groups with index constants that give each attribute's
 * position in its array. Each index must equal the position of its attribute in the array with the
 * same prefix. Reordering an array without updating its constants makes reads return the wrong
 * attribute.
 */
package com.dallavel.nmns;

public final class R$styleable {
    public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 0;
    public static final int ButtonBarContainerTheme_metaButtonBarStyle = 1;
    public static final int CircleNetworkImageView_civ_border_color = 0;
    public static final int CircleNetworkImageView_civ_border_overlay = 1;
    public static final int CircleNetworkImageView_civ_border_width = 2;
    public static final int OmniIconItem_icon_src = 0;
    public static final int OmniIconItem_icon_title_text = 1;
    public static final int OmniIconItem_icon_title_text_color = 2;
    public static final int OmniIconItem_icon_title_text_size = 3;
    public static final int OmniUserOptionItem_notice_visible = 0;
    public static final int OmniUserOptionItem_title_text = 1;
    public static final int OmniUserOptionItem_title_text_color = 2;
    public static final int OmniUserOptionItem_title_text_size = 3;
    public static final int OmniViewPager_slide_paging_enabled = 0;
    public static final int TextViewOutline_android_shadowColor = 0;
    public static final int TextViewOutline_android_shadowDx = 1;
    public static final int TextViewOutline_android_shadowDy = 2;
    public static final int TextViewOutline_android_shadowRadius = 3;
    /**
     * For example, TextViewOutline_outlineColor is 4, the fifth of the six TextViewOutline
     * entries, after the four shadow attributes at 0 to 3.
     */
    public static final int TextViewOutline_outlineColor = 4;
    public static final int TextViewOutline_outlineSize = 5;
    /**
     * final fixes only the reference; any caller can still overwrite the array elements at
     * runtime.
     */
    public static final int[] ButtonBarContainerTheme;
    public static final int[] CircleNetworkImageView;
    public static final int[] OmniIconItem;
    public static final int[] OmniUserOptionItem;
    public static final int[] OmniViewPager;
    public static final int[] TextViewOutline;
    
    static {
        ButtonBarContainerTheme = new int[] { 2130969430, 2130969431 };

        CircleNetworkImageView = new int[] { 2130968801, 2130968802, 2130968803 };

        OmniIconItem = new int[] { 2130969160, 2130969161, 2130969162, 2130969163 };

        OmniUserOptionItem = new int[] { 2130969501, 2130969843, 2130969844, 2130969845 };

        // OmniViewPager has one entry, so OmniViewPager_slide_paging_enabled, at 0, is its only
        // valid index.
        OmniViewPager = new int[] { 2130969647 };

        TextViewOutline = new int[] { 16843105, 16843106, 16843107, 16843108, 2130969512, 2130969513 };

    }
    
    private R$styleable() {
    }
}
