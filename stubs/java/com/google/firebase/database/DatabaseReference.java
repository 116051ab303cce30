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
