/*
 * Supplies 256 by 256 map tiles from URLs built from tileKey and the zoom, x and y coordinates.
 * For zoom levels outside the served range it returns null, and the map then draws no tile at that
 * coordinate.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class VoiceGuideTileProvider extends UrlTileProvider {

    public final String tileKey;
    public final int variant;

    public final ModelVoiceGuideMapFragment fragment;

    public VoiceGuideTileProvider(ModelVoiceGuideMapFragment fragment, String tileKey, int variant) {
        super(256, 256);
        this.variant = variant;
        this.fragment = fragment;
        this.tileKey = tileKey;
    }

    @Override
    public URL getTileUrl(int x, int y, int z) {

        // The path is ordered key, zoom, x, y; for example, x 5, y 9 at zoom 17 ends in
        // tileKey/17/5/9.png.
        String s = String.format("https://nmnsapiv2.omniguider.com/map/tile/%s/%d/%d/%d.png", tileKey, z, x, y);
        switch (variant) {
            case 0:
                if (!checkTileExists(z)) {
                    return null;
                }

                URL url = null;

                // A MalformedURLException is turned into an AssertionError, so a bad tileKey
                // crashes the tile thread instead of yielding an empty tile.
                try {
                    url = new URL(s);
                } catch (MalformedURLException e) {
                    e.getMessage();
                    Objects.toString(e.getCause());
                    e.getLocalizedMessage();
                    throw new AssertionError(e);
                }
                return url;
            default:
                if (!checkTileExists(z)) {
                    return null;
                }

                URL url2 = null;

                try {
                    url2 = new URL(s);
                } catch (MalformedURLException e) {
                    e.getMessage();
                    Objects.toString(e.getCause());
                    e.getLocalizedMessage();
                    throw new AssertionError(e);
                }

                return url2;
        }
    }

    // Tiles are only served for zoom levels 16 to 22.
    private boolean checkTileExists(int zoom) {
        int minZoom = 16;
        int maxZoom = 22;

        return zoom >= minZoom && zoom <= maxZoom;
    }
}
