/* Stand-in for the old Google Places API of Play services (com.google.android.gms.location.places, not served): the members the app calls only. There is no places service here, so every request is answered with a status saying the API is not connected. */
package com.google.android.gms.location.places;

/** Which kinds of places autocomplete may suggest. */
public class AutocompleteFilter {
}
