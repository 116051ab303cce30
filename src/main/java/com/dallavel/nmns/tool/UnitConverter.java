package com.dallavel.nmns.tool;

import android.content.Context;

/**
 * Density-independent pixels to whole pixels, for the layout code; hands on to DeviceTools.
 */
public class UnitConverter {

    private static UnitConverter instance;

    public static UnitConverter getInstance() {
        if (instance == null) {
            instance = new UnitConverter();
        }
        return instance;
    }

    public int dpToPx(Context context, float dp) {
        return DeviceTools.getInstance().dpToPxInt(context, dp);
    }
}
