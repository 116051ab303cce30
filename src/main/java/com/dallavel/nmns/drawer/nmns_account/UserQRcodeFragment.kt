/*
 * Fragment that shows the signed-in user's QR code with their avatar and a partly masked name. The
 * view is inflated once and kept in binding. onStart calls loadQrCode, which requests the user's
 * cards with the server token; QrCodeFeedbackCallback then passes the code on to QrCodeRenderTask.
 * The header's back control and the back key both pop the back stack, and the follow button
 * reloads the code.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.ProfileHeaderBinding
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.ApiRequests
import com.dallavel.nmns.view.KeyUpListener

class UserQRcodeFragment: Fragment(), KeyUpListener {
    lateinit var binding: ProfileHeaderBinding
    var userName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Starts empty, so with no login info the masking below produces an empty subtitle.
        userName = ""
        UserLoginManager.getInstance().getLoginInfo(activity)?.let { loginInfo ->
            userName = loginInfo.userName
            loginInfo.id
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A later onCreateView reuses the existing binding and skips the listener, avatar and name
        // setup.
        if (!this::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, R.layout.qr_code_fragment, container, false)

            // back button
            val loadingView = binding.loadingView
            (loadingView.c as TextView).setText(R.string.rewards_title)
            (loadingView.d as FrameLayout).setOnClickListener(QrFragmentClickListener(this, 0))

            // reload button
            binding.setFollowing(false)
            binding.followButton.setOnClickListener(QrFragmentClickListener(this, 1))

            // set user picture
            val loginInfo = UserLoginManager.getInstance().getLoginInfo(activity)
            // loginInfo!! throws if no user is logged in when the view is first built.
            ApiRequestManager.getTagInstance().loadImageWithPlaceholder(activity, binding.avatar, loginInfo!!.photoUrl, R.drawable.profile_default)

            // set user name, masking every second character
            userName?.let { name ->
                val subNames = name.split("")
                // split("") yields an empty string at each end plus one entry per character, so
                // characters sit at indices 1, 2, 3 and so on. For example, "abc" gives ["", "a",
                // "b", "c", ""] and builds "*b*", so the first character is masked. Blank entries
                // such as spaces are dropped but still count toward the index.
                val code = StringBuilder()
                for (i in subNames.indices) {
                    if (!subNames[i].isBlank()) {
                        if (i % 2 == 1) {
                            code.append("*")
                        } else {
                            code.append(subNames[i])
                        }
                    }
                }

                binding.subtitleText.text = code
            }
        }

        return binding.root
    }

    fun loadQrCode() {
        // Queues a task on the root view so that it runs on the UI thread.
        binding.root.post(androidx.activity.a_2(this, 23))

        // get qr code data from server
        val userLoginManager = UserLoginManager.getInstance()
        val loginInfo = userLoginManager.getLoginInfo(activity)
        ApiRequests.getInstance()
        // The reply goes to QrCodeFeedbackCallback; loginInfo!! throws if there is no login info.
        ApiRequests.getUserCards(context, loginInfo!!.serverLoginToken, QrCodeFeedbackCallback(this))
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        val handled: Boolean
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Only the back key is consumed; returning true tells the caller it was handled.
                this.activity!!.supportFragmentManager.popBackStack()
                handled = true
            }
            else -> handled = false
        }

        return handled
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the fragment starts, so the code is fetched again whenever the screen
        // comes back into view.
        loadQrCode()
    }
}
