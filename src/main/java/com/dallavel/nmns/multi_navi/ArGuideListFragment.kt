/*
 * Lists the AR guides of the selected park, using AppDataStore's cached data when present and
 * otherwise requesting it through RouteService and observing a view model. The binding is built
 * once and reused, and the adapter shares binding.items, which later code fills in place.
 * onActivityCreated returns early once a view model is attached.
 */
package com.dallavel.nmns.multi_navi

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.common.reflect.x_2
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.ChangeObserver
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.network.RouteService
import com.dallavel.nmns.view.KeyUpListener
import app.databinding.ExpandableListBinding
import com.dallavel.nmns.model.ArGuiderData
import app.dispatch.ClickDispatcher

class ArGuideListFragment : Fragment(), KeyUpListener {
    lateinit var binding: ExpandableListBinding
    /**
     * Read when the fragment is constructed; the !! throws if no park is selected at that point.
     */
    val currentCId = AppDataStore.getInstance().currentSelectedCId!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (!::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, R.layout.ar_guide_list_fragment, container, false)
            binding.backButton.setOnClickListener(ClickDispatcher(this, 20))
            binding.loading = AppDataStore.getInstance().getArGuider(currentCId) == null
            binding.items = arrayListOf<ArGuiderData>()
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            binding.recyclerView.addItemDecoration(dividerItemDecoration)
            // The adapter receives the binding's own list, which onActivityCreated later fills in
            // place before calling notifyDataSetChanged.
            binding.recyclerView.adapter = ArGuideListAdapter(this, binding.items as ArrayList<ArGuiderData>)
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (binding.navigationModel != null) return
        val application = activity?.application ?: return
        // create makes a new instance outside any ViewModelStore; the early return above keeps one
        // model per binding.
        val model = ViewModelProvider.AndroidViewModelFactory(application).create(ArGuideViewModel::class.java)
        binding.navigationModel = model
        if (AppDataStore.getInstance().getArGuider(currentCId) != null) {
            binding.items?.let { list -> list.addAll(AppDataStore.getInstance().getArGuider(currentCId)?.data!!) }
            binding.recyclerView.adapter?.notifyDataSetChanged()
        } else {
            // Nothing cached for this park yet: request it and observe the result
            if (!model.exhibitsLiveData.hasActiveObservers()) {
                // Request and observe happen only while the LiveData has no active observer, so
                // the request is not sent twice.
                RouteService.getInstance().route(activity, currentCId, x_2(currentCId, model, activity))
                model.exhibitsLiveData.observe(viewLifecycleOwner, ChangeObserver(this, 4))
            }
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Pops regardless of keyCode and always reports the event handled; activity!! throws if
        // the fragment is detached.
        activity!!.supportFragmentManager.popBackStack()
        return true
    }
}
