/*
 * Shows a month calendar above a list of sign-in entries for an activity, and turns a chosen entry
 * into the matching sign-in screen. onCreate registers the result launcher, onCreateView checks
 * the required child views in order and builds the binding, and onViewCreated sets the title, sets
 * up the calendar pager and wires two observers. The activity-scoped SignHomeViewModel feeds the
 * list through signDateLiveData, while this fragment's own CalendarViewModel carries an (echelon,
 * sign) pair through dateLiveData to launchSignAction and is then reset to null. Loading starts by
 * showing the loading layout and recording today's date; the list observer hides that layout
 * again.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.media3.extractor.ts.a_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.PuzzleSelfieBinding
import calendar.CalendarAdapter
import calendarutil.CalendarCache
import app.dispatch.MultiTypeCallback
import com.ldf.calendar.component.CalendarAttr
import com.ldf.calendar.view.MonthPager
import com.dallavel.nmns.R
import com.dallavel.nmns.expo.CustomDayView
import com.dallavel.nmns.network.retrofit.beans.ActivitySign
import com.dallavel.nmns.network.retrofit.beans.DayActivityEchelon
import com.dallavel.nmns.tool.DeviceTools
import listeners.MonthPageListener
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

/*
* 參加活動-日期選擇
 */
class ActivitySignListFragment : Fragment() {
    /**
     * Set only when onCreateView finds every required view; the binding getter throws through !!
     * while this is null, so it can only be used after onCreateView has returned normally.
     */
    private var _binding: PuzzleSelfieBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so every fragment of that activity shares this instance, its
     * signDateLiveData and recordSignDate.
     */
    val viewModel: SignHomeViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SignHomeViewModel::class.java)
    }
    /**
     * Scoped to this fragment, so a child fragment that asks its parent fragment for
     * CalendarViewModel gets this same instance and can post to dateLiveData.
     */
    private val fragViewModel: CalendarViewModel by lazy {
        ViewModelProvider(this).get(CalendarViewModel::class.java)
    }
    /**
     * Assigned in onCreate, so calling launchSignAction before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>
    private var calendarAdapter: CalendarAdapter? = null

    companion object {
    @JvmStatic
    fun launchSignAction(fragment: ActivitySignListFragment, echelon: DayActivityEchelon, sign: ActivitySign) {
        when {
            // A blank or invalid sv_url launches nothing and shows no message.
            sign.acts_mode == 2 || sign.acts_mode == 3 -> { // 問券，跳轉 外部問卷
                if (!sign.sv_url.isNullOrBlank() && URLUtil.isValidUrl(sign.sv_url)) {
                    val intent = Intent(fragment.activity, SurveyWebViewActivity::class.java).apply {
                        putExtra("key_sv_url", sign.sv_url)
                    }
                    fragment.resultLauncher.launch(intent)
                }
            }
            sign.acts_mode == 1 -> {
                // contains is a substring test, so "3,4" matches "3" and takes the scanner branch.
                // A null acte_sign_method makes every test false and ends in the toast.
                if (echelon.acte_sign_method?.contains("2") == true ||
                    echelon.acte_sign_method?.contains("3") == true) {
                    val intent = Intent(fragment.activity, SignQRCodeScanActivity::class.java).apply {
                        putExtra("key_acts_id", sign.acts_id)
                        putExtra("key_day_activity_echelon", echelon)
                        putExtra("key_acts_time", sign.acts_time)
                    }
                    fragment.resultLauncher.launch(intent)
                } else if (echelon.acte_sign_method?.contains("4") == true) { // 顯示自己的Ｑｒ的ｃｏｄｅ
                    val intent = Intent(fragment.activity, SignUserQRCodeActivity::class.java).apply {
                        putExtra("key_acts_id", sign.acts_id)
                        putExtra("key_day_activity_echelon", echelon)
                        putExtra("key_acts_time", sign.acts_time)
                    }
                    fragment.resultLauncher.launch(intent)
                } else { // 錯誤
                    Toast.makeText(fragment.context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                }
            }
            else -> {
                val intent = Intent(fragment.activity, SignQRCodeScanActivity::class.java).apply {
                    putExtra("key_acts_id", sign.acts_id)
                    putExtra("key_day_activity_echelon", echelon)
                    putExtra("key_acts_time", sign.acts_time)
                }
                fragment.resultLauncher.launch(intent)
            }
        }
    }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered here because the fragment must register it before it is
        // started; registering it inside launchSignAction would throw.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignQrListener(this, 2))
    }

    /**
     * Before each lookup, missingId is set to that view's id, so on failure it names the first
     * view that was absent. For example, a missing titleText leaves missingId at R.id.titleText.
     * Views such as calendarLayout and listHeader are only checked for presence and are not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_activity_sign_list, container, false)
        // 逐一確認必要的子元件，缺少時回報對應的 id
        var missingId = R.id.calendarView
        val calendarView = ViewBindings.findChildViewById<MonthPager>(view, R.id.calendarView)
        if (calendarView != null) {
            missingId = R.id.calendarLayout
            if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.calendarLayout) != null) {
                missingId = R.id.calendarHeader
                if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.calendarHeader) != null) {
                    missingId = R.id.coordinatorLayout
                    if (ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.coordinatorLayout) != null) {
                        missingId = R.id.titleText
                        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText)
                        if (titleText != null) {
                            missingId = R.id.listHeader
                            if (ViewBindings.findChildViewById<RelativeLayout>(view, R.id.listHeader) != null) {
                                missingId = R.id.listLayout
                                if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.listLayout) != null) {
                                    missingId = R.id.listContent
                                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.listContent) != null) {
                                        missingId = R.id.loadingLayout
                                        val loadingLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.loadingLayout)
                                        if (loadingLayout != null) {
                                            missingId = R.id.recyclerView
                                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
                                            if (recyclerView != null) {
                                                missingId = R.id.emptyText
                                                val emptyText = ViewBindings.findChildViewById<TextView>(view, R.id.emptyText)
                                                if (emptyText != null) {
                                                    // Throws ClassCastException if the layout root is
                                                    // not a ConstraintLayout.
                                                    val root = view as ConstraintLayout
                                                    _binding = PuzzleSelfieBinding(root, calendarView, titleText,
                                                        loadingLayout, recyclerView, emptyText, 5)
                                                    return root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the "package:type/name" form of the id for the exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // region 設定標題
        val simpleDateFormat = DateFormatSymbols()
        // shortMonths is indexed 0 to 11, so the 1-based month is shifted down. For example, month
        // 3 reads shortMonths[2], "Mar" in an English locale.
        val strMonth = simpleDateFormat.shortMonths[fragViewModel.today.month - 1]
        val title = getString(R.string.zh_calendar, strMonth, fragViewModel.today.year.toString())
        binding.titleText.text = title
        // endregion

        // region 月曆
        val density: Float = context!!.resources.displayMetrics.density
        // Converts 270 dp to pixels, rounding to the nearest value: density 2.0 gives 540.5, which
        // becomes 540; density 1.5 gives 405.5, which becomes 405.
        val height = (270 * density + 0.5f).toInt()
        binding.calendarView.setViewheight(height)
        val dayView = CustomDayView(context, R.layout.custom_day)
        // Adapter
        val callback = MultiTypeCallback(this, 10)
        calendarAdapter = CalendarAdapter(context, callback, CalendarAttr.CalendayType.MONTH, dayView)
        // 重設日曆快取
        if (calendarAdapter != null) {
            // Gives the calendar a fresh, empty cache each time the view is created.
            CalendarCache.cache = HashMap()
        }
        binding.calendarView.adapter = calendarAdapter
        binding.calendarView.currentItem = MonthPager.i
        binding.calendarView.setPageTransformer(false, a_2(23))
        binding.calendarView.d = MonthPageListener(this, 12)
        // endregion

        viewModel.signDateLiveData.observe(viewLifecycleOwner) {
            // Each emission replaces both the layout manager and the adapter; a null list is shown
            // as an empty adapter.
            if (it != null) {
                activity?.let { ctx ->
                    val adapter = DayActivitySignAdapter(this, ctx, it)
                    val linearLayoutManager = LinearLayoutManager(ctx)
                    binding.recyclerView.apply {
                        layoutManager = linearLayoutManager
                        this.adapter = adapter
                    }
                }
            } else {
                activity?.let { ctx ->
                    val adapter = DayActivitySignAdapter(this, ctx, ArrayList())
                    val linearLayoutManager = LinearLayoutManager(ctx)
                    binding.recyclerView.apply {
                        layoutManager = linearLayoutManager
                        this.adapter = adapter
                    }
                }
            }
            // The empty text appears for both null and empty lists.
            binding.emptyText.setVisibility(if (it.isNullOrEmpty()) View.VISIBLE else View.GONE)

            // Removes the decorations added by earlier emissions; without this, spacing would
            // stack with each new list.
            while (binding.recyclerView.itemDecorationCount > 0) {
                binding.recyclerView.removeItemDecorationAt(0)
            }
            // Converts 8 dp of vertical spacing and 20 dp of horizontal spacing to pixels for
            // EdgeSpacingDecoration.
            val dp_vertical = DeviceTools.getInstance().dpToPxInt(this@ActivitySignListFragment.activity, 8f)
            val dp_horizontal = DeviceTools.getInstance().dpToPxInt(this@ActivitySignListFragment.activity, 20f)
            val decoration = EdgeSpacingDecoration(dp_vertical, dp_horizontal)
            binding.recyclerView.addItemDecoration(decoration)

            // Hides the loading layout that the end of onViewCreated made visible.
            binding.loadingLayout.visibility = View.GONE
        }

        // region 選擇了內容
        fragViewModel.dateLiveData.observe(viewLifecycleOwner) {
            // 提交完成，進行下一步驟
            if (it?.first == null) return@observe

            // Only a posted pair gets here. The null posted at the end comes back through this
            // observer and stops at the check above.
            val echelon = it.first
            val sign = it.second
            launchSignAction(this, echelon, sign)

            val timeStamp = System.currentTimeMillis()
            // The date uses ASCII digits and the device time zone, so the stored day follows
            // local midnight rather than UTC.
            val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(timeStamp)
            // Records today's date again after launching the sign screen.
            viewModel.recordSignDate(dateStr)

            // Clears the pair. Otherwise LiveData would deliver the last pair again to the
            // observer of a recreated view and launch the same screen a second time.
            fragViewModel.dateLiveData.postValue(null)
        }
        // endregion

        // region 讀取資料
        binding.loadingLayout.visibility = View.VISIBLE
        // Records today's date in the shared view model. The loading layout stays visible until
        // signDateLiveData emits.
        val timeStamp = System.currentTimeMillis()
        val dateStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(timeStamp)
        viewModel.recordSignDate(dateStr)
        // endregion
    }
}
