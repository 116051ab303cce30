/*
 * Runs a main-thread UI action picked by kind, with target cast to the type that kind needs.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.dallavel.nmns.R

class MainThreadRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind){
            // Kinds 0 and 1 show the same centered long toast; contextRef.get()!! throws if the
            // context is gone.
            0 -> Toast.makeText(
                (target as CursorNode).contextRef.get()!!,
                "Unable to load renderable",
                Toast.LENGTH_LONG
            ).apply { setGravity(Gravity.CENTER, 0, 0); show() }
            1-> Toast.makeText(
                (target as CursorNode).contextRef.get()!!,
                "Unable to load renderable",
                Toast.LENGTH_LONG
            ).apply { setGravity(Gravity.CENTER, 0, 0); show() }
            else -> {
                // Any other kind treats target as a CloudAnchorSettingActivity and swaps in a new
                // CloudAnchorSettingFragment tagged with its class string; commitAllowingStateLoss
                // does not throw after state is saved.
                val tag = CloudAnchorSettingFragment::class.java.toString()
                Bundle().putString("from", "")
                (target as CloudAnchorSettingActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.fragmentContainer, CloudAnchorSettingFragment::class.java, Bundle(), tag)
                    .commitAllowingStateLoss()

            }}
    }
}
