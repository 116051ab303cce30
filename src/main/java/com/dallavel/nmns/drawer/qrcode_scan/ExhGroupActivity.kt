/*
 * Screen for one exhibit group. onCreate inflates activity_exh_group, checks each required child
 * in turn and builds PuzzleSelfieBinding. It then sets up the toolbar and the list, and observes
 * viewModel.resultData. Loading, success and error states drive the loading overlay, the group
 * title and the list adapter. Finally, if the "key_egr_id" string extra is present, the view model
 * is asked to load that group. Back presses pop the fragment back stack before falling back to
 * finishing.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.PuzzleSelfieBinding
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.network.retrofit.beans.ExhGroup
import com.dallavel.nmns.tool.DeviceTools
import app.databinding.ToolbarLayoutBinding
import app.dispatch.ClickDispatcher
import result.ErrorResult
import results.LoadingState
import result.SuccessResult

class ExhGroupActivity : AppCompatActivity() {
    lateinit var binding: PuzzleSelfieBinding
    lateinit var viewModel: ExhGroupViewModel
    companion object {
        /**
         * Used only below; an unparsable id is sent as DEFAULT_ID - 1, which is -1.
         */
        const val DEFAULT_ID = 0
    }
    override fun onBackPressed() {
        val fm = supportFragmentManager
        // While any fragment transaction is on the back stack, Back pops one entry instead of
        // closing the screen.
        if (fm.backStackEntryCount >= 1) {
            fm.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_exh_group, null, false)
        // missingId follows each lookup, so a failure reports the first absent view ID.
        var missingId = R.id.container
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.container) != null) {
            missingId = R.id.deco_line
            val divider = ViewBindings.findChildViewById<View>(view, R.id.deco_line)
            if (divider != null) {
                missingId = R.id.hint_action_bar
                val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.hint_action_bar)
                if (toolbarView != null) {
                    val toolbar = ToolbarLayoutBinding.bind(toolbarView)
                    missingId = R.id.loading
                    val loading = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading)
                    if (loading != null) {
                        missingId = R.id.rv_exh
                        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_exh)
                        if (list != null) {
                            missingId = R.id.tv_exh_group_title
                            val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_exh_group_title)
                            if (title != null) {
                                val root = view as ConstraintLayout
                                binding = PuzzleSelfieBinding(root, divider, toolbar, loading, list, title, 2)
                                setContentView(root)
                                // The view model is scoped to this activity, so the same instance
                                // is returned after a configuration change.
                                viewModel = ViewModelProvider(this)[ExhGroupViewModel::class.java]
                                (binding.toolbar as ToolbarLayoutBinding).titleText.setText(getText(R.string.found_exh))
                                (binding.toolbar as ToolbarLayoutBinding).container.setOnClickListener(ClickDispatcher(this, 13))
                                (binding.toolbar as ToolbarLayoutBinding).actionContainer.visibility = View.GONE
                                val rv = binding.recyclerView as RecyclerView
                                val layoutManager = LinearLayoutManager(this)
                                rv.layoutManager = layoutManager
                                // Spacing of 6 dp and bottom padding of 36 dp are converted to
                                // pixels before being passed to the decoration.
                                val spacingPx = DeviceTools.getInstance().dpToPxInt(this, 6f)
                                val bottomPadding = DeviceTools.getInstance().dpToPxInt(this, 36f)
                                rv.addItemDecoration(SpacingItemDecoration(spacingPx, bottomPadding))

                                // Only three result types are handled; LoadingState shows the
                                // overlay, and both SuccessResult and ErrorResult hide it.
                                viewModel.resultData.observe(this, FunctionObserver<Any?>(12){
                                    when(it){
                                        is LoadingState-> {
                                            (binding.loadingView as RelativeLayout).visibility = View.VISIBLE
                                        }
                                        is SuccessResult ->{
                                            (binding.titleView as TextView).text = (it.data as ExhGroup).egr_name
                                            // Success casts data to ExhGroup, and any other type
                                            // throws. Each success installs a new adapter over the
                                            // group's exh list, while an error leaves the previous
                                            // title and list in place.
                                            val adapter = ExhGroupActivityAdapter(this, this, (it.data as ExhGroup).exh)
                                            rv.adapter = adapter
                                            (binding.loadingView as RelativeLayout).visibility = View.GONE
                                        }
                                        is ErrorResult ->{
                                            (binding.loadingView as RelativeLayout).visibility = View.GONE
                                        }
                                    }
                                })
                                // Without the extra, nothing is requested and the screen keeps
                                // whatever state resultData already holds.
                                if (intent?.getStringExtra("key_egr_id") != null){
                                    try {
                                        // A non-numeric extra such as "abc" makes toInt() throw a
                                        // NumberFormatException, which the catch turns into a
                                        // request with -1.
                                        viewModel.submitExchange(intent?.getStringExtra("key_egr_id")?.toInt())
                                    } catch (exception: Exception){
                                       viewModel.submitExchange(DEFAULT_ID - 1)
                                    }
                                }
                                // Returning here skips the missing-view exception, which is
                                // reached only when one of the nested lookups failed.
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
