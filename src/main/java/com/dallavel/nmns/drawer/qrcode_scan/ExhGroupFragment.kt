/*
 * Fragment form of the exhibit-group screen, whose root is a NestedScrollView and whose views are
 * held in LayoutBinding. The view model is created in onCreate, and onCreateView checks and binds
 * the required views. onViewCreated sets up the list, observes resultData for the view's lifetime,
 * and requests the group named by the "key_egr_id" Int argument. binding is read with !!, so it
 * must be set before onViewCreated runs.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import com.dallavel.nmns.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.network.retrofit.beans.ExhGroup
import com.dallavel.nmns.tool.DeviceTools
import result.ErrorResult
import results.LoadingState
import result.SuccessResult

class ExhGroupFragment: Fragment() {
    /**
     * Set only at the end of a successful onCreateView and not cleared in this class.
     */
    var binding: LayoutBinding? = null
    lateinit var viewModel: ExhGroupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, and created before the view so onViewCreated can use it.
        viewModel = ViewModelProvider(this)[ExhGroupViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each lookup updates missingId first, so a failure names the first missing view.
        val view = inflater.inflate(R.layout.fragment_exh_group, container, false)
        var missingId = R.id.deco_line
        val divider = ViewBindings.findChildViewById<View>(view, R.id.deco_line)
        if (divider != null) {
            missingId = R.id.loading
            val loading = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loading)
            if (loading != null) {
                missingId = R.id.rv_exh
                val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_exh)
                if (list != null) {
                    missingId = R.id.tv_exh_group_title
                    val title = ViewBindings.findChildViewById<TextView>(view, R.id.tv_exh_group_title)
                    if (title != null) {
                        val root = view as NestedScrollView
                        binding = LayoutBinding(root, divider, loading, list, title)
                        return root
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All list and observer setup is skipped when there is no context, but the load request
        // below still runs.
        context?.let { context ->
            val rv = binding!!.rootLayout as RecyclerView
            val layoutManager = LinearLayoutManager(context)
            rv.layoutManager = layoutManager
            val spacingPx = DeviceTools.getInstance().dpToPxInt(context, 6f)
            val bottomPadding = DeviceTools.getInstance().dpToPxInt(context, 36f)
            (binding!!.rootLayout as RecyclerView).addItemDecoration(ExhibitSpacingDecoration(spacingPx, bottomPadding))

            // Tied to the view lifecycle, so the observer is removed when the view is destroyed,
            // while the fragment and its view model stay alive.
            viewModel.resultData.observe(getViewLifecycleOwner(), FunctionObserver<Any?>(13){
                when(it){
                    is LoadingState-> {
                        (binding!!.view as RelativeLayout).visibility = View.VISIBLE
                    }
                    is SuccessResult ->{
                        (binding!!.textView as TextView).text = (it.data as ExhGroup).egr_name
                        // Success casts data to ExhGroup and replaces the adapter. An error only
                        // hides the overlay and leaves the previous title and list.
                        val adapter = ExhibitAdapter(this, context, (it.data as ExhGroup).exh)
                        (binding!!.rootLayout as RecyclerView).adapter = adapter
                        (binding!!.view as RelativeLayout).visibility = View.GONE
                    }
                    is ErrorResult ->{
                        (binding!!.view as RelativeLayout).visibility = View.GONE
                    }
                }
            })
        }

        // Bundle.getInt returns 0 for a missing key, so this is null only when there are no
        // arguments at all; arguments without the key request group 0.
        if ((arguments?.getInt("key_egr_id")) != null){
            try {
                viewModel.submitExchange(arguments?.getInt("key_egr_id"))
            } catch (exception: Exception){
                // Failures from submitExchange are turned into a request for -1.
                viewModel.submitExchange(-1)
            }
        }
    }
}
