/*
 * Shared spacing values and the map screens' starting zoom, kept as public statics so any code can
 * read them. All but the alias list are non-final, so any code may change them at run time.
 */
package com.dallavel.nmns.tool;

import java.util.ArrayList;

public abstract class Defaults {
    public static int smallSpacing   = 6;
    public static int mediumSpacing  = 12;
    public static int normalSpacing  = 8;
    public static int tinySpacing    = 5;
    public static int largeSpacing   = 15;
    public static int compactSpacing = 8;
    /** The map screens' starting zoom. */
    public static float zoomLevel = 19f;
    public static final ArrayList floorPlanAliases = new FloorPlanAliases();
}
