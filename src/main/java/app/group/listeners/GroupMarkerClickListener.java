package app.group.listeners;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment;

import cluster.ClusterItem;
import cluster.ClusterItemClickListener;

import java.util.Objects;

public final class GroupMarkerClickListener implements ClusterItemClickListener {
    public final GroupSelectCollectionPlaceMapFragment fragment;

    public GroupMarkerClickListener(GroupSelectCollectionPlaceMapFragment groupSelectCollectionPlaceMapFragment) {
        this.fragment = groupSelectCollectionPlaceMapFragment;
    }

    @Override // cluster.ClusterItemClickListener
    public void onClusterItemClick(ClusterItem clusterItem) {
        GroupSelectCollectionPlaceMapFragment f = this.fragment;
        LatLng position = clusterItem.getPosition();

        // Zooms one level deeper and rounds down. For example, a zoom of 15.4 gives a target of
        // 16.
        float targetZoom = (float) Math.floor(f.googleMap.getCameraPosition().zoom + 1);
        // sheetPeekHeight is passed as the animation duration in milliseconds.
        f.googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, targetZoom), f.sheetPeekHeight, null);
        Objects.toString(clusterItem.getPosition());
    }
}
