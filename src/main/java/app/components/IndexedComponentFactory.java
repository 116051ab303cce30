/*
 * Creates a component from the container by dispatching on a kind number fixed at construction to
 * one static factory method. Kinds 0 to 2 pass the stored object as a Qualified, and any other
 * kind passes it as a CrashlyticsRegistrar.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.CrashlyticsRegistrar;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class IndexedComponentFactory implements ComponentFactory {
    public final int kind;
    /**
     * Its runtime type must match what the kind expects, or create throws ClassCastException.
     */
    public final Object qualified;

    public IndexedComponentFactory(Object qualified, int kind) {
        this.kind = kind;
        this.qualified = qualified;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return FirebasePerfRegistrar.b((Qualified) this.qualified, componentContainer);
            case 1:
                return DefaultHeartBeatController.c((Qualified) this.qualified, componentContainer);
            case 2:
                return RemoteConfigRegistrar.a((Qualified) this.qualified, componentContainer);
            default:
                return CrashlyticsRegistrar.a((CrashlyticsRegistrar) this.qualified, componentContainer);
        }
    }
}
