/*
 * Maps "layout/<name>_0" string keys to layout resource ids; the map is filled once, when the
 * class loads.
 */
package com.dallavel.nmns;

import java.util.HashMap;

public abstract class LayoutIdMap
{
	public static final HashMap layoutIds;

	static
	{
		// HashMap rounds the capacity of 11 up to a table of 16, whose 0.75 load threshold of 12
		// holds all 11 entries without a resize.
		layoutIds = new HashMap( 11 );

		// A key that is not in the map, such as a layout name without the "_0" suffix, makes get
		// return null.
		layoutIds.put( "layout/ar_guide_list_fragment_0", R.layout.ar_guide_list_fragment );
		layoutIds.put( "layout/ar_guider_selector_item_0", R.layout.ar_guider_selector_item );
		layoutIds.put( "layout/ar_guider_simple_selector_item_0", R.layout.ar_guider_simple_selector_item );
		layoutIds.put( "layout/ar_pattern_selector_item_0", R.layout.ar_pattern_selector_item );
		layoutIds.put( "layout/customize_theme_guide_fragment_0", R.layout.customize_theme_guide_fragment );
		layoutIds.put( "layout/exhibits_list_item_view_0", R.layout.exhibits_list_item_view );
		layoutIds.put( "layout/fragment_reward_collect_0", R.layout.fragment_reward_collect );
		layoutIds.put( "layout/member_cards_fragment_0", R.layout.member_cards_fragment );
        layoutIds.put( "layout/qr_code_fragment_0", R.layout.qr_code_fragment );
		layoutIds.put( "layout/qr_code_fragment2_0", R.layout.qr_code_fragment2 );
		layoutIds.put( "layout/qr_code_item_0", R.layout.qr_code_item );
	}
}
