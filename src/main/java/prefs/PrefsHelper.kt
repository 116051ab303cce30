/*
 * Keeps one private SharedPreferences file and lets callers read, write and remove values by key
 * in it. Every accessor reopens the file through getPreferences, and object values go through the
 * single shared Gson as JSON strings. The paired names (getString and getStringPreference,
 * putString, saveObject, remove) forward to the same calls, so either spelling reaches the same
 * stored entry. Writes use apply, so they are not awaited.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences
import com.dallavel.nmns.model.group.GroupInfo
import com.google.gson.Gson

/**
 * The app's own preferences file: strings, flags and objects stored as JSON under a key.
 * Reached both as PrefsHelper.x(...) and PrefsHelper.getInstance().x(...).
 */
object PrefsHelper {
    private const val PREFERENCES_NAME = "key_preferences_nmp_preferences_name"
    private val gson = Gson()

    @JvmStatic
    fun getInstance(): PrefsHelper = this

    @JvmStatic
    fun getGson(): Gson = gson

    /**
     * Every accessor passes through here, so the context must not be null: the !! throws
     * NullPointerException before any file is opened. MODE_PRIVATE keeps the file to this app.
     */
    @JvmStatic
    fun getPreferences(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Null when the key is absent; a key that holds a non-string value makes getString throw
     * ClassCastException.
     */
    @JvmStatic
    fun getStringPreference(context: Context?, key: String): String? =
        getPreferences(context).getString(key, null)

    @JvmStatic
    fun getStringPreferenceOrDefault(context: Context?, key: String, defaultValue: String?): String? =
        getPreferences(context).getString(key, defaultValue)

    @JvmStatic
    fun getString(context: Context?, key: String): String? = getStringPreference(context, key)

    @JvmStatic
    fun getString(context: Context?, key: String, defaultValue: String?): String? =
        getStringPreferenceOrDefault(context, key, defaultValue)

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right after sees the new value. A null value removes the key.
     */
    @JvmStatic
    fun putStringPreference(context: Context?, key: String, value: String?) {
        getPreferences(context).edit().putString(key, value).apply()
    }

    @JvmStatic
    fun putString(context: Context?, key: String, value: String?) = putStringPreference(context, key, value)

    @JvmStatic
    fun putBooleanPreference(context: Context?, key: String, value: Boolean) {
        getPreferences(context).edit().putBoolean(key, value).apply()
    }

    /** Stores the object as JSON under the key. */
    @JvmStatic
    fun putJsonPreference(context: Context?, value: Any?, key: String) {
        // Gson writes a null object as the text "null", and reading that back through Gson gives
        // null again.
        putStringPreference(context, key, gson.toJson(value))
    }

    @JvmStatic
    fun saveObject(context: Context?, value: Any?, key: String) = putJsonPreference(context, value, key)

    @JvmStatic
    fun removeSharedPreference(context: Context?, key: String) {
        getPreferences(context).edit().remove(key).apply()
    }

    @JvmStatic
    fun remove(context: Context?, key: String) = removeSharedPreference(context, key)

    /** The visitor's current group, stored as JSON by the group screens; null when none is. */
    @JvmStatic
    fun getCurrentGroup(context: Context?): GroupInfo? =
        getStringPreference(context, "key_preferences_current_group")?.let { gson.fromJson(it, GroupInfo::class.java) }
}
