/*
 * Shows one QR-code card, passed in the arguments under "qr code data", together with the
 * logged-in user's info, the card image and share and close buttons. onCreateView builds the
 * binding once. onActivityCreated attaches a QrCodeViewModel and, for an available card with a QR
 * code, posts TaskRunnable 6 to MainTabActivity's misc thread; for an unavailable card it hides
 * the content layout instead. View model updates reach the fragment through ChangeObserver, and
 * startCountdown posts a countdown ending ten minutes from now to the same thread.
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
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.QrCodeFragment2Binding
import databinding.QrCodeFragmentBinding
import java.util.Calendar
import java.util.Locale

class QrCodeFragment : Fragment(), KeyUpListener {
    lateinit var binding: QrCodeFragmentBinding

    /**
     * Read from the arguments on first access and then cached. It is null when the arguments or
     * the key are missing.
     */
    val targetQrCodeRef: UserQRCodeFeedback.CardQRCodeData? by lazy {
        arguments?.getParcelable<UserQRCodeFeedback.CardQRCodeData>("qr code data")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, R.layout.qr_code_fragment2, container, false)

            binding.loading = false
            binding.qrCodeData = targetQrCodeRef

            (binding.cardInclude.d as FrameLayout).setOnClickListener(QrCodeClickListener(this, 0))
            (binding.cardInclude.c as TextView).text = targetQrCodeRef?.card_name

            binding.userInfo = UserLoginManager.getInstance().getLoginInfo(context)

            // Requires a card: a null argument fails at !! before the image request starts.
            ApiRequestManager.getTagInstance().loadImageWithPlaceholder(activity, binding.qrImage, targetQrCodeRef!!.image, R.drawable.nmns_qrcode_placeholder)

            val shareClickListener = QrCodeClickListener(this, 1)
            binding.shareButton.setOnClickListener(shareClickListener)

            // A non-blank dinosaur_card_name overrides the name text. A blank or missing value
            // leaves the text as the layout sets it.
            val cardName = arguments?.getString("dinosaur_card_name")
            if (!cardName.isNullOrBlank()) {
                binding.nameText.setText(cardName)
            }

            val closeClickListener = QrCodeClickListener(this, 2)
            binding.closeButton.setOnClickListener(closeClickListener)
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs only while an activity is attached.
        activity?.application?.run {
            val factory = ViewModelProvider.AndroidViewModelFactory(this)
            // The binding is cast to QrCodeFragment2Binding to receive the view model, so it must
            // be that type or the cast throws.
            val viewModel = factory.create(QrCodeViewModel::class.java).apply {
                (binding as QrCodeFragment2Binding).viewModel = this
            }

            // An available card with a non-null qrcode queues work on the misc thread, while an
            // available card without one does nothing here. An unavailable card is rebound and its
            // content layout hidden.
            if (targetQrCodeRef != null && targetQrCodeRef!!.isAvailable) {
                if (targetQrCodeRef!!.qrcode != null) {
                    // The host activity must be a MainTabActivity or the cast throws.
                    activity?.let {
                        (it as MainTabActivity).postToMiscThread(TaskRunnable(6, this@QrCodeFragment, targetQrCodeRef!!))
                    }
                }
            } else {
                if (targetQrCodeRef != null) {
                    binding.qrCodeData = targetQrCodeRef
                    binding.contentLayout.visibility = View.GONE
                }
            }

            // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
            viewModel.userQrCodeDataObservable.observe(viewLifecycleOwner, ChangeObserver(this@QrCodeFragment, 0))
        }
    }

    /**
     * The deadline is now plus ten minutes in epoch milliseconds; for example, 12:00 gives 12:10.
     * The locale does not change that instant.
     */
    fun startCountdown() {
        val serverTimeCal = Calendar.getInstance(Locale.TAIWAN).apply {
            add(Calendar.MINUTE, 10)
        }

        val countdownRunnable = CountdownRunnable(this, serverTimeCal.timeInMillis, 0)
        (activity as MainTabActivity).postToMiscThread(countdownRunnable)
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
