package com.dallavel.nmns.expo

import android.content.Intent
import android.net.Uri
import android.view.View
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.TheaterContent

/**
 * The theater detail page's button actions: dialing its phone and opening its content's website.
 */
object DetailCmsTheaterActions {
    @JvmStatic
    fun onPhoneClick(phone: String, fragment: DetailCmsTheaterFragment, view: View) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        } catch (e: Exception) {
            com.google.gson.internal.d_2.f().p(fragment.activity, R.string.dial_failed)
        }
    }

    @JvmStatic
    fun onContentClick(content: TheaterContent, fragment: DetailCmsTheaterFragment, view: View) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(content.url)))
        } catch (e: Exception) {
            // no app can open the link
        }
    }
}
