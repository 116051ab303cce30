/*
 * Zooms into a tapped marker cluster by one level, centred on the cluster, and consumes the click.
 */
package app.group.listeners;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

import poi.PoiItem;

import java.util.Objects;

public final class GroupMarkerClickListener implements ClusterManager.OnClusterClickListener<PoiItem> {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public GroupMarkerClickListener(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
    }

    @Override // ClusterManager.OnClusterClickListener
    public boolean onClusterClick(Cluster<PoiItem> clusterItem) {
        GroupSelectCollectionPlaceMapFragment f = this.fragment;
        LatLng position = clusterItem.getPosition();

        // Adding one and rounding down lands on the next whole level: zoom 15.4 gives 16.0, and
        // zoom 15.0 also gives 16.0.
        float targetZoom = (float) Math.floor(f.googleMap.getCameraPosition().zoom + 1);
        // The camera moves in 450 ms (the maps' one camera animation).
        f.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, targetZoom), 450, null);
        Objects.toString(clusterItem.getPosition());
        // Returning true consumes the click, so the cluster manager's default handling does not
        // run.
        return true;
    }
}
