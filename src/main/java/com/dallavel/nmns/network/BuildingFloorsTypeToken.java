package com.dallavel.nmns.network;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.building.BuildingFloors;

// Type token used to parse BuildingFloors with Gson
class BuildingFloorsTypeToken extends TypeToken<BuildingFloors> {
    public BuildingFloorsTypeToken() {
    }
}
