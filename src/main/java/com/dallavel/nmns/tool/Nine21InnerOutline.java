/*
 * Constructing an instance fills a fresh ArrayList with 12 fixed LatLng vertices in insertion
 * order. Each new object is therefore a separate, mutable copy of one outline, about 69 m north to
 * south and 121 m east to west.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Twelve vertices that partly share their extent with the outline in Nine21SiteOutline, from
 * latitude 24.0428 to 24.0435.
 */
class Nine21InnerOutline extends ArrayList<LatLng> {
    public Nine21InnerOutline() {
        add(new LatLng(24.04309904514338, 120.69736283272505));
        add(new LatLng(24.04346585702474, 120.69748185575008));
        add(new LatLng(24.043254588205976, 120.69855138659476));
        add(new LatLng(24.042972283531785, 120.69851718842985));
        add(new LatLng(24.042992798100595, 120.69842230528594));
        // This sixth vertex and the ninth share latitude 24.04294105239088, but they are separate
        // literals, so moving one does not move the other.
        add(new LatLng(24.04294105239088, 120.69832071661949));
        add(new LatLng(24.042971671156536, 120.69818861782551));
        add(new LatLng(24.04284521560715, 120.69813162088394));
        add(new LatLng(24.04294105239088, 120.69781009107828));
        add(new LatLng(24.043154771222895, 120.69785602390766));
        add(new LatLng(24.043175591949698, 120.69775477051736));
        add(new LatLng(24.043043625227135, 120.69771621376276));
        }
};
