/*
 * Holds the result of a guide request as parsed by Gson: the exhibits, the route segments, the
 * exhibit ids and two identifier strings. The es array of Exhibit objects has no annotated key and
 * maps by its field name or through setEs; getEs strips null entries from it on read.
 */
package com.dallavel.nmns.model.guide;

import com.dallavel.nmns.model.building.Exhibit;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GuideResult implements Serializable {

    @SerializedName("exhibits")
    private GuideExhibit[] exhibits;

    @SerializedName("route")
    private GuideRoute[] routes;

    @SerializedName("e_ids")
    private int[] eids;

    @SerializedName("ab_id")
    private String abId;

    @SerializedName("locid")
    private String locId;

    private Exhibit[] es;

    public String getAbId() {
        return abId;
    }

    public int[] getEids() {
        return eids;
    }

    /**
     * Drops null entries and, only when at least one was removed, replaces es with the shorter
     * array; for example, three entries with one null become a two-element array. A null es is
     * returned as null.
     */
    public Exhibit[] getEs() {
        if (es != null) {
            ArrayList<Exhibit> list = new ArrayList<>();
            for (Exhibit exhibit : es) {
                if (exhibit != null) {
                    list.add(exhibit);
                }
            }
            if (es.length != list.size()) {
                setEs(list.toArray(new Exhibit[0]));
            }
        }
        return es;
    }

    public GuideExhibit[] getExhibits() {
        return exhibits;
    }

    public String getLocId() {
        return locId;
    }

    public GuideRoute[] getRoutes() {
        return routes;
    }

    public void setAbId(String abId) {
        this.abId = abId;
    }

    public void setEids(int[] eids) {
        this.eids = eids;
    }

    public void setEs(Exhibit[] es) {
        this.es = es;
    }

    public void setExhibits(GuideExhibit[] exhibits) {
        this.exhibits = exhibits;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public void setRoutes(GuideRoute[] routes) {
        this.routes = routes;
    }
}
