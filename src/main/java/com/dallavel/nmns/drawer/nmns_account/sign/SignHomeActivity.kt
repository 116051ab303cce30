/*
 * Hosts a tab screen whose pages sit in a ViewPager2 and are switched only by a radio group, and
 * handles sign-in for a scanned QR code. onCreate builds the binding by looking up each required
 * child view, registers the result launcher and attaches observers to the view model's LiveData.
 * Chart settings fetched over the network decide whether the third tab is shown. When started
 * fresh with QR extras, today's sign dates are fetched and the first matching entry decides
 * whether to submit the sign-in at once, open a survey first, or warn that it was already done.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.engine.d_2
import com.google.android.gms.internal.mlkit_common.a_2
import app.tasks.ModelDownloader
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.nmns_account.puzzle.PuzzleStatusCallback
import com.dallavel.nmns.located_navi.utils.LayoutBinding
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.network.retrofit.beans.BaseApiParams
import api.ActivityService
import timeout.TimeoutConfig
import okhttp3.OkHttpClient
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class SignHomeActivity : AppCompatActivity() {

    /**
     * Set once in onCreate before any other use; its fields are cast at each use to the pager,
     * radio group, rank button and title bar.
     */
    lateinit var binding: LayoutBinding

    lateinit var viewModel: SignHomeViewModel
    /**
     * Registered in onCreate, as registerForActivityResult must be called before the activity is
     * started; the survey screen's result is passed to SignQrListener.
     */
    lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object {
        // Used both as the pager page that back handling checks and as the radio child checked at
        // startup.
        const val DEFAULT_INDEX = 0
    }

    /**
     * On the first page while viewModel.refreshing is true, back pops the list fragment's child
     * back stack and clears the flag instead of leaving. In every other case the default back
     * handling runs.
     */
    override fun onBackPressed() {
        if ((binding.view as ViewPager2).currentItem == DEFAULT_INDEX) {
            if (viewModel.refreshing) {
                // On page 0 this builds the tag "f0", which is used to find the list fragment.
                val currentPage = "f${(binding.view as ViewPager2).currentItem}"
                val fragment: Fragment? = supportFragmentManager.findFragmentByTag(currentPage)
                (fragment as ActivitySignListFragment).childFragmentManager.popBackStack()
                viewModel.refreshing = false
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_sign_home, null, false)
        // Updated before each lookup, so the exception names the first required view that was not
        // found.
        var missingId = R.id.include_title
        // Returns null from the run block at the first missing view; the elvis operator then
        // throws with that view's resource name.
        val inflatedBinding = run {
            val titleView = ViewBindings.findChildViewById<View>(view, R.id.include_title)
                ?: return@run null
            val titleBar = d_2.b(titleView)
            missingId = R.id.radio_group
            val radioGroup = ViewBindings.findChildViewById<RadioGroup>(view, R.id.radio_group)
                ?: return@run null
            missingId = R.id.rb_activity
            // rb_activity and rb_record must exist, but they are not kept in the binding.
            ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_activity) ?: return@run null
            missingId = R.id.rb_rank
            val rankButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_rank)
                ?: return@run null
            missingId = R.id.rb_record
            ViewBindings.findChildViewById<RadioButton>(view, R.id.rb_record) ?: return@run null
            missingId = R.id.view_pager
            val pager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
                ?: return@run null
            LayoutBinding(view as ConstraintLayout, titleBar, radioGroup, rankButton, pager, 6)
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        binding = inflatedBinding
        setContentView(view)
        // Scoped to this activity, so the same view model and its flags survive configuration
        // changes.
        viewModel = ViewModelProvider(this@SignHomeActivity)[SignHomeViewModel::class.java]

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            SignQrListener(this@SignHomeActivity, 4)
        )

        ((binding.textView as d_2).c as TextView).text = getString(R.string.titleSignHome)
        ((binding.textView as d_2).d as FrameLayout).setOnClickListener(
            SignClickListener2(
                this@SignHomeActivity,
                4
            )
        )

        // 是否顯示排行榜的分頁
        viewModel.downloadLiveData.observe(this@SignHomeActivity) {
            // A null list changes nothing. Setting "4" picks a 3-page adapter with weightSum 2.6
            // and the rank button shown, or a 2-page adapter with weightSum 1.6 and the button
            // gone. If no "4" entry arrives, no adapter is set. A later duplicate id overrides an
            // earlier one.
            it?.forEach { chartSetting ->
                if (chartSetting.actcs_id == "4")
                    if (chartSetting.actcs_enabled == "Y") {
                        (binding.view as ViewPager2).adapter = SignPagerAdapter(this@SignHomeActivity, 3)
                        (binding.root as RadioGroup).weightSum = 2.6f
                        (binding.container as RadioButton).visibility = View.VISIBLE
                    } else {
                        (binding.view as ViewPager2).adapter =
                            SignPagerAdapter(this@SignHomeActivity, 2)
                        (binding.root as RadioGroup).weightSum = 1.6f
                        (binding.container as RadioButton).visibility = View.GONE
                    }

                if (chartSetting.actcs_id == "1")
                    // Any value other than "Y" sets the flag false.
                    viewModel.enabled = chartSetting.actcs_enabled == "Y"

                if (chartSetting.actcs_id == "2")
                    viewModel.ready = chartSetting.actcs_enabled == "Y"
            }
        }

        // disable swipe the menu
        (binding.view as ViewPager2).isUserInputEnabled = false
        // making sure that we will keep fragments in memory < to prevent
        //  fragments for been reinitialized
        (binding.view as ViewPager2).offscreenPageLimit = 2
        (binding.root as RadioGroup).setOnCheckedChangeListener(SignTabCheckListener(this@SignHomeActivity))
        // The listener is attached on the line above first, so this initial check reaches it. Any
        // failure here, such as a group with no children, is ignored.
        try {
            val radioGroup = binding.root as RadioGroup
            radioGroup.check(radioGroup.getChildAt(DEFAULT_INDEX).id)
        } catch (_: Exception) {
        }

        // Only true takes the success branch; false or null takes the failure branch with its
        // second button and listener.
        viewModel.successLiveData.observe(this@SignHomeActivity) {
            if (it == true) {
                com.google.gson.internal.d_2.f()
                com.google.gson.internal.d_2.j(
                    this@SignHomeActivity,
                    this@SignHomeActivity.getString(R.string.msgSignInSuccess),
                    "",
                    R.drawable.success_icon,
                    this@SignHomeActivity.getString(R.string.affirm),
                    SignDialogClickListener(1),
                    null,
                    null
                )
            } else {
                com.google.gson.internal.d_2.f()
                com.google.gson.internal.d_2.j(
                    this@SignHomeActivity,
                    this@SignHomeActivity.getString(R.string.sorry),
                    this@SignHomeActivity.getString(R.string.msgQrScanError),
                    R.drawable.failure_icon,
                    this@SignHomeActivity.getString(R.string.affirm),
                    SignDialogClickListener(0),
                    this@SignHomeActivity.getString(R.string.quit_game1),
                    SignDialogClickListener(1)
                )
            }
        }

        // Runs only on a fresh start, so recreating after rotation does not submit the same QR
        // again.
        if (savedInstanceState == null && intent != null) {
            // Either extra is enough; the one that is missing is passed on as null.
            if (intent.getStringExtra("key_actsqr_id") != null
                || intent.getStringExtra("key_acte_sign_qr") != null) {

                val id = intent.getStringExtra("key_actsqr_id")
                val qr = intent.getStringExtra("key_acte_sign_qr")
                val actsId = intent.getStringExtra("key_acte_id")
                // fetch today's activity echelons for the scanned activity
                val now = System.currentTimeMillis()
                // The date uses ASCII digits and the device's default time zone, e.g. "2024-03-05"
                // for the current day.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                // "today" is the current date in the device's default time zone.
                val today = sdf.format(now)
                val echelonLiveData = viewModel.unusedLiveData
                try {
                    // A missing or non-numeric key_acte_id throws here. The catch then posts null,
                    // so the observer below submits the sign-in directly.
                    val intActsId = actsId!!.toInt()
                    // The login token may be null when no login info is stored; it is passed on as
                    // is.
                    val loginId = UserLoginManager.getInstance().getLoginInfo(viewModel.getApplication())?.serverLoginToken
                    ModelDownloader.signDates(loginId, today, intActsId, echelonLiveData)
                } catch (_: Exception) {
                    echelonLiveData.postValue(null)
                }
                // get active echelon and submission activity
                echelonLiveData.observe(this@SignHomeActivity) {
                    // active echelon is null, try sign-in immediately.
                    if (it == null || it.isEmpty()) {
                        // With no dates returned for today, the sign-in is submitted without any
                        // checks.
                        viewModel.submitQrSign(id, qr)
                    }
                    // active echelon is not empty
                    else {
                        // acts is null, try sign-in
                        if (it[0].activity_sign.isNullOrEmpty())
                            viewModel.submitQrSign(id, qr)
                        else {
                            // not finished sign-in, try sign-in
                            it[0].activity_sign?.let { signs ->
                                for (act in signs) {
                                    // getNowState compares the sign's start and end times with
                                    // now; only InPeriod acts are handled.
                                    val nowState = viewModel.getNowState(
                                        act.acts_start_time,
                                        act.acts_end_time
                                    )
                                    if (act.signed == 0) {
                                        if (nowState == SignHomeActivityViewModel.NowState.InPeriod) {
                                            // Modes 2 and 3 need a survey before signing. Any
                                            // other mode submits the sign-in directly.
                                            if (act.acts_mode == 2 || act.acts_mode == 3) {
                                                val svUrl = act.sv_url
                                                // A null, blank or invalid survey URL stops the loop
                                                // without signing or showing any message.
                                                if (svUrl == null || svUrl.isBlank() || !URLUtil.isValidUrl(act.sv_url)) {
                                                    break
                                                }
                                                // survey for signing
                                                val webIntent = Intent(
                                                    this@SignHomeActivity,
                                                    SurveyWebViewActivity::class.java
                                                )
                                                webIntent.putExtra("key_sv_url", act.sv_url)
                                                // The survey result comes back through
                                                // resultLauncher, not through submitQrSign.
                                                resultLauncher.launch(webIntent)
                                            } else {
                                                // sign normally, try sign-in
                                                viewModel.submitQrSign(
                                                    id,
                                                    qr
                                                )
                                            }
                                            // Stops after the first in-period unsigned act, so at
                                            // most one sign-in or survey starts per scan.
                                            break
                                        }
                                    }
                                    // already sign-in, can't sign-in again
                                    else if (act.signed == 1) {
                                        // A sign already made but no longer in its period is
                                        // skipped, and the loop checks the next one.
                                        if (nowState == SignHomeActivityViewModel.NowState.InPeriod) {
                                            // 已有簽到紀錄，無法再次簽到
                                            Toast.makeText(
                                                this@SignHomeActivity,
                                                R.string.msgUnableSignIn,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // load the chart settings that decide which tabs are shown
        val liveSetting = viewModel.downloadLiveData
        // The connect, read and write timeouts each take TimeoutConfig.timeoutMillis(SECONDS) as
        // milliseconds. The chart-setting request below is sent asynchronously, and its callback
        // gets downloadLiveData, the same LiveData observed above to choose the tabs.
        val clientBuilder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        clientBuilder.connectTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(TimeoutConfig.timeoutMillis(unit).toLong(), TimeUnit.MILLISECONDS)
        (a_2.i(
            a_2.n("https://apiv2.guide-service.example/", clientBuilder.build()),
            ActivityService::class.java,
            "create(...)"
        ) as ActivityService)
            .getChartSetting(BaseApiParams().map())
            .enqueue(PuzzleStatusCallback(liveSetting as androidx.lifecycle.MutableLiveData<Any?>, 2))
    }
}
