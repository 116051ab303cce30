package com.dallavel.nmns.sceneformar.cloud

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback
import com.dallavel.nmns.sceneformar.helper.FileDownloadHelper
import java.io.File

/**
 * Hosts CloudAnchorSettingFragment in its fragment container; MainThreadRunnable (kind 2) puts a
 * new fragment there. The cursor's models (CursorNode reads them in files/cloud) are fetched first;
 * their progress goes to the view model whose 100 the fragment waits for.
 */
class CloudAnchorSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_scan_container)
        if (savedInstanceState == null) {
            MainThreadRunnable(this, 2).run()
        }
        val viewModel = ViewModelProvider(this).get(OviraptorPagerAdapter::class.java)
        for (model in MODELS) viewModel.updateProgress(0, model)
        for (model in MODELS) {
            val name = model.split("/").last()
            if (File("${filesDir.path}/cloud", name).exists()) {
                viewModel.updateProgress(100, model)
                continue
            }
            FileDownloadHelper.enqueueDownload(applicationContext, object : CloudHelperCallback {
                override fun onProgress(progress: Int) = viewModel.updateProgress(progress, model)
                override fun onSuccess() = viewModel.updateProgress(100, model)
                override fun onError(e: Exception) {
                    runOnUiThread { Toast.makeText(this@CloudAnchorSettingActivity, "Unable to load $name", Toast.LENGTH_LONG).show() }
                }
            }, model, "cloud", name)
        }
    }

    companion object {
        /** The cursor's models, as the undersea and oviraptor experiences fetch them. */
        val MODELS = listOf(
            "https://ar-assets.example/ar_models/android/undersea/Buby.sfb",
            "https://ar-assets.example/ar_models/android/oviraptor/Momo_5Ani.sfb"
        )
    }
}
