/* Stand-in for the Firebase Realtime Database (firebase-database, not served here): the members the app calls only. The tree is read from a JSON file (stubs/firebase-database.json, or the file the system property NMNS_FIREBASE_DATABASE names). */
package com.google.firebase.database.core;

/** Hands the database the tokens it sends with its requests. */
public interface TokenProvider {
    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
