/* Stand-in for Firebase A/B Testing (firebase-abt, not served here): the member the app calls only. */
package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

/** The component factory the app's registrar dispatch calls; no experiments run here. */
public class AbtRegistrar {
    public static Object a(ComponentContainer container) {
        return new AbtRegistrar();
    }
}
