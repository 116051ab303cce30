/*
 * Closes the camera frame and its ImageProxy when a barcode-scanning task completes, whether it
 * succeeded or failed, so CameraX can deliver the next analysis frame.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.media.Image
import androidx.camera.core.ImageProxy
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.common.Barcode

class ImageCloseListener (val image:Image,val imageProxy:ImageProxy,val kind:Int) :
    OnCompleteListener<List<Barcode>> {
    override fun onComplete(task: Task<List<Barcode>>) {
        // Both kinds close the same two objects.
        when(kind){
            0->{
                image!!.close()
                imageProxy!!.close()
            }
            else->{
                image!!.close()
                imageProxy!!.close()
            }
        }
    }
}
