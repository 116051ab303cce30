package app.callbacks

import android.app.Activity
import callback.ExpoCallback
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.media3.common.util.d_2

import com.airbnb.lottie.c0_2
import com.airbnb.lottie.network.FileExtension
import com.airbnb.lottie.p_2
import com.android.volley.VolleyError
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.bumptech.glide.load.engine.bitmap_recycle.c_2
import com.bumptech.glide.load.engine.bitmap_recycle.i_2
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.resource.bitmap.l_2
import com.bumptech.glide.load.resource.bitmap.t_2
import com.facebook.FacebookException
import com.facebook.login.LoginClient
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.sceneform_assets.g_2
import com.google.sceneform_assets.w_2
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MainTabTask2
import com.dallavel.nmns.TabInitRunnable
import com.dallavel.nmns.drawer.my_events.EditMyEventActivity
import com.dallavel.nmns.drawer.my_events.EditMyEventFragment
import com.dallavel.nmns.expo.CollapseCalendarActivity
import com.dallavel.nmns.located_navi.BPSelectFragment
import com.dallavel.nmns.located_navi.BrightStoneMapFragment
import com.dallavel.nmns.located_navi.BuildingSelectListener
import com.dallavel.nmns.located_navi.CAMEOMapFragment
import com.dallavel.nmns.located_navi.LocatedNaviClickListener
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.manager.UserLoginManager
import com.dallavel.nmns.mission.HideViewRunnable
import com.dallavel.nmns.mission.MissionAdapter
import com.dallavel.nmns.mission.MissionFragment
import com.dallavel.nmns.mission.MissionListFragment
import com.dallavel.nmns.mission.MissionListUpdateRunnable
import com.dallavel.nmns.mission.MissionNavigationClickListener2
import com.dallavel.nmns.mission.MissionNavigationFragmentTest
import com.dallavel.nmns.mission.NineGridSecretMissionFragment
import com.dallavel.nmns.mission.RewardListAdapter
import com.dallavel.nmns.mission.RewardListFragment
import com.dallavel.nmns.mission.model.Mission
import com.dallavel.nmns.mission.model.MissionFeedback
import com.dallavel.nmns.mission.model.RewardFeedback
import com.dallavel.nmns.mission.model.Rewards
import com.dallavel.nmns.mission.model.SecretMissionFeedback
import com.dallavel.nmns.model.ArScanInfoFeedback
import com.dallavel.nmns.model.CommonResponse
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.building.Building
import com.dallavel.nmns.model.building.BuildingFloors
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import com.dallavel.nmns.multi_navi.ArGuideViewModel
import com.dallavel.nmns.multi_navi.ArScanCallback
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger

import app.encode.Options
import app.encode.StrategyEncoder
import org.greenrobot.eventbus.EventBus
import logging.LottieLogger
import picker.DialogCallback
import stream.ExceptionCapturingInputStream
import app.task.DelayedTask
import app.task.TaskRunner
import webdialog.WebDialogCompleteListener

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream

import okio.ByteString
import okio.f_2
import okio.n_2

/**
 * Multi-purpose callback; what each member does depends on [kind].
 */
class ApiCallback(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : StrategyEncoder<Any>, l_2, DialogCallback, OnApplyWindowInsetsListener, ResponseCallback,
    WebDialogCompleteListener {

    constructor(fragment: Fragment, kind: Int) : this(kind, "2", fragment)

    constructor(file: File, modes: Array<w_2>) : this(11, file, g_2.a(modes))

    /**
     * The Boolean is ignored, and secondary comes before kind in this constructor.
     */
    constructor(secondary: Any?, kind: Int, primary: Any?, unused: Boolean) : this(kind, primary, secondary)

    /**
     * The activity comes from the same fragment launchIntent prefers, and it is null when neither
     * fragment is set.
     */
    constructor(wrapper: ArScanCallback) : this(
        7,
        wrapper,
        if (wrapper.target != null) {
            (wrapper.target as Fragment).activity
        } else {
            (wrapper.payload as android.app.Fragment?)?.activity
        }
    )

    /**
     * Kind 4 sets up the sentinel head and key map used by the cache methods, and any other kind
     * leaves both fields null.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            4 -> {
                primary = c_2(null)
                secondary = HashMap<Any?, c_2>()
            }
            9 -> {
                primary = Rect()
                secondary = Rect()
            }
        }
    }

    @Throws(IOException::class)
    override fun a(bitmap: Bitmap?, bitmapPool: a_2) {
        // An exception captured while the stream was being read is rethrown here, after the bitmap
        // has been handed to the pool. When nothing was captured, this method does nothing.
        val exception = (secondary as ExceptionCapturingInputStream).exception
        if (exception != null) {
            if (bitmap != null) {
                bitmapPool.b(bitmap)
            }
            throw exception
        }
    }

    override fun handleDialogResult(bundle: Bundle?, facebookException: FacebookException?) {
        val webViewLoginMethodHandler = primary as WebViewLoginMethodHandler
        webViewLoginMethodHandler.onWebDialogComplete(
            secondary as LoginClient.Request, bundle, facebookException
        )
    }

    fun writeStream(source: InputStream) {
        val closing = com.google.sceneform_assets.n_2(com.google.sceneform_assets.n_2.d)

        try {
            // The file is appended to only when the modes include APPEND. Otherwise
            // FileOutputStream truncates it.
            val append = (secondary as g_2).contains(w_2.APPEND)
            val file = primary as File
            val stream: OutputStream = FileOutputStream(file, append)
            // The stream is registered with the closer before copying starts, so the finally block
            // closes it even when the copy fails.
            closing.b.addFirst(stream)

            val buffer = ByteArray(8192)
            while (true) {
                val read = source.read(buffer)
                if (read == -1) {
                    break
                }
                stream.write(buffer, 0, read)
            }
            stream.flush()
        } catch (throwable: Throwable) {
            // The failure is stored on the closer before close runs in finally. It is then
            // rethrown wrapped in RuntimeException, so callers see an IOException unchecked.
            closing.c = throwable
            com.google.sceneform_assets.a_2.b(throwable)
            throw RuntimeException(throwable)
        } finally {
            closing.close()
        }
    }

    override fun d() {
        val bufferedStream = primary as t_2
        // The field is written while holding the stream's own monitor, so it is ordered with other
        // code that synchronizes on the same object.
        synchronized(bufferedStream) {
            bufferedStream.c = bufferedStream.a.size
        }
    }

    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return (secondary as StrategyEncoder<Any>).getEncodeStrategy(options)
    }

    @Throws(IOException::class)
    fun fetchAnimation(
        url: String?,
        inputStream: InputStream?,
        contentType: String?,
        cacheKey: String?
    ): c0_2 {
        // A null content type counts as JSON. The URL is tested only when the type is not zip: the
        // part before the first '?' must end in ".lottie", so "a.lottie?v=2" counts as zip. A null
        // url throws at that point.
        val isZip: Boolean = (contentType ?: "application/json").contains("application/zip")
                || url!!.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")

        val cache = primary as ExpoCallback
        val fileExtension: FileExtension
        val result: c0_2
        if (isZip) {
            LottieLogger.debug()
            fileExtension = FileExtension.ZIP
            // Without a cache key the stream is parsed directly and nothing is written to disk.
            // With one, the stream is first saved through the cache and then parsed from that
            // file, using url as the key.
            result =
                if (cacheKey == null) p_2.f(ZipInputStream(inputStream), null) else p_2.f(
                    ZipInputStream(
                        FileInputStream(cache.saveToCache(url, inputStream, fileExtension))
                    ), url
                )
        } else {
            LottieLogger.debug()
            fileExtension = FileExtension.JSON
            result =
                if (cacheKey == null) p_2.c(inputStream, null) else p_2.c(
                    FileInputStream(
                        File(cache.saveToCache(url, inputStream, fileExtension).absolutePath)
                    ), url
                )
        }

        // The saved file is renamed only after a successful parse, by deleting every ".temp" in
        // its full path. A failed rename is only logged, and the parsed result is still returned.
        if (cacheKey != null && result.a != null) {
            val filename = ExpoCallback.cacheFileName(url, fileExtension, true)
            val file = File(cache.getCacheDir(), filename)
            val renamed = File(file.absolutePath.replace(".temp", ""))
            val renameSuccessful: Boolean = file.renameTo(renamed)

            renamed.toString()
            LottieLogger.debug()

            if (!renameSuccessful) {
                LottieLogger.warning("Unable to rename cache file " + file.absolutePath + " to " + renamed.absolutePath + ".")
            }
        }

        return result
    }

    override fun onSuccess2(response: Any?) {
        when (kind) {
            12 -> {
                val floors = response as BuildingFloors?
                val mainTabActivity = secondary as MainTabActivity
                // A null floor result retries initialisation after 5000 ms instead of posting the
                // floor task.
                if (floors != null) {
                    mainTabActivity.postToMiscThreadAt(
                        d_2(this, 16, floors, primary as Building), 0, 0
                    )
                } else {
                    mainTabActivity.postToMiscThreadDelayed(TabInitRunnable(this, 0), 5000)
                }
            }
            13 -> {
                val timeTableFeedback = response as TimeTableFeedback?
                MuseumDataManager.getInstance()
                // The map is created on first use. A later feedback for the same date replaces the
                // earlier one, and a null response leaves the map unchanged.
                if (MuseumDataManager.timeTableFeedbacksByDate == null) {
                    MuseumDataManager.timeTableFeedbacksByDate = HashMap()
                }
                if (timeTableFeedback != null) {
                    val date = timeTableFeedback.date
                    MuseumDataManager.timeTableFeedbacksByDate[date] = timeTableFeedback
                }
            }
            17 -> {
                val timeTableFeedback = response as TimeTableFeedback?
                val currentKey = MuseumDataManager.getInstance().currentKey
                // A response is applied only if primary still equals the current key. Replies to
                // an earlier request are dropped.
                if ((primary as String) == currentKey) {
                    val taskRunner = TaskRunner(15, this, timeTableFeedback)
                    val calendarFragment: Fragment = secondary as CollapseCalendarActivity
                    if (calendarFragment.activity != null) {
                        (calendarFragment.activity as MainTabActivity).postToMiscThread(taskRunner)
                    }
                }
            }
            18 -> {
                val floors = response as BuildingFloors?
                MuseumDataManager.getInstance().putBuildingFloors((primary as Building).id, floors)
                val bpSelectFragment = (secondary as BuildingSelectListener).fragment
                BPSelectFragment.populateFloorPois(bpSelectFragment, bpSelectFragment.poiList, floors)
            }
            19 -> {
                val floors = response as BuildingFloors?
                MuseumDataManager.getInstance().putBuildingFloors((primary as Building).id, floors)
            }
            20 -> {
                val floors = response as BuildingFloors
                // An empty floor list is not cached. The cast also assumes a non-null response.
                if (floors.data.size != 0) {
                    MuseumDataManager.getInstance().putBuildingFloors(primary as String, floors)
                }
            }
            21 -> {
                val floors = response as BuildingFloors
                if (floors.data.size != 0) {
                    MuseumDataManager.getInstance().putBuildingFloors(primary as String, floors)
                }
            }
            22 -> {
                val arScanInfoFeedback = response as ArScanInfoFeedback?
                MuseumDataManager.getInstance().arScanInfoFeedback = arScanInfoFeedback
                (primary as View).callOnClick()
            }
            23 -> {
                // Login info is cleared and the event posted no matter what the result is. onError
                // for this kind clears it too.
                val commonResponse = response as CommonResponse
                commonResponse.result.equals(true)
                val context = primary as Context
                (secondary as UserLoginManager).clearLoginInfo(context)
                EventBus.getDefault().post(EventMessage(67, ""))
                commonResponse.result
                commonResponse.errorMessage
            }
            24 -> {
                val input = response as SecretMissionFeedback?
                val missionFragment = secondary as MissionFragment
                // Success requires result to be the string "true" and non-null data. Any other
                // response goes to the error branch, where a null response throws at input!!.
                if (input != null && input.result == "true" && input.data != null) {
                    val gson = ApiRequestManager.getInstance().getGson()
                    val mission = gson.fromJson(gson.toJson(input.data), Mission::class.java) as Mission
                    var missionTitle = mission.getM_title()
                    mission.getM_describe()
                    // Only the text before the first space of each start and end time is kept.
                    // After that, every '-' in the whole string, label included, is turned into
                    // '/'.
                    val period = missionFragment.getString(2131886860) +
                        ":" + mission.getM_start_time().split(" ".toRegex()).dropLastWhile { it.isEmpty() }[0].trim() +
                        "~" + mission.getM_end_time().split(" ".toRegex()).dropLastWhile { it.isEmpty() }[0].trim()
                    // A localized title is used only when it is non-empty, and m_title is kept
                    // otherwise. Languages other than these three keep m_title.
                    when (Locale.getDefault().language) {
                        "en" -> {
                            if (mission.getM_titleEn() != null && mission.getM_titleEn().length > 0) {
                                missionTitle = mission.getM_titleEn()
                            }
                            if (mission.getM_describeEn() != null && mission.getM_describeEn().length > 0) {
                                mission.getM_describeEn()
                            }
                        }
                        "ja" -> {
                            if (mission.getM_titleJp() != null && mission.getM_titleJp().length > 0) {
                                missionTitle = mission.getM_titleJp()
                            }
                            if (mission.getM_describeJp() != null && mission.getM_describeJp().length > 0) {
                                mission.getM_describeJp()
                            }
                        }
                        "zh" -> {
                            if (mission.getM_title() != null && mission.getM_title().length > 0) {
                                missionTitle = mission.getM_title()
                            }
                            if (mission.getM_describe() != null && mission.getM_describe().length > 0) {
                                mission.getM_describe()
                            }
                        }
                    }
                    val bundle = Bundle()
                    val secretMissionId = primary as String
                    bundle.putString("secret_mission id", secretMissionId)
                    bundle.putString("mission id", mission.getM_id())
                    bundle.putString("mission title", missionTitle)
                    bundle.putString("mission describe", period.replace('-', '/'))
                    bundle.putBoolean("mission secret", true)
                    // The fragment is added only while attached, but the hide runnable is posted
                    // in both branches.
                    if (missionFragment.activity != null) {
                        val mainTabActivity = missionFragment.activity as MainTabActivity
                        val secretMissionFragment: Fragment = NineGridSecretMissionFragment()
                        secretMissionFragment.setArguments(bundle)
                        mainTabActivity.addFragment(secretMissionFragment)
                    }
                    missionFragment.rootView.post(HideViewRunnable(this, 0))
                    UserBehaviorLogger.reportEvent(5, 0, "mission_key_" +
                        secretMissionId, "\u8e0f\u9ede\u95d6\u95dc", "\u8f38\u5165\u4efb\u52d9\u4ee3\u78bc", missionTitle, "\u53c3\u89c0\u4e2d"
                    )
                } else {
                    val errorMessage = input!!.error_message
                    if (missionFragment.isVisible) {
                        com.google.gson.internal.d_2.f().r(missionFragment.activity, errorMessage)
                    }
                    missionFragment.rootView.post(HideViewRunnable(this, 1))
                }
            }
            25 -> {
                val missionFeedback = response as MissionFeedback?
                val currentKey = MuseumDataManager.getInstance().currentKey
                if ((primary as String) == currentKey) {
                    val missionListFragment = secondary as MissionListFragment
                    missionListFragment.feedback = missionFeedback
                    // feedback is stored even when null, but the list and adapter are rebuilt only
                    // when data exists. An existing list is cleared and reused.
                    if (missionFeedback != null && missionFeedback.data != null) {
                        val missionList = missionListFragment.missionList
                        if (missionList == null) {
                            missionListFragment.missionList = ArrayList()
                        } else {
                            missionList.clear()
                        }
                        missionListFragment.missionList.addAll(Arrays.asList(*missionListFragment.feedback.data))
                        missionListFragment.adapter = MissionAdapter(
                            missionListFragment, missionListFragment.activity,
                            missionListFragment.missionList
                        )
                        missionListFragment.rootView.post(
                            MissionListUpdateRunnable(missionListFragment)
                        )
                    }
                }
            }
            26 -> {
                val arScanInfoFeedback = response as ArScanInfoFeedback?
                MuseumDataManager.getInstance().arScanInfoFeedback = arScanInfoFeedback
                (secondary as MissionNavigationClickListener2).fragment.logTag
                (primary as View).callOnClick()
            }
            27 -> {
                val floors = response as BuildingFloors?
                MuseumDataManager.getInstance().putBuildingFloors((primary as Building).id, floors)
            }
            28 -> {
                val rewardFeedback = response as RewardFeedback
                val currentKey = MuseumDataManager.getInstance().currentKey
                if ((primary as String) == currentKey) {
                    val rewardListFragment = secondary as RewardListFragment
                    rewardListFragment.feedback = rewardFeedback
                    val length = rewardFeedback.data.size
                    val titles = ArrayList<String>()
                    val titlesEn = ArrayList<String>()
                    val titlesJp = ArrayList<String>()
                    val missionIds = ArrayList<String>()
                    val describes = ArrayList<String>()
                    val describesEn = ArrayList<String>()
                    val describesJp = ArrayList<String>()
                    val images = ArrayList<String>()
                    val finishedFlags = ArrayList<String>()
                    val enabledFlags = ArrayList<String>()
                    val result = rewardListFragment.feedback.result
                    val dataLength = rewardListFragment.feedback.data.size
                    // Only rewards whose is_finish is "true" are copied into the parallel lists,
                    // which are always filled together and so share one length.
                    for (i in 0 until rewardListFragment.feedback.data.size) {
                        if (rewardListFragment.feedback.data[i].is_finish == "true") {
                            titles.add(rewardListFragment.feedback.data[i].rw_title)
                            titlesEn.add(rewardListFragment.feedback.data[i].rw_titleEn)
                            titlesJp.add(rewardListFragment.feedback.data[i].rw_titleJp)
                            missionIds.add(rewardListFragment.feedback.data[i].m_id)
                            describes.add(rewardListFragment.feedback.data[i].rw_describe)
                            describesEn.add(rewardListFragment.feedback.data[i].rw_describeEn)
                            describesJp.add(rewardListFragment.feedback.data[i].rw_describeJp)
                            finishedFlags.add(rewardListFragment.feedback.data[i].is_finish)
                            images.add(rewardListFragment.feedback.data[i].rw_img)
                            enabledFlags.add(rewardListFragment.feedback.data[i].rws_enabled)
                        }
                    }
                    rewardListFragment.items = images
                    if (rewardListFragment.rewards.size > 0) {
                        rewardListFragment.rewards.clear()
                    }
                    for (index in missionIds.indices) {
                        val rewards = Rewards(
                            titles[index], missionIds[index], describes[index], images[index], finishedFlags[index], enabledFlags[index]
                        )
                        rewards.setM_titleEn(titlesEn[index])
                        rewards.setM_titleJp(titlesJp[index])
                        rewards.setRw_describeEn(describesEn[index])
                        rewards.setRw_describeJp(describesJp[index])
                        rewardListFragment.rewards.add(rewards)
                    }
                    // The adapter gets every entry of feedback.data, while rewards and items hold
                    // only the finished ones. The "empty" view becomes VISIBLE (0) only when there
                    // are no finished rewards. The other view is set GONE (8) either way.
                    if (rewardListFragment.rewards.size > 0) {
                        val allRewards = ArrayList<Rewards>()
                        for (index in 0 until rewardListFragment.feedback.data.size) {
                            allRewards.add(rewardListFragment.feedback.data[index])
                        }
                        val adapter = RewardListAdapter(
                            rewardListFragment, rewardListFragment.activity, allRewards
                        )
                        rewardListFragment.adapter = adapter
                        rewardListFragment.recyclerView.setAdapter(adapter)
                        rewardListFragment.adapter.notifyDataSetChanged()
                        rewardListFragment.rootView.findViewById<View>(2131297580).setVisibility(8)
                    } else {
                        rewardListFragment.rootView.findViewById<View>(2131297580).setVisibility(0)
                    }
                    rewardListFragment.rootView.findViewById<View>(2131297368).setVisibility(8)
                }
            }
            else -> {
                val arScanInfoFeedback = response as ArScanInfoFeedback
                // postValue may be called from any thread, and the value reaches observers on the
                // main thread.
                if (arScanInfoFeedback.isResult) {
                    MuseumDataManager.getInstance().arScanInfoFeedback = arScanInfoFeedback
                    (primary as ArGuideViewModel).guidesLiveData.postValue(arScanInfoFeedback)
                } else {
                    com.google.gson.internal.d_2.f().p(secondary as Activity, 2131886328)
                }
            }
        }
    }

    /**
     * On a miss this creates and maps an empty entry for the key, so every looked-up key stays in
     * the map until removeCachedValue finds it empty.
     */
    fun getCache(key: i_2): Any? {
        val lruCache = secondary as HashMap<Any?, c_2>
        var entry = lruCache[key]
        if (entry == null) {
            entry = c_2(key)
            lruCache[key] = entry
        } else {
            key.a()
        }

        // Move the entry to the front of the list
        val head = primary as c_2
        // This unlinks the entry and relinks it directly after head on the .c side, which is where
        // the toString walk starts. It runs both for an entry just created on a miss and for one
        // that was already present.
        val previous: c_2 = entry.d
        previous.c = entry.c
        entry.c.d = previous
        entry.d = head
        entry.c = head.c
        entry.c.d = entry
        entry.d.c = entry

        // Values come off the end of the entry's list, so the last value put for a key is the
        // first one returned. A key with no values still gets moved and returns null.
        val size = entry.b?.size ?: 0
        return if (size > 0) entry.b.removeAt(size - 1) else null
    }

    fun getActivity2(): Activity? {
        return secondary as Activity?
    }

    override fun encode(data: Any, file: File, options: Options): Boolean {
        val resource = data as Resource<*>
        // The cast throws if the resource does not hold a BitmapDrawable. The bitmap is wrapped
        // with the pool in primary and passed to the delegate encoder.
        val bitmapResource = com.bumptech.glide.load.resource.bitmap.c_2(
            (resource.get() as BitmapDrawable).bitmap, primary as a_2
        )
        return (secondary as StrategyEncoder<Any>).encode(bitmapResource, file, options)
    }

    fun putCache(key: i_2, value: Any?) {
        val lruCache = secondary as HashMap<Any?, c_2>
        var entry = lruCache[key]
        if (entry == null) {
            // A new entry is linked between head and head.d. Existing entries keep their position,
            // and the value is only appended to their list.
            entry = c_2(key)
            entry.c = entry
            entry.d = entry
            val head = primary as c_2
            entry.d = head.d
            entry.c = head
            head.d = entry
            entry.d.c = entry
            lruCache[key] = entry
        } else {
            key.a()
        }
        // The list is created lazily, so entries made by getCache may hold a null list. Every
        // reader treats null as size 0.
        if (entry.b == null) {
            entry.b = ArrayList()
        }

        entry.b.add(value)
    }

    fun removeCachedValue(): Any? {
        // Walk from the least recently used entry towards the head
        val head = primary as c_2
        // The walk starts at head.d and follows .d, which is the side putCache links new keys
        // onto. Entries moved by getCache sit next to head.c, so they are visited last. The first
        // non-null value found is removed and returned, and null means every list was empty.
        var entry: c_2 = head.d
        while (entry != head) {
            val size = entry.b?.size ?: 0
            val value: Any? = if (size > 0) entry.b.removeAt(size - 1) else null
            if (value != null) {
                return value
            }

            // Unlinking leaves this entry's own links untouched, so entry.d still leads to the
            // next entry and the walk can continue after the removal. Entries emptied here are
            // also dropped from the map, so a later put for the same key starts a fresh entry.
            val previous = entry.d
            previous.c = entry.c
            entry.c.d = previous

            // Remove the empty entry from the cache
            val lruCache = secondary as HashMap<Any?, c_2>
            val key = entry.a
            lruCache.remove(key)
            (key as i_2).a()

            entry = entry.d
        }

        return null
    }

    override fun onError(volleyError: VolleyError?, flag: Boolean) {
        when (kind) {
            12 -> {
                // Retries happen only while no buildings are loaded. The message appears only when
                // the intro is not showing and the view exists.
                if (MuseumDataManager.getInstance().getAllBuildings() == null) {
                    val mainTabActivity = secondary as MainTabActivity
                    if (!mainTabActivity.isIntroShown && mainTabActivity.findViewById<View>(2131297388) != null) {
                        com.google.gson.internal.d_2.f().p(mainTabActivity, 2131886330)
                    }
                    mainTabActivity.postToMiscThreadDelayed(TabInitRunnable(this, 1), 5000)
                }
            }
            13 -> {
                val mainTabTask2 = secondary as MainTabTask2
                mainTabTask2.activity.logTag
                // A retry is scheduled after 10000 ms only if no timetable is stored yet for this
                // key.
                if (MuseumDataManager.getInstance().getTimeTableFeedback(primary as String) == null) {
                    mainTabTask2.activity.postToMiscThreadDelayed(DelayedTask(this, 12), 10000)
                }
            }
            17 -> {
                val calendarFragment = secondary as CollapseCalendarActivity
                // isLoad makes the message appear on the first failure only. A retry is scheduled
                // 5000 ms later on every failure while the fragment is attached.
                if (!calendarFragment.isLoad) {
                    calendarFragment.isLoad = true
                    if (calendarFragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(calendarFragment.activity, 2131886330)
                    }
                }
                if (calendarFragment.activity != null) {
                    (calendarFragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        DelayedTask(this, 14), 5000
                    )
                }
            }
            18 -> {
                val bpSelect = secondary as BuildingSelectListener
                bpSelect.fragment.logTag
                com.google.gson.internal.d_2.f().p(bpSelect.fragment.activity, 2131886330)
            }
            19 -> {
                val bpSelectFragment = secondary as BPSelectFragment
                bpSelectFragment.logTag
                com.google.gson.internal.d_2.f().p(bpSelectFragment.activity, 2131886330)
            }
            20 -> {
                com.google.gson.internal.d_2.f().p((secondary as BrightStoneMapFragment).activity, 2131886330)
            }
            21 -> {
                com.google.gson.internal.d_2.f().p((secondary as CAMEOMapFragment).activity, 2131886330)
            }
            22 -> {
                com.google.gson.internal.d_2.f().p((secondary as LocatedNaviClickListener).fragment.activity, 2131886330)
            }
            23 -> {
                (secondary as UserLoginManager).clearLoginInfo(primary as Context)
                com.google.android.gms.internal.mlkit_common.a_2.q(43, "", EventBus.getDefault())
            }
            24 -> {
                val missionFragment: Fragment = secondary as MissionFragment
                // The message is shown only while the fragment is added and visible.
                if (missionFragment.isAdded && missionFragment.isVisible) {
                    com.google.gson.internal.d_2.f().p(missionFragment.activity, 2131886328)
                }
            }
            25 -> {
                val missionListFragment = secondary as MissionListFragment
                // As with the calendar, the message appears once, and a retry follows every
                // failure while attached.
                if (!missionListFragment.isLoad) {
                    missionListFragment.isLoad = true
                    if (missionListFragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(missionListFragment.activity, 2131886330)
                    }
                }
                if (missionListFragment.activity != null) {
                    (missionListFragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        DelayedTask(this, 22), 5000
                    )
                }
            }
            26 -> {
                (secondary as MissionNavigationClickListener2).fragment.logTag
            }
            27 -> {
                com.google.android.gms.internal.mlkit_common.a_2.u(Thread.currentThread().stackTrace[2])[2].methodName
                (secondary as MissionNavigationFragmentTest).logTag
            }
            28 -> {
                val rewardListFragment = secondary as RewardListFragment
                // As with the calendar, the message appears once, and a retry follows every
                // failure while attached.
                if (!rewardListFragment.isLoad) {
                    rewardListFragment.isLoad = true
                    if (rewardListFragment.isVisible) {
                        com.google.gson.internal.d_2.f().p(rewardListFragment.activity, 2131886328)
                    }
                }
                if (rewardListFragment.activity != null) {
                    (rewardListFragment.activity as MainTabActivity).postToMiscThreadDelayed(
                        DelayedTask(this, 25), 5000
                    )
                }
            }
            else -> {
                com.google.gson.internal.d_2.f().p(secondary as Activity, 2131886330)
            }
        }
    }

    override fun onDateSelected(date: Date) {
        // Kind 14 writes the date to the activity, and every other kind writes it to the fragment.
        when (kind) {
            14 -> {
                // The pattern uses the default locale, so the day name from E follows the device
                // language.
                val text = SimpleDateFormat("yyyy/MM/dd E HH:mm").format(date)
                (secondary as EditMyEventActivity).selectedDate = date
                (primary as TextView).setText(text)
            }
            else -> {
                val text = SimpleDateFormat("yyyy/MM/dd E HH:mm").format(date)
                (secondary as EditMyEventFragment).selectedDate = date
                (primary as TextView).setText(text)
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val initialState = secondary as com.google.android.material.internal.j0_2
        val start = initialState.a
        val sheetCallback = primary as com.google.android.material.bottomsheet.b
        val systemBarInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val gestureInsets: Insets = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
        val behavior: BottomSheetBehavior<*> = sheetCallback.b
        behavior.w = systemBarInsets.top
        val isRtl = com.google.android.material.internal.k0.d(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight

        val paddingBottomSystemWindow: Boolean = behavior.o
        if (paddingBottomSystemWindow) {
            behavior.v = insets.systemWindowInsetBottom
            paddingBottom = behavior.v + initialState.c
        }

        val end = initialState.b
        if (behavior.p) {
            paddingLeft = (if (isRtl) end else start) + systemBarInsets.left
        }

        if (behavior.q) {
            paddingRight = (if (isRtl) start else end) + systemBarInsets.right
        }

        val lp: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        var shouldRefresh = false

        if (behavior.s && lp.leftMargin != systemBarInsets.left) {
            lp.leftMargin = systemBarInsets.left
            shouldRefresh = true
        }

        if (behavior.t && lp.rightMargin != systemBarInsets.right) {
            lp.rightMargin = systemBarInsets.right
            shouldRefresh = true
        }

        if (behavior.u && lp.topMargin != systemBarInsets.top) {
            lp.topMargin = systemBarInsets.top
            shouldRefresh = true
        }

        // Layout params are reassigned only when a margin actually changed, because setting them
        // requests a new layout.
        if (shouldRefresh) {
            view.layoutParams = lp
        }

        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val applyGestureInsets: Boolean = sheetCallback.a
        if (applyGestureInsets) {
            behavior.m = gestureInsets.bottom
        }

        // This runs only when the bottom system-window inset or the gesture inset was stored on
        // the behavior in this pass.
        if (paddingBottomSystemWindow || applyGestureInsets) {
            behavior.w()
        }

        return insets
    }

    fun launchIntent(intent: Intent, requestCode: Int) {
        val arScanCallback = primary as ArScanCallback
        // The support fragment takes precedence. If neither fragment is set, the intent is not
        // started.
        val fragment = arScanCallback.target as Fragment?
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            val fragment2 = arScanCallback.payload as android.app.Fragment?
            fragment2?.startActivityForResult(intent, requestCode)
        }
    }

    override fun toString(): String {
        when (kind) {
            4 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = primary as c_2
                // The walk follows .c from head and prints each key with its value count. The
                // trailing ", " is cut, so two keys print as "GroupedLinkedMap( {k1:2}, {k2:0} )".
                var current: c_2 = head.c
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.a)
                    builder.append(':')
                    builder.append(current.b?.size ?: 0)
                    builder.append("}, ")
                    current = current.c
                    hasEntries = true
                }
                if (hasEntries) {
                    builder.delete(builder.length - 2, builder.length)
                }
                return builder.append(" )").toString()
            }
            11 -> {
                val file = (primary as File?).toString()
                val modes = (secondary as g_2?).toString()
                return StringBuilder(modes.length + file.length + 20).append("Files.asByteSink(").append(file)
                    .append(", ").append(modes).append(")").toString()
            }
            else -> return super.toString()
        }
    }

    companion object {
        /** Builds the quoted, escaped JSON form of each name for option matching. */
        @JvmStatic
        fun jsonOptions(vararg names: String): ApiCallback {
            try {
                val strings = arrayOfNulls<ByteString>(names.size)
                val buffer = f_2()
                for (i in names.indices) {
                    val name = names[i]
                    val replacements = com.airbnb.lottie.parser.moshi.a_2.e
                    // Each name is written between double quotes (34).
                    buffer.U(34)
                    val length = name.length
                    var last = 0
                    for (index in 0 until length) {
                        val ch = name[index]
                        val replacement: String = if (ch < '\u0080') {
                            replacements[ch.code] ?: continue
                        } else if (ch == '\u2028') {
                            "\\u2028"
                        } else if (ch == '\u2029') {
                            "\\u2029"
                        } else {
                            continue
                        }
                        // Unescaped runs are copied in one call before each replacement. The tail
                        // after the last replacement is written at the end.
                        if (last < index) {
                            buffer.a0(last, index, name)
                        }
                        buffer.a0(0, replacement.length, replacement)
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.a0(last, length, name)
                    }
                    buffer.U(34)
                    buffer.readByte()
                    strings[i] = ByteString(buffer.r())
                }
                // The names are cloned, so later changes to the caller's array do not reach this
                // callback.
                return ApiCallback(2, names.clone(), n_2.c(strings))
            } catch (e: IOException) {
                // IOException is rethrown as AssertionError.
                throw AssertionError(e)
            }
        }
    }
}
