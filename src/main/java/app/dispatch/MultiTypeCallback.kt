package app.dispatch

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The app's preferences, all kept in one file, read and written through the shared instance;
 * the constructor with a target and a mode makes a callback that hands its results to the target.
 */
class MultiTypeCallback(@JvmField val target: Any?, @JvmField val mode: Int) {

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
