/*
 * When the dialog button is pressed, returns an OK result with the mission_arc_pass flag set to
 * the caller and closes the hosting activity.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent

class MissionPassClickListener(
    val fragment: UnderSeaARSceneFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val resultIntent = Intent()
        resultIntent.putExtra("mission_arc_pass", true)
        // If the fragment is detached, activity is null and both calls are skipped.
        fragment.activity?.setResult(Activity.RESULT_OK, resultIntent)
        fragment.activity?.finish()
    }
}
