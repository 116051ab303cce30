/*
 * Builds a fragment view holding a button, a layout, an image and two texts, binding the children
 * by hand from numeric resource IDs. onCreateView checks each required child in order and throws
 * NullPointerException naming the first one missing; otherwise it stores the binding.
 * onViewCreated depends on that binding. With a "from" argument of "UnderSea" it swaps the image,
 * gives it 64 dp start and end margins and replaces the text. It then always wires the button to
 * ClickDispatcher with 24 and makes the layout visible.
 */
package com.dallavel.nmns.sceneformar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.dallavel.nmns.R
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.tool.DeviceTools
import app.dispatch.ClickDispatcher

class ScanNotifyFragment : Fragment() {
    /**
     * Null until onCreateView succeeds; the !! reads in onViewCreated rely on that order.
     */
    var binding: LayoutBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131493048, container, false)
        // id changes before each lookup so the exception names the first missing view.
        var id = 2131296472
        val button = ViewBindings.findChildViewById<AppCompatButton>(view, id)
        if (button != null) {
            id = 2131296574
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (layout != null) {
                id = 2131297242
                val image = ViewBindings.findChildViewById<ImageView>(view, id)
                if (image != null) {
                    id = 2131298220
                    val text = ViewBindings.findChildViewById<TextView>(view, id)
                    if (text != null) {
                        id = 2131298231
                        // This last text view is only checked for presence and is not put into the
                        // binding.
                        if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                            val root = view as ConstraintLayout
                            this.binding = LayoutBinding(root, button, layout, image, text, 9)

                            return root // 返回根视图
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 檢查是否有 "from" 參數並設置圖片
        arguments?.let {
            // A missing bundle or any other "from" value keeps the layout's own image and text.
            val from = it.getString("from")
            if (from == "UnderSea") {
                (binding!!.view as ImageView).setImageResource(R.drawable.astronomy)

                val params = (binding!!.view as ImageView).layoutParams as ConstraintLayout.LayoutParams
                params.setMarginStart(DeviceTools.getInstance().dpToPxInt(context, 64f))
                params.setMarginEnd(DeviceTools.getInstance().dpToPxInt(context, 64f))
                (binding!!.textView as TextView).text = getString(R.string.dialog_notify5)
            }
        }

        (binding!!.root as AppCompatButton).setOnClickListener(ClickDispatcher(this, 24))
        (binding!!.container as ConstraintLayout).visibility = View.VISIBLE

    }
}
