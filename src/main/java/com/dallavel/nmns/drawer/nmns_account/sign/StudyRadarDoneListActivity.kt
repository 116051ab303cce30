/*
 * Shows a list of log entries passed in through the intent. The layout is inflated by hand, its
 * required toolbar and RecyclerView are looked up, and a binding is built from them. The toolbar
 * then gets a fixed title and a click listener. When the extra carries a list, an
 * EchelonLogAdapter fills the RecyclerView with a vertical linear layout; otherwise the list stays
 * empty.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.google.common.reflect.x_2
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog

class StudyRadarDoneListActivity: AppCompatActivity() {

    companion object{
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: x_2
    var echelonLog: ActivityEchelonLog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_study_radar_done_list, null, false)
        // Required child views of the layout; a missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        // A missing view throws before setContentView runs, so the screen is never shown with only
        // part of its layout.
        val toolbarView = findRequired<View>(R.id.hint_action_bar)
        val toolbarBinding = d_2.b(toolbarView)
        val recyclerView = findRequired<RecyclerView>(R.id.rv)
        binding = x_2(root as ConstraintLayout, 26, toolbarBinding, recyclerView)
        setContentView(root)

        // The key must match the one StudyRadarFragment writes. `as?` yields null for a missing or
        // differently typed extra, and that null skips the list setup below.
        echelonLog = intent.getSerializableExtra("EchelonLog") as? ActivityEchelonLog

        val toolbar = binding.c as d_2
        (toolbar.c as TextView).text = getString(R.string.signCompactDone)
        (toolbar.d as FrameLayout).setOnClickListener(SignClickListener2(this, 6))

        echelonLog?.list?.let {
            val logAdapter = EchelonLogAdapter(this, it as List<EchelonLogItem>)
            (binding.d as RecyclerView).layoutManager = LinearLayoutManager(this)
            (binding.d as RecyclerView).adapter = logAdapter
        }
    }

}
