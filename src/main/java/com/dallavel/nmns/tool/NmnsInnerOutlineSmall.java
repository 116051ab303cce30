/*
 * Constructing an instance fills a fresh ArrayList with 17 fixed LatLng vertices in insertion
 * order. They span latitude 24.15602 to 24.15644 and longitude 120.66675 to 120.66722, about 47 m
 * by 48 m.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Vertices of a smaller outline, in drawing order. It lies inside the same area as the outline
 * built by NmnsSiteOutline, at latitude 24.156 to 24.1565.
 */
class NmnsInnerOutlineSmall extends ArrayList<LatLng> {
    public NmnsInnerOutlineSmall() {
        add(new LatLng(24.156330371947693, 120.66710080951452));
        add(new LatLng(24.15635821037008, 120.66716987639666));
        add(new LatLng(24.1563346547823, 120.66721849143505));
        // This vertex lies about 1 m from the NmnsSiteOutline vertex at (24.15627347,
        // 120.66722654), 0.0000073 degrees of latitude and 0.0000087 of longitude apart.
        add(new LatLng(24.156280813422505, 120.6672178208828));
        add(new LatLng(24.156239514636827, 120.66716082394123));
        add(new LatLng(24.156163341286003, 120.66720642149448));
        add(new LatLng(24.156132137731586, 120.66713333129884));
        add(new LatLng(24.15610429925993, 120.66714707762003));
        add(new LatLng(24.156090838897846, 120.66710483282804));
        add(new LatLng(24.156148963178527, 120.6670656055212));
        add(new LatLng(24.15602047789109, 120.6668258830905));
        add(new LatLng(24.156139173827846, 120.66674944013357));
        // The edge from the previous vertex is about 24 m long: 0.000119 degrees north (13.2 m)
        // and 0.000201 degrees east (20.4 m).
        add(new LatLng(24.15625817557127, 120.66695027053356));
        add(new LatLng(24.156241656055666, 120.66697776317596));
        add(new LatLng(24.156254198651027, 120.66699754446746));
        add(new LatLng(24.156390331619132, 120.66690668463707));
        add(new LatLng(24.15644447884926, 120.66701665520668));
    }
};
