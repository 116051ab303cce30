/*
 * Shows a survey page in a WebView. It first builds the binding from the required toolbar and
 * WebView, sets the toolbar title and click listener, and reads the URL from the "key_sv_url"
 * extra. With a URL, it configures the WebView and exposes SurveyJsBridge to page scripts. It then
 * blanks each existing cookie for that URL, writes the app marker, device ID and login token
 * cookies, and loads the page. Without a URL, nothing is loaded.
 */
package com.dallavel.nmns.drawer.nmns_account.sign

import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.d_2
import com.google.common.reflect.x_2
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.UserLoginManager

class SurveyWebViewActivity: AppCompatActivity() {

    companion object{
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: x_2
    var url:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_survey_web_view_box, null, false)
        // Required child views of the layout; a missing one is reported by its resource name
        fun <T : View> findRequired(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val toolbarView = findRequired<View>(R.id.hint_action_bar)
        val toolbarBinding = d_2.b(toolbarView)
        val webView = findRequired<WebView>(R.id.webView)
        binding = x_2(root as ConstraintLayout, 27, toolbarBinding, webView)
        setContentView(root)

        url = intent.getStringExtra("key_sv_url")

        val toolbar = binding.c as d_2
        (toolbar.c as TextView).text = getString(R.string.SurveyQuestion)
        (toolbar.d as FrameLayout).setOnClickListener(SignClickListener2(this, 7))

        url?.let {
            (binding.d as WebView).settings.apply {
                javaScriptEnabled = true
                mediaPlaybackRequiresUserGesture = false
                // No cache, so each load fetches the page again.
                cacheMode = WebSettings.LOAD_NO_CACHE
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
            (binding.d as WebView).webViewClient = SurveyWebViewClient()
            (binding.d as WebView).webChromeClient = SurveyWebChromeClient()
            (binding.d as WebView).addJavascriptInterface(SurveyJsBridge(this), "event")
            // Any exception while blanking cookies is swallowed, so the new cookies are still set
            // and the page still loads.
            try{
                if(CookieManager.getInstance() != null) {
                    if(CookieManager.getInstance().getCookie(it) != null){
                        val oldCookie = CookieManager.getInstance().getCookie(it)
                        for (cookie in oldCookie.split(" ")) { // 舊的 cookie 設為空字串（清空）
                            // Splitting on spaces leaves each piece with its trailing semicolon,
                            // and everything from the first "=" on is replaced. For example,
                            // "sid=abc; lang=en" gives "sid=abc;" → "sid=;" and "lang=en" →
                            // "lang=;".
                            val newCookie = cookie.replace(Regex("=.*"), "=;")
                            CookieManager.getInstance().setCookie(it, newCookie)
                        }
                    }
                }
            }catch (e: Exception) {}

            val deviceLoginToken = MuseumDataManager.getInstance().deviceId
            // Missing login info gives null, which the string template below writes as the text
            // "null".
            val loginToken = UserLoginManager.getInstance().getLoginInfo(application)?.serverLoginToken
            val newCookie = "in_app=android;device_id=$deviceLoginToken;login_token=$loginToken"
            for (cookie in newCookie.split(";")) // 新的 Cookie 帶入 App 標記、裝置 ID 和登入 token
                // Each name=value pair is set separately, so three calls are made (in_app,
                // device_id and login_token), all before loadUrl is called.
                CookieManager.getInstance().setCookie(it, cookie)
            (binding.d as WebView).loadUrl(it)
        }
    }

}
