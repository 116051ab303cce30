/*
 * Shows a full-screen dialog with an icon, a title and up to two buttons, all read from its
 * arguments bundle under the keys "icon", "title", "buttonLeft" and "buttonRight". Both buttons
 * share the clickListener field, which is read in onViewCreated and so must be set before the
 * dialog is shown. Tapping the outside area closes the dialog.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.dallavel.nmns.R

class SignScanDialog : DialogFragment() {
    /**
     * Kept as a plain field rather than in arguments; when it is null, the buttons get no
     * listener.
     */
    var clickListener : View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    /**
     * The transparent window background leaves only the inflated layout visible over the
     * full-screen style.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 设置window的背景为None
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return LayoutInflater.from(context).inflate(R.layout.dialog_clock_warn, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取 TextView 和 ImageView 元素
        val title: TextView = view.findViewById(R.id.tv_msg)
        val icon: ImageView = view.findViewById(R.id.icon)

        // 设置标题
        title.text = arguments?.getString("title")

        // 设置图标
        icon.setImageResource(arguments?.getInt("icon", -1) ?: -1)

        val dismiss: TextView = view.findViewById(R.id.cancel_button)
        // A missing label makes the safe call yield null rather than false, so both a missing and
        // a blank label hide the button. INVISIBLE still reserves the button's space, so the
        // layout does not shift.
        if (arguments?.getString("buttonLeft")?.isNullOrBlank() == false) {
            dismiss.visibility = View.VISIBLE
            dismiss.text = arguments?.getString("buttonLeft")
            dismiss.setOnClickListener(clickListener)
        } else {
            dismiss.visibility = View.INVISIBLE
        }

        view.findViewById<TextView>(R.id.confirm_button).also {
            // Same rule as the left button: the button is shown only for a non-blank label.
            if (arguments?.getString("buttonRight")?.isNullOrBlank() == false) {
                it.visibility = View.VISIBLE
                it.text = arguments?.getString("buttonRight")
                it.setOnClickListener(clickListener)
            } else {
                it.visibility = View.INVISIBLE
            }
        }

        // 外部点击关闭对话框
        view.findViewById<ConstraintLayout>(R.id.viewOutside).setOnClickListener {
            // Closes the dialog without calling clickListener.
            dismiss()
        }
    }
}
