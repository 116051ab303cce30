/*
 * Shows the user's QR-code member cards as a list. onCreateView builds the binding once, fills its
 * items from the parcelable list stored in the arguments under "qr code datas", and hands that
 * same list to a QrCodeCardAdapter for the RecyclerView. It also reads the dinosaur card name and
 * URL from the arguments. onActivityCreated creates a UserQrViewModel from the application, and
 * the back key pops the fragment back stack.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.ListBinding
import app.dispatch.ClickDispatcher

class MemberCardsFragment : Fragment(), KeyUpListener {
    lateinit var binding: ListBinding
    /**
     * Set in onCreateView from dinosaur_card_name. It is empty when the key is absent and null
     * when there are no arguments; cardUrl follows the same rule.
     */
    var cardName: String? = ""
    var cardUrl: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, R.layout.member_cards_fragment, container, false)

            binding.loadingView.apply {
                (c as TextView).setText(R.string.nmns_check_card_loading)
                (d as FrameLayout).setOnClickListener(ClickDispatcher(this@MemberCardsFragment, 10))
            }

            MuseumDataManager.getInstance().qrCodeFeedback.data
            // Requires arguments: a missing bundle or list fails at the !! before the adapter is
            // built.
            binding.items = arguments!!.getParcelableArrayList<UserQRCodeFeedback.CardQRCodeData>("qr code datas")

            val viewModel = binding.items!!.let {
                QrCodeCardAdapter(this@MemberCardsFragment, it)
            }

            binding.recyclerView.adapter = viewModel
            cardName = arguments?.getString("dinosaur_card_name", "")
            cardUrl = arguments?.getString("dinosaur_card_url", "")
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        
        val it = activity?.run {
            application
        }

        it?.let {
            val viewModel = ViewModelProvider.AndroidViewModelFactory(it)
                    .create(UserQrViewModel::class.java)
            // Fails fast when the view has not been created yet.
            binding
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                activity!!.supportFragmentManager.popBackStack()
                true
            }
            else -> false
        }
    }

}
