/*
 * Preserves HashMap<String, BuildingFloors> as a runtime Type so Gson builds the map with
 * BuildingFloors values.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.building.BuildingFloors;

import java.util.HashMap;

class BuildingFloorsMapTypeToken extends TypeToken<HashMap<String, BuildingFloors>> {
    public BuildingFloorsMapTypeToken() {
    }
}
