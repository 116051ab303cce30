package com.dallavel.nmns.mission

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.barcode.DispatchCallback
import com.dallavel.nmns.ActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.ApiRequests
import org.greenrobot.eventbus.EventBus

/**
 * A mission's reward: its picture, name and description, and the button that collects it. The
 * fields come from the arguments under the keys ActionClickListener fills (M_ID, RW_NAME, RW_DES,
 * RW_IMG, RW_FIN, ap_id, RW_REMAINING, "mission secret"). Collecting asks the museum service
 * (get_mission_reward); DispatchCallback kind 19 shows the answer.
 */
class RewardCollectFragment : Fragment() {
    var rootView: View? = null
    var container: View? = null
    var loadingView: View? = null
    var eventBus: EventBus? = null
    var missionId: String? = null
    var name: String? = null
    var description: String? = null
    var image: String? = null
    var finished: String? = null
    var apId: String? = null
    var remaining: String? = null
    var secret: Boolean = false
    var isLeaving: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        eventBus = EventBus.getDefault()
        arguments?.let {
            missionId = it.getString("M_ID")
            name = it.getString("RW_NAME")
            description = it.getString("RW_DES")
            image = it.getString("RW_IMG")
            finished = it.getString("RW_FIN")
            apId = it.getString("ap_id")
            remaining = it.getString("RW_REMAINING")
            secret = it.getBoolean("mission secret", false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.reward_collect_fragment, parent, false)
        rootView = view
        container = view.findViewById(R.id.container_mission_rw)
        loadingView = view.findViewById(R.id.loading_spinner)
        view.findViewById<TextView>(R.id.mission_name).text = name
        view.findViewById<TextView>(R.id.mission_desc).text = description
        val collect = view.findViewById<TextView>(R.id.mission_start)
        // A reward already collected ("Done") cannot be collected again.
        if (finished == "Done") {
            collect.isEnabled = false
            collect.setText(R.string.mission_reward_done)
        } else {
            collect.setOnClickListener(RewardFragmentClickListener(this, 1))
        }
        // A reward with a place (ap_id) shows the control that takes the visitor there on the Map tab.
        if (!apId.isNullOrBlank()) {
            val place = view.findViewById<View>(R.id.button_navigation_btn)
            place.visibility = View.VISIBLE
            place.setOnClickListener(RewardFragmentClickListener(this, 2))
        }
        view.findViewById<View>(R.id.back_btn).setOnClickListener(RewardFragmentClickListener(this, 0))
        return view
    }

    override fun onDestroyView() {
        isLeaving = true
        super.onDestroyView()
    }

    /** Asks whether to collect, with the given word on the confirm button. */
    fun showReplaceDialog(confirmText: Int) {
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_complete, null, false)
        val dialog: Dialog = AlertDialog.Builder(requireContext()).setView(dialogView).create()
        val content = dialogView.findViewById<TextView>(R.id.content)
        content?.text = name
        val ok = dialogView.findViewById<TextView>(R.id.btn_ok)
        ok.setText(confirmText)
        val cancel = dialogView.findViewById<TextView>(R.id.btn_cancel)
        ok.setOnClickListener(ActionClickListener(dialog, 6, ok, this))
        cancel.setOnClickListener(ActionClickListener(dialog, 6, ok, this))
        dialog.show()
    }

    /** Collects the reward for the logged-in visitor; a visitor who is not logged in is "-1". */
    fun collectReward() {
        val account = UserLoginManager.getInstance().getLoginInfo(activity)
        val userId = if (account != null && !TextUtils.isEmpty(account.serverLoginToken)) account.id else "-1"
        loadingView?.visibility = View.VISIBLE
        ApiRequests.getMissionReward(requireContext(), missionId, userId, DispatchCallback(this, 19))
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): RewardCollectFragment {
            val fragment = RewardCollectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
