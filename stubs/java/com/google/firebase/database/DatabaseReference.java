/* Stand-in for the Firebase Realtime Database (firebase-database, not served here): the members the app calls only. The tree is read from a JSON file (stubs/firebase-database.json, or the file the system property NMNS_FIREBASE_DATABASE names). */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;

/** A path in the tree. */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** Writes the value (its fields, as JSON) at this path, making the parents it needs. */
    public Task<Void> setValue(Object value) {
        JsonElement tree = new com.google.gson.Gson().toJsonTree(value);
        com.google.gson.JsonObject node = database.root.getAsJsonObject();
        String[] keys = path.split("/");
        for (int i = 0; i < keys.length - 1; i++) {
            if (!node.has(keys[i]) || !node.get(keys[i]).isJsonObject()) {
                node.add(keys[i], new com.google.gson.JsonObject());
            }
            node = node.getAsJsonObject(keys[i]);
        }
        node.add(keys[keys.length - 1], tree);
        return Tasks.forResult(null);
    }

    /** Reads the value at this path; a missing path gives a snapshot of no value. */
    public Task<DataSnapshot> get() {
        JsonElement node = database.root;
        if (!path.isEmpty()) {
            for (String key : path.split("/")) {
                node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
            }
        }
        return Tasks.forResult(new DataSnapshot(node));
    }
}
