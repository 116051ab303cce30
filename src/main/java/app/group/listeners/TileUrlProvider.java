/*
 * Tile provider for the collection-place map. Each 256 by 256 tile request becomes a PNG URL built
 * from the map type, zoom, x and y. Zoom levels outside 16 to 22 get null. Both mode values build
 * the URL identically.
 */
package app.group.listeners;

import com.google.android.gms.maps.model.UrlTileProvider;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

import java.net.MalformedURLException;
import java.net.URL;

public final class TileUrlProvider extends UrlTileProvider {
    public final int mode;
    public final GroupSelectCollectionPlaceMapFragment fragment;
    public final String mapType;

    public TileUrlProvider(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment, String str, int i) {
        super(256, 256);
        this.mode = i;
        this.fragment = groupSelectCollectionPlaceMapFragment;
        this.mapType = str;
    }

    /**
     * Arguments arrive as x, y, zoom, but the path puts zoom first; for example, x 100, y 200 at
     * zoom 18 with type T gives a path ending in /T/18/100/200.png.
     */
    @Override
    public final URL getTileUrl(int i, int i2, int i3) {
        URL url = null;
        switch (this.mode) {
            case 0:
                // The string is formatted on every call, even when the zoom check then returns
                // null.
                String str = String.format("https://maptiles.example/map/tile/%s/%d/%d/%d.png", this.mapType,
                        Integer.valueOf(i3), Integer.valueOf(i), Integer.valueOf(i2));
                GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment = this.fragment;

                groupSelectCollectionPlaceMapFragment.getClass();
                // Tiles are only served for zoom levels 16 to 22
                if (i3 >= 16 && i3 <= 22) {
                    try {
                        // A MalformedURLException is rethrown as AssertionError rather than turned
                        // into a missing tile.
                        url = new URL(str);
                    } catch (MalformedURLException e2) {
                        e2.getMessage();
                        e2.getCause();
                        e2.getLocalizedMessage();
                        throw new AssertionError(e2);
                    }
                }
                // Returns null for any zoom outside 16 to 22, which UrlTileProvider reports to the
                // map as no tile.
                return url;
            default:
                // Same format, zoom range and error handling as mode 0.
                String str3 = String.format("https://maptiles.example/map/tile/%s/%d/%d/%d.png", this.mapType,
                        Integer.valueOf(i3), Integer.valueOf(i), Integer.valueOf(i2));
                GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment2 = this.fragment;

                groupSelectCollectionPlaceMapFragment2.getClass();
                if (i3 >= 16 && i3 <= 22) {
                    try {
                        url = new URL(str3);
                    } catch (MalformedURLException e3) {
                        e3.getMessage();
                        e3.getCause();
                        e3.getLocalizedMessage();
                        throw new AssertionError(e3);
                    }
                }
                return url;
        }
    }
}
