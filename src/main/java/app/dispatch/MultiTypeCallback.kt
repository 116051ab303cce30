package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.View
import com.android.volley.VolleyError
import com.dallavel.nmns.DismissHandler
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment
import com.dallavel.nmns.expo.CollapseCalendarActivity
import com.dallavel.nmns.drawer.setting.UserSettingFragment
import com.dallavel.nmns.expo.DetailExpoPageFragment
import com.dallavel.nmns.expo.showConnectionFailed
import com.dallavel.nmns.homepage.GetInfoFeedback
import com.dallavel.nmns.homepage.InfoData
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback
import com.dallavel.nmns.model.user_info.visit_history.VisitDateHistory
import com.dallavel.nmns.model.group.GroupInfo
import com.dallavel.nmns.sceneformar.helper.CloudHelperCallback
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.google.gson.Gson
import com.ldf.calendar.model.CalendarDate
import java.util.Date
import network.ResponseListener

/**
 * The app's preferences, all kept in one file, read and written through the shared instance;
 * the constructor with a target and a mode makes a callback that hands its results to the target
 * when the target is itself a ResponseCallback (mode 17: a request's parsed answer passed on).
 * Mode 8 hands the visit records to the journey screen, which has its guides loaded, or stops its spinner. Mode 13 keeps an
 * activity's details for the expo page, under its id as the page's cache reads them, and shows them;
 * when they cannot be had, the connection-failed dialog closes the page.
 * The screens that build it with other modes (9 the member cards, 22 the oviraptor models) are not
 * in the build yet; their answers are not handled here until they are. Mode 11 is the alarm
 * screen's date picker listener: the picked date goes to the target. Mode 12 hears the events
 * calendar's day taps: the tapped day's events are loaded and shown.
 */
class MultiTypeCallback(@JvmField val target: Any?, @JvmField val mode: Int) : ResponseCallback, ResponseListener, CloudHelperCallback,
    SingleDateAndTimePicker.Listener {

    override fun onResponse(response: Any?) {
        onSuccess2(response)
    }

    override fun onSuccess2(result: Any?) {
        // Mode 8: the visit records, as the service holds them now, for the journey screen, whose guides are loaded next.
        if (mode == 8 && target is VisitHistoryFragment && result is CommonResponse) {
            if (result.result == "true") {
                val history = getGson().let { it.fromJson(it.toJson(result.data), Array<VisitDateHistory>::class.java) }
                target.loadGuides(history)
            } else {
                target.rootView.findViewById<View>(R.id.processing).visibility = View.GONE
            }
            return
        }
        // Mode 13: the expo page's activity details, kept by id for its next opening, then shown.
        if (mode == 13 && target is DetailExpoPageFragment && result is ActivityFeedback) {
            val data = result.data
            if (result.result == "true" && data != null && data.isNotEmpty()) {
                val store = AppDataStore.getInstance()
                if (store.activityFeedbackMap == null) {
                    store.activityFeedbackMap = HashMap()
                }
                store.activityFeedbackMap[target.expoId] = result
                target.activityData = data[0]
                target.refreshDisplay()
            } else {
                onError(null, false)
            }
            return
        }
        // Mode 29: the museum info that the settings' privacy entry asked for, kept as the
        // start-up keeps it, then its privacy address opened as the entry opens it when the info
        // is there. The answer may come on the request's thread.
        if (mode == 29 && target is UserSettingFragment && result is GetInfoFeedback) {
            val infoData = Gson().fromJson(result.getData().toString(), InfoData::class.java)
            AppDataStore.getInstance().infoData = infoData
            target.activity?.runOnUiThread {
                val root = target.view ?: return@runOnUiThread
                root.findViewById<View>(R.id.loading).visibility = View.GONE
                val url = infoData.getPrivacy().get("content").asString
                target.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            return
        }
        (target as? ResponseCallback)?.onSuccess2(result)
    }

    override fun onError(error: VolleyError?, canRefreshLogin: Boolean) {
        // Mode 8: no visit records (a visitor who is not logged in has no token to send them with):
        // as when its guides fail, the journey's spinner goes, and the visitor is told.
        if (mode == 8 && target is VisitHistoryFragment) {
            val activity = target.activity ?: return
            target.rootView.findViewById<View>(R.id.processing).visibility = View.GONE
            com.google.gson.internal.d_2.f().p(activity,
                if (UserLoginManager.getInstance().isLoggedIn(activity)) R.string.data_service_not_available
                else R.string.login_required_message)
            return
        }
        // Mode 13: the expo page's details could not be had: the theatre page's connection-failed dialog, whose closing takes the page and its spinner away (DismissHandler 3).
        if (mode == 13 && target is DetailExpoPageFragment) {
            val activity = target.activity ?: return
            activity.runOnUiThread { showConnectionFailed(activity, DismissHandler(target, 3)) }
            return
        }
        (target as? ResponseCallback)?.onError(error, canRefreshLogin)
    }

    /** A model download's progress, end and failure, handed to the target when it listens for them. */
    override fun onProgress(progress: Int) {
        (target as? CloudHelperCallback)?.onProgress(progress)
    }

    override fun onSuccess() {
        (target as? CloudHelperCallback)?.onSuccess()
    }

    override fun onError(e: Exception) {
        (target as? CloudHelperCallback)?.onError(e)
    }

    /** A day tapped on the events calendar (mode 12): it becomes the calendar's date and its events load. */
    fun onSelectDate(date: CalendarDate) {
        if (mode == 12 && target is CollapseCalendarActivity) {
            target.selectedDate = date
            target.loadData(false)
        }
    }

    /** A date picked on the alarm screen (mode 11), handed to the target when it listens for it. */
    override fun onDateChanged(date: Date) {
        (target as? SingleDateAndTimePicker.Listener)?.onDateChanged(date)
    }

    @JvmName("readStringPreference")
    fun getStringPreference(context: Context, key: String): String? = Companion.getStringPreference(context, key)

    @JvmName("readPreferences")
    fun getPreferences(context: Context): SharedPreferences = Companion.getPreferences(context)

    @JvmName("readBooleanPreference")
    fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean =
        Companion.getBooleanPreference(context, key, defaultValue)

    @JvmName("writeStringPreference")
    fun putStringPreference(context: Context, key: String, value: String?) = Companion.putStringPreference(context, key, value)

    @JvmName("writeBooleanPreference")
    fun putBooleanPreference(context: Context, key: String, value: Boolean) = Companion.putBooleanPreference(context, key, value)

    fun getStringPreferenceOrDefault(context: Context, key: String, defaultValue: String?): String? =
        getPreferences(context).getString(key, defaultValue)

    fun removeSharedPreference(context: Context, key: String) {
        getPreferences(context).edit().remove(key).apply()
    }

    /** The visitor's current group, as the group screens store it. */
    fun getCurrentGroup(context: Context?): GroupInfo? = prefs.PrefsHelper.getCurrentGroup(context)

    /** The Gson the preferences' JSON values are read and written with. */
    fun getGson(): Gson = prefs.PrefsHelper.getGson()

    /** Stores the value as JSON under the key. */
    fun putJsonPreference(context: Context, value: Any?, key: String) {
        putStringPreference(context, key, Gson().toJson(value))
    }

    companion object {
        const val PREFERENCES_NAME = "key_preferences_nmp_preferences_name"
        private var instance: MultiTypeCallback? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): MultiTypeCallback {
            if (instance == null) {
                instance = MultiTypeCallback(null, 0)
            }
            return instance!!
        }

        @JvmStatic
        fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

        @JvmStatic
        fun getStringPreference(context: Context, key: String): String? = getPreferences(context).getString(key, null)

        @JvmStatic
        fun putStringPreference(context: Context, key: String, value: String?) {
            getPreferences(context).edit().putString(key, value).apply()
        }

        @JvmStatic
        fun getBooleanPreference(context: Context, key: String, defaultValue: Boolean): Boolean =
            getPreferences(context).getBoolean(key, defaultValue)

        @JvmStatic
        fun putBooleanPreference(context: Context, key: String, value: Boolean) {
            getPreferences(context).edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun setBooleanPreference(context: Context, key: String, value: Boolean) = putBooleanPreference(context, key, value)
    }
}
