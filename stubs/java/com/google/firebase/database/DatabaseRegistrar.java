/* Stand-in for the Firebase Realtime Database (firebase-database, not served here): the members the app calls only. The tree is read from a JSON file (stubs/firebase-database.json, or the file the system property NMNS_FIREBASE_DATABASE names). */
package com.google.firebase.database;

import com.google.firebase.components.ComponentContainer;

/** The component factory the app's registrar dispatch calls. */
public class DatabaseRegistrar {
    public static Object a(ComponentContainer container) {
        return new DatabaseRegistrar();
    }
}
