/*
 * Fills an expo item's detail page from a serialized ExpoListItem argument. It sets the toolbar
 * and subtitle to the item's title and always shows a phone button. It shows the link button,
 * ticket row and info row only when the item carries the matching fields. Clicks go to
 * ExpoDetailClickListener with codes 0 to 3 and to CmsClickListener with code 2, and back pops the
 * fragment back stack. onCreateView must inflate the binding before onActivityCreated reads it.
 */
package com.dallavel.nmns.expo

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dallavel.nmns.R
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.NaviBinding
import com.dallavel.nmns.located_navi.utils.LayoutBinding

class DetailA1A2Fragment : Fragment(), KeyUpListener {
    var expoItem: ExpoListItem? = null

    private var _binding: NaviBinding? = null
    /**
     * Holds a value only after onCreateView; reading it earlier throws NullPointerException.
     */
    val binding get() = _binding!!

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing argument, or one of another type, leaves expoItem null. The title texts are
        // then set to null and the phone falls back to the fixed string.
        expoItem = arguments?.getSerializable("pass ExpolistItem here ") as? ExpoListItem

        ((binding.toolbarBinding as LayoutBinding).textView as TextView).text = expoItem?.title
        ((binding.toolbarBinding as LayoutBinding).container as View).setOnClickListener(ExpoDetailClickListener(this,3))

        (binding.subtitleText as TextView).text = expoItem?.title

        val phoneString = expoItem?.phone ?: "00-00000000"
        binding.primaryButton.visibility = View.VISIBLE
        (binding.primaryButton as TextView).text = phoneString
        binding.primaryButton.contentDescription =
            android.support.v4.media.a_2.C(phoneString, getString(R.string.cd_phone_call_button_format))
        binding.primaryButton.setOnClickListener(CmsClickListener(2, phoneString, this))

        // isNullOrBlank is true on a null receiver, so the link button is hidden whenever the item
        // or its URL is absent.
        if (!expoItem?.url.isNullOrBlank()) {
            binding.secondaryButton.visibility = View.VISIBLE
            binding.secondaryButton.setOnClickListener(ExpoDetailClickListener(this,0))
        } else {
            binding.secondaryButton.visibility = View.GONE
        }

        // The ticket row needs both the fixed category name and a non-blank ticket URL. There is
        // no else branch, so otherwise these views keep their layout visibility.
        if (expoItem?.categoryName == "劇場" && !expoItem?.ticket_url.isNullOrBlank()) {
            binding.panelLayout.visibility = View.VISIBLE
            binding.footerDivider.visibility = View.VISIBLE
            binding.footerImage.visibility = View.VISIBLE
            binding.footerText.visibility = View.VISIBLE

            binding.footerText.setOnClickListener(ExpoDetailClickListener(this,1))
        }

        // This block shares panelLayout with the ticket block, so either condition alone makes the
        // panel visible.
        if (!expoItem?.ap_id.isNullOrBlank()) {
            binding.panelLayout.visibility = View.VISIBLE
            binding.dividerView.visibility = View.VISIBLE
            binding.thumbnailImage.visibility = View.VISIBLE
            binding.infoText.visibility = View.VISIBLE

            binding.infoText.setOnClickListener(ExpoDetailClickListener(this,2))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = NaviBinding.inflate(inflater, container)
        return binding.root
    }

    /**
     * Only back is consumed and returns true; other keys return false so the caller can handle
     * them.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        return false
    }

}
