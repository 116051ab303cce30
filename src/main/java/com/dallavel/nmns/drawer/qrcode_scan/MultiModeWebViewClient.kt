/*
 * Routes every WebView callback through an integer kind and treats target as the object that kind
 * works for. The target can be a map or sheet screen, a news fragment, an expo view holder, a
 * Cancellable dialog or a weak activity reference. onPageStarted and onPageFinished show or hide
 * progress and content views. shouldOverrideUrlLoading sends each link to an external app, to an
 * in-app fragment or tab, or back into the same WebView, and the error callbacks matter only for
 * kind 10. Branches read and write shared state in the MuseumDataManager singleton and in static
 * fields of ExhibitDetailFragment. Each branch casts target unchecked, so target must match its
 * kind whenever a callback fires.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.Fragment

import com.facebook.FacebookDialogException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.expo.ExpoViewHolder
import com.dallavel.nmns.expo.NewsDetailFragment
import com.dallavel.nmns.group_location.GroupMap
import com.dallavel.nmns.group_location.GroupSelectCollectionPlaceMapFragment
import com.dallavel.nmns.homepage.ParkingWebViewActivity
import com.dallavel.nmns.homepage.WebViewActivity
import com.dallavel.nmns.located_navi.LocatedNaviFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.multi_navi.VoiceDetailFragment

import java.lang.ref.WeakReference
import java.util.regex.Pattern

import k1.Cancellable
import com.facebook.internal.Utility

import events.EventDispatcher

import dateutil.DateDiffUtils

/**
 * WebViewClient shared by several screens; [kind] selects the screen-specific
 * behaviour and [target] holds the screen (or dialog) it works for.
 */
class MultiModeWebViewClient(
    var target: Any?,
    val kind: Int
) : WebViewClient() {
    /**
     * Selects kind 11 with a null target. The kind-11 link branch casts target to a WeakReference,
     * so target has to be assigned one before links are followed, or every link is swallowed by
     * that branch's catch.
     */
    constructor() : this(null, 11)

    /**
     * Selects kind 10, where each callback casts target back to Cancellable to drive its progress
     * dialog, views, error reporting and completion.
     */
    constructor(listener: Cancellable) : this(listener, 10)

    override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
        // Only kind 10 does more than the default here: it shows the target's progress dialog
        // unless skipDialog is set, and onPageFinished dismisses it under the same test.
        when (kind) {
            10 -> {
                val logMessage = StringBuilder().apply {
                    append("Webview loading URL: ")
                    append(url)
                }
                super.onPageStarted(webView, url, bitmap)
                // target is a var, so it must still hold a Cancellable whenever a page starts in
                // kind 10, or this cast throws ClassCastException.
                val webDialog = target as Cancellable
                if (!webDialog.skipDialog) {
                    val progressDialog = webDialog.progressDialog
                    progressDialog?.show()
                }
            }
            else -> {
                super.onPageStarted(webView, url, bitmap)
            }
        }
    }

    override fun onPageFinished(webView: WebView, url: String) {
        when (kind) {
            // Kinds 3, 4, 6 and 7 hide the view with id webB inside their screen's bottom sheet
            // once the page has loaded. These branches do not call super.onPageFinished.
            3 -> {
                val locatedNaviFragment = target as LocatedNaviFragment
                locatedNaviFragment.sheetLayout.findViewById<View>(R.id.webB)
                    .visibility = View.GONE
            }
            // The logTag read here does not affect the result; only the hiding of webB in
            // poiSheetLayout matters.
            4 -> {
                val missionNavigationFragmentTest = target as MissionNavigationFragmentTest
                val tag = missionNavigationFragmentTest.logTag
                missionNavigationFragmentTest.poiSheetLayout.findViewById<View>(R.id.webB)
                    .visibility = View.GONE
            }
            // Kind 5 hides the pbVD progress view in the voice detail root view after the default
            // handling.
            5 -> {
                super.onPageFinished(webView, url)
                (target as VoiceDetailFragment).rootView.findViewById<View>(R.id.pbVD)
                    .visibility = View.GONE
            }
            // Kind 6 hides webB in the GroupMap sheet layout.
            6 -> {
                val groupMap = target as GroupMap
                groupMap.sheetLayout.findViewById<View>(R.id.webB).visibility = View.GONE
            }
            7 -> {
                val groupSelectCollectionPlaceMapFragment =
                    target as GroupSelectCollectionPlaceMapFragment
                // bottomSheet is nullable, and the !! throws NullPointerException if a page
                // finishes while it is null.
                groupSelectCollectionPlaceMapFragment.bottomSheet!!.findViewById<View>(
                    R.id.webB
                ).visibility = View.GONE
            }
            // Kinds 8 and 9 hide the activity's own pb progress view once the page has loaded.
            8 -> {
                (target as ParkingWebViewActivity).findViewById<View>(R.id.pb).visibility =
                    View.GONE
            }
            9 -> {
                (target as WebViewActivity).findViewById<View>(R.id.pb).visibility =
                    View.GONE
            }
            // Reverses kind 10's onPageStarted: it dismisses the progress dialog under the same
            // skipDialog test, then reveals whichever of the background, content and image views
            // exist.
            10 -> {
                super.onPageFinished(webView, url)
                val webDialog = target as Cancellable
                if (!webDialog.skipDialog) {
                    val progressDialog = webDialog.progressDialog
                    if (progressDialog != null) {
                        progressDialog.dismiss()
                    }
                }
                if (webDialog.backgroundView != null) {
                    // The background view's colour is set to the plain colour int 0 once loading
                    // ends.
                    webDialog.backgroundView!!.setBackgroundColor(0)
                }
                if (webDialog.contentView != null) {
                    webDialog.contentView!!.visibility = View.VISIBLE
                }
                if (webDialog.imageView != null) {
                    webDialog.imageView!!.visibility = View.VISIBLE
                }
                // pageLoaded is set last, after the views are updated, and this is the only place
                // in this client that writes it.
                webDialog.pageLoaded = true
            }
            // Kind 11 only logs the finish through DateDiffUtils after the default handling.
            11 -> {
                super.onPageFinished(webView, url)
                DateDiffUtils.log("onPageFinished()")
            }
            else -> {
                super.onPageFinished(webView, url)
            }
        }
    }

    override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
        when (kind) {
            10 -> {
                // For kind 10, each load error is handed to the target's onError as a
                // FacebookDialogException carrying the WebView's description, error code and
                // failing URL. Other kinds get only the default behaviour.
                super.onReceivedError(webView, errorCode, description, failingUrl)
                (target as Cancellable).onError(FacebookDialogException(description, errorCode, failingUrl))
            }
            else -> {
                super.onReceivedError(webView, errorCode, description, failingUrl)
            }
        }
    }

    override fun onReceivedSslError(webView: WebView, sslErrorHandler: SslErrorHandler, sslError: SslError) {
        when (kind) {
            10 -> {
                super.onReceivedSslError(webView, sslErrorHandler, sslError)
                // The handler is cancelled so the page does not load over the failed certificate.
                // The target is then told through onError with code -11 and no message or URL.
                sslErrorHandler.cancel()
                (target as Cancellable).onError(FacebookDialogException(null, -11, null))
            }
            else -> super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }
    }

    /**
     * Only kind 0 is handled in this request-based overload. For other kinds, the default
     * WebViewClient implementation forwards the request's URL to the String overload below, which
     * holds the remaining kinds.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
        when (kind) {
            0 -> {
                val uri = webResourceRequest.url.toString()
                // Only http and https links are opened, by an external VIEW intent started from
                // the fragment. Any other scheme is dropped without action.
                if (URLUtil.isHttpsUrl(uri) || URLUtil.isHttpUrl(uri)) {
                    (target as ExhibitDetailFragment).startActivity(Intent("android.intent.action.VIEW", webResourceRequest.url))
                }
                // Returning true for every URL means the WebView itself never navigates in kind 0.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(webView, webResourceRequest)
        }
    }

    /**
     * Each branch returns true when it has dealt with the URL itself, and false when the WebView
     * should go on and load it.
     */
    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        when (kind) {
            // Kind 1 turns any tel: link into a dial screen but ignores the number inside the
            // link. The number comes from a string resource chosen by the current building id.
            1 -> {
                if (url.startsWith("tel:")) {
                    val currentBuildingId = MuseumDataManager.getInstance().currentBuildingId
                    // Building ids other than 2, 8, 10 and 9 leave this empty, so the dial intent
                    // is built with an empty tel: part.
                    var phoneNumber: String? = ""
                    if (currentBuildingId.equals("2")) {
                        phoneNumber = (target as ExpoViewHolder).adapter.activity.getString(R.string.ticketing_history_phone)
                    } else if (currentBuildingId.equals("8")) {
                        phoneNumber = (target as ExpoViewHolder).adapter.activity.getString(R.string.ticketing_modern_phone)
                    } else if (currentBuildingId.equals("10")) {
                        phoneNumber = (target as ExpoViewHolder).adapter.activity.getString(R.string.ticketing_dance_phone)
                    } else if (currentBuildingId.equals("9")) {
                        phoneNumber = (target as ExpoViewHolder).adapter.activity.getString(R.string.ticketing_u_phone)
                    }
                    // Any exception from starting the dialer, not only a missing handler, is
                    // caught and reported with the drawer_call_fail message.
                    try {
                        (target as ExpoViewHolder)
                            .adapter.activity
                            .startActivity(
                                Intent(
                                    "android.intent.action.DIAL",
                                    Uri.fromParts("tel", phoneNumber, null)
                                )
                            )
                    } catch (e: Exception) {
                        DialogHelper.getInstance()
                            .showMessage(
                                (target as ExpoViewHolder).adapter.activity,
                                R.string.drawer_call_fail
                            )
                    }
                }
                // Non-tel links also return true, so in kind 1 the WebView never follows any link.
                return true
            }
            // Kind 2 sorts news-page links into three routes. An exhibit-host link jumps to the
            // located-navigation tab, an id link whose path equals host_path opens an exhibit
            // detail fragment, and anything else goes to an external app.
            2 -> {
                val uri = Uri.parse(url)
                val newsDetailFragment = target as NewsDetailFragment
                // All four tests must pass: the URI is hierarchical, and its scheme, host and path
                // each equal the matching string resource.
                if (uri.isHierarchical && uri.scheme.equals(newsDetailFragment.getString(R.string.exhibit_host_scheme)) && uri.host.equals(newsDetailFragment.getString(R.string.exhibit_host_authority)) && uri.path.equals(newsDetailFragment.getString(R.string.exhibit_host_path))) {
                    // With no attached activity nothing is done, but the branch still returns
                    // false.
                    if (newsDetailFragment.activity != null) {
                        val bundle = Bundle()
                        // The news fragment's arguments are copied first so they survive the pops
                        // below and can be saved and sent on.
                        bundle.putAll(newsDetailFragment.arguments)
                        val fragmentList = newsDetailFragment.activity!!.supportFragmentManager
                            .fragments
                        // Scans the activity's current fragments for one whose class simple name
                        // is NewsPagerFragment. Finding one sets more=true in the bundle and pops
                        // one extra back-stack entry, so two entries are popped in all.
                        for (index in fragmentList.indices) {
                            val tag = newsDetailFragment.tag
                            if (fragmentList[index].javaClass.simpleName.equals("NewsPagerFragment")) {
                                bundle.putBoolean("more", true)
                                newsDetailFragment.activity!!.supportFragmentManager
                                    .popBackStack()
                                break
                            }
                        }
                        // This pop happens whether or not a NewsPagerFragment was found.
                        newsDetailFragment.activity!!.supportFragmentManager
                            .popBackStack()
                        (newsDetailFragment.activity as MainTabActivity).selectTab("tab_name_located_navigation")
                        // ap_id must be present and a decimal integer. Integer.parseInt throws
                        // NumberFormatException on a missing or non-numeric value, and nothing
                        // here catches it.
                        MuseumDataManager.getInstance().selectedApId =
                            Integer.parseInt(uri.getQueryParameter("ap_id"))
                        // The selected ap id and this bundle stay in the MuseumDataManager
                        // singleton, and the same bundle also travels on the event as extras.
                        MuseumDataManager.getInstance().savedBundle = bundle
                        // The event carries type 75 and the raw ap_id text. The text is built by
                        // string concatenation, but parseInt above has already rejected a missing
                        // value.
                        val messageEvent = EventMessage(
                            75,
                            "" + uri.getQueryParameter("ap_id")
                        )
                        messageEvent.extras = bundle
                        EventDispatcher.getDefault().post(messageEvent)
                    }
                    // Returns false, so the WebView still loads this link itself after the
                    // navigation work above.
                    return false
                } else {
                    // Other links are checked for an id query and a path first; only when neither
                    // path rule applies does the link go to the external VIEW intent below.
                    val parsedUri = Uri.parse(url)
                    if (parsedUri.isHierarchical) {
                        val queryParameter = parsedUri.getQueryParameter("id")
                        val path = parsedUri.path
                        val tag = newsDetailFragment.tag
                        parsedUri.getQueryParameter("name")
                        // Both the id and the path are needed; without either, control drops
                        // through to the external VIEW intent.
                        if (queryParameter != null && path != null) {
                            // A host_path link opens an exhibit detail. The static defaultTitle
                            // and wasDestroyed fields on ExhibitDetailFragment are set before the
                            // fragment is created, and the id travels as the eid int argument,
                            // e.g. ?id=42 gives eid 42. A non-numeric id makes parseInt throw.
                            if (path.equals(newsDetailFragment.getString(R.string.host_path))) {
                                ExhibitDetailFragment.defaultTitle =
                                    newsDetailFragment.getString(R.string.exhibit_intent_extra_from_news)
                                ExhibitDetailFragment.wasDestroyed = true
                                if (newsDetailFragment.activity != null) {
                                    val activity = newsDetailFragment.activity as MainTabActivity
                                    val exhibitId = Integer.parseInt(queryParameter)
                                    val fragment: Fragment = ExhibitDetailFragment()
                                    val arguments = Bundle()
                                    arguments.putInt("eid", exhibitId)
                                    fragment.arguments = arguments
                                    activity.addFragment(fragment)
                                }
                                // Returns true even when no activity was attached and nothing was
                                // opened.
                                return true
                            }
                            // host_path_search links are consumed and nothing else is done with
                            // them.
                            if (path.equals(newsDetailFragment.getString(R.string.host_path_search))) {
                                return true
                            }
                        }
                    }
                    // Every remaining link, including non-hierarchical ones such as mailto:, is
                    // offered to whichever app handles VIEW. When none does, the exception is
                    // swallowed and the link is dropped.
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    intent.addFlags(268435456)
                    try {
                        webView.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                // Kind 2 returns true on every path except the exhibit-host branch above.
                return true
            }
            3 -> {
                // Kind 3 rewrites Google Maps place links into a Maps search URL and sends it to
                // the Maps app. Every other link is loaded in this same WebView.
                if (url.contains("https://www.google.com/maps/place")) {
                    val userLocation = if (MuseumDataManager.getInstance().useUserLocation) {
                        MuseumDataManager.getInstance().userLocation
                    } else {
                        MuseumDataManager.getInstance().previousUserLocation
                    }
                    // Keeps the text after the last place/ separator. dropLastWhile removes a
                    // trailing empty piece, so for a URL ending in place/ the piece before the
                    // separator is used instead.
                    val placeParts = url.split("place/").dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    // That segment is split on literal plus signs, since the regex escapes +. For
                    // example, .../maps/place/25.03+121.56 gives [25.03, 121.56].
                    val coordinates = placeParts[placeParts.size - 1].split("\\+".toRegex())
                        .dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    // The user location is only read, never used; a null location leaves both
                    // values null.
                    val latitude = userLocation?.latitude
                    val longitude = userLocation?.longitude
                    val latitudeText = coordinates[0]
                    // A place segment with no "+" separator leaves the longitude text empty.
                    val longitudeText = coordinates.getOrElse(1) { "" }
                    val searchUrl = StringBuilder()
                    searchUrl.append("https://www.google.com/maps/search/?api=1&query=")
                    searchUrl.append(coordinates.take(2).joinToString(","))
                    val searchUri = Uri.parse(searchUrl.toString())
                    val mapsIntent = Intent("android.intent.action.VIEW", searchUri)
                    mapsIntent.flags = 268435456
                    // The intent names the Maps app's activity explicitly. If that app is absent,
                    // startActivity throws ActivityNotFoundException, and this branch does not
                    // catch it.
                    mapsIntent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    (target as LocatedNaviFragment).startActivity(mapsIntent)
                } else {
                    // Non-place links are loaded by hand into the same WebView, and with the
                    // return true below, the default handling is bypassed for every URL in this
                    // kind.
                    webView.loadUrl(url)
                }
                return true
            }
            // Kind 4 repeats the kind-3 Maps rewrite and in-place loading step for step, launching
            // from MissionNavigationFragmentTest instead.
            4 -> {
                if (url.contains("https://www.google.com/maps/place")) {
                    val userLocation = if (MuseumDataManager.getInstance().useUserLocation) {
                        MuseumDataManager.getInstance().userLocation
                    } else {
                        MuseumDataManager.getInstance().previousUserLocation
                    }
                    val placeParts = url.split("place/").dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val coordinates = placeParts[placeParts.size - 1].split("\\+".toRegex())
                        .dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val latitude = userLocation?.latitude
                    val longitude = userLocation?.longitude
                    val latitudeText = coordinates[0]
                    val longitudeText = coordinates.getOrElse(1) { "" }
                    val searchUrl = StringBuilder()
                    searchUrl.append("https://www.google.com/maps/search/?api=1&query=")
                    searchUrl.append(coordinates.take(2).joinToString(","))
                    val searchUri = Uri.parse(searchUrl.toString())
                    val mapsIntent = Intent("android.intent.action.VIEW", searchUri)
                    mapsIntent.flags = 268435456
                    mapsIntent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    (target as MissionNavigationFragmentTest).startActivity(mapsIntent)
                } else {
                    webView.loadUrl(url)
                }
                return true
            }
            // Kind 6 is the same Maps rewrite and in-place loading, launched from GroupMap.
            6 -> {
                if (url.contains("https://www.google.com/maps/place")) {
                    val userLocation = if (MuseumDataManager.getInstance().useUserLocation) {
                        MuseumDataManager.getInstance().userLocation
                    } else {
                        MuseumDataManager.getInstance().previousUserLocation
                    }
                    val placeParts = url.split("place/").dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val coordinates = placeParts[placeParts.size - 1].split("\\+".toRegex())
                        .dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val latitude = userLocation?.latitude
                    val longitude = userLocation?.longitude
                    val latitudeText = coordinates[0]
                    val longitudeText = coordinates.getOrElse(1) { "" }
                    val searchUrl = StringBuilder()
                    searchUrl.append("https://www.google.com/maps/search/?api=1&query=")
                    searchUrl.append(coordinates.take(2).joinToString(","))
                    val searchUri = Uri.parse(searchUrl.toString())
                    val mapsIntent = Intent("android.intent.action.VIEW", searchUri)
                    mapsIntent.flags = 268435456
                    mapsIntent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    (target as GroupMap).startActivity(mapsIntent)
                } else {
                    webView.loadUrl(url)
                }
                return true
            }
            // Kind 7 is the same Maps rewrite and in-place loading, launched from
            // GroupSelectCollectionPlaceMapFragment.
            7 -> {
                if (url.contains("https://www.google.com/maps/place")) {
                    val userLocation = if (MuseumDataManager.getInstance().useUserLocation) {
                        MuseumDataManager.getInstance().userLocation
                    } else {
                        MuseumDataManager.getInstance().previousUserLocation
                    }
                    val placeParts = url.split("place/").dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val coordinates = placeParts[placeParts.size - 1].split("\\+".toRegex())
                        .dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val latitude = userLocation?.latitude
                    val longitude = userLocation?.longitude
                    val latitudeText = coordinates[0]
                    val longitudeText = coordinates.getOrElse(1) { "" }
                    val searchUrl = StringBuilder()
                    searchUrl.append("https://www.google.com/maps/search/?api=1&query=")
                    searchUrl.append(coordinates.take(2).joinToString(","))
                    val searchUri = Uri.parse(searchUrl.toString())
                    val mapsIntent = Intent("android.intent.action.VIEW", searchUri)
                    mapsIntent.flags = 268435456
                    mapsIntent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    (target as GroupSelectCollectionPlaceMapFragment).startActivity(mapsIntent)
                } else {
                    webView.loadUrl(url)
                }
                return true
            }
            // Kind 8 adds YouTube watch links to the Maps rewrite, launching from
            // ParkingWebViewActivity. All other links load in this WebView.
            8 -> {
                if (url.contains("https://www.google.com/maps/place")) {
                    val userLocation = if (MuseumDataManager.getInstance().useUserLocation) {
                        MuseumDataManager.getInstance().userLocation
                    } else {
                        MuseumDataManager.getInstance().previousUserLocation
                    }
                    val placeParts = url.split("place/").dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val coordinates = placeParts[placeParts.size - 1].split("\\+".toRegex())
                        .dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val latitude = userLocation?.latitude
                    val longitude = userLocation?.longitude
                    val latitudeText = coordinates[0]
                    val longitudeText = coordinates.getOrElse(1) { "" }
                    val searchUrl = StringBuilder()
                    searchUrl.append("https://www.google.com/maps/search/?api=1&query=")
                    searchUrl.append(coordinates.take(2).joinToString(","))
                    val searchUri = Uri.parse(searchUrl.toString())
                    val mapsIntent = Intent("android.intent.action.VIEW", searchUri)
                    mapsIntent.flags = 268435456
                    mapsIntent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    (target as ParkingWebViewActivity).startActivity(mapsIntent)
                } else if (url.contains("https://www.youtube.com/watch")) {
                    // videoParts[1] is the text after the first "v=", including any following
                    // parameters; the app intent built from it is started when the web intent fails.
                    val videoParts = url.split("v=")
                        .dropLastWhile(String::isEmpty).toTypedArray()
                    // A watch URL with no v= leaves videoParts with one element, so videoParts[1]
                    // throws before either intent is started.
                    val appIntent =
                        Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + videoParts[1]))
                    val webIntent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(url)
                    )
                    // If nothing handles the web intent, the catch starts the app intent instead;
                    // if nothing handles that either, the link is dropped.
                    try {
                        (target as ParkingWebViewActivity).startActivity(webIntent)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            (target as ParkingWebViewActivity).startActivity(appIntent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                } else {
                    webView.loadUrl(url)
                }
                return true
            }
            // Kind 9 matches kind 8 for Maps and YouTube, launching from WebViewActivity, and also
            // sends Play Store links out.
            9 -> {
                if (url.contains("https://www.google.com/maps/place")) {
                    val userLocation = if (MuseumDataManager.getInstance().useUserLocation) {
                        MuseumDataManager.getInstance().userLocation
                    } else {
                        MuseumDataManager.getInstance().previousUserLocation
                    }
                    val placeParts = url.split("place/").dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val coordinates = placeParts[placeParts.size - 1].split("\\+".toRegex())
                        .dropLastWhile(String::isEmpty)
                        .toTypedArray()
                    val latitude = userLocation?.latitude
                    val longitude = userLocation?.longitude
                    val latitudeText = coordinates[0]
                    val longitudeText = coordinates.getOrElse(1) { "" }
                    val searchUrl = StringBuilder()
                    searchUrl.append("https://www.google.com/maps/search/?api=1&query=")
                    searchUrl.append(coordinates.take(2).joinToString(","))
                    val searchUri = Uri.parse(searchUrl.toString())
                    val mapsIntent = Intent("android.intent.action.VIEW", searchUri)
                    mapsIntent.flags = 268435456
                    mapsIntent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    (target as WebViewActivity).startActivity(mapsIntent)
                } else if (url.contains("https://www.youtube.com/watch")) {
                    val videoParts = url.split("v=")
                        .dropLastWhile(String::isEmpty).toTypedArray()
                    val appIntent =
                        Intent("android.intent.action.VIEW", Uri.parse("vnd.youtube:" + videoParts[1]))
                    val webIntent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(url)
                    )
                    try {
                        (target as WebViewActivity).startActivity(webIntent)
                    } catch (e: ActivityNotFoundException) {
                        try {
                            (target as WebViewActivity).startActivity(appIntent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                } else {
                    if (url.contains("https://play.google.com/") || url.contains("intent://play.google.com/")) {
                        try {
                            (target as WebViewActivity).startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(url)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                        }
                    } else {
                        // Any other link loads in this WebView; every branch of kind 9 returns
                        // true.
                        webView.loadUrl(url)
                        return true
                    }
                    return true
                }
                return true
            }
            10 -> {
                val logMessage = StringBuilder().apply {
                    append("Redirect URL: ")
                    append(url)
                }
                val parsedUri = Uri.parse(url)
                // Matches paths such as /dialog/oauth or /v2.0/dialog/feed, that is, an optional
                // vN.N/ prefix followed by dialog/. A null path counts as no match.
                val isDialogPath = if (parsedUri.path != null) Pattern.matches(
                    "^/(v\\d+\\.\\d+/)??dialog/.*",
                    parsedUri.path
                ) else false
                val webDialog = target as Cancellable
                // This is a prefix test, so any query or fragment after redirectUrl is accepted.
                // It is checked before the cancel scheme.
                if (url.startsWith(webDialog.redirectUrl)) {
                    val params = webDialog.parseUrlParams(url)
                    // The error type is read from error, then error_type. The message is read from
                    // error_msg, then error_message, then error_description. In each case the
                    // first non-null value is kept.
                    var errorType = params.getString("error")
                    if (errorType == null) {
                        errorType = params.getString("error_type")
                    }
                    var errorMessage = params.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = params.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = params.getString("error_description")
                    }
                    val errorCodeText = params.getString("error_code")
                    var errorCode: Int
                    try {
                        // The code defaults to -1 when error_code is missing, empty or
                        // non-numeric. For example, "abc" throws NumberFormatException and becomes
                        // -1, while "17" gives 17.
                        errorCode = errorCodeText?.let { if (Utility.isNullOrEmpty(it)) -1 else it.toInt() } ?: -1
                    } catch (e: NumberFormatException) {
                        errorCode = -1
                    }
                    // A non-empty type or message, or a code other than -1, makes this an error
                    // redirect; otherwise it is treated as success.
                    if (!Utility.isNullOrEmpty(errorType) || !Utility.isNullOrEmpty(errorMessage) || errorCode != -1) {
                        // The type access_denied or OAuthAccessDeniedException, or code 4201,
                        // cancels the dialog. Every other error goes to onError as a
                        // FacebookServiceException built from the code, type and message.
                        if (errorType != null && (errorType == "access_denied" || errorType == "OAuthAccessDeniedException")) {
                            webDialog.cancel()
                        } else if (errorCode == 4201) {
                            webDialog.cancel()
                        } else {
                            webDialog.onError(
                                FacebookServiceException(FacebookRequestError(errorCode, errorType, errorMessage), errorMessage)
                            )
                        }
                    } else if (webDialog.callback != null && !webDialog.completed) {
                        // completed is set before the callback runs, so a later success redirect
                        // cannot call onComplete again. With no callback set, the dialog is
                        // neither completed nor dismissed.
                        webDialog.completed = true
                        webDialog.callback!!.onComplete(params, null)
                        webDialog.dismiss()
                    }
                } else if (url.startsWith("fbconnect://cancel")) {
                    webDialog.cancel()
                } else {
                    // URLs that are neither dialog paths nor contain touch (matched
                    // case-sensitively) are offered to an external app.
                    if (!(isDialogPath || url.contains("touch", false))) {
                        try {
                            webDialog.getContext().startActivity(
                                Intent(
                                    "android.intent.action.VIEW",
                                    Uri.parse(url)
                                )
                            )
                            // True means an external app took the URL, so the dialog's WebView
                            // does not load it.
                            return true
                        } catch (e: ActivityNotFoundException) {
                            // With no app to take it, false lets the WebView load the URL itself.
                            return false
                        }
                    }
                    // Dialog paths and touch URLs return false, so the WebView loads them inside
                    // the dialog.
                    return false
                }
                // Both the redirect case and the cancel case return true, keeping those URLs out
                // of the WebView.
                return true
            }
            11 -> {
                try {
                    // get() returns null once the activity has been collected, and then the link
                    // is ignored. If target is not a WeakReference holding an Activity, the cast
                    // throws, and the catch below swallows that along with a missing VIEW handler.
                    val activity = (target as WeakReference<*>).get() as Activity?
                    if (activity != null) {
                        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        activity.startActivity(viewIntent)
                    }
                } catch (runtimeException: RuntimeException) {
                }
                // Always returns true, so in kind 11 the WebView never loads a clicked link
                // itself; links only ever open in other apps.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(webView, url)
        }
    }
}
