/*
 * Acts on a click in the AR list screen according to the index given at construction. Index 0 goes
 * back, 1 starts UnderSeaARActivity and 2 starts OviraptorARActivity. Any other index calls d_2.j
 * with the context, four string resources, -1, and PuzzleDialogListener and
 * SignDialogClickListener as handlers.
 */
package com.dallavel.nmns.sceneformar

import android.content.Context
import android.content.Intent
import android.view.View
import com.google.gson.internal.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleDialogListener
import com.dallavel.nmns.drawer.nmns_account.sign.SignDialogClickListener
import com.dallavel.nmns.sceneformar.oviraptor.OviraptorARActivity
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity

/**
 * index must match what ARListActivity assigns: 0 to the toolbar's FrameLayout and 1 to 3 to its
 * three images.
 */
class ARListClickListener(val activity:ARListActivity, val index:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Inside with(activity), onBackPressed and startActivity run on the activity, not on the
        // listener.
        with(activity) {
            when (index) {
                0 -> {
                    val name = ARListActivity.initialValue
                    onBackPressed()
                }
                1 -> {
                    val name = ARListActivity.initialValue
                    startActivity(Intent(activity, UnderSeaARActivity::class.java))
                }
                2 -> {
                    val name = ARListActivity.initialValue
                    startActivity(Intent(activity, OviraptorARActivity::class.java))
                }
                else -> {
                    val name = ARListActivity.initialValue
                    val context:Context = activity

                    with(d_2.f()) {
                        d_2.j(context,
                            context.getString(R.string.dialog_notify2),
                            context.getString(R.string.dialog_please),
                            -1,
                            context.getString(R.string.dialog_cancel),
                            PuzzleDialogListener(
                                context, 1
                            ),
                            context.getString(R.string.io_ok),
                            SignDialogClickListener(2)
                        )
                    }
                }
            }
        }
    }
}
