/*
 * Runs one of six jobs picked by `kind`, carried in four untyped fields that run() casts to
 * whatever that branch expects. Kind 0 routes a schedule place. Inside a tracked zone it finds the
 * place's building from the floor map, then either switches to in-app navigation or asks to change
 * building; outside, it opens external map directions. Kind 1 fills an exhibit's time and duration
 * views, kind 2 builds a two-button prompt dialog, and kind 3 forwards to the datatransport
 * Uploader. Kind 4 and any other kind download an AR image, decode it, cache it by position and
 * post an ArGuideImageTask to the UI thread. The downloads block, so those runnables must run off
 * the main thread, while kinds 1 and 2 touch views and need the UI thread.
 */
package com.dallavel.nmns.drawer.my_events

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.evvivo.ar.ArScanViewHolder as ArBindingViewHolder
import app.evvivo.ar.BindingViewHolder
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.TabSelectListener
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.ArScanInfo
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.event.Schedule
import com.dallavel.nmns.tool.BuildingZones
import com.dallavel.nmns.tool.DismissListener
import com.dallavel.nmns.tool.DismissingClickListener
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment
import com.dallavel.nmns.evvivo_ar.SimpleArFragment
import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener
import events.EventDispatcher
import kotlin.jvm.internal.Ref
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

class DrawerEventRunnable : Runnable {
    /**
     * Its meaning depends on `kind`: the schedule place index for 0, a show-or-hide sign for 1, a
     * string resource id for 2, the int handed to `upload` for 3 and the bitmap cache key for the
     * rest.
     */
    @JvmField
    val position: Int
    /**
     * Casts are unchecked until run(), so a payload, owner or extra that does not match `kind`
     * throws ClassCastException on whatever thread runs it.
     */
    @JvmField
    val payload: Any?
    @JvmField
    val owner: Any?
    @JvmField
    val extra: Any?
    @JvmField
    val kind: Int

    /**
     * Typed constructor that always yields kind 0, used by the click listener's type 0 branch.
     */
    constructor(
        owner: MySchedulePlacesFragment,
        position: Int,
        payload: Schedule.Place,
        extra: FragmentActivity
    ) {
        this.kind = 0
        this.owner = owner
        this.position = position
        this.payload = payload
        this.extra = extra
    }

    /**
     * Note the argument order: payload comes before position here, unlike in the kind 0
     * constructor.
     */
    constructor(owner: Any?, payload: Any?, position: Int, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.position = position
        this.extra = extra
    }

    override fun run() {
        when (this.kind) {
            0 -> {
                val fragment = owner as MySchedulePlacesFragment
                val place = payload as Schedule.Place
                val ac = extra as FragmentActivity

                val manager = MuseumDataManager.getInstance()
                val flag: Boolean = manager.indoorPositioning
                // Same rule as the click listener: the live location while indoor positioning is
                // on, else the previous one; only the outdoor maps branch reads it.
                val location: Location? =
                    if (flag) manager.userLocation else manager.previousUserLocation
                // Stored on the shared manager before the branch split, so both in-app and
                // external navigation leave these set.
                manager.schedule = fragment.schedule
                manager.schedulePlaceIndex = position
                val ap_id = place.ap_id

                // A null or blank ap_id falls back to 881; otherwise the string is parsed as a
                // double and truncated, so "12.0" and "12.7" both give 12, and a non-numeric
                // string throws NumberFormatException.
                val idAP: Int = if (ap_id.isNullOrBlank()) 881 else ap_id.toDouble().toInt()
                (ac as MainTabActivity).targetPoiId = idAP
                if (flag || BuildingZones.isInZoneForType()) {
                    val buildingFloorsMap = manager.getBuildingFloorsMap()
                    // passed on to the dialog listener, which reads the building found here
                    val toBuilding = Ref.ObjectRef<String?>()
                    toBuilding.element = "-1"
                    // The first building in map iteration order whose floors hold a POI with this
                    // id wins, and `break@label` leaves all three loops at once. Buildings with
                    // null floors or null data are skipped; if nothing matches, the element stays
                    // "-1".
                    label@ for (n in buildingFloorsMap.keys as Set<String>) {
                        val floors = buildingFloorsMap[n] as BuildingFloors?
                        if (floors == null || floors.getData() == null) {
                            continue
                        }
                        for (bf in floors.getData()) {
                            for (poi in bf.pois) {
                                // Compares against the decimal string, so idAP 881 matches a POI
                                // id "881" but not "0881".
                                if (poi.getId() == "" + idAP) {
                                    toBuilding.element = n
                                    break@label
                                }
                            }
                        }
                    }

                    // The POI is in the building the user is in, so navigation stays in the app.
                    if (toBuilding.element == manager.currentBuildingId) {
                        // Blank ap_id gives navigation type 1, else 0; the external-maps branch
                        // uses 3 and 2 for the same two cases.
                        manager.navigationType = if (place.ap_id.isNullOrBlank()) 1 else 0

                        // The tab switch also casts to MainTabActivity, so it assumes that is the
                        // host that implements TabSelectListener.
                        if (fragment.activity is TabSelectListener) {
                            ((fragment.activity as TabSelectListener) as MainTabActivity).selectTab(
                                "tab_name_located_navigation"
                            )
                        }

                        // Posts event 74 with the POI id as text and the schedule attached. The
                        // back-stack pop goes through runOnUiThread because run() executes on the
                        // misc thread.
                        val e = EventMessage(74, "" + idAP)
                        e.payload = fragment.schedule
                        EventDispatcher.getInstance().post(e)
                        ac.runOnUiThread(PopBackStackRunnable(ac, 0))
                    } else {
                        // Without infoData the name comes from the manager's id lookup. With it,
                        // the first hall whose ABId equals the found building is used, and if none
                        // matches the name keeps its initial value.
                        var buildingName = ""
                        if (manager.infoData == null) {
                            buildingName = manager.getBuildingNameForId(toBuilding.element)
                        } else {
                            run {
                                manager.infoData?.let { info ->
                                    val lang: String = Locale.getDefault().language
                                    for (hallInfo in info.getHall_info()) {
                                        if (hallInfo.getABId() == toBuilding.element) {
                                            buildingName = hallInfo.getTitle()
                                            // English and Japanese titles replace the default
                                            // title only when non-empty. A "ja" device with an
                                            // empty TitleJp keeps getTitle(), and any language not
                                            // listed keeps it too.
                                            when (lang) {
                                                "en" -> if (hallInfo.getTitleEn()?.length?:0 > 0) {
                                                    buildingName =
                                                        hallInfo.getTitleEn()
                                                }

                                                "ja" -> if (hallInfo.getTitleJp()?.length?:0 > 0) {
                                                    buildingName =
                                                        hallInfo.getTitleJp()
                                                }

                                                "zh" -> if (hallInfo.getTitle()?.length?:0 > 0) {
                                                    buildingName = hallInfo.getTitle()
                                                }
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                        }


                        // The confirm message is formatted with the resolved building name;
                        // PlaceActionListener gets the Ref itself rather than its current string.
                        val dialogHelper = DialogHelper.getInstance()
                        val listener: View.OnClickListener =
                            PlaceActionListener(
                                fragment,
                                toBuilding,
                                ac,
                                place,
                                idAP
                            )
                        dialogHelper.showConfirmDialog(
                            ac, null, ac.getString(
                                R.string.str_qrcode_exhibit_outside_building,
                                buildingName
                            ), listener
                        )
                    }
                } else {
                    // The origin is added only when a location is known. For a location of 25.0,
                    // 121.5 the query gains origin=25.0,121.5 before the destination's lat,lng is
                    // appended.
                    val uriString: String = if (location != null) {"https://www.google.com/maps/dir/?api=1&origin=" + location.latitude + "," + location.longitude}
                                            else {"https://www.google.com/maps/dir/?api=1" }

                    val destination: String = uriString + "&destination=" + place.lat + "," + place.lng
                    val v = fragment.dTag
                    val intent =
                        Intent("android.intent.action.VIEW", Uri.parse(destination))
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // Pinning the Maps activity by class name means startActivity throws
                    // ActivityNotFoundException when that app is not installed.
                    intent.setClassName(
                        "com.google.android.apps.maps",
                        "com.google.android.maps.MapsActivity"
                    )
                    fragment.startActivity(intent)

                    MuseumDataManager.getInstance()
                        .navigationType = if (place.ap_id.isNullOrBlank()) 3 else 2

                }
            }

            1->{
                val fragment = owner as ExhibitDetailFragment
                val title = payload as String
                val subtitle = extra as String
                // The ?. calls make this a no-op for views the fragment has not bound.
                fragment.currentTimeView?.setText(title)
                // A negative position (an unknown duration) hides the duration, but keeps its space
                // in the layout.
                if (position > -1) {
                    fragment.durationView?.visibility = View.VISIBLE
                    fragment.durationView?.text = subtitle
                } else {
                    fragment.durationView?.visibility = View.INVISIBLE
                }
            }

            2 -> {
                val dialogHelper = owner as DialogHelper
                val activity = payload as Activity
                // The dialog is shown once with an empty view, then its window background and
                // content are replaced with the two-button layout, so the findViewById calls below
                // search that layout.
                val view = View(activity)
                val dialog = AlertDialog.Builder(activity).setView(view).create()
                dialog.show()
                dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                dialog.setContentView(R.layout.alert_dialog_two_button)
                //Dialog title;
                val alert_dialog_title = dialog.findViewById<TextView>(androidx.media.R.id.title)
                alert_dialog_title.setText(R.string.msg_get_qrcode_title_prompt)

                //Dialog content;
                val alertDialogContent =
                    dialog.findViewById<TextView>(com.dallavel.nmns.R.id.content)
                // setText(Int) treats `position` as a string resource id, so callers of kind 2
                // must pass a resource id there.
                alertDialogContent.setText(position)

                val leftButton = dialog.findViewById<TextView>(R.id.button_yes)
                // 0xFF007AFF is above Int.MAX_VALUE, so the literal is a Long, and toInt() keeps
                // its 32 bits as the ARGB int setTextColor expects.
                leftButton.setTextColor(0xFF007AFF.toInt())
                leftButton.setText(R.string.msg_get_qrcode_btn_cancel)
                // The caller's listener, carried in `extra`, is wrapped so that the dialog is
                // dismissed too; the other button and the dismiss callback use fixed listener
                // codes 20 and 3.
                leftButton.setOnClickListener(
                    DismissingClickListener(
                        dialog,
                        extra as View.OnClickListener, 2
                    )
                )

                val rightButton = dialog.findViewById<TextView>(R.id.button_no)
                rightButton.setText(R.string.str_map_battery_usage_help_dialog_accept_button)
                rightButton.setOnClickListener(DialogDismissListener(dialog, 20))

                //setDismissListener;
                dialog.setOnDismissListener(DismissListener(dialogHelper, 3))
                dialog.show()
            }
            3 -> {
                // `owner` must be an Uploader, `payload` a TransportContext and `extra` a
                // Runnable, or the casts throw before the upload starts.
                val request = payload as TransportContext
                val id = position
                val f = extra as Runnable
                val p: Uploader = owner as Uploader
                // datatransport's upload job: the served Uploader cleans the event store up, sends
                // the events or, without a connection or on a failed synchronization, reschedules
                // them with the attempt count raised by one, and runs `f` on every path.
                p.upload(request, id, f)
            }
            //=========ArScanInfo========
            4 -> {
                val position = position
                val image :ImageView? = extra as ImageView?
                val holder = owner as ArBindingViewHolder
                val adapter = holder.adapter
                val info = payload as ArScanInfo
                val url = info.getArImagePath()

                val cache = adapter.cache
                var resource: Bitmap? = null
                var connection: URLConnection? = null
                var inputStream: InputStream? = null
                try {
                    // The connection is cast by URL scheme. A scheme that is neither http nor
                    // https fails the cast, and the generic catch below then returns without
                    // caching anything.
                    connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
                    inputStream = if (URLUtil.isHttpsUrl(url)) {
                        (connection as HttpsURLConnection).inputStream
                    } else {
                        (connection as HttpURLConnection).inputStream
                    }
                    val outputStream = ByteArrayOutputStream()
                    val bytes :ByteArray = ByteArray(1024)
                    // Copies the whole response into memory in 1024-byte chunks until read()
                    // returns -1.
                    var read :Int = inputStream.read(bytes)
                    while (read > -1) {
                        outputStream.write(bytes, 0, read)
                        read = inputStream.read(bytes)
                    }
                    outputStream.flush()
                    inputStream.close()
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    // The bounds-only pass fills the options' outWidth and outHeight without
                    // allocating pixels. The second pass decodes in RGB_565 at 2 bytes per pixel,
                    // so a 1000×800 image takes about 1.6 MB instead of 3.2 MB in ARGB_8888.
                    BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()), null, options)
                    options.inPurgeable = true
                    options.inInputShareable = true
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inJustDecodeBounds = false
                    // The result is null when the bytes are not a decodable image, and that null
                    // is still cached and posted below.
                    resource = BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()), null, options)

                    outputStream.close()
                    if (URLUtil.isHttpsUrl(url)) {
                        (connection as HttpsURLConnection).disconnect()
                    } else {
                        (connection as HttpURLConnection).disconnect()
                    }
                } catch (e: IOException) {
                    // Any failure returns before the cache put and the UI post, so that position
                    // keeps no cached bitmap.
                    e.printStackTrace()
                    e.toString()
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.toString()
                    return
                } finally {
                    // Runs on success and failure alike; runCatching stops a close error from
                    // escaping here. The safe cast covers https too, since HttpsURLConnection
                    // extends HttpURLConnection.
                    runCatching { inputStream?.close() }
                    (connection as? HttpURLConnection)?.disconnect()
                }

                val fragment :ArGuiderFragment = adapter.fragment
                try {
                    // The cache is filled even when the fragment is detached; only the UI post is
                    // skipped then, and kind 2 tells ArGuideImageTask which holder type it gets.
                    cache.put(position, resource)
                    if (fragment.getActivity() != null) {
                        fragment.getActivity()
                            ?.runOnUiThread(com.dallavel.nmns.multi_navi.ArGuideImageTask(holder, image, resource, position, info, 2))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    e.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.toString()
                }
            }
            else -> {
                val position = position
                val image :ImageView? = extra as ImageView?
                val holder = owner as BindingViewHolder
                val adapter = holder.adapter
                val info = payload as ArScanInfo
                val url = info.getArImagePath()

                val cache = adapter.cache
                var resource :Bitmap? = null
                var connection: URLConnection? = null
                var inputStream: InputStream? = null
                try {
                    // Same download and decode as kind 4, but for a BindingViewHolder whose
                    // adapter belongs to a SimpleArFragment.
                    connection = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as URLConnection
                    inputStream = if (URLUtil.isHttpsUrl(url)) {
                        (connection as HttpsURLConnection).inputStream
                    } else {
                        (connection as HttpURLConnection).inputStream
                    }
                    val outputStream = ByteArrayOutputStream()
                    val bytes = ByteArray(1024)
                    var read :Int = inputStream.read(bytes)
                    while (read > -1) {
                        outputStream.write(bytes, 0, read)
                        read = inputStream.read(bytes)
                    }
                    outputStream.flush()
                    inputStream.close()
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()), null, options)
                    options.inPurgeable = true
                    options.inInputShareable = true
                    options.inPreferredConfig = Bitmap.Config.RGB_565
                    options.inJustDecodeBounds = false
                    // RGB_565 full-size decode as in kind 4; undecodable bytes give null here.
                    resource = BitmapFactory.decodeStream(ByteArrayInputStream(outputStream.toByteArray()), null, options)

                    outputStream.close()
                    if (URLUtil.isHttpsUrl(url)) {
                        (connection as HttpsURLConnection).disconnect()
                    } else {
                        (connection as HttpURLConnection).disconnect()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    e.toString()
                    return
                } catch (e: Exception) {
                    // As in kind 4, any failure returns with nothing cached or posted.
                    e.printStackTrace()
                    e.toString()
                    return
                } finally {
                    runCatching { inputStream?.close() }
                    (connection as? HttpURLConnection)?.disconnect()
                }

                val fragment :SimpleArFragment = adapter.fragment
                try {
                    // Caches by position and posts ArGuideImageTask with kind 3, which marks the
                    // holder as a BindingViewHolder.
                    cache.put(position, resource)
                    if (fragment.activity != null) {
                        fragment.activity?.runOnUiThread(com.dallavel.nmns.multi_navi.ArGuideImageTask(holder, image, resource, position, info, 3))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    e.toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.toString()
                }
            }
        }
    }
}
