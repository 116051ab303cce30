/*
 * Renders map markers for clustered POIs. A single item shows its guide's bitmap or its category
 * icon. A cluster gets a marker background tinted with map_cluster_marker and its item count drawn
 * on top through a shared LayoutBinding. Each rendered cluster's marker is kept in a map, and
 * entries for clusters that no longer exist are removed whenever the cluster set changes.
 */
package com.dallavel.nmns.view;

import com.dallavel.nmns.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import com.dallavel.nmns.located_navi.utils.LayoutBinding;
import com.dallavel.nmns.tool.DeviceTools;

import java.util.HashMap;
import java.util.Set;

public final class MapMarkerRenderer extends DefaultClusterRenderer<poi.PoiItem> {
    /**
     * Created on the first cluster render, then reused for every later cluster icon.
     */
    public LayoutBinding helper;
    public final Context context;

    /**
     * Filled by onClusterRendered and trimmed in onClustersChanged to clusters in the latest set.
     */
    public final HashMap<Cluster<poi.PoiItem>, Marker> markers;

    public MapMarkerRenderer(FragmentActivity context, GoogleMap mapHandle,
                             ClusterManager<poi.PoiItem> cameraHandle) {
        super(context, mapHandle, cameraHandle);

        this.markers = new HashMap();
        this.context = context;
    }

    @Override
    public void onBeforeClusterItemRendered(poi.PoiItem item, MarkerOptions option) {
        Bitmap itemHandle;
        // A POI of a guide carries the guide's icon; any other shows its category icon.
        if (item.poi.getGuideIcon() != null) {
            itemHandle = item.poi.getGuideIcon();
            option.icon(BitmapDescriptorFactory.fromBitmap(itemHandle));
        } else {
            option.icon(BitmapDescriptorFactory.fromResource(item.poi.getPOIIconRes(false, item.buildingName)));
        }

        option.title(item.getTitle());
        // With no snippet, a marker's info window shows only the title.
        option.snippet(null);
    }

    @Override
    public void onClusterRendered(Cluster<poi.PoiItem> item, Marker marker) {
        Context ctx = this.context;
        if (ctx != null) {
            // Every cluster gets the same generic title; without a context the title is skipped
            // but the marker is still recorded.
            marker.setTitle(this.context.getString(R.string.map_cluster_title));
        }

        this.markers.put(item, marker);
    }

    @Override
    public void onClustersChanged(Set<? extends Cluster<poi.PoiItem>> clusters) {
        // Removing the keys through keySet drops entries whose cluster is missing from the new
        // set, before the superclass handles the change.
        this.markers.keySet().retainAll(clusters);
        super.onClustersChanged(clusters);
    }

    @Override
    public void onBeforeClusterRendered(Cluster<poi.PoiItem> item, MarkerOptions option) {
        DeviceTools.getInstance();
        Drawable backgroundHandle = ContextCompat.getDrawable(this.context, R.mipmap.exhibit_marker_icon);

        DeviceTools.getInstance();

        // SRC_ATOP colours only the icon's opaque pixels, so the marker shape stays and takes the
        // cluster colour.
        backgroundHandle.setColorFilter(
                ContextCompat.getColor(
                this.context, R.color.map_cluster_marker
                ), PorterDuff.Mode.SRC_ATOP
        );

        if (this.helper == null) {
            this.helper = new LayoutBinding(this.context, 4);
        }

        this.helper.applyBackground(backgroundHandle);

        // Left padding is in pixels: size 7 gets 40 and size 12 gets 30, so two-digit or longer
        // counts start further left.
        if (item.getSize() < 10) {
            ((View) this.helper.rootLayout).setPadding(40, 20, 0, 0);
        } else {
            ((View) this.helper.rootLayout).setPadding(30, 20, 0, 0);
        }

        LayoutBinding helper1 = this.helper;
        TextView textView = (TextView) helper1.textView;
        if (textView != null) {
            // The text appearance is set before rendering, so it affects this bitmap.
            textView.setTextAppearance((Context) helper1.root, R.style.GroupIconTextStyle);
        }

        // The count, such as "12", is drawn with the background, padding and text style set above.
        Bitmap iconHandle = this.helper.renderTextToBitmap(
                String.valueOf(item.getSize())
        );

        option.icon(BitmapDescriptorFactory.fromBitmap(iconHandle));
    }
}
