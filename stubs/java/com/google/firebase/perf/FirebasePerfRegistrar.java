/* Stand-in for Firebase Performance Monitoring (firebase-perf, not served here): the members the app calls only. Nothing is measured or sent. */
package com.google.firebase.perf;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

/** The component factories the app's registrar dispatch calls; with no monitor here they make a plain marker. */
public class FirebasePerfRegistrar {
    public static Object a(ComponentContainer container) {
        return new FirebasePerfRegistrar();
    }

    public static Object b(Qualified<?> qualified, ComponentContainer container) {
        return new FirebasePerfRegistrar();
    }
}
