/*
 * Supplies 256-pixel map tiles for one floor. Each tile URL is built from the floor plan id of the
 * FloorUpdateRunnable that created the provider, plus the zoom level and tile coordinates.
 */
package com.dallavel.nmns.mission;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class MapTileProvider extends UrlTileProvider {
    public final FloorUpdateRunnable floorTask;

    public MapTileProvider(FloorUpdateRunnable floorTask) {
        super(256, 256);
        this.floorTask = floorTask;
    }

    @Override
    public final URL getTileUrl(int x, int y, int zoom) {
        FloorUpdateRunnable task = this.floorTask;
        String url = String.format("https://nmnsapiv2.omniguider.com/map/tile/%s/%d/%d/%d.png", task.floorPlanId, zoom, x, y);
        MissionNavigationFragmentTest fragment = task.fragment;

        // Zoom levels outside 16 to 22 return null, meaning no tile, so the floor plan appears
        // only at those zoom levels.
        if (zoom < 16 || zoom > 22) {
            return null;
        }

        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            String tag = fragment.tag;
            e.getMessage();
            Objects.toString(e.getCause());
            e.getLocalizedMessage();
            // A malformed URL is rethrown as an AssertionError instead of returning null.
            throw new AssertionError(e);
        }
    }
}
