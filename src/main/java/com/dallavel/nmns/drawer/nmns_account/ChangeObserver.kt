/*
 * Routes each LiveData value to one screen, chosen by mode. Mode 0 passes QR card data to
 * MainTabActivity's misc thread, 1 shows or hides an account option row, 2 binds an exhibit, 3
 * routes a scanned QR code, 4 refreshes and caches the AR guide list, 5 fills up to eight home
 * quick-button slots, 6 fills the parking bottom bar, and any other mode fills the traffic panel.
 * target is cast to the screen type that the mode expects, so a mismatched pair throws
 * ClassCastException on the first change. The observer keeps no state of its own. What it shares
 * lives in ExhibitDetailFragment's static fields and in MuseumDataManager.
 */
package com.dallavel.nmns.drawer.nmns_account

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.media3.common.util.d_2 as DispatchRunnable
import com.google.gson.internal.DialogHelper
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.MultiActionClickListener
import com.dallavel.nmns.R
import com.dallavel.nmns.TaskRunnable
import com.dallavel.nmns.drawer.qrcode_scan.ExhGroupActivity
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitDetailFragment
import com.dallavel.nmns.drawer.qrcode_scan.QRCodeScanFragment
import com.dallavel.nmns.homepage.HomePageFragment
import com.dallavel.nmns.homepage.ParkingWebViewActivity
import com.dallavel.nmns.homepage.TrafficPagerFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.ArGuiderEntity
import com.dallavel.nmns.model.UserQRCodeFeedback
import com.dallavel.nmns.model.building.Exhibit
import com.dallavel.nmns.multi_navi.ArGuideListFragment
import com.dallavel.nmns.network.retrofit.beans.Parking
import com.dallavel.nmns.network.retrofit.beans.QuickButton
import com.dallavel.nmns.network.retrofit.beans.SA
import com.dallavel.nmns.view.OmniUserOptionItem
import app.museum.ui.QuickButtonClickListener

// Delivers LiveData changes to the screen held in target; mode selects which screen and data type
class ChangeObserver(private val target: Any, private val mode: Int) : Observer<Any?> {

    /**
     * Each branch casts change to its own data type. A null change is handled per branch: it is
     * ignored, it hides views, or it is passed on as is.
     */
    override fun onChanged(change: Any?) {
        when(mode) {
            0 -> {
                val data = change as UserQRCodeFeedback.UserQRCodeData?
                val fragment = target as QrCodeFragment
                val activity = fragment.activity as MainTabActivity
                // The fragment itself does not handle the data. It is wrapped with the constant
                // 20, the fragment and the activity, and handed to the activity's
                // postToMiscThread, so the UI work happens whenever that runnable runs.
                activity.postToMiscThread(DispatchRunnable(data, 20, fragment, activity))
            }
            1 -> {
                val sa = change as SA?
                val optionItem = target as OmniUserOptionItem
                // The row is shown only when the value is non-null and its sa field equals exactly
                // 1. A null value or any other number, such as 0 or 2, hides it with GONE, which
                // frees its layout space.
                if(sa != null && sa.sa == 1) {
                    optionItem.visibility = View.VISIBLE
                }
                else {
                    optionItem.visibility = View.GONE
                }
            }
            2 -> {
                val exhibit = change as Exhibit?
                val detailFragment = target as ExhibitDetailFragment
                // A null exhibit leaves the fragment's current exhibit and bound views as they
                // were. The field is set before bindExhibit, so it already holds the new exhibit
                // while binding runs.
                if (exhibit != null) {
                    detailFragment.exhibit = exhibit
                    detailFragment.bindExhibit(exhibit)
                }
            }
            3 -> {
                val qrCodes = change as Array<String?>?
                val qrCodeScanFragment = target as QRCodeScanFragment
                // A null or empty scan result does nothing. Only the first decoded string is used,
                // and any further entries are ignored.
                if (qrCodes != null && qrCodes.isNotEmpty()) {
                    val url = qrCodes[0]

                    val result = URLUtil.isNetworkUrl(url)
                    if(!result) {
                        ScanCodeLog.onInvalidCode()
                        return
                    }

                    (qrCodeScanFragment.binding!!.textView as TextView).post(
                            TaskRunnable(
                                    12,
                                    qrCodeScanFragment,
                                    qrCodes
                            )
                    )

                    // By this point the TaskRunnable has already been posted to the text view for
                    // every network URL, before routing. It therefore runs even when a later check
                    // rejects the code.
                    val uri = Uri.parse(url)
                    val activity = qrCodeScanFragment.activity
                    // If the fragment is detached, activity is null and nothing beyond that post
                    // happens.
                    if (activity != null) {
                        val tabActivity = activity as MainTabActivity
                        val scheme = uri.scheme
                        val path = uri.path
                        val proxy = uri.host
                        // All three parts must equal their string resources. A URL with the right
                        // scheme and host but a different path falls through to the group or
                        // dialog branch below.
                        if (scheme == qrCodeScanFragment.getString(R.string.proxy_scheme) && proxy == qrCodeScanFragment.getString(R.string.proxy_host) && path == qrCodeScanFragment.getString(R.string.proxy_path)) {
                            val title = qrCodeScanFragment.getString(R.string.qrcode_scan)
                            // These static fields are set before the detail fragment is created
                            // and pushed, and they stay set for later readers of
                            // ExhibitDetailFragment.
                            ExhibitDetailFragment.pageTitle = title
                            ExhibitDetailFragment.fromExhibitList = false
                            // The id query parameter must be present and numeric; otherwise the
                            // code is reported as invalid.
                            val eid = uri.getQueryParameter("id")?.toIntOrNull()
                            if (eid == null) {
                                ScanCodeLog.onInvalidCode()
                                return
                            }
                            // The numeric id travels to the new fragment in its arguments under
                            // "eid". It is then pushed through MainTabActivity rather than a
                            // fragment transaction here.
                            val exhibitDetailFragment = ExhibitDetailFragment()
                            val bundle = Bundle()
                            bundle.putInt("eid", eid)
                            exhibitDetailFragment.arguments = bundle
                            tabActivity.pushFragment(exhibitDetailFragment)
                            return
                        } else {
                            val path2 = uri.path
                            val groupId = uri.getQueryParameter("id")
                            // A group code needs both the group path and a non-blank id. For
                            // example, "...?id=" or "...?id=%20" fails the check and ends in the
                            // dialog instead.
                            if (path2 == qrCodeScanFragment.getString(R.string.e_g_proxy_path) && groupId != null && !groupId.isBlank()) {
                                val gid = uri.getQueryParameter("id")
                                val intent = Intent(activity, ExhGroupActivity::class.java)
                                // SINGLE_TOP reuses an ExhGroupActivity that is already at the top
                                // of the task instead of stacking a second one. The id is passed
                                // as a raw string, not parsed.
                                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                intent.putExtra("key_egr_id", gid)
                                qrCodeScanFragment.startActivity(intent)
                                return
                            }
                            // Any other network URL gets a confirm dialog whose message embeds the
                            // raw scanned text. The parsed uri and the activity go to the click
                            // listener.
                            DialogHelper.getInstance().showConfirmDialog(activity,
                                    tabActivity.getString(R.string.share_file_uri_not_found),
                                    tabActivity.getString(R.string.my_share_folder, qrCodes[0]),
                                    MultiActionClickListener(5, uri, tabActivity)
                            )
                            return
                        }
                    }
                }
            }
            4 -> {
                val body = change as ArGuiderEntity?
                val arGuideListFragment = target as ArGuideListFragment
                // When items is null, the list contents are left alone, but the cache below is
                // still written and the adapter is still notified.
                val array = arGuideListFragment.binding.items
                if(array != null) {
                    array.clear()
                    // The old entries are cleared before the new ones are added, so the list
                    // mirrors only this response. This step requires a non-null body whenever
                    // items exists.
                    array.addAll(body!!.data)
                }
                val museumDataManager = MuseumDataManager.getInstance()
                // The cache map is created on first use, so later writes and reads by category id
                // find a map.
                if(museumDataManager.arGuidersByCid == null) {
                    museumDataManager.arGuidersByCid = HashMap()
                }
                // Keyed by the fragment's current category id. A second response for the same id
                // replaces the earlier one.
                museumDataManager.arGuidersByCid[arGuideListFragment.currentCId] = body
                // notifyDataSetChanged redraws every row. The call is skipped when no adapter is
                // set.
                arGuideListFragment.binding.recyclerView.adapter?.notifyDataSetChanged()
                arGuideListFragment.binding.loading = false
            }
            5 -> {
                val quickButtonBeanList = change as List<QuickButton>?
                val homePageFragment = target as HomePageFragment
                // With no buttons, only emptyView is hidden. moreContainer and the slots keep
                // whatever state they had before.
                if (quickButtonBeanList == null || quickButtonBeanList.isEmpty()) {
                    homePageFragment.binding.emptyView.visibility = View.GONE
                }
                else {
                    homePageFragment.binding.moreContainer.visibility = View.VISIBLE
                    // The expand button appears only from five buttons upward. For example, 4
                    // buttons hide it and 5 or more show it.
                    if(quickButtonBeanList.size < 5) {
                        homePageFragment.binding.expandButton.visibility = View.GONE
                    }
                    else {
                        homePageFragment.binding.expandButton.visibility = View.VISIBLE
                    }
                    // Each slot is filled in two guarded steps, color first and then content. A
                    // failure in one step or one slot does not stop the rest.
                    try {
                        // The color field is stored without "#". "FF8800" becomes "#FF8800" and
                        // parses. A malformed value, or a missing entry at this index, throws and
                        // falls back to tr_tag_color.
                        homePageFragment.binding.slot1Color.setColor(Color.parseColor("#" + quickButtonBeanList[0].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot1Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot1Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot1Title.text = quickButtonBeanList[0].title
                        homePageFragment.binding.slot1Icon.setImageResource(quickButtonBeanList[0].iconResource)
                        // Each listener gets the whole list plus a per-slot constant. Slot 1 gets
                        // 6, slot 2 gets 7, and slots 3 to 8 get 0 to 5. These pairings must move
                        // together if slots are reordered.
                        homePageFragment.binding.slot1Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                6
                            )
                        )
                    } catch (e: Exception) {
                        // INVISIBLE keeps the slot's space in the grid. For example, a list of 3
                        // buttons fills slots 1 to 3, and slots 4 to 8 throw
                        // IndexOutOfBoundsException and end here.
                        homePageFragment.binding.slot1Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    try {
                        homePageFragment.binding.slot2Color.setColor(Color.parseColor("#" + quickButtonBeanList[1].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot2Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot2Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot2Title.text = quickButtonBeanList[1].title
                        homePageFragment.binding.slot2Icon.setImageResource(quickButtonBeanList[1].iconResource)
                        // The constant 7 pairs with slot 2.
                        homePageFragment.binding.slot2Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                7
                            )
                        )
                    } catch (e: Exception) {
                        homePageFragment.binding.slot2Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    try {
                        homePageFragment.binding.slot3Color.setColor(Color.parseColor("#" + quickButtonBeanList[2].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot3Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot3Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot3Title.text = quickButtonBeanList[2].title
                        homePageFragment.binding.slot3Icon.setImageResource(quickButtonBeanList[2].iconResource)
                        // From slot 3 on, the constant restarts at 0 and then rises by one per
                        // slot.
                        homePageFragment.binding.slot3Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                0
                            )
                        )
                    } catch (e: Exception) {
                        homePageFragment.binding.slot3Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    // Slots 4 to 8 repeat the same color step and content step, with list index
                    // equal to slot number minus one.
                    try {
                        homePageFragment.binding.slot4Color.setColor(Color.parseColor("#" + quickButtonBeanList[3].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot4Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot4Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot4Title.text = quickButtonBeanList[3].title
                        homePageFragment.binding.slot4Icon.setImageResource(quickButtonBeanList[3].iconResource)
                        homePageFragment.binding.slot4Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                1
                            )
                        )
                    } catch (e: Exception) {
                        homePageFragment.binding.slot4Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    try {
                        homePageFragment.binding.slot5Color.setColor(Color.parseColor("#" + quickButtonBeanList[4].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot5Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot5Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot5Title.text = quickButtonBeanList[4].title
                        homePageFragment.binding.slot5Icon.setImageResource(quickButtonBeanList[4].iconResource)
                        homePageFragment.binding.slot5Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                2
                            )
                        )
                    } catch (e: Exception) {
                        homePageFragment.binding.slot5Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    try {
                        homePageFragment.binding.slot6Color.setColor(Color.parseColor("#" + quickButtonBeanList[5].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot6Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot6Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot6Title.text = quickButtonBeanList[5].title
                        homePageFragment.binding.slot6Icon.setImageResource(quickButtonBeanList[5].iconResource)
                        homePageFragment.binding.slot6Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                3
                            )
                        )
                    } catch (e: Exception) {
                        // A missing sixth entry lands here, as do null titles or bad icon
                        // resources that throw.
                        homePageFragment.binding.slot6Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    try {
                        homePageFragment.binding.slot7Color.setColor(Color.parseColor("#" + quickButtonBeanList[6].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot7Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot7Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot7Title.text = quickButtonBeanList[6].title
                        homePageFragment.binding.slot7Icon.setImageResource(quickButtonBeanList[6].iconResource)
                        homePageFragment.binding.slot7Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                4
                            )
                        )
                    } catch (e: Exception) {
                        homePageFragment.binding.slot7Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }

                    // Eight is the most slots filled. Any buttons past index 7 get no slot of
                    // their own but are still in the list passed to each listener.
                    try {
                        homePageFragment.binding.slot8Color.setColor(Color.parseColor("#" + quickButtonBeanList[7].color))
                    } catch (e: Exception) {
                        homePageFragment.binding.slot8Color.setColor(ContextCompat.getColor(homePageFragment.context!!, R.color.tr_tag_color))
                        e.printStackTrace()
                    }
                    try {
                        homePageFragment.binding.slot8Container.visibility = View.VISIBLE
                        homePageFragment.binding.slot8Title.text = quickButtonBeanList[7].title
                        homePageFragment.binding.slot8Icon.setImageResource(quickButtonBeanList[7].iconResource)
                        homePageFragment.binding.slot8Container.setOnClickListener(
                            QuickButtonClickListener(
                                homePageFragment,
                                quickButtonBeanList,
                                5
                            )
                        )
                    } catch (e: Exception) {
                        homePageFragment.binding.slot8Container.visibility = View.INVISIBLE
                        e.printStackTrace()
                    }
                }
            }
            6 -> {
                val parkingList = change as List<Parking>?
                val parkingWebViewActivity = target as ParkingWebViewActivity
                try {
                    // A null or empty list hides the whole bottom bar.
                    if (parkingList == null || parkingList.isEmpty()) parkingWebViewActivity.bottomBar.visibility = View.GONE
                    else {
                        parkingWebViewActivity.bottomBar.visibility = View.VISIBLE

                        // Rows 1 to 3 take entries 0 to 2 in order, and each shows a name and an
                        // available count turned into text.
                        parkingWebViewActivity.infoTitle1.text = parkingList[0].p_name
                        parkingWebViewActivity.infoValue1.text = parkingList[0].p_available.toString()

                        // With only one or two entries, reading index 1 or 2 throws. The catch
                        // below then hides the whole bar, even though the earlier rows were
                        // already filled.
                        parkingWebViewActivity.infoTitle2.text = parkingList[1].p_name
                        parkingWebViewActivity.infoValue2.text = parkingList[1].p_available.toString()

                        parkingWebViewActivity.infoTitle3.text = parkingList[2].p_name
                        parkingWebViewActivity.infoValue3.text = parkingList[2].p_available.toString()
                    }
                }
                catch (ex : Exception) {
                    parkingWebViewActivity.bottomBar.visibility = View.GONE
                }
            }
            else -> {
                // This branch handles every mode outside 0 to 6.
                val parkingList = change as List<Parking>?
                val trafficPagerFragment = target as TrafficPagerFragment
                try {
                    // Empty or null data hides the parking, bus and train layouts together. They
                    // are only ever shown or hidden as a group.
                    if (parkingList == null || parkingList.isEmpty()) {
                        trafficPagerFragment.parkingLayout.visibility = View.GONE
                        trafficPagerFragment.busLayout.visibility = View.GONE
                        trafficPagerFragment.trainLayout.visibility = View.GONE
                    } else {
                        trafficPagerFragment.parkingLayout.visibility = View.VISIBLE
                        trafficPagerFragment.busLayout.visibility = View.VISIBLE
                        trafficPagerFragment.trainLayout.visibility = View.VISIBLE
                        // Entries 0, 1 and 2 feed the parking, bus and train rows. The list must
                        // hold at least three entries in that order.
                        trafficPagerFragment.parkingTitleView.text = parkingList[0].p_name
                        trafficPagerFragment.parkingInfoView.text =
                            parkingList[0].p_available.toString()
                        trafficPagerFragment.busTitleView.text = parkingList[1].p_name
                        trafficPagerFragment.busInfoView.text =
                            parkingList[1].p_available.toString()
                        trafficPagerFragment.trainTitleView.text = parkingList[2].p_name
                        trafficPagerFragment.trainInfoView.text =
                            parkingList[2].p_available.toString()
                    }
                }
                catch (ex : Exception) {
                    // Any failure, such as a list shorter than three, hides all three layouts,
                    // just as empty data does.
                    trafficPagerFragment.parkingLayout.visibility = View.GONE
                    trafficPagerFragment.busLayout.visibility = View.GONE
                    trafficPagerFragment.trainLayout.visibility = View.GONE
                }
            }
        }
    }
}
