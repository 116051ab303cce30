package com.dallavel.nmns.sceneformar.cloud

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dallavel.nmns.R

/**
 * Hosts CloudAnchorSettingFragment in its fragment container; MainThreadRunnable (kind 2) puts a
 * new fragment there.
 */
class CloudAnchorSettingActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_scan_container)
        if (savedInstanceState == null) {
            MainThreadRunnable(this, 2).run()
        }
    }
}
