/*
 * Builds the all-functions screen: a header with a title and a clickable frame, a row of three
 * radio buttons, and a ViewPager2 whose pages are switched only through the radio group, never by
 * swiping. onCreateView inflates the layout, checks that every required child exists and wraps
 * them in a d_2 stored in binding. onViewCreated then reads binding, so it depends on onCreateView
 * having succeeded first. Back key releases forwarded through onKeyUp pop the activity's fragment
 * back stack.
 */
package com.dallavel.nmns.homepage

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.view.KeyUpListener
import common.ViewClickListener
import app.museum.ui.FunctionPagerAdapter
import app.museum.ui.CheckedChangeListener

/**
 * Implements KeyUpListener so the hosting screen can forward key releases here.
 */
class AllFunctionFragment : Fragment(), KeyUpListener {
    /**
     * Null until onCreateView passes all its lookups; onViewCreated dereferences it with !!, so it
     * must not be read before the view exists.
     */
    var binding: d_2? = null

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        val view = inflater.inflate(R.layout.fragment_all_function, container, false)

        // 逐一找出 binding 需要的 view，缺少時拋出例外
        var missingId = R.id.radioBefore
        // missingId is moved forward just before each lookup, so a failed check leaves it naming
        // the view that was not found. For example, if radioAfter is absent, the exception reports
        // radioAfter's resource name.
        if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioBefore) != null) {
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<View>(view, R.id.header)
            if (header != null) {
                // The header child is wrapped through d_2.b before the outer object is built, and
                // that nested value becomes the second constructor argument.
                val headerBinding = d_2.b(header)
                missingId = R.id.radioAfter
                if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioAfter) != null) {
                    missingId = R.id.radioOnsite
                    if (ViewBindings.findChildViewById<RadioButton>(view, R.id.radioOnsite) != null) {
                        missingId = R.id.rainbowRadioGroup
                        val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.rainbowRadioGroup)
                        if (radioGroup != null) {
                            missingId = R.id.rainbowViewPager
                            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.rainbowViewPager)
                            if (viewPager != null) {
                                // The cast is unchecked, so the layout's root must be a
                                // ConstraintLayout or a ClassCastException is thrown.
                                val layout = view as ConstraintLayout
                                // 手動 new binding，照 XML 順序
                                binding = d_2(
                                    layout,
                                    headerBinding,
                                    radioGroup,
                                    viewPager,
                                    17,
                                    false
                                )
                                // This is the only way out without an exception; any failed check
                                // falls through to the throw below.
                                return layout
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Consumes only the back key: it asks the activity's fragment manager to pop the top entry and
     * returns true so the host stops handling it. If the fragment is detached, activity is null
     * and nothing is popped, yet true is still returned. Every other key returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity?.supportFragmentManager?.popBackStack()
            return true
        }
        return false
    }

    /**
     * The title text and the frame's click listener are set on the nested header value. The pager
     * gets a FunctionPagerAdapter with swiping disabled and two pages kept on each side. The radio
     * group gets its CheckedChangeListener before radioOnsite is checked, so that first selection
     * already reaches the listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((binding!!.c as d_2).c as TextView).text = getString(R.string.all_function_title)
        ((binding!!.c as d_2).d as FrameLayout).setOnClickListener(ViewClickListener(this, 28))

        // 初始化 ViewPager2
        binding!!.apply {
            (e as ViewPager2).adapter = FunctionPagerAdapter(requireActivity())
            (e as ViewPager2).isUserInputEnabled = false
            (e as ViewPager2).offscreenPageLimit = 2 // 兩側各預載 2 頁

            // RadioGroup 監聽器
            (d as RadioGroup).setOnCheckedChangeListener(CheckedChangeListener(this@AllFunctionFragment, 0))

            // 設定初始選中狀態
            (d as RadioGroup).check(R.id.radioOnsite)
        }
    }
}
