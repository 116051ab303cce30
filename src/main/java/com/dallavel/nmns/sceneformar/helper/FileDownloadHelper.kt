/*
 * Runs downloads on a shared pool of three threads. checkVersionAndDownload reads the stored
 * version text from the patch directory, defaulting to "1" when the file is absent, and then
 * deletes that file. It then enqueues a new download of version.txt. The callback object for that
 * download is built from the context, the directory, the holder with the old version, and the
 * caller's callback.
 */
package com.dallavel.nmns.sceneformar.helper

import android.content.Context
import androidx.camera.core.e0_2
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

object FileDownloadHelper {
    fun checkVersionAndDownload(context: Context, url: String, patchDir: String?, callback: CloudHelperCallback?) {
        // Ref.ObjectRef is a mutable holder, so the callback below receives the holder rather than
        // a fixed string.
        val objectRef = Ref.ObjectRef<String>()
        objectRef.element = "1"
        val versionFile = File("${context.filesDir.path}/$patchDir", "version.txt")
        versionFile.exists()

        if (versionFile.exists()) {
            objectRef.element = versionFile.readText()
            // Because the file is deleted before the new download starts, a later call finds no
            // file and uses "1" unless something has written it again.
            versionFile.delete()
        }

        enqueueDownload(
            context,
            com.bumptech.glide.load.engine.d_2(context, patchDir, objectRef, callback, 7, false),
            url,
            patchDir,
            "version.txt"
        )
    }

    /**
     * Created on first use. At most three tasks run at once, and further ones wait in the pool's
     * queue.
     */
    val executor: ExecutorService by lazy {
        Executors.newFixedThreadPool(3)
    }

    fun enqueueDownload(
        context: Context,
        callback: CloudHelperCallback?,
        url_: String,
        patchDir: String?,
        name: String
    ) {
        val runnableTask = e0_2(context, callback, url_, patchDir, name)
        executor.execute(runnableTask)
    }
}
