/*
 * Gives Gson the full type HashMap<String, ArrayList<String>>, so JSON decodes into those concrete
 * collection classes.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

class BeaconHistoryTypeToken extends TypeToken<HashMap<String, ArrayList<String>>> {
    public BeaconHistoryTypeToken() {
    }
}
