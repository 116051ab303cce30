/*
 * Shows the activity's echelon log as a list. onCreateView inflates the layout and wraps the three
 * required child views in the binding. onViewCreated registers an observer on the shared view
 * model's log, makes the loading layout visible and starts the load. Each emitted value hides the
 * loading layout and either shows the empty text or fills the recycler view through
 * CertListAdapter.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import com.dallavel.nmns.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem

class CertListFragment : Fragment() {
    // c: loading layout, d: recycler view, e: empty text
    var binding: d_2? = null
    /**
     * Scoped to the hosting activity, so every fragment in that activity shares one SignHomeViewModel
     * instance and its loaded log.
     */
    val viewModel: SignHomeViewModel by lazy { ViewModelProvider(requireActivity()).get(SignHomeViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_cert_list, container, false)
        // id always holds the last ID looked up, so when a lookup fails the error names that view;
        // for example, a missing rv leaves id at R.id.rv.
        var id = R.id.loading
        val loadingLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id)
        if (loadingLayout != null) {
            id = R.id.rv
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (recyclerView != null) {
                id = R.id.tv_no_data
                val emptyText = ViewBindings.findChildViewById<TextView>(view, id)
                if (emptyText != null) {
                    // Assumes the layout root is a ConstraintLayout; any other root type throws
                    // ClassCastException here.
                    val root = view as ConstraintLayout
                    binding = d_2(root, loadingLayout, recyclerView, emptyText, 18, false)
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner so callbacks stop with the view; binding!! relies on
        // onCreateView having set binding. A null value, a null list or an empty list all show the
        // empty text.
        viewModel.echelonLogLiveData.observe(viewLifecycleOwner){ list ->
            if (list==null || list.list.isNullOrEmpty()) (binding!!.e as TextView).visibility = View.VISIBLE
            else {
                (binding!!.e as TextView).visibility = View.GONE
                // If the fragment is detached, activity is null and no adapter is set, but loading
                // is still hidden below.
                val context = activity
                if (context != null) {
                    val adapter = CertListAdapter(this,context,list.list as List<EchelonLogItem>)
                    (binding!!.d as RecyclerView).layoutManager = LinearLayoutManager(context)
                    (binding!!.d as RecyclerView).adapter = adapter
                }
            }
            (binding!!.c as RelativeLayout).visibility = View.GONE
        }
        (binding!!.c as RelativeLayout).visibility = View.VISIBLE
        // Loading becomes visible before the request starts and stays visible until the observer
        // receives a value.
        viewModel.loadEchelonLog()
    }
}
