package poi;

import com.dallavel.nmns.model.building.POI;

/**
 * A point of interest as a map list holds it, with the name of its building when the list spans
 * several buildings (null otherwise).
 */
public class PoiItem {
    public final POI poi;
    public final String buildingName;

    public PoiItem(POI poi) {
        this(poi, null);
    }

    public PoiItem(POI poi, String buildingName) {
        this.poi = poi;
        this.buildingName = buildingName;
    }
}
