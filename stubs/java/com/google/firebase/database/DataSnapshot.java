/* Stand-in for the Firebase Realtime Database (firebase-database, not served here): the members the app calls only. The tree is read from a JSON file (stubs/firebase-database.json, or the file the system property NMNS_FIREBASE_DATABASE names). */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** The value found at a path. */
public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    /** The value mapped onto the given class by its field names, or null when there is none. */
    public <T> T getValue(Class<T> valueType) {
        return exists() ? new Gson().fromJson(value, valueType) : null;
    }
}
