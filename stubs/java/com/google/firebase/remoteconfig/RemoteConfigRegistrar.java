/* Stand-in for Firebase Remote Config (firebase-config, not served here): the members the app calls only. */
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

/** The component factory the app's registrar dispatch calls; no remote config is fetched here. */
public class RemoteConfigRegistrar {
    public static Object a(Qualified<?> qualified, ComponentContainer container) {
        return new RemoteConfigRegistrar();
    }
}
