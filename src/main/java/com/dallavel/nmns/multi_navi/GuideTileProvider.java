/*
 * Supplies 256x256 map tile URLs built from the tile key, zoom, x and y for a Google Maps tile
 * overlay. Tiles are returned only for zoom 16 through 22. Outside that range null is returned,
 * which UrlTileProvider treats as no tile at that position. Both mode branches behave the same.
 */
package com.dallavel.nmns.multi_navi;

import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class GuideTileProvider extends UrlTileProvider {
    public final int mode;
    public final ModelGuideMapFragment fragment;
    public final String tileKey;

    public GuideTileProvider(ModelGuideMapFragment fragment, String tileKey, int mode) {
        // 256 by 256 is the tile size in pixels handed to UrlTileProvider.
        super(256, 256);
        this.mode = mode;
        this.fragment = fragment;
        this.tileKey = tileKey;
    }

    @Override
    public final URL getTileUrl(int x, int y, int zoom) {
        URL url;
        switch (this.mode) {
            case 0: {
                url = null;
                // The format order is key, zoom, x, y, so tile x=3, y=5 at zoom 17 ends in
                // "/17/3/5.png" after the key.
                String tileUrl = String.format("https://mapapi.example/map/tile/%s/%d/%d/%d.png",
                        this.tileKey, zoom, x, y);
                int defaultIndex = ModelGuideMapFragment.DEFAULT_INDEX;

                // tiles are only served for zoom levels 16 to 22
                boolean inZoomRange;
                if (zoom >= 16 && zoom <= 22) {
                    inZoomRange = true;
                } else {
                    inZoomRange = false;
                }

                if (inZoomRange) {
                    try {
                        url = new URL(tileUrl);
                    } catch (MalformedURLException e) {
                        e.getMessage();
                        Objects.toString(e.getCause());
                        e.getLocalizedMessage();
                        // getTileUrl cannot declare the checked MalformedURLException, so it is
                        // rethrown wrapped in an unchecked AssertionError.
                        throw new AssertionError(e);
                    }
                }

                return url;
            }
            default: {
                url = null;
                String tileUrl = String.format("https://mapapi.example/map/tile/%s/%d/%d/%d.png",
                        this.tileKey, zoom, x, y);
                int defaultIndex = ModelGuideMapFragment.DEFAULT_INDEX;

                boolean inZoomRange;
                if (zoom >= 16 && zoom <= 22) {
                    inZoomRange = true;
                } else {
                    inZoomRange = false;
                }

                if (inZoomRange) {
                    try {
                        url = new URL(tileUrl);
                    } catch (MalformedURLException e) {
                        e.getMessage();
                        Objects.toString(e.getCause());
                        e.getLocalizedMessage();
                        throw new AssertionError(e);
                    }
                }

                return url;
            }
        }
    }
}
