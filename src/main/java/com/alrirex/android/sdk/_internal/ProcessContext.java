package com.alrirex.android.sdk._internal;

import com.alrirex.android.sdk.internal.offline.ActiveUploadHolder;
import com.alrirex.android.sdk.internal.offline.OfflineUploadTask;

/**
 * Clears the shared active upload task once that task reports back.
 */
public final class ProcessContext implements OfflineUploadTask.Callback {

    public static final ProcessContext INSTANCE = new ProcessContext();

    @Override
    public void onFinished(boolean success, OfflineUploadTask task) {
        // The check and clear run under the class lock, so they are atomic against other code
        // locking ActiveUploadHolder.class. Only the task that finished is cleared, so a newer
        // task stays in place.
        synchronized (ActiveUploadHolder.class) {
            if (ActiveUploadHolder.current == task) {
                // release the reference held by ActiveUploadHolder
                ActiveUploadHolder.current = null;
            }
        }
    }

}
