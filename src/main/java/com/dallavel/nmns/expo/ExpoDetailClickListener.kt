/*
 * Handles the buttons on an expo activity detail screen, choosing the handling by the action code
 * given at construction. Action 0 opens the activity's website and logs it, and action 1 opens its
 * ticket page. Action 2 clears the back stack, switches to the navigation tab and posts event 76.
 * Any other action goes back one screen. Actions 0 to 2 are wrapped in try/catch, so a failed
 * intent or a null is swallowed instead of crashing the screen.
 */
package com.dallavel.nmns.expo

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.dallavel.nmns.MainTabActivity
import com.dallavel.nmns.PlaceholderInterface
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.EventMessage
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger
import org.greenrobot.eventbus.EventBus

class ExpoDetailClickListener(val fragment: DetailA1A2Fragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            // open the activity's website
            0 ->
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(fragment.expoItem?.url)
                        )
                    )
                    // Built the same way as the phone event id in CmsClickListener: date without
                    // hyphens joined to time without colons.
                    val timeStamp =
                        fragment.expoItem?.date?.replace("-", "") + fragment.expoItem?.time?.replace(
                            ":",
                            ""
                        )
                    val xAPIContentId =
                        "category_website_" + fragment.expoItem?.xapiType + "_" + timeStamp + "_" + fragment.expoItem?.id
                    // Reached only if startActivity did not throw, so a website that failed to
                    // open is not logged.
                    UserBehaviorLogger.reportEvent(
                        1,
                        1,
                        xAPIContentId, "今日活動/" + fragment.expoItem?.listType,
                        "點選網址", null, "參觀中"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            // open the ticket page, falling back to the default ticket site
            1 ->
                try {
                    var linkAddress: String? = fragment.expoItem?.ticket_url
                    // Only a null ticket_url is replaced with the default ticket site. An empty
                    // string is passed on to Uri.parse unchanged.
                    if (linkAddress == null) {
                        linkAddress = "https://tickets.example/iticket/"
                    }
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(linkAddress)
                        )
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            //跳轉到導航
            2 ->
                try {
                    val activity = fragment.activity
                    if (activity != null) {
                        // Without a numeric ap_id nothing happens, so no partial navigation state is
                        // left behind.
                        if (fragment.expoItem?.ap_id?.toIntOrNull() != null) {
                            val binding = fragment.binding
                            // The header content layout is made visible before leaving the page.
                            val headerView = binding!!.contentLayout
                            headerView.visibility = View.VISIBLE
                            val bundle = Bundle()
                            bundle.putAll(fragment.arguments)

                            // If a NotificationHistoryFragment is currently held, the bundle gets
                            // "history" set to true so the caller can tell where navigation
                            // started.
                            val fragdetail = activity.supportFragmentManager.fragments
                            for (i in fragdetail.indices) {
                                if (fragdetail[i].javaClass.simpleName == "NotificationHistoryFragment") {
                                    bundle.putBoolean("history", true)
                                    break
                                }
                            }
                            // Pops once for each fragment in the list taken above. popBackStack is
                            // asynchronous, so the list does not shrink while the loop runs.
                            for (i in fragdetail.indices) {
                                activity.getSupportFragmentManager().popBackStack()
                            }
                            // The tab is switched only when the activity implements
                            // PlaceholderInterface, and it is then cast to MainTabActivity.
                            if (activity is PlaceholderInterface) {
                                (activity as MainTabActivity).selectTab(
                                    "tab_name_located_navigation"
                                )
                            }
                            // The ap_id is parsed again here; it was checked to be numeric above.
                            MuseumDataManager.getInstance().expoNaviApId = fragment.expoItem!!.ap_id!!.toInt()
                            // Event code 76 carries the ap_id text, with the copied arguments
                            // bundle attached as extras.
                            val event = EventMessage(
                                76,
                                fragment.expoItem!!.ap_id!!
                            )
                            event.extras = bundle
                            EventBus.getDefault().post(event)
                        }
                    }
                } catch (e: Exception) {
                }

            // go back
            else ->
                if (fragment.activity != null) {
                    // Pops one back-stack entry, and only while the fragment still has an
                    // activity.
                    val fm = fragment.activity!!.supportFragmentManager
                    fm?.popBackStack()
                }
        }
    }
}
