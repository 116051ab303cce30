/*
 * Constructing an instance fills a fresh ArrayList with 11 fixed LatLng vertices in insertion
 * order. The outline spans about 22 m north to south and 23 m east to west, between longitude
 * 120.69908 and 120.69931.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * A small outline of 11 vertices at latitude 24.0427, roughly 12 km south of the outlines in
 * NmnsSiteOutline and the NmnsInnerOutline ones.
 */
class Nine21SmallOutline extends ArrayList<LatLng> {
    public Nine21SmallOutline() {
        add(new LatLng(24.042849808425895, 120.69919411092995));
        add(new LatLng(24.042782753255942, 120.69919914007187));
        add(new LatLng(24.042792857461873, 120.69929637014867));
        add(new LatLng(24.042674668821533, 120.69931179285051));
        add(new LatLng(24.042647724245825, 120.69916695356368));
        add(new LatLng(24.042685997789185, 120.69908682256937));
        add(new LatLng(24.04272365894472, 120.69908145815134));
        add(new LatLng(24.0427340693435, 120.69911129772663));
        // This vertex and the next share latitude 24.042786733700805, which gives an edge about
        // 2.8 m long running due east (0.0000272 degrees of longitude).
        add(new LatLng(24.042786733700805, 120.6991035863757));
        add(new LatLng(24.042786733700805, 120.699130743742));
        add(new LatLng(24.042839704224445, 120.69911833852528));
        }
};
