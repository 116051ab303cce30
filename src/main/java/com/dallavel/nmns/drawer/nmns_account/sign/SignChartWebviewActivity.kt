/*
 * Shows one activity's ability or attainment chart as a web page, under a header built from the
 * EchelonLogItem in the launching intent. The intent's "key_type" string picks both the chart
 * heading and which chart URL loads. Dates arrive as yyyy-MM-dd and are reformatted to yyyy/MM/dd.
 * The WebView and the action layout's click listener are set up only when the chosen URL is
 * non-null.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.Bundle
import android.webkit.WebSettings
import androidx.appcompat.app.AppCompatActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.network.retrofit.beans.EchelonLogItem
import layoutbinding.ActivityPuzzleListBinding
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class SignChartWebviewActivity : AppCompatActivity() {

    lateinit var binding: ActivityPuzzleListBinding
    var echelonLogItem: EchelonLogItem? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPuzzleListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        echelonLogItem = intent.getSerializableExtra("EchelonLogItem") as? EchelonLogItem


        val view_type = intent.getStringExtra("key_type")

        with(binding) {
            // set toolbar
            binding.toolbar.c.text = getString(R.string.toolbar_activity_analysis_title)
            binding.toolbar.d.setOnClickListener(SignClickListener2(this@SignChartWebviewActivity, 3))

            // Only "ability" gives the ability heading; any other value, null included, gives the
            // attainment heading.
            binding.tvChartTitle.text =
                if (view_type == "ability") getString(R.string.sign_album_ability_title)
                else getString(R.string.sign_album_attainment_title)

            // set title bar
            val echelon = echelonLogItem
            // A non-blank acte_title is appended in parentheses right after act_title with no
            // space between; a null or blank one appends nothing.
            val acteTitleSubfix =
                if (echelon?.acte_title.isNullOrBlank()) "" else "(${echelon?.acte_title})"
            binding.tvActivityTitle.text = "${echelon?.act_title}$acteTitleSubfix"
            // The raw start date is set first so it stays on screen if parsing below throws, for
            // example when the date is null and the string "null" cannot be parsed.
            binding.tvActivityDate.text = echelonLogItem?.acte_start_date
            try {
                // Equal start and end dates collapse to a single yyyy/MM/dd date; otherwise both
                // dates are formatted and joined with a full-width tilde.
                if (echelonLogItem?.acte_start_date == echelonLogItem?.acte_end_date) {
                    val displayFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val sourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val m1 = displayFormat.format(
                        sourceFormat.parse(echelonLogItem?.acte_start_date.toString())
                    )
                    binding.tvActivityDate.text = m1
                } else {
                    val startDisplayFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val startSourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val m1 = startDisplayFormat.format(
                        startSourceFormat.parse(echelonLogItem?.acte_start_date.toString())
                    )
                    val endDisplayFormat: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val endSourceFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val m2 = endDisplayFormat.format(
                        endSourceFormat.parse(echelonLogItem?.acte_end_date.toString())
                    )
                    binding.tvActivityDate.text = "$m1 ～ $m2"
                }
            } catch (exception: Exception) {

            }

            // webView setting
            val webView_URL =
                if (view_type == "attainment") echelonLogItem?.activity_attainment_chart_url else echelonLogItem?.activity_ability_chart_url

            // Only "attainment" picks the attainment chart; any other key_type, null included,
            // picks the ability chart URL. Without a URL the WebView is never loaded and
            // actionLayout gets no click listener.
            if (webView_URL != null) {
                val settings = binding.webView.settings
                settings.run {
                    // JavaScript and DOM storage are on. useWideViewPort with loadWithOverviewMode
                    // makes the page honour its viewport meta tag and open zoomed out to fit the
                    // screen width.
                    javaScriptEnabled = true
                    // Lets page media start playing without a user tap.
                    mediaPlaybackRequiresUserGesture = false
                    cacheMode = WebSettings.LOAD_DEFAULT
                    domStorageEnabled = true
                    useWideViewPort = true
                    javaScriptCanOpenWindowsAutomatically = true
                    loadWithOverviewMode = true
                    // With multiple windows supported, window.open and target=_blank requests go
                    // to the chrome client's onCreateWindow instead of replacing the current page.
                    setSupportMultipleWindows(true)
                    builtInZoomControls = true
                    // Pinch zoom works, but no on-screen zoom buttons appear.
                    displayZoomControls = false
                    // An HTTPS page will not load any HTTP subresources.
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                    // Fixes text at 100% so the system font size setting does not rescale the
                    // chart.
                    setTextZoom(100)
                }
                binding.webView.webViewClient = SurveyWebViewClient()
                binding.webView.webChromeClient = SurveyWebChromeClient()
                binding.webView.loadUrl(webView_URL)

                // The click listener receives the same URL that was loaded into the WebView.
                binding.actionLayout.setOnClickListener(
                    SignClickListener(3, webView_URL, this@SignChartWebviewActivity)
                )
            }
        }
    }
}
