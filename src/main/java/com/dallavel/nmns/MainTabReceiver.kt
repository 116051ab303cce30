/*
 * Routes broadcasts to the main tab screen. In Bluetooth mode it shows or hides a search button on
 * the current fragment as the adapter turns off or on. In refresh mode it first updates the
 * fragment shown in the main container. It then updates the home page tab or the cached museum
 * data, depending on which extra the intent carries. Both paths act on the activity passed in, so
 * that activity must be alive whenever the receiver gets a broadcast.
 */
package com.dallavel.nmns

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import com.dallavel.nmns.drawer.my_events.MySchedulePlacesFragment
import com.dallavel.nmns.drawer.notification_history.NotificationHistoryFragment
import com.dallavel.nmns.homepage.HomePageFragment
import com.dallavel.nmns.manager.ApiRequestManager
import com.dallavel.nmns.manager.FeatureConfig
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.model.event.Schedule

// Mode 0 listens for Bluetooth adapter state changes; any other mode handles refresh broadcasts.
class MainTabReceiver(val activity: MainTabActivity, val mode: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (mode) {
            0 -> {
                val action = intent.action
                // A missing extra yields ERROR, which matches neither branch, so the broadcast is
                // ignored.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                // The double-bang throws if the intent has no action, so this receiver relies on
                // every broadcast carrying one.
                if (action!! == BluetoothAdapter.ACTION_STATE_CHANGED) {
                    if (state == BluetoothAdapter.STATE_TURNING_OFF) {
                        MainTabActivity.showCurrentFragmentButton(activity)
                    } else if (state == BluetoothAdapter.STATE_TURNING_ON) {
                        try {
                            // The current fragment may have no view yet or no search button;
                            // either failure is caught and printed so the receiver keeps working.
                            val button: View = activity.currentFragment.view!!.findViewById(R.id.searchButton)
                            button.visibility = View.GONE
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
                // Only the fragment in the main container is considered; when none is shown this
                // step is skipped, and the extras below are still processed.
                val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_tab_activity_view_fl)
                if (fragment != null) {
                    if (fragment.tag != null) {
                        // Notification history is matched by its tag, while the schedule places
                        // fragment is matched by class name; both checks sit inside the non-null
                        // tag check.
                        if (fragment.tag == "NotificationHistoryFragment") {
                            (fragment as NotificationHistoryFragment).refreshView()
                        } else if (fragment.javaClass.simpleName == "MySchedulePlacesFragment") {
                            val calledBy : String? = intent.getStringExtra("ALARM_CALLED_BY")
                            if (calledBy != null && calledBy == "MY_SCHEDULE") {
                                val data : String? = intent.getStringExtra("my_schedule_data")
                                // The schedule arrives as JSON in an extra and is parsed with the
                                // shared Gson instance; it is stored on the fragment before being
                                // shown.
                                val schedule: Schedule = ApiRequestManager.getTagInstance().getGson().fromJson(data, Schedule::class.java)
                                val mySchedulePlacesFragment = fragment as MySchedulePlacesFragment

                                mySchedulePlacesFragment.schedule = schedule
                                val mActivity : Activity? = mySchedulePlacesFragment.getActivity()
                                if (mActivity != null) {
                                    // Showing is posted to the UI thread through the fragment's
                                    // activity; when the fragment has no activity, the schedule is
                                    // stored but not shown.
                                    mActivity.runOnUiThread{
                                        MySchedulePlacesFragment.showSchedule(mySchedulePlacesFragment)
                                    }
                                }
                            }
                        }
                    }
                }
                // Notice takes priority over theme and obsolete news: if both extras are present,
                // only this branch runs.
                if (intent.getStringExtra("notice") != null) {
                    MuseumDataManager.getInstance().setBannerFeedback(null, MuseumDataManager.getInstance().currentKey)
                    // With the home tab loaded, its notice is refreshed; otherwise any existing
                    // banner feedback has its data and notice cleared.
                    if (activity.getTabHost().getTabFragment("tab_name_information") != null) {
                        (activity.getTabHost().getTabFragment("tab_name_information") as HomePageFragment).refreshNotice()
                    } else {
                        if (MuseumDataManager.getInstance().getBannerFeedback() != null) {
                            MuseumDataManager.getInstance().getBannerFeedback().setData(null)
                            MuseumDataManager.getInstance().getBannerFeedback().setNotice(null)
                        }
                    }
                } else if (intent.getStringExtra("theme") != null || intent.getStringExtra("check obsolete news") != null) {
                    if (activity.getTabHost().getTabFragment("tab_name_information") != null) {
                        // The get_news entry for the current key is marked outdated before the
                        // home pager reloads.
                        FeatureConfig.getInstance().markSetOutdated(MuseumDataManager.getInstance().currentKey, "get_news")
                        (activity.getTabHost().getTabFragment("tab_name_information") as HomePageFragment).reloadContentPager()
                    } else {
                        if (MuseumDataManager.getInstance().getBannerFeedback() != null) {
                            // Without the home tab, the cached news is cleared instead, but only
                            // when banner feedback exists; a null map is tolerated.
                            val newsByKey = MuseumDataManager.getInstance().getNewsByKey()
                            newsByKey?.clear()
                        }
                    }
                }
            }
        }
    }

}
