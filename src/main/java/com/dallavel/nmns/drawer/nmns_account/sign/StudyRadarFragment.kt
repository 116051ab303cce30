/*
 * Shows a summary of the log data held by the activity-scoped SignHomeViewModel. onCreateView
 * inflates the layout, checks that every required child view exists and builds the binding;
 * onViewCreated then observes echelonLogLiveData for the view's lifecycle. A non-empty list shows
 * the data section with a date range and an entry count, and tapping the count opens
 * StudyRadarDoneListActivity. When a chart URL is present, a WebView loads the chart and its
 * container opens the URL externally. A null or empty result hides the data section and shows the
 * empty text instead.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import bindings.ActivityPuzzleListBinding
import com.dallavel.nmns.drawer.nmns_account.AccountListComparator
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.FunctionObserver
import com.dallavel.nmns.network.retrofit.beans.ActivityEchelonLog
import me.grantland.widget.AutofitTextView

class StudyRadarFragment: Fragment() {

    var binding: ActivityPuzzleListBinding? = null
    /**
     * Scoped to the host activity, so this fragment gets the same ViewModel instance as anything
     * else that asks that activity for SignHomeViewModel.
     */
    private val viewModel by lazy{ViewModelProvider(requireActivity()).get(SignHomeViewModel::class.java)}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.activity_puzzle_list, container, false)
        // Required child views of the layout; a missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val abilityLayout = findRequired<ConstraintLayout>(R.id.cl_data)
        val chartLayout = findRequired<ConstraintLayout>(R.id.cl_download)
        // These views are not kept; they are looked up only so that a missing one fails with its
        // resource name.
        findRequired<ConstraintLayout>(R.id.cl_info)
        val countText = findRequired<TextView>(R.id.tv_count)
        findRequired<TextView>(R.id.tv_download)
        val emptyText = findRequired<TextView>(R.id.tv_no_data)
        val dateText = findRequired<AutofitTextView>(R.id.tv_period)
        findRequired<TextView>(R.id.tv_title)
        val chartWebView = findRequired<WebView>(R.id.webView)
        binding = ActivityPuzzleListBinding(root as ConstraintLayout, abilityLayout, chartLayout, countText,
            emptyText, dateText, chartWebView, 6)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val observer: (ActivityEchelonLog?) -> Unit = {
            val countList = it?.list
            if (it != null && countList != null && countList.isNotEmpty()) {
                (binding!!.abilityLayout as ConstraintLayout).visibility = View.VISIBLE
                (binding!!.emptyText as TextView).visibility = View.GONE
                // Each sort is followed by reading the first element. The start date comes from
                // the first item after sorting with AccountListComparator(4), and the end date
                // from the first item after AccountListComparator(5). Both sorts reorder the list
                // in place. If a cast or the lookup throws, the date text keeps its previous
                // value.
                try {
                    (countList as MutableList<EchelonLogItem?>).sortWith(AccountListComparator(4))
                    val st = countList[0]?.acte_start_date
                    (countList as MutableList<EchelonLogItem?>).sortWith(AccountListComparator(5))
                    val et = countList[0]?.acte_end_date
                    (binding!!.dateText as AutofitTextView).text = "$st ~ $et"
                }catch (e: Exception) {}
                (binding!!.countText as TextView).text = getString(R.string.beeStudyRadarDoneResult, countList.size.toString())
                if(countList.isNotEmpty()) {
                    (binding!!.countText as TextView).setOnClickListener { _ ->
                        val i = Intent(context, StudyRadarDoneListActivity::class.java)
                        // Sends the whole ActivityEchelonLog, with its list in the order left by
                        // the last sort, under the key StudyRadarDoneListActivity reads.
                        i.putExtra("EchelonLog", it)
                        i.putExtra("key_type", "ability")
                        startActivity(i)
                    }
                }
                // The chart is set up only when both aggregate and its chart URL are non-null.
                // Unlike the survey screen, this WebView uses the default cache mode.
                it.aggregate?.activity_ability_chart_url?.let { url ->
                    (binding!!.chartWebView as WebView).settings.apply {
                        javaScriptEnabled = true
                        mediaPlaybackRequiresUserGesture = false
                        cacheMode = WebSettings.LOAD_DEFAULT
                        domStorageEnabled = true
                        useWideViewPort = true
                        javaScriptCanOpenWindowsAutomatically = true
                        loadWithOverviewMode = true
                        setSupportMultipleWindows(true)

                        builtInZoomControls = true
                        displayZoomControls = false
                        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                        setTextZoom(100)
                    }
                    (binding!!.chartWebView as WebView).webViewClient = SurveyWebViewClient()
                    (binding!!.chartWebView as WebView).webChromeClient = SurveyWebChromeClient()
                    (binding!!.chartWebView as WebView).loadUrl(url)

                    (binding!!.chartLayout as ConstraintLayout).setOnClickListener { _ ->
                        try {
                            // Opens the chart URL with whatever handler the system picks.
                            // Failures, such as no app being able to handle it, are ignored.
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(url)
                            startActivity(i)
                        }catch (e: Exception) {}
                    }
                }
            }
            else{
                (binding!!.abilityLayout as ConstraintLayout).visibility = View.GONE
                (binding!!.emptyText as TextView).visibility = View.VISIBLE
            }
        }
        // Registered against viewLifecycleOwner, so updates arrive only while the fragment's view
        // exists.
        viewModel.echelonLogLiveData.observe(viewLifecycleOwner, FunctionObserver(11, observer))
    }
}
