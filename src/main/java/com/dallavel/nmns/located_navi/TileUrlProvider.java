/*
 * Supplies 256×256 map tile URLs to a Google Maps tile overlay, built from a map id and the
 * requested zoom, x and y. Mode 0, set by the activity constructor, accepts zooms within the
 * ARNavActivity3's minZoom to maxZoom range. Every other mode, set through the fragment
 * constructor, accepts 16 to 22 inclusive. Outside the range getTileUrl returns null, which tells
 * the map there is no tile at that position. A URL that fails to parse is rethrown as an
 * AssertionError.
 */
package com.dallavel.nmns.located_navi;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.multi_navi.GuideMapFragment;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

public final class TileUrlProvider extends UrlTileProvider {

    public final int mode;
    /**
     * Holds an ARNavActivity3 in mode 0 and a Fragment otherwise. Only mode 0 reads it, to get the
     * zoom bounds.
     */
    public final Object fragment;
    public final String mapId;

    public TileUrlProvider(ARNavActivity3 activity, String mapId) {
        // Tile width and height in pixels, the size the map requests and draws for each tile.
        super(256, 256);
        this.mode = 0;
        this.mapId = mapId;
        this.fragment = activity;
    }

    /**
     * getTileUrl reads the held object as ARNavActivity3 only when mode is 0.
     */
    public TileUrlProvider(int mode, Fragment fragment, String mapId) {
        super(256, 256);
        this.mode = mode;
        this.fragment = fragment;
        this.mapId = mapId;
    }

    @Override
    public final URL getTileUrl(int x, int y, int zoom) {
        URL url;
        // Stays null unless the zoom check passes, and that null is what the method returns for
        // zooms outside the range.
        URL url2 = null;
        Object obj = fragment;
        // The formatted URL overwrites this local copy, not the field.
        String mapId = this.mapId;
        switch (mode) {
            case 0:
                // Placeholders take the map id, zoom, x and y in that order. For example, id A at
                // zoom 18, x 10, y 20 gives the path A/18/10/20.png.
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                ARNavActivity3 activity3 = (ARNavActivity3) obj;
                String tag = activity3.tag;
                // The bounds are read from the activity on every call, so a change to its minZoom
                // or maxZoom applies to the next tile request.
                if (zoom >= activity3.minZoom && zoom <= activity3.maxZoom) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e) {
                        String str1 = activity3.tag;
                        e.getMessage();
                        Throwable cause = e.getCause();
                        e.getLocalizedMessage();
                        Objects.toString(cause);
                        // Turns the checked parse failure into an unchecked error that escapes
                        // getTileUrl.
                        throw new AssertionError(e);
                    }
                }
                break;
            case 1:
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                // Fixed range: zoom 15 or 23 gives null, and 16 through 22 give a URL.
                if (zoom >= 16 && zoom <= 22) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e2) {
                        e2.getMessage();
                        Objects.toString(e2.getCause());
                        e2.getLocalizedMessage();
                        throw new AssertionError(e2);
                    }
                }
                break;
            // Modes 2 to 5 and the default repeat mode 1 exactly, so any mode other than 0 gives
            // the same result.
            case 2:
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                if (zoom >= 16 && zoom <= 22) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e22) {
                        e22.getMessage();
                        Objects.toString(e22.getCause());
                        e22.getLocalizedMessage();
                        throw new AssertionError(e22);
                    }
                }
                break;
            case 3:
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                if (zoom >= 16 && zoom <= 22) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e3) {
                        e3.getMessage();
                        Objects.toString(e3.getCause());
                        e3.getLocalizedMessage();
                        throw new AssertionError(e3);
                    }
                }
                break;
            case 4:
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                if (zoom >= 16 && zoom <= 22) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e32) {
                        e32.getMessage();
                        Objects.toString(e32.getCause());
                        e32.getLocalizedMessage();
                        throw new AssertionError(e32);
                    }
                }
                break;
            case 5:
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                if (zoom >= 16 && zoom <= 22) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e4) {
                        // Rethrows directly, without reading the exception first. The resulting
                        // error is the same as in the other modes.
                        throw new AssertionError(e4);
                    }
                }
                break;
            default:
                mapId = String.format("https://tileserver.example/map/tile/%s/%d/%d/%d.png", new Object[]{mapId, Integer.valueOf(zoom), Integer.valueOf(x), Integer.valueOf(y)});
                // Covers negative modes and modes above 5, with the same 16–22 range.
                if (zoom >= 16 && zoom <= 22) {
                    try {
                        url = new URL(mapId);
                        url2 = url;
                        break;
                    } catch (MalformedURLException e322) {
                        e322.getMessage();
                        Objects.toString(e322.getCause());
                        e322.getLocalizedMessage();
                        throw new AssertionError(e322);
                    }
                }
                break;
        }
        // Single exit: a URL for accepted zooms, null otherwise.
        return url2;
    }
}
