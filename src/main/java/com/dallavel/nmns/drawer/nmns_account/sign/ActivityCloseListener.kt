package com.dallavel.nmns.drawer.nmns_account.sign

import android.app.Activity
import android.view.View

/**
 * The toolbar back button of the sign-in screens: a click closes the screen held in owner. The kind
 * tells the screens apart (1 SA sign home, 2 signed users, 3 chart, 6 radar done list, 7 survey).
 */
class ActivityCloseListener(private val owner: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.finish()
    }
}
