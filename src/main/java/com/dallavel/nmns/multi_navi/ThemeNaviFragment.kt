/*
 * Hosts the theme gallery navigation screen. onCreateView inflates the layout by hand, checks
 * three required child views and stores them in binding. onViewCreated and onStart then use
 * binding with !!, so they depend on onCreateView having succeeded. onStart shows the content
 * container and, once theme guides are loaded, posts a task to the main thread. The back key pops
 * the fragment back stack.
 */
package com.dallavel.nmns.multi_navi

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.view.KeyUpListener
import app.dispatch.ClickDispatcher

class ThemeNaviFragment : Fragment(), KeyUpListener {

    var binding: d_2? = null
    var themeId: String? = null
    val backKeyCallback = BackStackPopCallback(this, 1)
    /** The touch point "x,y" of the last touched guide row, handed on to the guide's detail page. */
    var source: String? = null
    /**
     * x is relative to the touched view, and y is shifted by the view's own y. A touch at (30, 12)
     * on a row at y 200 gives "30,212". Returning false leaves the touch for clicks.
     */
    val itemTouchListener = View.OnTouchListener { v, event ->
        source = "" + event.x.toInt() + "," + (event.y + v.y).toInt()
        false
    }

    //托管activity
    override fun onAttach(context: Context) {
        super.onAttach(context)

        var displayMetric = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetric)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_theme_navi, container, false)
        // id of the child view currently being looked up, reported if it is missing
        var missingId = R.id.hint_action_bar
        val headerView = ViewBindings.findChildViewById<View>(view, R.id.hint_action_bar)
        if (headerView != null) {
            val header = d_2.b(headerView)
            missingId = R.id.loading
            val contentLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading)
            if (contentLayout != null) {
                missingId = R.id.rv
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv)
                if (recyclerView != null) {
                    val root = view as FrameLayout
                    binding = d_2(root, header, contentLayout, recyclerView, 23, false)
                    return root
                }
            }
        }
        // This is reached only when a lookup failed, and missingId then holds the first id not
        // found, for example R.id.rv if only the recycler view is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    // 键盘事件处理方法
    override fun onKeyUp(keyCode: Int, event: android.view.KeyEvent): Boolean {
        // Only the back key is consumed; other keys return false for the caller to handle.
        return when (keyCode) {
            android.view.KeyEvent.KEYCODE_BACK -> {
               activity?.supportFragmentManager?.popBackStack()
                true
            }
            else -> false
        }
    }


    override fun onStart() {
        super.onStart()
        (binding!!.d as RelativeLayout).visibility = View.VISIBLE
        if (MuseumDataManager.getInstance().themeGuides != null) {
            // Posting to the main looper runs the task after onStart returns; if no theme guides
            // are loaded yet, nothing is posted.
            Handler(Looper.getMainLooper()).post(TaskRunnable(this, 16))
        }
    }

    /**
     * Sets the header title and its click dispatcher once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ((binding!!.c as d_2).c as TextView).text = getText(R.string.theme_gallery_navi)
        ((binding!!.c as d_2).d as FrameLayout).setOnClickListener(ClickDispatcher(this, 22))
    }
}
