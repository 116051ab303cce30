/*
 * Shows a Google map inside a fragment. Once the map is ready, it adds one titled marker, moves
 * the camera onto it and applies a style from a raw JSON resource.
 */
package com.dallavel.nmns;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady, so it stays null until the map has loaded.
     */
    public GoogleMap map;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously, and onMapReady is called on this activity later, not
        // during onCreate.
        mapFragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        this.map = googleMap;

        // Add a marker in Sydney and move the camera
        LatLng sydney = new LatLng(-34, 151);
        this.map.addMarker(new MarkerOptions().position(sydney).title("Marker in Sydney"));
        this.map.moveCamera(CameraUpdateFactory.newLatLng(sydney));
        try {
            // If the style resource is missing, the exception is swallowed and the map keeps its
            // default look.
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    this, R.raw.style_json));
        } catch (Resources.NotFoundException ignored) {

        }
    }
}
