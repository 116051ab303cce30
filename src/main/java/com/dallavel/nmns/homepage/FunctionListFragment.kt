/*
 * Shows a three-column grid of menu functions whose contents depend on the "type" string in the
 * fragment arguments. onCreateView inflates the layout, requires the recycler view and keeps it in
 * a SimpleBinding. onViewCreated builds the list for that type and hands it, with this fragment,
 * to a FunctionAdapter. onDestroyView drops the binding. Each MenuFunction pairs a label string,
 * an icon drawable and a number.
 */
package com.dallavel.nmns.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.SimpleBinding
import com.dallavel.nmns.R
import app.museum.ui.MenuFunction
import app.museum.ui.FunctionAdapter

class FunctionListFragment : Fragment() {
    /**
     * Set in onCreateView, read with !! in onViewCreated and cleared in onDestroyView, so it is
     * usable only between those calls.
     */
    var binding: SimpleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_function_list, container, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.function_list_recycler_view)
        // A layout without the recycler view aborts view creation with a NullPointerException that
        // carries the id's resource name.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(R.id.function_list_recycler_view)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val layout = view as ConstraintLayout
        // onViewCreated later casts childView to RecyclerView, so that property must hold this
        // recyclerView.
        binding = SimpleBinding(9, layout, recyclerView)
        return layout
    }

    /**
     * The list is rebuilt on each view creation, so changed arguments take effect the next time
     * the view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key give null, which falls to defaultFunctions like
        // "before" and any unknown string. Only "onsite" and "after" get their own lists, with
        // eleven and four entries.
        val type = arguments?.getString("type")
        // One entry can appear in several lists. For example, scan_code_explain with 21 is in both
        // onsite and after, and software with 37 is in both onsite and the default list.
        val functionList: ArrayList<MenuFunction> = when (type) {
            "before" -> defaultFunctions()
            "onsite" -> ArrayList<MenuFunction>().apply {
                add(MenuFunction(getString(R.string.scan_code_explain), R.drawable.scan, 21))
                add(MenuFunction(getString(R.string.museum_guide), R.drawable.dinosaur, 14))
                add(MenuFunction(getString(R.string.reality_space), R.drawable.dimensional, 23))
                add(MenuFunction(getString(R.string.virtual_robot), R.drawable.robot, 25))
                add(MenuFunction(getString(R.string.virtual_human), R.drawable.virtual_human, 26))
                add(MenuFunction(getString(R.string.virtual_china), R.drawable.zhongguo, 27))
                add(MenuFunction(getString(R.string.virtual_world), R.drawable.earth, 28))
                add(MenuFunction(getString(R.string.virtual_multiverse), R.drawable.pool, 29))
                add(MenuFunction(getString(R.string.construction), R.drawable.gif, 30))
                add(MenuFunction(getString(R.string.software), R.drawable.drawing, 37))
                add(MenuFunction(getString(R.string.navigation), R.drawable.history, 31))
            }
            "after" -> ArrayList<MenuFunction>().apply {
                add(MenuFunction(getString(R.string.all_function), R.drawable.more, 12))
                add(MenuFunction(getString(R.string.scan_code_explain), R.drawable.scan, 21))
                add(MenuFunction(getString(R.string.scan_code_check), R.drawable.qr_code, 33))
                add(MenuFunction(getString(R.string.qa), R.drawable.chat_box, 34))
            }
            else -> defaultFunctions()
        }

        // 使用 ViewBinding 和 GridLayoutManager
        (binding!!.childView as RecyclerView).layoutManager = GridLayoutManager(activity, 3)
        (binding!!.childView as RecyclerView).adapter = FunctionAdapter(this, functionList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy go once the view is destroyed; the
        // next onCreateView sets it again.
        binding = null
    }

    /**
     * Builds a fresh seven-entry list on every call; getString needs the fragment to be attached
     * to a context.
     */
    fun defaultFunctions() = ArrayList<MenuFunction>().apply {
        add(MenuFunction(getString(R.string.function_directory), R.drawable.list, 11))
        add(MenuFunction(getString(R.string.all_function), R.drawable.more, 12))
        add(MenuFunction(getString(R.string.adans), R.drawable.wife, 13))
        add(MenuFunction(getString(R.string.museum_guide), R.drawable.dinosaur, 14))
        add(MenuFunction(getString(R.string.market), R.drawable.market, 15))
        add(MenuFunction(getString(R.string.analysis_of_interest), R.drawable.visual, 17))
        add(MenuFunction(getString(R.string.software), R.drawable.drawing, 37))
    }
}
