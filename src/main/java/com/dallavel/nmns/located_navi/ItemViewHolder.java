/*
 * Holds a row's label TextView so PoiListAdapter skips repeated lookups.
 */
package com.dallavel.nmns.located_navi;

import android.widget.TextView;

public final class ItemViewHolder {
    public TextView label;
}
