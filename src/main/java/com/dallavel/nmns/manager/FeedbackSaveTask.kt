/*
 * Each FeedbackSaveTask is a Runnable whose integer kind picks one branch of run(), and source and
 * argument carry that branch's inputs, cast to the types it expects. Most branches take a server
 * feedback object and a cid, stamp the cid on it, cache its data in the AppDataStore singleton,
 * insert it through the matching AppDatabase DAO when a database exists, and report the path and
 * cid to ApiVersionWorker. Kind 0 instead restores building floors from preferences. Kind 12 and
 * the else branch split theme or time guides into four abId groups, cache and store each group,
 * and hand the full list to a VisitHistoryFragment, which is refreshed once both lists are set or
 * closed through closeJourney when there are none.
 */
package com.dallavel.nmns.manager

import android.content.Context
import android.view.View
import com.google.gson.Gson
import com.dallavel.nmns.R
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.db.BannerFeedbackDao
import com.dallavel.nmns.drawer.my_journey.UpdateHistoryRunnable
import com.dallavel.nmns.drawer.my_journey.VisitHistoryFragment
import com.dallavel.nmns.homepage.GetInfoFeedback
import com.dallavel.nmns.homepage.InfoData
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.model.guide.CustomizeGuideSearchFeedback
import com.dallavel.nmns.model.guide.ExhhallFeedback
import com.dallavel.nmns.model.guide.ThemeGuide
import com.dallavel.nmns.model.guide.ThemeGuideFeedback
import com.dallavel.nmns.model.guide.TimeGuide
import com.dallavel.nmns.model.guide.TimeGuideFeedback
import com.dallavel.nmns.model.guide.VoiceGuideFeedback
import com.dallavel.nmns.model.news_and_activity.BannerFeedback
import com.dallavel.nmns.model.news_and_activity.NewsFeedback
import com.dallavel.nmns.model.news_and_activity.OnboardFeedback
import com.dallavel.nmns.model.selections.GetLinkFeedback
import com.dallavel.nmns.model.survey.SurveyFeedback
import com.dallavel.nmns.model.user_info.visit_history.VisitDateHistory
import java.lang.reflect.Type
import java.util.Arrays
import prefs.PrefsHelper

// Runs one of several cache and persistence tasks, selected by [kind].
class FeedbackSaveTask(
    val kind: Int,
    val source: Any?,
    val argument: Any?,
) : Runnable {
    /**
     * Builds a kind 0 task, so run() reads the building floors with the store as source and the
     * context as argument.
     */
    constructor(store: AppDataStore, context: Context?, cacheValue: String?) : this(
        0,
        store,
        context,
    )

    /**
     * Any kind outside 0 to 12 takes the else branch, which reads argument as the time guides and
     * source as the callback, the reverse of kind 12.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Load the cached building floors from preferences
                val store = source as AppDataStore
                PrefsHelper.getInstance()
                // When this yields null, the branch leaves buildingFloorsByKey as it was.
                val jsonObject: String? =
                    PrefsHelper.getStringPreference(
                        argument as Context?,
                        PREF_KEY_BUILDING_FLOORS,
                    )
                if (jsonObject != null) {
                    // The type token carries the map's full generic Type to fromJson, so the
                    // element types are rebuilt; a raw class literal would lose them to erasure.
                    val type: Type = BuildingFloorsMapTypeToken().getType()
                    // The Gson instance is created once and kept on the store for later calls.
                    if (store.gson == null) {
                        store.gson = Gson()
                    }
                    // buildingFloorsByKey is set through AppDataStore itself rather than through
                    // the store instance, so every reader sees the same map.
                    AppDataStore.buildingFloorsByKey = store.gson!!.fromJson(jsonObject, type)
                }
            }

            1 -> {
                // The response's data is turned into a string with toString() and parsed again as
                // InfoData, so it must print as valid JSON; a null source or a null parse result
                // ends the task with a NullPointerException.
                val nsnInfo: GetInfoFeedback? = source as GetInfoFeedback?
                val infoData: InfoData? = Gson().fromJson(nsnInfo!!.getData().toString(), InfoData::class.java)
                val url = infoData!!.getPrivacy().toString()
                // hallAddress is null when hall_info is empty. url and hallAddress are not used
                // afterwards.
                val hallAddress = infoData.getHall_info().getOrNull(0)?.address
                AppDataStore.getInstance().infoData = infoData
                // The hall and traffic arrays are copied, so replacing an element in the store's
                // arrays leaves infoData's arrays unchanged; the elements themselves are shared,
                // and three hall entries give a new three-slot array holding the same objects.
                AppDataStore.getInstance().hallInfos = Arrays.copyOf(infoData.getHall_info(), infoData.getHall_info().size)
                AppDataStore.getInstance().trafficInfos = Arrays.copyOf(infoData.getTraffic_info(), infoData.getTraffic_info().size)

                // Unlike the other branches, getDb() is not null-checked here and must return a
                // database. markAllCids then marks "get_info" as a whole rather than a single cid.
                AppDatabase.getDb()!!.getInfoFeedbackModel().insertData(nsnInfo)
                ApiVersionWorker.markAllCids("get_info")
            }

            2 -> {
                // Here source is the cid and argument the feedback, the reverse of kinds 3 to 11.
                // Nothing is cached in memory, so without a database this kind stores and marks
                // nothing.
                val cid = source as String?
                val feedbackAny = argument as SurveyFeedback?
                if (AppDatabase.getDb() != null) {
                    feedbackAny!!.setCid(cid)
                    AppDatabase.getDb()!!.getSurveyFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_survey", cid)
                }
            }

            3 -> {
                // Kinds 3 and 4 fill the in-memory cache before checking the database and never
                // report to ApiVersionWorker.
                val feedbackAny = source as NewsFeedback?
                val cid = argument as String?
                AppDataStore.getInstance().putNews(feedbackAny!!.getData(), cid)
                if (AppDatabase.getDb() != null) {
                    feedbackAny.setCid(cid)
                    AppDatabase.getDb()!!.getNewsFeedbackModel().insertData(feedbackAny)
                }
            }

            4 -> {
                val feedbackAny = source as OnboardFeedback?
                val cid = argument as String?
                AppDataStore.getInstance().putNewsFallback(feedbackAny!!.getData(), cid)
                if (AppDatabase.getDb() != null) {
                    feedbackAny.setCid(cid)
                    AppDatabase.getDb()!!.getOnboardFeedbackModel().insertData(feedbackAny)
                }
            }

            5 -> {
                val feedbackAny = source as BannerFeedback?
                val cid = argument as String?
                feedbackAny!!.setCid(cid)
                AppDataStore.getInstance().putBannerFeedback(feedbackAny, cid)
                feedbackAny.setCid(cid)
                val db = AppDatabase.getDb()
                if (db != null) {
                    val bannerFeedbackModel: BannerFeedbackDao? = db.getBannerFeedbackModel()
                    if (bannerFeedbackModel != null) {
                        bannerFeedbackModel.insertData(feedbackAny)
                    }
                }
                // markPathSent runs even when the database or its DAO is missing, so get_banner
                // counts as sent for this cid whether or not a row was inserted.
                ApiVersionWorker.markPathSent("get_banner", cid)
            }

            6 -> {
                val feedbackAny = source as GetLinkFeedback?
                val cid = argument as String?
                feedbackAny!!.setCid(cid)
                val store = AppDataStore.getInstance()
                // The map is created on first use; put replaces any earlier entry for the same
                // cid.
                if (store.linkFeedbacks == null) {
                    store.linkFeedbacks = HashMap()
                }
                store.linkFeedbacks!!.put(cid, feedbackAny)
                // Only a response whose result is "true" is persisted and marked. Any other result
                // is still cached above, so later reads for this cid get it from memory.
                if (feedbackAny.getResult() == "true" && AppDatabase.getDb() != null) {
                    AppDatabase.getDb()!!.getLinkFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_link", cid)
                }
            }

            7 -> {
                val feedbackAny = source as ExhhallFeedback?
                val cid = argument as String?
                val store = AppDataStore.getInstance()
                if (store.exhhallFeedbacks == null) {
                    store.exhhallFeedbacks = HashMap()
                }
                // The map holds the same object that setCid updates next, so the cached entry also
                // carries the cid.
                store.exhhallFeedbacks!!.put(cid, feedbackAny)
                feedbackAny!!.setCid(cid)
                if (AppDatabase.getDb() != null) {
                    AppDatabase.getDb()!!.getExhhallFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_exhhall", cid)
                }
            }

            8 -> {
                val feedbackAny = source as ThemeGuideFeedback?
                val cid = argument as String?
                AppDataStore.getInstance().putThemeGuides(feedbackAny!!.getData(), cid)
                if (AppDatabase.getDb() != null) {
                    feedbackAny.setCid(cid)
                    AppDatabase.getDb()!!.getThemeGuideFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_theme_guide", cid)
                }
            }

            9 -> {
                val feedbackAny = source as TimeGuideFeedback?
                val cid = argument as String?
                AppDataStore.getInstance().putTimeGuides(feedbackAny!!.getData(), cid)
                if (AppDatabase.getDb() != null) {
                    feedbackAny.setCid(cid)
                    AppDatabase.getDb()!!.getTimeGuideFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_time_guide", cid)
                }
            }

            10 -> {
                val feedbackAny = source as VoiceGuideFeedback?
                val cid = argument as String?
                val store = AppDataStore.getInstance()
                val data = feedbackAny!!.getData()
                // Update Exhibits: each guide's ids resolved through ExhibitListFeedback.exhibitMap,
                // as for the theme and time guides.
                for (guide in data.orEmpty()) {
                    val eids = guide.getGuideResult().getEids()
                    // Ids not found in exhibitMap leave null slots: with two eids of which only
                    // the first is in the map, es holds one Exhibit and then one null. A guide
                    // whose eids are null throws here.
                    guide.getGuideResult().setEs(Array(eids!!.size) { ExhibitListFeedback.exhibitMap[eids[it]] })
                }
                if (store.voiceGuidesByKey == null) {
                    store.voiceGuidesByKey = HashMap()
                }
                // Null data is kept as a null entry under the cid. Otherwise the map gets its own
                // copy of the array, which still holds the same guide objects.
                if (data == null) {
                    store.voiceGuidesByKey!!.put(cid, data)
                } else {
                    store.voiceGuidesByKey!!.put(cid, Arrays.copyOf(data, data.size))
                }
                if (AppDatabase.getDb() != null) {
                    feedbackAny.setCid(cid)
                    AppDatabase.getDb()!!.getVoiceGuideFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_audio_guide", cid)
                }
            }

            11 -> {
                val feedbackAny = source as CustomizeGuideSearchFeedback?
                val cid = argument as String?
                AppDataStore.getInstance().putCustomGuideCategories(feedbackAny!!.getData(), cid)
                if (AppDatabase.getDb() != null) {
                    feedbackAny.setCid(cid)
                    AppDatabase.getDb()!!.getCustomizeGuideSearchFeedbackModel().insertData(feedbackAny)
                    ApiVersionWorker.markPathSent("get_custom_category", cid)
                }
            }

            12 -> {
                // The exhibits map is read once and used for every group below.
                val exhibitMap = ExhibitListFeedback.exhibitMap
                val themeGuideFeedback = source as ThemeGuideFeedback?
                var i = 1
                // Null data stores nothing, so the null check further down still updates the
                // fragment.
                while (i <= 4 && themeGuideFeedback!!.getData() != null) {
                    val cid2: String = android.support.v4.media.a_2.g(i, "")
                    // Each pass i picks one abId: 1 gives "2", 2 gives "8", 3 gives "9" and 4
                    // keeps "10". Guides with any other abId land in no group.
                    var abId = "10"
                    if (i == 1) {
                        abId = "2"
                    }
                    if (i == 2) {
                        abId = "8"
                    }
                    if (i == 3) {
                        abId = "9"
                    }
                    val guides: ArrayList<ThemeGuide> = ArrayList<ThemeGuide>()
                    for (guide in themeGuideFeedback!!.getData()) {
                        if (guide.getGuideResult().getAbId().equals(abId)) {
                            guides.add(guide)
                        }
                    }

                    // Update Exhibits
                    val array: Array<ThemeGuide> = guides.toTypedArray()
                    // The guides are changed in place, so the same ThemeGuide objects in the
                    // feedback's data, later handed to the fragment, also get their resolved
                    // exhibits.
                    for (guide in array) {
                        val eids = guide.getGuideResult().getEids()
                        val es: Array<Exhibit?> =
                            arrayOfNulls<Exhibit>(eids!!.size)
                        for (j in eids.indices) {
                            es[j] = exhibitMap[eids[j]]
                        }
                        guide.getGuideResult().setEs(es)
                    }
                    AppDataStore.getInstance().putThemeGuides(array, cid2)

                    if (AppDatabase.getDb() != null) {
                        // Each group is wrapped in a new feedback marked successful, so it is
                        // stored as its own row under cid2 and read back as a normal response.
                        val feedbackTemp = ThemeGuideFeedback()
                        feedbackTemp.setResult("true")
                        feedbackTemp.setError_message("")
                        feedbackTemp.setData(array)
                        feedbackTemp.setCid(cid2)
                        Gson().toJson(feedbackTemp)
                        AppDatabase.getDb()!!.getThemeGuideFeedbackModel().insertData(feedbackTemp)
                        ApiVersionWorker.markPathSent("get_theme_guide", cid2)
                    }
                    i += 1
                }

                // Put guides in VisitHistoryFragment
                val guides: Array<ThemeGuide>? = themeGuideFeedback!!.getData()
                // The fragment comes from callback.b_3 and the visit dates from callback.c_3, as
                // these casts require.
                val callback = argument as androidx.camera.camera2.interop.f_2?
                val visitFragment = callback!!.b_3 as VisitHistoryFragment?

                if (guides == null) {
                    // Only null data closes the journey; an empty array is still set on the
                    // fragment.
                    closeJourney(visitFragment!!)
                } else {
                    // The fragment is refreshed only when timeGuides is already set, so whichever
                    // of kind 12 and the else branch finishes second posts UpdateHistoryRunnable,
                    // with 2 from here and 1 from there. With no activity attached, no update is
                    // posted.
                    visitFragment!!.themeGuides = guides
                    if (visitFragment.timeGuides != null) {
                        if (visitFragment.getActivity() != null) {
                            val updateRunnable: UpdateHistoryRunnable =
                                UpdateHistoryRunnable(
                                    visitFragment,
                                    callback.c_3 as Array<VisitDateHistory>?,
                                    2,
                                )
                            visitFragment.getActivity()!!.runOnUiThread(updateRunnable)
                        }
                    }
                }
            }

            else -> {
                run {
                    // This branch hands the guides to the fragment before grouping them, the
                    // reverse of kind 12's order.
                    val timeGuideFeedback = argument as TimeGuideFeedback?
                    val guides: Array<TimeGuide?>? =
                        timeGuideFeedback!!.getData()

                    // Put guides in VisitHistoryFragment
                    val callback = source as androidx.camera.camera2.interop.f_2?
                    val visitFragment = callback!!.b_3 as VisitHistoryFragment?

                    if (guides == null) {
                        closeJourney(visitFragment!!)
                    } else {
                        // As in kind 12, the refresh waits until the other list, here themeGuides,
                        // is present.
                        visitFragment!!.timeGuides = guides
                        if (visitFragment.themeGuides != null) {
                            if (visitFragment.getActivity() != null) {
                                val updateRunnable: UpdateHistoryRunnable =
                                    UpdateHistoryRunnable(
                                        visitFragment,
                                        callback.c_3 as Array<VisitDateHistory>?,
                                        1,
                                    )
                                visitFragment.getActivity()!!.runOnUiThread(updateRunnable)
                            }
                        }
                    }

                    var i: Int = 1
                    // Null data, handled above, stores nothing.
                    while (i <= 4 && guides != null) {
                        val cid2: String = android.support.v4.media.a_2.g(i, "")
                        var abId = "10"
                        if (i == 1) {
                            abId = "2"
                        }
                        if (i == 2) {
                            abId = "8"
                        }
                        if (i == 3) {
                            abId = "9"
                        }
                        val tgs: ArrayList<TimeGuide> = ArrayList<TimeGuide>()
                        // getGuideResult() is reached through guide!!, so a null slot in the data
                        // throws here.
                        for (guide in guides) {
                            if (guide!!.getGuideResult().getAbId().equals(abId)) {
                                tgs.add(guide)
                            }
                        }

                        // Update Exhibits
                        val array: Array<TimeGuide> = tgs.toTypedArray()
                        // The lookup resolves the exhibits of each group's guides in place, as for
                        // the theme guides.
                        val exhibitMap = ExhibitListFeedback.exhibitMap
                        for (guide in array) {
                            val eids = guide.getGuideResult().getEids()
                            val es: Array<Exhibit?> =
                                arrayOfNulls<Exhibit>(eids!!.size)
                            for (j in eids.indices) {
                                es[j] = exhibitMap[eids[j]]
                            }
                            guide.getGuideResult().setEs(es)
                        }
                        // Each of the four abId groups is cached under its own cid2.
                        AppDataStore.getInstance().putTimeGuides(array, cid2)

                        if (AppDatabase.getDb() != null) {
                            // As with the theme groups, each group is stored as a separate
                            // successful row keyed by cid2.
                            val feedbackTemp = TimeGuideFeedback()
                            feedbackTemp.setResult("true")
                            feedbackTemp.setError_message("")
                            feedbackTemp.setData(array)
                            feedbackTemp.setCid(cid2)
                            Gson().toJson(feedbackTemp)
                            AppDatabase.getDb()!!.getTimeGuideFeedbackModel().insertData(feedbackTemp)
                            ApiVersionWorker.markPathSent("get_time_guide", cid2)
                        }
                        i += 1
                    }
                }
            }
        }
    }

    /**
     * With no guides, the spinner is hidden and the journey is popped from the back stack instead
     * of showing an empty history. This task runs on a worker thread, so the views are changed on
     * the UI thread.
     */
    private fun closeJourney(visitFragment: VisitHistoryFragment) {
        // When the fragment has no activity, nothing is posted and the view is left as it is.
        visitFragment.getActivity()?.runOnUiThread {
            // Hide processing spinner
            val relLayoutUpdating =
                visitFragment.rootView.findViewById<View>(R.id.processing)
            // The processing view must exist in rootView, or the lookup returns null and this line
            // throws.
            relLayoutUpdating.visibility = View.GONE
            // The activity is checked again because the fragment can lose it between posting and
            // running this block.
            if (visitFragment.getActivity() != null) {
                visitFragment.getActivity()!!
                    .getSupportFragmentManager()
                    .popBackStack()
            }
        }
    }

    companion object {
        /**
         * Key for the building floors JSON that kind 0 reads from preferences.
         */
        private const val PREF_KEY_BUILDING_FLOORS = "key_preferences_floors"
    }
}
