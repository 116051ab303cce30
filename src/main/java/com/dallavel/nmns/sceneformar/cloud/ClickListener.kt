/*
 * Handles clicks on the setting fragment's buttons by kind: 0 starts hosting, 1 asks before
 * leaving, and 2 to 4 switch the anchor holder's model.
 */
package com.dallavel.nmns.sceneformar.cloud

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.sign.SignDialogClickListener

class ClickListener(val fragment: CloudAnchorSettingFragment,val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // view!! throws if the click arrives without a view, and a new CloudAnchorHostSetup is
            // built on each click.
            0 -> CloudAnchorHostSetup(fragment).onHostButtonClick(fragment, view!!)
            1 -> AlertDialog.Builder(fragment.requireContext()).apply {
                setTitle("是否離開?")
                setPositiveButton(R.string.qr_scan_restart, MissionExitClickListener(fragment))
                setNegativeButton(R.string.concelbtn, SignDialogClickListener(3))
            }.show()

            // These do nothing until anchorHolder is set.
            2 -> fragment.anchorHolder?.selectModel("buby")
            3 -> fragment.anchorHolder?.selectModel("momo")
            else -> fragment.anchorHolder?.selectModel("omni")
        }
    }
}
