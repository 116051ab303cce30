package com.dallavel.nmns.tool;

/**
 * The beacon and layout code's name for UnitConverter.
 */
public final class CommonTool extends UnitConverter {

    private static CommonTool instance;

    public static CommonTool getInstance() {
        if (instance == null) {
            instance = new CommonTool();
        }
        return instance;
    }
}
