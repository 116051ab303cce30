/* Stand-in for the Firebase Realtime Database (firebase-database, not served here): the members the app calls only. The tree is read from a JSON file (stubs/firebase-database.json, or the file the system property NMNS_FIREBASE_DATABASE names). */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/** The database of an app: one JSON tree, read on first use. */
public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final JsonElement root;

    FirebaseDatabase(JsonElement root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        if (instance == null) {
            String name = System.getProperty("NMNS_FIREBASE_DATABASE", "stubs/firebase-database.json");
            JsonElement tree = new JsonObject();
            File file = new File(name);
            if (file.isFile()) {
                try (Reader reader = new FileReader(file)) {
                    tree = JsonParser.parseReader(reader);
                } catch (IOException e) {
                    tree = new JsonObject();
                }
            }
            instance = new FirebaseDatabase(tree);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
