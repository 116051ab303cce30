package callbacks;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

import poi.PoiItem;

/**
 * Kind 6: the collection place map's cluster click listener: a tapped cluster zooms the camera one
 * level deeper on the cluster's position (450 ms), so its POIs come apart; the click is consumed.
 */
public final class GroupSyncCallback implements ClusterManager.OnClusterClickListener<PoiItem> {
    public final Object owner;
    public final int kind;

    public GroupSyncCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onClusterClick(Cluster<PoiItem> cluster) {
        GroupSelectCollectionPlaceMapFragment f = (GroupSelectCollectionPlaceMapFragment) owner;
        if (f.googleMap == null || cluster == null) {
            return false;
        }
        float zoom = (float) Math.floor(f.googleMap.getCameraPosition().zoom + 1);
        f.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zoom), 450, null);
        return true;
    }
}
