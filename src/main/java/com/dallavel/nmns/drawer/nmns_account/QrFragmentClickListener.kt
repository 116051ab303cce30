/*
 * Click handler for the QR screen: position 0 pops the back stack to leave it, and any other
 * position reloads the QR code.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.view.View

class QrFragmentClickListener(private val fragment: UserQRcodeFragment,
                              private val adapterPosition: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (adapterPosition) {
            0 -> fragment.activity!!.supportFragmentManager.popBackStack()
            else -> fragment.loadQrCode()
        }
    }
}
