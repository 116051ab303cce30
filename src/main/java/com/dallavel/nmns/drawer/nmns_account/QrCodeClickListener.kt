/*
 * Handles the clicks on the QR code card screen, with mode fixed for each listener. Mode 1 looks
 * at the fragment's current QR data. Expired data opens a notice page from MuseumDataManager's
 * cached feedback, and valid data shows progress and requests the user's cards again through
 * ApiRequests, with the result going to QrFeedbackCallback. Other modes open a card URL from the
 * fragment arguments, falling back to a URL resource.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.ApiRequests

// mode 0 goes back, mode 1 refreshes the card QR code or opens the notice page, any other mode opens the card URL
class QrCodeClickListener (private val fragment: QrCodeFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(mode) {
            0 -> {
                // Requires an attached fragment. Popping the activity's back stack removes the top
                // entry, which closes this screen when it was added as that entry.
                fragment.activity!!.supportFragmentManager.popBackStack()
            }
            1 -> {
                val qrCodeData = fragment.targetQrCodeRef
                // targetQrCodeRef must be non-null when this button is clicked.
                if(qrCodeData!!.isExpired) {
                    val museumDataManager = MuseumDataManager.getInstance()
                    // The notice URL comes from the shared cached feedback, not from this
                    // fragment. A null URL makes the click do nothing.
                    val url = museumDataManager.qrCodeFeedback.data.notice_url
                    if (url != null) {
                        try {
                            val builder = CustomTabsIntent.Builder()
                            builder.setToolbarColor(
                                ContextCompat.getColor(
                                    fragment.requireContext(),
                                    R.color.primary_color
                                )
                            )
                            val customTabsIntent = builder.build()
                            // NEW_TASK lets the tab launch even from a context that is not an
                            // activity.
                            customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            customTabsIntent.launchUrl(fragment.requireContext(), Uri.parse(url))

                        } catch (e: ActivityNotFoundException) {
                            // When no app can handle the Custom Tabs intent, the plain VIEW intent
                            // is tried instead.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            fragment.startActivity(intent)
                            e.printStackTrace()
                        }
                    }
                }
                else {
                    // Progress is shown before the request starts. QrCodeBitmapRunnable is one
                    // place that hides it again.
                    fragment.binding.progressView.visibility = View.VISIBLE
                    val viewModel = fragment.binding.viewModel
                    if (viewModel != null) {
                        // Accessed for its lazy initialization
                        val userQrCodeDataObservable = viewModel.userQrCodeDataObservable
                        val userLoginManager = UserLoginManager.getInstance()
                        // Requires a stored login. A missing login info makes the !! below throw.
                        val info = userLoginManager.getLoginInfo(viewModel.getApplication<Application>())
                        ApiRequests.getInstance()
                        ApiRequests.getUserCards(
                                viewModel.getApplication<Application>(),
                                info!!.serverLoginToken,
                                QrFeedbackCallback(viewModel)
                            )
                    }
                }
            }
            else -> {
                try {
                    val arguments = fragment.arguments
                    // If the arguments or the "dinosaur_card_url" entry are missing, or no app can
                    // open the URI, the exception is caught and the card_application_url resource
                    // opens instead.
                    val uri = Uri.parse(arguments?.getString("dinosaur_card_url"))
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: Exception) {
                    val uri = Uri.parse(fragment.getString(R.string.card_application_url))
                    fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            }
        }
    }
}
