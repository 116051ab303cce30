/*
 * Constructing an instance fills a fresh ArrayList with 16 fixed LatLng vertices in insertion
 * order, one fewer than NmnsInnerOutlineSmall and NmnsInnerOutlineLarge. They span roughly 55 m
 * north to south and 49 m east to west.
 */
package com.dallavel.nmns.tool;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * Another outline of nearly the same footprint as NmnsInnerOutlineSmall with slightly different
 * vertices. Keep it separate, because each list is its own shape.
 */
class NmnsInnerOutlineMedium extends ArrayList<LatLng> {
    public NmnsInnerOutlineMedium() {
        // The first vertex lies about 1.2 m north (0.000011 degrees of latitude) and 0.8 m east of
        // the first vertex of NmnsInnerOutlineSmall.
        add(new LatLng(24.156341384950682, 120.66710852086544));
        add(new LatLng(24.156359434036855, 120.66714338958263));
        add(new LatLng(24.1563319015315, 120.6672054156661));
        add(new LatLng(24.156268882663564, 120.66720474511385));
        add(new LatLng(24.15624257380659, 120.6671631708741));
        add(new LatLng(24.1561315258971, 120.66723324358463));
        add(new LatLng(24.15606820101294, 120.66711656749247));
        add(new LatLng(24.156133361400524, 120.66707734018564));
        add(new LatLng(24.15604984596818, 120.66692009568213));
        add(new LatLng(24.15600059325171, 120.66684231162071));
        add(new LatLng(24.156143762586076, 120.66674608737232));
        add(new LatLng(24.15626674124518, 120.66696032881735));
        // Latitude 24.156241350138696 is identical to that of the fifth vertex of
        // NmnsInnerOutlineLarge.
        add(new LatLng(24.156241350138696, 120.66697876900434));
        add(new LatLng(24.156254504567986, 120.66700257360935));
        add(new LatLng(24.15643591318727, 120.66687483340503));
        add(new LatLng(24.156499849721886, 120.6669968739152));
        }
};
