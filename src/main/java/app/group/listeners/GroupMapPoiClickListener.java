/*
 * Turns a tap on a map point of interest into the route end point. The marker is created on the
 * first tap and moved on later taps, and a POI built from the tapped place is attached as its tag,
 * with the place name as its title.
 */
package app.group.listeners;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PointOfInterest;
import com.dallavel.nmns.group_location.GroupMap;
import com.dallavel.nmns.model.building.POI;

import java.util.Objects;

public final class GroupMapPoiClickListener implements GoogleMap.OnPoiClickListener {
    public final GroupMap groupMap;

    public GroupMapPoiClickListener(GroupMap groupMap) {
        this.groupMap = groupMap;
    }

    @Override
    public final void onPoiClick(PointOfInterest pointOfInterest) {
        String str = pointOfInterest.name;
        Objects.toString(pointOfInterest.latLng);
        GroupMap groupMap = this.groupMap;
        Marker marker = groupMap.routeEndMarker;
        // routeEndMarker is reused, so this listener keeps at most one end marker on the map.
        if (marker == null) {
            groupMap.routeEndMarker = groupMap.googleMap.addMarker(new MarkerOptions().position(pointOfInterest.latLng).anchor(0.5f, 0.5f));
        } else {
            marker.setPosition(pointOfInterest.latLng);
        }
        // The POI is marked as neither door nor entrance and flagged as an original POI; only its
        // coordinates and name are filled in.
        POI poi = new POI();
        poi.setIsDoor("N");
        poi.setIsEntrance("N");
        poi.setLatitude(pointOfInterest.latLng.latitude);
        poi.setLongitude(pointOfInterest.latLng.longitude);
        poi.setName(pointOfInterest.name);
        poi.setIsOriginalPOI(true);
        // Tag and title are set after either branch, so a moved marker also carries the newly
        // tapped place.
        groupMap.routeEndMarker.setTag(poi);
        groupMap.routeEndMarker.setTitle(poi.getName());
    }
}
