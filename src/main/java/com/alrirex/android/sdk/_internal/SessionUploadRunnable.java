/*
 * Sends a bundle of session data to an upload path chosen by the SDK config. Without direct upload
 * it schedules a JobScheduler job for DataUploadService that needs any network and carries the
 * data as job extras. With direct upload it starts an OfflineUploadTask at once.
 * ActiveUploadHolder tracks one active direct task, and a new one flags the earlier task as
 * cancelled.
 */
package com.alrirex.android.sdk._internal;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.alrirex.android.sdk.internal.offline.ActiveUploadHolder;
import com.alrirex.android.sdk.internal.offline.DataUploadService;
import com.alrirex.android.sdk.internal.offline.OfflineUploadTask;

public final class SessionUploadRunnable implements Runnable {
    public final IndoorSdk.CoreHolder holder;
    public final Bundle data;

    public SessionUploadRunnable(final IndoorSdk.CoreHolder holder, final Bundle data) {
        this.holder = holder;
        this.data = data;
    }


    @Override
    public void run() {
        IndoorSdk indoorSdk = holder.sdk;
        final Context context = indoorSdk.context;

        // A false directUpload flag selects the deferred JobScheduler path.
        boolean available = indoorSdk.config.directUpload;
        if (!available) {
            JobScheduler js = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (js != null) {
                // fixed job id of the session upload job
                JobInfo.Builder builder = new JobInfo.Builder(414674862, new ComponentName(context, DataUploadService.class));
                // Because the job id is fixed, JobScheduler replaces any pending job with that id
                // instead of adding a second one.
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                PersistableBundle pbundle = new PersistableBundle();
                // Each value is read with getStringArray, so a key holding another type is copied
                // as a null entry.
                for (String key : data.keySet()) {
                    pbundle.putStringArray(key, data.getStringArray(key));
                }
                builder.setExtras(pbundle);
                // A failed schedule is only logged and the data is not kept for a later attempt.
                if (js.schedule(builder.build()) != JobScheduler.RESULT_SUCCESS) {
                    SdkLog.instance.error("IACore", "JobScheduler scheduling failed, cannot upload session data");
                }
            } else {
                SdkLog.instance.error("IACore", "JobScheduler is null, cannot upload session data");
            }
        } else {

            OfflineUploadTask task = new OfflineUploadTask(EggModelHolder.model, data);
            // Locking the holder class makes flagging the old task and publishing the new one a
            // single step for any code that locks it too.
            synchronized (ActiveUploadHolder.class) {
                OfflineUploadTask oldTask = ActiveUploadHolder.activeTask;
                if (oldTask != null) {
                    oldTask.cancelled = true;
                }
                ActiveUploadHolder.activeTask = task;
            }
            // execute runs outside the lock, after the new task is already published as active.
            task.execute();
        }
    }
}
