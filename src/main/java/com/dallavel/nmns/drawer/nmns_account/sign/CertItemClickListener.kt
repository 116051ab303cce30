/*
 * Handles a tap on a certificate row in one of two modes, fixed by which constructor builds it.
 * Download mode opens the certificate URL in an outside viewer and then reports the download to
 * the fragment's view model. Info mode builds a text of the act's contact details and passes it,
 * with a SignRecordDialogListener in mode 0, to d_2.j.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.google.gson.internal.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem

class CertItemClickListener : View.OnClickListener {
    private val item: EchelonLogItem
    private val mode: Int // 0: Download, 1: Info
    private val fragment: CertListFragment

    /**
     * Item-first argument order selects download mode (0). The other constructor, with the
     * fragment first, selects info mode (1), so swapping the arguments changes the behaviour.
     */
    constructor(item: EchelonLogItem, fragment: CertListFragment) {
        this.mode = 0
        this.item = item
        this.fragment = fragment
    }

    constructor(fragment: CertListFragment, item: EchelonLogItem) {
        this.mode = 1
        this.fragment = fragment
        this.item = item
    }

    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(item.certificate_download_url)
                    // This throws when no app can handle the URL. The catch then shows the toast,
                    // and the download count below is never sent.
                    fragment.startActivity(intent)
                    // The download is counted only after the viewer has started, and is skipped
                    // when acte_id is null.
                    item.acte_id?.toInt()?.let { id ->
                        fragment.viewModel.countCertificateDownload(id)
                    }
                } catch (_: Exception) {
                    fragment.context?.let { ctx ->
                        Toast.makeText(ctx, "Unable to open the download link", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                // The message is the round text, a newline, then the contact line formatted with
                // the number before the email, and ends with a trailing newline.
                val message = "${fragment.getString(R.string.sign_console_act_info_round_message)}\n" +
                        "${fragment.getString(R.string.sign_console_act_contact_format, item.act_contact_number, item.act_contact_email)}\n"
                d_2.j(
                    fragment.activity,
                    fragment.getString(R.string.sign_console_act_info_round_title),
                    message,
                    -1,
                    fragment.getString(R.string.dialog_ok),
                    SignRecordDialogListener(fragment, 0),
                    null,
                    null
                )
            }
        }
    }

}
