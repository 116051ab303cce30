/*
 * Completion callback that ties an offline upload task back to the JobService job that started it.
 */
package com.alrirex.android.sdk._internal;

import android.app.job.JobParameters;

import com.alrirex.android.sdk.internal.offline.DataUploadService;
import com.alrirex.android.sdk.internal.offline.OfflineUploadTask;

public final class JobFinishCallback implements OfflineUploadTask.Callback {
    public final DataUploadService service;
    public final JobParameters params;

    public JobFinishCallback(DataUploadService service, JobParameters params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void onFinished(boolean success, OfflineUploadTask task) {
        DataUploadService service = this.service;
        JobParameters params = this.params;
        // The reference is cleared only if it still points to this task, so a newer upload started
        // on the service is not dropped.
        if (service.uploadTask == task) {
            // release the reference held by DataUploadService
            service.uploadTask = null;
        }
        // Runs whether or not the upload succeeded. Passing false tells the JobScheduler not to
        // reschedule the job.
        service.jobFinished(params, false);
    }
}
