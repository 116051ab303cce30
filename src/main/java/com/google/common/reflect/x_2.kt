/*
 * Routes callback, binding and identity calls through one class. The integer `a`, fixed at
 * construction, picks the branch each method takes. The untyped slots `b_3`, `c` and `d` hold the
 * objects that branch casts to. A constructor fills the slots first, and a later callback reads
 * them. So the objects a caller stores must match the types the chosen branch expects, or the cast
 * throws at callback time. Completion callbacks store a downloaded file's path and a saved
 * timestamp. Response callbacks update views, a cache or a view model. Kind 0 combines a
 * `GenericDeclaration` and a `String` for hashing and text.
 */
package com.google.common.reflect

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.android.volley.VolleyError
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.Resource
import com.facebook.FacebookException
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.google.common.collect.ImmutableList
import com.dallavel.nmns.R
import com.dallavel.nmns.drawer.my_events.CustomizeNoticeFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.mission.MissionLoadTask
import com.dallavel.nmns.mission.TaskRunnable
import com.dallavel.nmns.mission.model.UserLevelFeedback
import com.dallavel.nmns.model.ArGuiderEntity
import com.dallavel.nmns.model.beacon.BeaconPushContent
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.geo_fence.GeoFenceTriggerData
import com.dallavel.nmns.model.guide.CustomizeGuide
import com.dallavel.nmns.multi_navi.ArGuideViewModel
import com.dallavel.nmns.multi_navi.CustomGuideCheckClickListener
import com.dallavel.nmns.tool.CompletionCallback
import com.dallavel.nmns.view.BeaconPushInfoFragment
import com.dallavel.nmns.view.GeofenceNotificationInfoFragment
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment
import com.dallavel.nmns.evvivo_ar.SimpleArActivity
import com.dallavel.nmns.evvivo_ar.SimpleArFragment
import prefs.PrefsHelper
import app.encode.HeaderParser
import app.encode.Options
import glide.transcode.ResourceTranscoder
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.net.URL
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.UUID
import kotlin.random.asKotlinRandom
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared holder; [a] selects which behaviour each member uses.
 */
open class x_2 : ResponseCallback, CompletionCallback, ViewBinding {
    /**
     * Selects the branch in every overridden method; it is set once by each constructor and cannot
     * change afterwards.
     */
    @JvmField
    val a: Int
    /**
     * First slot: the downloaded `File` in completion kinds, a `TextView`, `ArGuideViewModel` or
     * `View` in response kinds, the root layout for `getRoot`, and the declaration for kind 0.
     */
    @JvmField
    var b_3: Any? = null
    /**
     * Second slot: the timestamp string to persist, the cache key, an `ImageView`, the `Exhibit`
     * array, or the name used by kind 0.
     */
    @JvmField
    var c: Any? = null
    /**
     * Third slot: the fragment, activity, task or listener that the branch reports back to.
     */
    @JvmField
    var d: Any? = null

    /**
     * Leaves all three slots null, so any branch that casts a slot to a non-null type throws until
     * the slots are assigned.
     */
    constructor(kind: Int) {
        a = kind
    }

    private fun q() {}

    override fun onComplete() {
        // Declared outside the `when` so that kind 23 and the default branch can both fill it; it
        // stays null when no activity is attached.
        var preferences: SharedPreferences? = null
        when (a) {
            23 -> {
                // Every branch casts `b_3` to `File`, so all completion kinds need a file in that
                // slot.
                val path = (b_3 as File).path
                val fragment = this.d as ArGuiderFragment
                fragment.wtcPath = path
                fragment.wtcReady = true
                // Loading is checked before the timestamp is saved; saving is skipped when the
                // fragment is detached.
                fragment.tryFinishLoading()
                if (fragment.activity != null) {
                    PrefsHelper.getInstance()
                    val activity: Context? = fragment.activity
                    if (activity != null) {
                        // The preference file is private to the app; the timestamp is stored under
                        // a fixed key so that later runs can read it back.
                        preferences = activity.getSharedPreferences("key_preferences_nmp_preferences_name", Context.MODE_PRIVATE)
                    }
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("KEY_WTC_FILE_TIME", this.c as String?)
                        // `commit` writes synchronously on the calling thread, and its success
                        // flag is ignored.
                        editor.commit()
                    }
                }
            }

            24 -> {
                // Kind 24 reports to an activity rather than a fragment, so no attachment check is
                // needed before the activity is used as the `Context`.
                val path = (b_3 as File).path
                val activity = this.d as SimpleArActivity
                activity.wtcPath = path
                activity.gotWTFile = true
                // Starts the activity's AR work before the timestamp is saved.
                activity.startArStuff()
                PrefsHelper.getInstance()
                val sharedPreferences = activity.getSharedPreferences("key_preferences_nmp_preferences_name", Context.MODE_PRIVATE)
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putString("KEY_WTC_FILE_TIME", this.c as String?)
                    editor.commit()
                }
            }

            else -> {
                // Any kind other than 23 or 24 reaches this branch and expects a
                // `SimpleArFragment` in `d`.
                val path = (b_3 as File).path
                val fragment = this.d as SimpleArFragment
                fragment.wtcPath = path
                fragment.wtcReady = true
                fragment.checkAllLoaded()
                if (fragment.activity != null) {
                    PrefsHelper.getInstance()
                    val activity: Context? = fragment.activity
                    if (activity != null) {
                        preferences = activity.getSharedPreferences("key_preferences_nmp_preferences_name", Context.MODE_PRIVATE)
                    }
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("KEY_WTC_FILE_TIME", this.c as String?)
                        editor.commit()
                    }
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Every kind falls through to identity equality.
        when (a) {
            else -> return super.equals(other)
        }
    }

    override fun onSuccess2(response: Any?) {
        when (a) {
            14 -> {
                val feedback = response as UserLevelFeedback
                val task = this.d as MissionLoadTask
                // Nothing is written to views while the fragment is not added.
                if (task.fragment.isAdded) {
                    val levelState = feedback.data.level_state
                    val levelName = feedback.data.level_name
                    // The format string receives the level state first and the level name second.
                    val text = String.format(task.fragment.getString(2131886454), levelState, levelName)
                    (b_3 as TextView).text = text
                    // Throws `NumberFormatException` if the state is not an integer. For example,
                    // "7" gives 7 ≤ 10 and sets the image, while "11" leaves the image unchanged.
                    if (Integer.parseInt(levelState) <= 10) {
                        (c as ImageView).setImageResource(2131231255)
                    }
                }
            }

            15 -> {
                val entity = response as ArGuiderEntity
                if (entity.result) {
                    val manager = MuseumDataManager.getInstance()
                    // Creates the cache lazily on the first successful response.
                    if (manager.arGuidersByCid == null) {
                        manager.arGuidersByCid = HashMap()
                    }
                    // A second response for the same key replaces the earlier entity; the view
                    // model is then notified from a possibly background thread via `postValue`.
                    manager.arGuidersByCid.put(c as String, entity)
                    (b_3 as ArGuideViewModel).exhibitsLiveData.postValue(entity)
                } else {
                    // A result of false sends the activity in `d` and a fixed resource id to `p`,
                    // and does not touch the cache.
                    com.google.gson.internal.d_2.f().p(this.d as Activity, 2131886328)
                }
            }

            else -> {
                // The response must be an array of guides; it is passed with the view and exhibits
                // to `runOnUiThread` only while the fragment has an activity.
                val guides = response as Array<CustomizeGuide>
                val listener = this.d as CustomGuideCheckClickListener
                if (listener.fragment.activity != null) {
                    listener.fragment.activity!!
                        .runOnUiThread(
                            androidx.media3.exoplayer.source.l_2(
                                this, guides, b_3 as View,
                                c as Array<Exhibit>, 4
                            )
                        )
                }
            }
        }
    }

    /**
     * All kinds return `b_3` cast to `ConstraintLayout`, so the root must be stored there.
     */
    override fun getRoot(): View {
        when (a) {
            26 -> return b_3 as ConstraintLayout
            27 -> return b_3 as ConstraintLayout
            28 -> return b_3 as ConstraintLayout
            else -> return b_3 as ConstraintLayout
        }
    }

    override fun hashCode(): Int {
        return when (a) {
            // The hash of the declaration and the hash of the name are XORed; for example, hashes
            // 6 and 3 give 5.
            0 -> (b_3 as GenericDeclaration).hashCode() xor (c as String).hashCode()
            else -> super.hashCode()
        }
    }

    override fun onError(error: VolleyError, handled: Boolean) {
        when (a) {
            14 -> {
                val task = this.d as MissionLoadTask
                if (task.fragment.isAdded) {
                    // Exact, case-sensitive comparison with the message text chooses between the
                    // two resource ids below.
                    val isTimeout = error.message == "Call API timeout"
                    val fragment = task.fragment
                    if (isTimeout) {
                        com.google.gson.internal.d_2.f().p(fragment.activity, 2131886330)
                    } else {
                        com.google.gson.internal.d_2.f().p(fragment.activity, 2131886329)
                    }
                }
            }

            // Kind 15 reports the same resource id for every error, whatever its message.
            15 -> com.google.gson.internal.d_2.f().p(this.d as Activity, 2131886330)

            else -> {
                val listener = this.d as CustomGuideCheckClickListener
                val activity: FragmentActivity? = listener.fragment.activity
                val fragment = listener.fragment
                // The runnable is posted only when an activity exists; the visibility check below
                // runs independently of it.
                if (activity != null) {
                    fragment.activity!!.runOnUiThread(TaskRunnable(this, 6))
                }
                if (fragment.isVisible) {
                    com.google.gson.internal.d_2.f().p(fragment.activity, 2131886328)
                }
            }
        }
    }

    override fun toString(): String {
        when (a) {
            // Kind 0 prints just the name held in `c`.
            0 -> return this.c as String
            else -> return super.toString()
        }
    }

    /**
     * Stores `first` in `b_3`, `second` in `c` and `third` in `d`.
     */
    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        a = kind
        b_3 = first
        c = second
        d = third
    }

    /**
     * Takes `third` first but fills the same slots as the other constructor; `marker` only gives
     * this constructor a different signature.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int, marker: Boolean) {
        a = kind
        d = third
        b_3 = first
        c = second
    }

    /**
     * Fixes the kind at 15 and fills the slots exactly as the kind-15 branches of `onSuccess2` and
     * `onError` cast them.
     */
    constructor(key: String?, viewModel: ArGuideViewModel?, activity: FragmentActivity?) {
        a = 15
        this.c = key
        this.b_3 = viewModel
        this.d = activity
    }
}
