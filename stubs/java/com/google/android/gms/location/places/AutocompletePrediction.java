/* Stand-in for the old Google Places API of Play services (com.google.android.gms.location.places, not served): the members the app calls only. There is no places service here, so every request is answered with a status saying the API is not connected. */
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

import com.google.android.gms.common.data.Freezable;

/** One suggested place. */
public interface AutocompletePrediction extends Freezable<AutocompletePrediction> {
    CharSequence getFullText(CharacterStyle matchStyle);

    CharSequence getPrimaryText(CharacterStyle matchStyle);

    CharSequence getSecondaryText(CharacterStyle matchStyle);

    String getPlaceId();

    java.util.List<Integer> getPlaceTypes();
}
