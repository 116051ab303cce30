/*
 * Ends the mission on a dialog click: the host activity returns RESULT_OK with mission_arc_pass
 * set to true and finishes, while a detached fragment does nothing.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

class MissionExitClickListener(val fragment: CloudAnchorSettingFragment) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        fragment.activity?.apply {
            setResult(Activity.RESULT_OK, Intent().apply { putExtra("mission_arc_pass", true) })
            finish()
        }
    }
}
