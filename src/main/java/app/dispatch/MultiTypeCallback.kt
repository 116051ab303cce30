package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.fragment.app.Fragment
import com.android.volley.VolleyError
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment
import com.dallavel.nmns.drawer.nmns_account.UserInfoFragment
import com.dallavel.nmns.manager.AppDataStore
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.model.user_info.visit_history.VisitDateHistory
import com.google.gson.Gson
import network.ResponseListener

/**
 * The app's preferences, all kept in one file, read and written through the shared instance;
 * the constructor with a target and a mode makes a callback that hands its results to the target:
 * mode 8 the visit records of VisitHistoryFragment, 9 the member cards of UserInfoFragment, 17 a
 * request's parsed answer passed on to the ResponseCallback target.
 */
class MultiTypeCallback(@JvmField val target: Any?, @JvmField val mode: Int) : ResponseCallback, ResponseListener {

    override fun onResponse(response: Any?) {
        (target as ResponseCallback).onSuccess2(response)
    }

    override fun onSuccess2(result: Any?) {
        when (mode) {
            8 -> {
                val fragment = target as VisitHistoryFragment
                val response = result as CommonResponse
                val gson = getGson()
                // The records come back as the answer's data; kept for the next visit to the page.
                val history = gson.fromJson(gson.toJsonTree(response.data), Array<VisitDateHistory>::class.java)
                AppDataStore.getInstance().visitDateHistories = history
                if (fragment.activity != null && history != null) {
                    fragment.loadGuides(history)
                }
            }
            9 -> {
                val fragment = target as UserInfoFragment
                MuseumDataManager.getInstance().qrCodeFeedback = result as UserQRCodeFeedback
                fragment.rootView?.findViewById<View>(R.id.user_progress)?.visibility = View.GONE
            }
            else -> (target as ResponseCallback).onSuccess2(result)
        }
    }

    override fun onError(error: VolleyError?, canRefreshLogin: Boolean) {
        when (mode) {
            8, 9 -> {
                val fragment = target as Fragment
                if (mode == 9) {
                    (fragment as UserInfoFragment).rootView?.findViewById<View>(R.id.user_progress)?.visibility = View.GONE
                }
                fragment.activity?.let { com.google.gson.internal.d_2.f().p(it, R.string.group_network_error) }
            }
            else -> (target as ResponseCallback).onError(error, canRefreshLogin)
        }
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
        fun q(): MultiTypeCallback = getInstance()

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
