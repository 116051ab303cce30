/*
 * Constructing an instance fills a fresh ArrayList with 17 fixed LatLng vertices in insertion
 * order. They span latitude 24.15597 to 24.15653 and longitude 120.66676 to 120.66727, roughly 62
 * m by 52 m, which is larger than NmnsInnerOutlineSmall's roughly 47 m by 48 m.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A third variant of the same footprint as NmnsInnerOutlineSmall and NmnsInnerOutlineMedium, with 17
 * vertices.
 */
class NmnsInnerOutlineLarge extends ArrayList<LatLng> {
    public NmnsInnerOutlineLarge() {
        // The first vertex lies less than half a metre from the first vertex of
        // NmnsInnerOutlineSmall: 0.0000031 degrees of latitude and 0.0000003 degrees of longitude
        // apart.
        add(new LatLng(24.156333431115282, 120.6671004742384));
        add(new LatLng(24.156361575453687, 120.66714473068716));
        add(new LatLng(24.156352092036006, 120.66722117364407));
        // Its latitude 24.15628203709002 equals that of a vertex in NmnsSiteOutline.
        add(new LatLng(24.15628203709002, 120.66722050309183));
        add(new LatLng(24.156241350138696, 120.66716350615025));
        add(new LatLng(24.156080131790617, 120.66726945340632));
        add(new LatLng(24.156006099767545, 120.66715043038128));
        add(new LatLng(24.156120818793294, 120.6670716404915));
        add(new LatLng(24.15603546784795, 120.66694054752588));
        add(new LatLng(24.156002428757017, 120.66691607236862));
        add(new LatLng(24.155971531080926, 120.666869468987));
        add(new LatLng(24.156140091579505, 120.66675614565611));
        add(new LatLng(24.156257257820453, 120.66694926470517));
        add(new LatLng(24.156244715225384, 120.6669697165489));
        add(new LatLng(24.15625786965433, 120.66698681563138));
        add(new LatLng(24.156458856923464, 120.66685371100903));
        add(new LatLng(24.156527076274745, 120.66697005182505));
        }
};
