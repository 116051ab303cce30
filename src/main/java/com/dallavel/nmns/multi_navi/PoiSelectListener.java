package com.dallavel.nmns.multi_navi;

/**
 * Hands a chosen POI on to the guide map that shows it.
 */
public final class PoiSelectListener {
    public final ModelGuideMapFragment owner;

    public PoiSelectListener(ModelGuideMapFragment owner) {
        this.owner = owner;
    }
}
