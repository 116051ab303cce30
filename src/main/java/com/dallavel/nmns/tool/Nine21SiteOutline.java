/*
 * Constructing an instance fills a fresh ArrayList with 60 fixed LatLng vertices in insertion
 * order, so each object is its own mutable copy. The points span latitude 24.04158 to 24.04355 and
 * longitude 120.69692 to 120.70066, roughly 219 m by 380 m. Some coordinate values repeat exactly
 * in Nine21InnerOutline and Nine21SmallOutline, but each class keeps its own literal, so editing
 * one leaves the others unchanged.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

class Nine21SiteOutline extends ArrayList<LatLng> {
    /**
     * Vertex order defines the outline's edges, so inserting or reordering points changes the
     * shape itself. The last vertex is not a repeat of the first.
     */
    public Nine21SiteOutline() {
        add(new LatLng(24.04345758999054, 120.69705370813607));
        add(new LatLng(24.04340431353514, 120.69738227874042));
        // Northernmost vertex, at latitude 24.04355; its longitude 120.69748185575008 equals that
        // of the second vertex in Nine21InnerOutline.
        add(new LatLng(24.043545771661233, 120.69748185575008));
        add(new LatLng(24.043282451215006, 120.69866437464954));
        add(new LatLng(24.043117722568326, 120.698660351336));
        add(new LatLng(24.043171917704043, 120.69873746484518));
        add(new LatLng(24.043063527409746, 120.69877501577139));
        add(new LatLng(24.04318753324737, 120.6989574059844));
        add(new LatLng(24.043111292635462, 120.6989835575223));
        add(new LatLng(24.04302035497894, 120.69879446178676));
        add(new LatLng(24.042973202094636, 120.69891080260277));
        add(new LatLng(24.042825313390704, 120.69889973849058));
        add(new LatLng(24.042830518586072, 120.69898758083582));
        add(new LatLng(24.04289696135548, 120.69907039403915));
        add(new LatLng(24.042682323529522, 120.6991273909807));
        add(new LatLng(24.042730088897, 120.69977816194297));
        add(new LatLng(24.04261036925652, 120.69984052330256));
        add(new LatLng(24.042543926338826, 120.69924876093864));
        add(new LatLng(24.042643437608266, 120.69921758025885));
        add(new LatLng(24.042686303977487, 120.69895908236505));
        add(new LatLng(24.042625984868124, 120.69885145872831));
        add(new LatLng(24.042670688373217, 120.69875523447989));
        add(new LatLng(24.04267497500987, 120.69852992892267));
        add(new LatLng(24.042749684940055, 120.69848265498877));
        add(new LatLng(24.042924518254377, 120.69850645959379));
        add(new LatLng(24.042938602889315, 120.69843202829361));
        add(new LatLng(24.04288532621862, 120.69832842797041));
        add(new LatLng(24.042904003674646, 120.69822549819946));
        add(new LatLng(24.04280632973521, 120.69819901138546));
        add(new LatLng(24.042787346076913, 120.69824963808058));
        add(new LatLng(24.04269671437928, 120.69821946322917));
        // Latitude 24.042685997789185 also appears in the sixth vertex of Nine21SmallOutline.
        add(new LatLng(24.042685997789185, 120.69829490035772));
        add(new LatLng(24.042653541825146, 120.69829188287258));
        add(new LatLng(24.042611287821952, 120.69850075989962));
        add(new LatLng(24.042520656000075, 120.69847427308561));
        add(new LatLng(24.04246646058954, 120.69868918508291));
        add(new LatLng(24.04252831071723, 120.69880720227958));
        add(new LatLng(24.04237919674487, 120.6989574059844));
        add(new LatLng(24.041979007055662, 120.69906670600176));
        add(new LatLng(24.041798967217268, 120.69926954805851));
        add(new LatLng(24.041743240549476, 120.69945093244316));
        add(new LatLng(24.041790393885336, 120.69966215640306));
        add(new LatLng(24.041781820552828, 120.6997560337186));
        // The edge from the previous vertex runs about 64 m east (0.00063 degrees of longitude at
        // roughly 101,700 m per degree) while moving only about 1.4 m north.
        add(new LatLng(24.04179406817052, 120.70038702338935));
        add(new LatLng(24.041994928933995, 120.70056270807981));
        // Easternmost vertex, at longitude 120.70066.
        add(new LatLng(24.04197196468577, 120.70065826177597));
        add(new LatLng(24.041841527678034, 120.700573772192));
        add(new LatLng(24.041806928167837, 120.70064418017864));
        add(new LatLng(24.04171047815656, 120.70063848048449));
        // Southernmost vertex, at latitude 24.04158.
        add(new LatLng(24.041575141828172, 120.69945964962244));
        add(new LatLng(24.041803560073426, 120.69907575845718));
        add(new LatLng(24.042067189741573, 120.69889839738609));
        add(new LatLng(24.04227631718869, 120.69887425750493));
        add(new LatLng(24.042362356346974, 120.69881524890661));
        // Latitude 24.042674668821533 also appears in the fourth vertex of Nine21SmallOutline.
        add(new LatLng(24.042674668821533, 120.6974945962429));
        add(new LatLng(24.04280418641909, 120.6971837952733));
        add(new LatLng(24.043006576540506, 120.69719016551971));
        add(new LatLng(24.043056178911915, 120.69697592407464));
        // Westernmost vertex, at longitude 120.69692.
        add(new LatLng(24.04313701236501, 120.69691959768534));
        add(new LatLng(24.043365427832494, 120.69697558879852));
        }
};
