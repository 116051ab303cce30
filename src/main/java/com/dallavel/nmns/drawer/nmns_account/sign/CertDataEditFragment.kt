/*
 * Lets the user fill in certificate fields for one sign-in entry and reacts to the save result.
 * onCreateView checks the required child views in order and builds the binding. onViewCreated
 * copies the echelon and sign from the arguments into the activity-scoped SignDataViewModel, fills
 * in the title and time, and lists the certificate parameters. viewModel.liveData reports the
 * outcome: true shows success, pops this fragment, clears the view model and posts the pair to the
 * parent fragment's CalendarViewModel when both values are still non-null; false shows failure and
 * clears. The fragment must be hosted inside a parent fragment.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.ActivitySign
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import util.DateFormats
import me.grantland.widget.AutofitTextView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 填寫證書資料
 */
class CertDataEditFragment : Fragment() {
    /**
     * Assigned in onCreateView; onViewCreated reads it with !!, so it must be set by then.
     */
    var binding: d_2? = null
    /**
     * Activity-scoped, so the echelon, the sign and the save result are shared with other
     * fragments of the same activity.
     */
    val viewModel: SignDataViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SignDataViewModel::class.java)
    }
    /**
     * requireParentFragment throws IllegalStateException when this fragment has no parent
     * fragment.
     */
    private val parentFragViewModel: CalendarViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(CalendarViewModel::class.java)
    }

    /**
     * Uses the same missingId pattern as the list fragment; contentLayout and certHint are only
     * checked for presence.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cert_data_edit, container, false)
        // 逐一確認必要的子元件，缺少時回報對應的 id
        var missingId = R.id.contentLayout
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.contentLayout) != null) {
            missingId = R.id.recyclerView
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
            if (recyclerView != null) {
                missingId = R.id.certTitle
                val titleText = ViewBindings.findChildViewById<AutofitTextView>(view, R.id.certTitle)
                if (titleText != null) {
                    missingId = R.id.certTime
                    val timeText = ViewBindings.findChildViewById<AutofitTextView>(view, R.id.certTime)
                    if (timeText != null) {
                        missingId = R.id.certHint
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.certHint) != null) {
                            val root = view as ConstraintLayout
                            binding = d_2(root, recyclerView, titleText, timeText, 14, false)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The as? casts leave null for a missing key or a wrong type instead of throwing.
        viewModel.echelon = arguments?.getSerializable("key_day_activity_echelon") as? DayActivityEchelon
        viewModel.activitySign = arguments?.getSerializable("key_activity_sign") as? ActivitySign

        activity?.let { ctx ->
            val echelon = viewModel.echelon
            val sign = viewModel.activitySign

            // 標題
            val thisTitle = "${echelon?.act_title}(${echelon?.acte_title})"
            (binding!!.d as TextView).text = thisTitle
            // 簽到時間
            try {
                val outputFormatter: DateFormat = SimpleDateFormat("yyyy/MM/dd   HH:mm", Locale.getDefault())
                // When sign is null, toString gives "null", parsing fails and the catch leaves the
                // time text unchanged. The output pattern puts three spaces between the date and
                // the time.
                val date: Date = DateFormats.serverFormat().parse(sign?.acts_time.toString()) as Date
                (binding!!.e as TextView).text = outputFormatter.format(date)
            } catch (e: Exception) {
                // 時間無法解析時不顯示
            }

            // Without certificate_param the recycler gets no adapter and shows nothing.
            echelon?.certificate_param?.let { certParam ->
                val linearLayoutManager = LinearLayoutManager(ctx)
                (binding!!.c as RecyclerView).apply {
                    layoutManager = linearLayoutManager
                    // A copy, which keeps what is typed until Save sends it.
                    this.adapter = CertParamAdapter(this@CertDataEditFragment, ctx, certParam, HashMap(echelon.certificate_param_data))
                }
            }

            // Observed with this fragment's view lifecycle, so this observer is removed when the
            // view is destroyed and added again each time the view is recreated.
            viewModel.liveData.observe(viewLifecycleOwner) { isOK ->
                isOK?.let {
                    if (it == true) {
                        Toast.makeText(this@CertDataEditFragment.activity, R.string.cert_download_success, Toast.LENGTH_SHORT).show()

                        // The pop is queued, so the code below still runs in this observer.
                        parentFragmentManager.popBackStack() // 關閉碎片
                        viewModel.clear()

                        val echelon1 = viewModel.echelon
                        val sign1 = viewModel.activitySign
                        if (echelon1 != null && sign1 != null) {
                            // When the parent is ActivitySignListFragment, its dateLiveData
                            // observer runs launchSignAction with this pair.
                            parentFragViewModel.dateLiveData.postValue(Pair(echelon1, sign1))
                        }
                    } else {
                        Toast.makeText(this@CertDataEditFragment.activity, R.string.cert_download_failed, Toast.LENGTH_SHORT).show()

                        viewModel.clear()
                    }
                }
            }
        }
    }
}
