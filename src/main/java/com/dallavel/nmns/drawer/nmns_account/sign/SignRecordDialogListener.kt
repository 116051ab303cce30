/*
 * Dialog button handler that dismisses the dialog, records today's date as a sign date through the
 * owner's view model, then reloads the echelon log. Mode only decides whether the owner is cast to
 * CertListFragment or to SignHomeActivity.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.DialogInterface
import java.text.SimpleDateFormat
import java.util.Locale

/** mode 0: owner is a CertListFragment; otherwise owner is a SignHomeActivity. */
class SignRecordDialogListener(private val owner: Any, private val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                // If the mode does not match the owner's real type, this cast throws
                // ClassCastException.
                val fragment = owner as CertListFragment
                // The dialog must be non-null here, or !! throws.
                dialog!!.dismiss()
                // The date is today's year-month-day in the device time zone, built at the moment
                // of the click.
                fragment.viewModel.recordSignDate(
                    SimpleDateFormat("yyyy-MM-dd", 
                        Locale.getDefault())
                    .format(System.currentTimeMillis()))
                fragment.viewModel.loadEchelonLog()
            }
            else -> {
                val activity = owner as SignHomeActivity
                dialog!!.dismiss()
                activity.viewModel.recordSignDate(
                    SimpleDateFormat("yyyy-MM-dd",
                        Locale.getDefault())
                    .format(System.currentTimeMillis()))
                activity.viewModel.loadEchelonLog()
            }
        }
    }

}
