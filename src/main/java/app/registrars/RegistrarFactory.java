/*
 * Builds Firebase components by delegating to a static registrar method chosen by index, and adds
 * no logic of its own. Four indexes call different methods on ExecutorsRegistrar. Any index
 * outside 0 to 9 falls through to AbtRegistrar, so a wrong index produces that component instead
 * of an error.
 */
package app.registrars;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.database.DatabaseRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.platforminfo.DefaultUserAgentPublisher;

/**
 * Creates Firebase components; the index selects the registrar method that builds the component.
 */
public final class RegistrarFactory implements ComponentFactory {
    /**
     * Fixed at construction, so every create call on one instance builds the same kind of
     * component.
     */
    public final int componentId;

    public RegistrarFactory(int componentId) {
        this.componentId = componentId;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (componentId) {
            case 0:
                return TransportRegistrar.a(container);
            case 1:
                // Performance monitoring registrar
                return FirebasePerfRegistrar.a(container);
            case 2:
                // Indexes 2 to 5 call ExecutorsRegistrar's methods g, e, a and d, in that order.
                // Keep this pairing of index to method when editing.
                return ExecutorsRegistrar.g(container);
            case 3:
                return ExecutorsRegistrar.e(container);
            case 4:
                return ExecutorsRegistrar.a(container);
            case 5:
                return ExecutorsRegistrar.d(container);
            case 6:
                // Firebase Database
                return DatabaseRegistrar.a(container);
            case 7:
                // Firebase Installations
                return FirebaseInstallationsRegistrar.a(container);
            case 8:
                // Firebase Messaging
                return FirebaseMessagingRegistrar.a(container);
            case 9:
                // User Agent Publisher
                return DefaultUserAgentPublisher.a(container);
            default:
                // Firebase ABT Component
                return AbtRegistrar.a(container);
        }
    }
}
