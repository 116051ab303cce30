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
import download.DownloadListener
import app.encode.HeaderParser
import app.encode.Options
import gif.GifDrawable
import holder.EggModelHolder
import mask.Mask
import picker.DateChangeListener
import rewind.StreamRewinder
import glide.transcode.ResourceTranscoder
import util.Preconditions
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
open class x_2 : EggModelHolder, DateChangeListener, ResponseCallback, com.squareup.picasso.f_2,
    ResourceTranscoder, CompletionCallback, ViewBinding {
    @JvmField
    val a: Int
    @JvmField
    var b_3: Any? = null
    @JvmField
    var c: Any? = null
    @JvmField
    var d: Any? = null

    /**
     * All three slots start null; callers fill them before any kind-specific member runs.
     */
    constructor(kind: Int) {
        a = kind
    }

    private fun q() {}

    override fun a() {
        when (a) {
            17 -> {
                val picasso = com.squareup.picasso.z_2.f((d as BeaconPushInfoFragment).context)
                val content = this.b_3 as BeaconPushContent
                val url = content.image
                val creator = picasso.d(url)
                creator.b(this.c as ImageView, this)
            }

            else -> {
                val picasso = com.squareup.picasso.z_2.f((d as GeofenceNotificationInfoFragment).context)
                val data = this.b_3 as GeoFenceTriggerData
                val creator = picasso.d(data.imageUrl)
                creator.b(this.c as ImageView, this)
            }
        }
    }

    override fun b() {
        when (a) {
            17 -> (d as BeaconPushInfoFragment).rootView.findViewById<View>(R.id.fl_add_media).visibility =
                View.GONE

            else -> (d as GeofenceNotificationInfoFragment).rootView.findViewById<View>(R.id.fl_add_media).visibility =
                View.GONE
        }
    }

    override fun onComplete() {
        var preferences: SharedPreferences? = null
        when (a) {
            23 -> {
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
                        preferences = activity.getSharedPreferences("key_preferences_nmp_preferences_name", Context.MODE_PRIVATE)
                    }
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("KEY_WTC_FILE_TIME", this.c as String?)
                        // commit() writes synchronously, so the stored time is on disk when this
                        // returns.
                        editor.commit()
                    }
                }
            }

            24 -> {
                val path = (b_3 as File).path
                val activity = this.d as SimpleArActivity
                activity.wtcPath = path
                activity.gotWTFile = true
                activity.startArStuff()
                PrefsHelper.getInstance()
                // Unlike the fragment cases, the activity is always present here, so the time is
                // always saved.
                val sharedPreferences = activity.getSharedPreferences("key_preferences_nmp_preferences_name", Context.MODE_PRIVATE)
                if (sharedPreferences != null) {
                    val editor = sharedPreferences.edit()
                    editor.putString("KEY_WTC_FILE_TIME", this.c as String?)
                    editor.commit()
                }
            }

            else -> {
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

    override fun d(resource: Resource<*>, options: Options?): Resource<*>? {
        val drawable: Any? = (resource.get() as Drawable?)
        // BitmapDrawables are rewrapped as bitmap resources with the pool in b_3 and passed to the
        // transcoder in c; GIFs go unchanged to the transcoder in d; any other drawable yields
        // null.
        return if (drawable is BitmapDrawable) {
            val bitmap = drawable.bitmap
            val bitmapResource = com.bumptech.glide.load.resource.bitmap.c_2.c(
                bitmap,
                this.b_3 as com.bumptech.glide.load.engine.bitmap_recycle.a_2
            )
            val dataTranscoder = (this.c as ResourceTranscoder)
            dataTranscoder.d(bitmapResource, options)
        } else if (drawable is GifDrawable) {
            val dataTranscoder = d as ResourceTranscoder
            dataTranscoder.d(resource, options)
        } else {
            null
        }
    }

    fun e(value: Any?, name: String?) {
        val holder = x_2(9)
        (d as x_2).d = holder
        // Link the old tail to the new entry before moving d; reversing these two steps drops the
        // entry from the chain.
        d = holder
        holder.b_3 = value
        holder.c = name
    }

    override fun equals(other: Any?): Boolean {
        when (a) {
            0 -> {
                val declaration = b_3 as GenericDeclaration
                val name = c as String
                val result: Boolean
                // When v_2.a is set, only a proxy whose invocation handler is a y_2 can match, and
                // bounds must match too; otherwise any TypeVariable with the same name and
                // declaration matches and bounds are ignored.
                if (v_2.a) {
                    result = if (other == null || !Proxy.isProxyClass(
                            other.javaClass
                        ) || Proxy.getInvocationHandler(other) !is y_2
                    ) {
                        false
                    } else {
                        val bounds = (Proxy.getInvocationHandler(other) as y_2).a
                        val nameEquals = name == bounds.c as String
                        val declarationEquals = declaration == bounds.b_3 as GenericDeclaration
                        val boundsEquals = (d as ImmutableList<*>) == bounds.d as ImmutableList<*>
                        nameEquals && declarationEquals && boundsEquals
                    }
                } else {
                    result = if (other !is TypeVariable<*>) {
                        false
                    } else {
                        name == other.name && declaration == other.genericDeclaration
                    }
                }
                return result
            }

            else -> return super.equals(other)
        }
    }

    override fun f(json: JSONObject?) {
        val bundle = this.b_3 as Bundle
        val handler = this.c as GetTokenLoginMethodHandler
        try {
            // A null json stores a null user id; a missing "id" throws JSONException and ends the
            // login with a failure result instead.
            bundle.putString("com.facebook.platform.extra.USER_ID", json?.getString("id"))
            handler.onComplete(d as LoginClient.Request, bundle)
        } catch (e: JSONException) {
            handler.loginClient
                .complete(
                    com.facebook.login.z_2.c(
                        LoginClient.Result.Companion,
                        handler.loginClient.pendingRequest, "Caught exception", e.message
                    )
                )
        }
    }

    override fun g(response: Any?) {
        when (a) {
            14 -> {
                val feedback = response as UserLevelFeedback
                val task = this.d as MissionLoadTask
                // The response is dropped if the fragment is no longer attached.
                if (task.fragment.isAdded) {
                    val levelState = feedback.data.level_state
                    val levelName = feedback.data.level_name
                    val text = String.format(task.fragment.getString(2131886454), levelState, levelName)
                    (b_3 as TextView).text = text
                    // Throws NumberFormatException if level_state is not a decimal integer.
                    if (Integer.parseInt(levelState) <= 10) {
                        (c as ImageView).setImageResource(2131231255)
                    }
                }
            }

            15 -> {
                val entity = response as ArGuiderEntity
                if (entity.result) {
                    val manager = MuseumDataManager.getInstance()
                    // The map is created lazily, then the entry is cached under key c, replacing
                    // any earlier entry for that key.
                    if (manager.arGuiderMap == null) {
                        manager.arGuiderMap = HashMap()
                    }
                    manager.arGuiderMap.put(c as String, entity)
                    (b_3 as ArGuideViewModel).exhibitsLiveData.postValue(entity)
                } else {
                    com.google.gson.internal.d_2.f().p(this.d as Activity, 2131886328)
                }
            }

            else -> {
                val guides = response as Array<CustomizeGuide>
                val listener = this.d as CustomGuideCheckClickListener
                // Results are ignored once the fragment has no activity.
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

    override fun getRoot(): View {
        // Every kind returns b_3, so b_3 must hold a ConstraintLayout for any binding kind.
        when (a) {
            26 -> return b_3 as ConstraintLayout
            27 -> return b_3 as ConstraintLayout
            28 -> return b_3 as ConstraintLayout
            else -> return b_3 as ConstraintLayout
        }
    }

    override fun h(exception: FacebookException?) {
        val handler: LoginMethodHandler = this.c as GetTokenLoginMethodHandler
        handler.loginClient
            .complete(
                com.facebook.login.z_2.c(
                    LoginClient.Result.Companion, handler.loginClient.pendingRequest,
                    "Caught exception", exception?.message
                )
            )
    }

    override fun hashCode(): Int {
        return when (a) {
            // Bounds are left out, so equal objects hash alike under either equals mode.
            0 -> (b_3 as GenericDeclaration).hashCode() xor (c as String).hashCode()
            else -> super.hashCode()
        }
    }

    fun i(name: String?, value: Long) {
        // The long is stored as its decimal text, e.g. 42L becomes "42".
        j(name, value.toString())
    }

    fun j(name: String?, value: String?) {
        // Same append as e(), but the entry is a com.google.common.base.v_2, which toString()
        // reads like any other x_2 entry.
        val holder: x_2 = com.google.common.base.v_2(9)
        (d as x_2).d = holder
        d = holder
        holder.b_3 = value
        holder.c = name
    }

    fun k(options: BitmapFactory.Options?): Bitmap? {
        val bitmap: Bitmap?
        when (a) {
            4 -> {
                val stream = (b_3 as StreamRewinder).bufferedStream as com.bumptech.glide.load.resource.bitmap.t_2
                // Kind 4 shares one buffered stream across k(), l() and m(), so each read resets
                // it first.
                stream.reset()
                bitmap = BitmapFactory.decodeStream(stream, null, options)
            }

            else -> {
                val rewinder = d as StreamRewinder
                val fileDescriptor = rewinder.rewind().fileDescriptor
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }
        }
        return bitmap
    }

    @Throws(IOException::class)
    fun l(): Int {
        val orientation: Int
        when (a) {
            4 -> {
                val orientationReader = (b_3 as StreamRewinder).bufferedStream as com.bumptech.glide.load.resource.bitmap.t_2
                orientationReader.reset()
                orientation = kotlin.collections.z_2.f(
                    c as com.bumptech.glide.load.engine.bitmap_recycle.f_2,
                    orientationReader,
                    d as List<*>
                )
            }

            else -> {
                val rewinder = d as StreamRewinder
                val bitmapPool = b_3 as com.bumptech.glide.load.engine.bitmap_recycle.f_2
                val parsers = c as ArrayList<*>
                var orientation1 = -1
                // Parsers are tried in list order and the first result other than -1 wins; an
                // empty list or no recognising parser yields -1.
                for (index in 0 until parsers.size) {
                    orientation1 = -1
                    val next = parsers[index] as HeaderParser
                    var orientationReader: com.bumptech.glide.load.resource.bitmap.t_2? = null
                    try {
                        orientationReader = com.bumptech.glide.load.resource.bitmap.t_2(
                            FileInputStream(
                                rewinder.rewind().fileDescriptor
                            ), bitmapPool
                        )
                        orientation1 = next.getOrientation(orientationReader, bitmapPool)
                    } finally {
                        if (orientationReader != null) {
                            try {
                                orientationReader!!.close()
                            } catch (ignored: IOException) {
                            }
                        }
                        rewinder.rewind()
                    }
                    if (orientation1 != -1) {
                        break
                    }
                }
                orientation = orientation1
            }
        }
        return orientation
    }

    @Throws(IOException::class)
    fun m(): ImageHeaderParser.ImageType? {
        val type: ImageHeaderParser.ImageType?
        when (a) {
            4 -> {
                val parser = (b_3 as StreamRewinder).bufferedStream as com.bumptech.glide.load.resource.bitmap.t_2
                parser.reset()
                type = kotlin.collections.z_2.h(
                    c as com.bumptech.glide.load.engine.bitmap_recycle.f_2,
                    parser,
                    d as List<*>
                )
            }

            else -> {
                val rewinder = d as StreamRewinder
                val bitmapPool = b_3 as com.bumptech.glide.load.engine.bitmap_recycle.f_2
                val parsers = c as List<*>
                var imageType: ImageHeaderParser.ImageType = ImageHeaderParser.ImageType.UNKNOWN
                // First parser to report a type other than UNKNOWN wins; an empty list or no match
                // returns UNKNOWN.
                for (index in 0 until parsers.size) {
                    val next = parsers[index] as HeaderParser
                    var orientationReader: com.bumptech.glide.load.resource.bitmap.t_2? = null
                    try {
                        orientationReader = com.bumptech.glide.load.resource.bitmap.t_2(
                            FileInputStream(
                                rewinder.rewind().fileDescriptor
                            ), bitmapPool
                        )
                        imageType = next.getType(orientationReader)
                    } finally {
                        if (orientationReader != null) {
                            try {
                                orientationReader!!.close()
                            } catch (ignored: IOException) {
                            }
                        }
                        rewinder.rewind()
                    }
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        break
                    }
                }
                type = imageType
            }
        }
        return type
    }

    override fun n(error: VolleyError, handled: Boolean) {
        when (a) {
            14 -> {
                val task = this.d as MissionLoadTask
                if (task.fragment.isAdded) {
                    // Only this exact message selects the timeout text; any other error gets the
                    // generic one.
                    val isTimeout = error.message == "Call API timeout"
                    val fragment = task.fragment
                    if (isTimeout) {
                        com.google.gson.internal.d_2.f().p(fragment.activity, 2131886330)
                    } else {
                        com.google.gson.internal.d_2.f().p(fragment.activity, 2131886329)
                    }
                }
            }

            15 -> com.google.gson.internal.d_2.f().p(this.d as Activity, 2131886330)

            else -> {
                val listener = this.d as CustomGuideCheckClickListener
                val activity: FragmentActivity? = listener.fragment.activity
                val fragment = listener.fragment
                if (activity != null) {
                    fragment.activity!!.runOnUiThread(TaskRunnable(this, 6))
                }
                // The toast is shown only while the fragment is visible, independent of the
                // UI-thread task above.
                if (fragment.isVisible) {
                    com.google.gson.internal.d_2.f().p(fragment.activity, 2131886328)
                }
            }
        }
    }

    override fun o(date: Date) {
        val fragment = d as CustomizeNoticeFragment
        fragment.selectedDate = date
        val dateFormatted = (b_3 as SimpleDateFormat).format(date)
        fragment.dateText.text = dateFormatted
        val currentTime = System.currentTimeMillis()
        val diff = date.time - currentTime
        // Integer division splits the gap into whole days, hours and leftover minutes; e.g. 1 day
        // 3 h 20 min ahead gives diffDays 1, diffHours 3, diffMinutes 20.
        val diffDays = diff / (1000 * 60 * 60 * 24)
        val diffHours = (diff - diffDays * 1000 * 60 * 60 * 24) / (1000 * 60 * 60)
        // minutes left over after whole days and hours
        val diffMinutes = (((diff - diffDays * 1000 * 60 * 60 * 24) - diffHours * 1000 * 60 * 60) / (1000 * 60)).toInt()

        // A past date makes diff negative, every part truncates toward zero, and the picker
        // maximum falls to 0.
        if (diffMinutes >= 30) {
            fragment.intervalPicker.setMaxValue((c as Array<String>).size - 1)
        } else if (diffMinutes >= 5) {
            // E.g. 20 leftover minutes allow positions up to 20 / stepMinutes, truncated.
            val maxPosition = diffMinutes / fragment.stepMinutes
            fragment.intervalPicker.setMaxValue(maxPosition)
        } else {
            fragment.intervalPicker.setMaxValue(0)
        }
    }

    fun p() {
        // Only kind 4 has a buffered stream; every other kind does nothing.
        when (a) {
            4 -> {
                val orientationReader = (b_3 as StreamRewinder).bufferedStream as com.bumptech.glide.load.resource.bitmap.t_2
                synchronized(orientationReader) { orientationReader.c = orientationReader.a.size }
            }

            else -> return
        }
    }

    override fun toString(): String {
        when (a) {
            0 -> return this.c as String
            10 -> {
                // renders as name{key=value, ...}
                val builder = StringBuilder(32)
                builder.append(this.c as String?)
                builder.append('{')
                // Starts after the empty head, so a chain with no entries renders as "name{}".
                var holder = (this.b_3 as x_2).d as x_2?
                var separator = ""
                while (holder != null) {
                    val value = holder.b_3
                    val isBaseHolder = holder is com.google.common.base.v_2
                    builder.append(separator)
                    val name = holder.c as String?
                    if (name != null) {
                        builder.append(name)
                        builder.append('=')
                    }
                    if (value != null && value.javaClass.isArray) {
                        // Wrapping the value lets deepToString handle primitive and nested arrays
                        // alike; e.g. intArrayOf(1, 2) gives "[[1, 2]]", and dropping the first
                        // and last character leaves "[1, 2]".
                        val text = Arrays.deepToString(arrayOf(value))
                        builder.append(text, 1, text.length - 1)
                    } else {
                        builder.append(value)
                    }
                    holder = holder.d as x_2?
                    separator = ", "
                }
                return builder.append('}').toString()
            }

            else -> return super.toString()
        }
    }

    constructor(first: Any?, kind: Int, second: Any?, third: Any?) {
        a = kind
        b_3 = first
        c = second
        d = third
    }

    /**
     * marker only separates this overload from the four-argument one; its value is never read.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int, marker: Boolean) {
        a = kind
        d = third
        b_3 = first
        c = second
    }

    constructor(owner: com.jcminarro.roundkornerlayout.a_2?) {
        a = 12
        this.d = owner
        b_3 = Path()
        c = RectF(0.0f, 0.0f, 0.0f, 0.0f)
    }

    constructor(masks: List<*>) {
        a = 21
        this.d = masks
        b_3 = ArrayList<Any?>(masks.size)
        this.c = ArrayList<Any?>(masks.size)
        // b_3 and c stay parallel: index i in both belongs to masks[i].
        for (i in 0 until masks.size) {
            (b_3 as ArrayList<Any?>).add((masks[i] as Mask).maskPath.createAnimation())
            val opacity = (masks[i] as Mask).opacity
            (this.c as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    constructor(key: String?, viewModel: ArGuideViewModel?, activity: FragmentActivity?) {
        a = 15
        this.c = key
        this.b_3 = viewModel
        this.d = activity
    }

    constructor(permissions: Collection<String>?) {
        a = 8
        val nonce = UUID.randomUUID().toString()
        val random = SecureRandom().asKotlinRandom()
        val length = (43..128).random(random)
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        // The verifier is 43 to 128 characters drawn only from letters, digits and "-._~", the
        // length and alphabet a PKCE code verifier allows; a fresh length and fresh characters
        // come from SecureRandom on every construction.
        val verifier = List(length) { allowedCharacters.random(random) }.joinToString("")
        // Throws IllegalArgumentException unless the nonce is non-empty, has no space, and the
        // verifier passes kotlin.reflect.w_2.m.
        require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && kotlin.reflect.w_2.m(verifier))
        val permissionSet = if (permissions != null) HashSet(permissions) else HashSet<String>()
        // "openid" is always present, so the scope set is never empty even for null permissions;
        // duplicates collapse in the HashSet.
        permissionSet.add("openid")
        // Callers get a read-only view, so adding to b_3 throws UnsupportedOperationException.
        b_3 = Collections.unmodifiableSet(permissionSet)
        this.c = nonce
        this.d = verifier
    }

    constructor(
        bitmapPool: com.bumptech.glide.load.engine.bitmap_recycle.f_2?,
        stream: InputStream?,
        parsers: List<*>?
    ) {
        a = 4
        // Throws if the pool or parsers are null; the stream itself is not checked.
        Preconditions.checkNotNull(bitmapPool, "Argument must not be null")
        this.c = bitmapPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        d = parsers
        b_3 = StreamRewinder(stream, bitmapPool)
    }

    constructor(
        descriptor: ParcelFileDescriptor?,
        parsers: ArrayList<*>?,
        bitmapPool: com.bumptech.glide.load.engine.bitmap_recycle.f_2?
    ) {
        a = 5
        Preconditions.checkNotNull(bitmapPool, "Argument must not be null")
        this.b_3 = bitmapPool
        Preconditions.checkNotNull(parsers, "Argument must not be null")
        this.c = parsers
        d = StreamRewinder(descriptor)
    }

    /**
     * Kind 10 keeps a singly linked chain of x_2(9) entries: b_3 is a fixed empty head, d is the
     * current tail, and both start on the same head.
     */
    constructor(className: String?) {
        a = 10
        this.b_3 = x_2(9)
        d = b_3
        this.c = className
    }

    constructor(declaration: GenericDeclaration, name: String, bounds: Array<Type>) {
        a = 0
        z_2.b(bounds, "bound for type variable")
        this.b_3 = declaration
        this.c = name
        // copyOf snapshots the bounds, so later writes to the caller's array do not change equals.
        d = ImmutableList.copyOf(bounds)
    }

    constructor(
        engine: com.bumptech.glide.load.engine.v_2?,
        callback: com.bumptech.glide.request.e?,
        job: com.bumptech.glide.load.engine.z_2?
    ) {
        a = 3
        this.d = engine
        this.c = callback
        this.b_3 = job
    }

    constructor(url: URL?, listener: DownloadListener?, name: String?) {
        a = 20
        this.b_3 = url
        this.d = listener
        this.c = name
    }
}
