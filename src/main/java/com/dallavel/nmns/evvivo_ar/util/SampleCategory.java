/*
 * Pairs a category name with its list of samples; both are set once in the constructor and read
 * through getters.
 */
package com.dallavel.nmns.evvivo_ar.util;

import java.io.Serializable;
import java.util.ArrayList;

/** A named group of AR samples, as listed in evvivo_models/models.json. */
public class SampleCategory implements Serializable {
    private final ArrayList<SampleData> samples;
    private final String categoryName;

    public SampleCategory(ArrayList<SampleData> samples, String categoryName) {
        // The list is kept as passed, not copied, so changes made by its owner show through
        // getSamples.
        this.samples = samples;
        this.categoryName = categoryName;
    }

    public ArrayList<SampleData> getSamples() {
        return samples;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
