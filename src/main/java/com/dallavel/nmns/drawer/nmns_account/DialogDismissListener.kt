/*
 * Click listener that closes the dialog it holds on any tap, whatever adapterPosition it was built
 * with; every branch of the when calls dismiss, and position 3 first reads secretMissionFragment
 * from MissionNavigationFragmentTest.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.app.Dialog
import android.view.View
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.NineGridSecretMissionFragment

class DialogDismissListener(private val dialog: Dialog, private val adapterPosition: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (adapterPosition) {
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()

            3 -> {
                val navigationFragment: NineGridSecretMissionFragment = MissionNavigationFragmentTest.secretMissionFragment
                dialog.dismiss()
            }
            4 -> dialog.dismiss()
            6 -> dialog.dismiss()
            7 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }
}
