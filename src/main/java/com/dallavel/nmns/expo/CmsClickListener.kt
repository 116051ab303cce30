/*
 * Handles taps on several detail screens with one listener, choosing the handling by the integer
 * act code given at construction. Codes 0 and 1 pass the click to DetailCmsTheaterActions, and
 * code 2 dials a number and logs the call. Any other code handles the news detail page, where the
 * id of the clicked view decides between going back, dialing, opening a link and jumping to the
 * navigation tab. For each code, data and target are cast to a different type, so the constructor
 * arguments must match the code given.
 */
package com.dallavel.nmns.expo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.R
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.model.news_and_activity.NewsData
import com.dallavel.nmns.network.retrofit.beans.TheaterContent
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import org.greenrobot.eventbus.EventBus

/**
 * For codes 0 and 1, data is a String or TheaterContent and target is a DetailCmsTheaterFragment.
 * For code 2, data is the phone number and target is a DetailA1A2Fragment. For other codes, data
 * is the NewsDetailFragment and target is its FrameLayout close area.
 */
class CmsClickListener(val act: Int, val data: Any, val target: Any) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (act) {
            0 ->
             DetailCmsTheaterActions.onPhoneClick(data as String , target as DetailCmsTheaterFragment, view)

            1 ->
                DetailCmsTheaterActions.onContentClick(data as TheaterContent , target as DetailCmsTheaterFragment, view)

            // dial the activity's phone number
            2 ->
                run {
                    val telNum = data as String
                    val fragment_cms = target as DetailA1A2Fragment
                    try {
                        fragment_cms.startActivity(
                            Intent(
                                Intent.ACTION_DIAL,
                                Uri.fromParts("tel", telNum, null)
                            )
                        )
                        // Strips hyphens from the date and colons from the time, then joins them.
                        // For example, date "1-2" and time "3:4" give "1234".
                        val timeStamp = fragment_cms.expoItem?.date?.replace("-","")+fragment_cms.expoItem?.time?.replace(":","")
                        val xAPIContentId =  "category_phone_" +fragment_cms.expoItem?.xapiType+ "_" + timeStamp + "_" + fragment_cms.expoItem?.id
                        // The event is reported only when startActivity returns normally. If the
                        // dialer cannot be started, control jumps to the catch and nothing is
                        // logged.
                        UserBehaviorLogger.reportEvent(1, 0, xAPIContentId,
                            "今日活動/"+fragment_cms.expoItem?.listType, "點選電話", null, "參觀前")
                    } catch (e: java.lang.Exception) {
                        // ActivityNotFoundException, raised when no app handles ACTION_DIAL, lands
                        // here and is shown as a message instead of crashing.
                        DialogHelper.getInstance().showMessage(fragment_cms.activity, R.string.call_not_available)
                    }
                }

            // clicks on the news detail page
            else -> {
                val newsDetailFragment = data as NewsDetailFragment
                // A tap on the FrameLayout target closes the detail page by popping one back-stack
                // entry.
                if (view.id == (target as FrameLayout).id) {
                    if (newsDetailFragment.activity != null) {
                        newsDetailFragment.activity!!.supportFragmentManager.popBackStack()
                    }
                } else {
                    var datas: Array<NewsData>? = null
                    // The phone number comes from the button's tag, which has to hold a String.
                    if (view.id == newsDetailFragment.telButton.id) {
                        try {
                            newsDetailFragment.startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", view.tag as String, null)
                                )
                            )
                        } catch (e: Exception) {
                            // Here the log step sits outside the try, so the event is reported
                            // even when dialing failed.
                            DialogHelper.getInstance().showMessage(newsDetailFragment.activity, R.string.call_not_available)
                        }
                        val arguments = newsDetailFragment.arguments!!
                        // NEWSTYPEINTENTKEY selects the list: 0 gives news and 1 gives
                        // newsFallback. With any other value datas stays null and nothing is
                        // reported. NEWSPOSITIONINTENTKEY is the item's index in that list.
                        val type = arguments.getInt("NEWSTYPEINTENTKEY", -1)
                        if (type != -1) {
                            val category = arguments.getInt("NEWSPOSITIONINTENTKEY", -1)
                            if (type == 0) {
                                datas = MuseumDataManager.getInstance().news
                            } else if (type == 1) {
                                datas = MuseumDataManager.getInstance().newsFallback
                            }
                            if (datas != null) {
                                UserBehaviorLogger.reportEvent(
                                    1, 1, "news_phone_" + datas[category].id,
                                    "最新消息", "點選電話", datas[category].title, "參觀中"
                                )
                            }
                        }
                    } else if (view.id == newsDetailFragment.urlButton.id) {
                        // The link comes from the button's tag. The browser opens only while the
                        // fragment is attached, but the event below is reported either way.
                        if (newsDetailFragment.context != null) {
                            newsDetailFragment.startActivity(
                                Intent(Intent.ACTION_VIEW, Uri.parse(view.tag as String))
                            )
                        }
                        val arguments = newsDetailFragment.arguments!!
                        val type = arguments.getInt("NEWSTYPEINTENTKEY", -1)
                        if (type != -1) {
                            val category = arguments.getInt("NEWSPOSITIONINTENTKEY", -1)
                            if (type == 0) {
                                datas = MuseumDataManager.getInstance().news
                            } else if (type == 1) {
                                datas = MuseumDataManager.getInstance().newsFallback
                            }
                            if (datas != null) {
                                UserBehaviorLogger.reportEvent(
                                    1, 1, "news_website_" + datas[category].id,
                                    "最新消息", "點選網址", datas[category].title, "參觀中"
                                )
                            }
                        }
                    } else if (view.id == newsDetailFragment.extraView.id) {
                        // Opens the fixed site address from string resources and reports no event.
                        if (newsDetailFragment.context != null) {
                            newsDetailFragment.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(newsDetailFragment.getString(R.string.news_detail_site_url))
                                )
                            )
                        }
                    } else if (view.id == newsDetailFragment.apView.id && newsDetailFragment.activity != null) {
                        // The detail fragment's arguments are copied so that the navigation tab
                        // can later restore this page from savedBundle or the event extras.
                        val fragmentBundle = Bundle()
                        fragmentBundle.putAll(newsDetailFragment.arguments)
                        val fragments = newsDetailFragment.activity!!.supportFragmentManager.fragments
                        for (i in fragments.indices) {
                            // If a NewsPagerFragment is held by the manager, the bundle gets
                            // "more" set to true and one extra entry is popped. That makes two
                            // pops in total instead of one.
                            if (fragments[i].javaClass.simpleName == "NewsPagerFragment") {
                                fragmentBundle.putBoolean("more", true)
                                newsDetailFragment.activity!!.supportFragmentManager.popBackStack()
                                break
                            }
                        }
                        newsDetailFragment.activity!!.supportFragmentManager.popBackStack()
                        (newsDetailFragment.activity as MainTabActivity).selectTab("tab_name_located_navigation")
                        // The apView tag must parse as an Int, or toInt throws
                        // NumberFormatException after the tab switch has already happened.
                        MuseumDataManager.getInstance().newsNaviApId = newsDetailFragment.apView.tag.toString().toInt()
                        MuseumDataManager.getInstance().savedBundle = fragmentBundle
                        // Event code 75 carries the ap id as text, with the copied bundle attached
                        // as extras.
                        val event = EventMessage(75, "" + newsDetailFragment.apView.tag)
                        event.extras = fragmentBundle
                        EventBus.getDefault().post(event)
                        // Returns at once after navigating, so no further handling runs for this
                        // click.
                        return
                    }
                }
            }
        }
    }
}
