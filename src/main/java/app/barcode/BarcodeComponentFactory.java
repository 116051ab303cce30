/*
 * Builds one component per factory instance. The constructor's index picks which object create
 * returns. Several branches ask the container for their dependencies first, so the framework must
 * be able to supply those types when create runs. Branch 7 starts a thread itself before
 * returning. It seeds the cleaner's set with an entry and then runs a daemon thread over the
 * cleaner's reference queue. Any index outside 0 to 9 falls to the default branch, so a wrong
 * index yields a ModelDownloaderProvider rather than an error.
 */
package app.barcode;

import android.content.Context;

import com.google.android.gms.internal.mlkit_common.zzss;
import com.google.common.util.concurrent.m0_2;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.common.sdkinternal.a_2;
import com.google.mlkit.common.sdkinternal.b;
import com.google.mlkit.common.sdkinternal.d_2;
import com.google.mlkit.common.sdkinternal.i_2;
import com.google.mlkit.common.sdkinternal.k_2;
import com.google.mlkit.common.sdkinternal.m_2;

import downloads.DownloadListenerSet;
import downloads.ModelDownloaderProvider;
import models.ModelDownloader;
import app.task.TaskRunner;
import modelfile.ModelDownloadTracker;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * Creates the barcode scanning and ML Kit common components; the index selects the component.
 * The Firebase component framework calls create(ComponentContainer) to instantiate each one.
 */
public final class BarcodeComponentFactory implements ComponentFactory {
    /**
     * Fixed at construction and read on every create call, so one instance always builds the same
     * kind of component.
     */
    public final int componentId;

    public BarcodeComponentFactory(int componentId) {
        this.componentId = componentId;
    }

    @Override
    public Object create(ComponentContainer container) {
        switch (componentId) {
            case 0:
                return new BarcodeDetectorFactory(
                        container.get(MlKitContext.class));
            case 1:
                return new DetectorBundle(
                        (BarcodeDetectorFactory) container.get(BarcodeDetectorFactory.class),
                        container.get(d_2.class),
                        container.get(MlKitContext.class));
            case 2:
                // Reading the static field initializes its class first
                Object lock = k_2.b;
                return new k_2(container.get(Context.class));
            case 3:
                // Resolves MlKitContext in the container before the tracker is created, even
                // though the tracker constructor takes no arguments.
                container.get(MlKitContext.class);
                return new ModelDownloadTracker();
            case 4:
                return new i_2();
            case 5:
                return new DownloadListenerSet(container.setOf(ModelDownloaderProvider.class));
            case 6:
                return new d_2(container.getProvider(i_2.class));
            case 7:
                a_2 cleaner = new a_2();
                m0_2 handler = new m0_2(1);
                // The cleaner's own queue and set are read back so that the new m_2 entry and the
                // thread work on the same objects. The entry is added before the thread starts.
                ReferenceQueue referenceQueue = cleaner.a;
                Set cleanupSet = cleaner.b;
                cleanupSet.add(new m_2(cleaner, referenceQueue, cleanupSet, handler));
                Thread thread = new Thread(
                        new TaskRunner(referenceQueue, 3, cleanupSet, false),
                        "MlKitCleaner");
                // A daemon thread does not keep the process alive, so this loop never blocks
                // shutdown.
                thread.setDaemon(true);
                thread.start();
                return cleaner;
            case 8:
                // Resolves the a_2 component first, which starts the cleaner thread of branch 7 if
                // it has not been created yet.
                container.get(a_2.class);
                return new b(0);
            case 9:
                container.get(MlKitContext.class);
                zzss.zzb("common");
                return new ModelDownloader(0);
            default:
                // Covers index 10 and every other value, negatives included.
                return new ModelDownloaderProvider(container.getProvider(ModelDownloader.class));
        }
    }
}
