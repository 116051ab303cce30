package poi;

import com.dallavel.nmns.model.building.POI;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

/**
 * A point of interest as a map list holds it, with the name of its building when the list spans
 * several buildings (null otherwise). As a cluster item it stands at its POI's position under the
 * POI's name, with the building name as the snippet.
 */
public class PoiItem implements ClusterItem {
    public final POI poi;
    public final String buildingName;

    public PoiItem(POI poi) {
        this(poi, null);
    }

    public PoiItem(POI poi, String buildingName) {
        this.poi = poi;
        this.buildingName = buildingName;
    }

    /** The map item of the POI, added to the list and returned. */
    public static PoiItem addTo(POI poi, java.util.List items) {
        PoiItem item = new PoiItem(poi);
        items.add(item);
        return item;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(poi.getLatitude(), poi.getLongitude());
    }

    @Override
    public String getTitle() {
        return poi.getName();
    }

    @Override
    public String getSnippet() {
        return buildingName;
    }
}
