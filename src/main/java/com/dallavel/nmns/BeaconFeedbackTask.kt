/*
 * Stores a fetched beacon configuration when run. It puts the beacon list into MuseumDataManager,
 * copies the first entry's cooldown to BeaconNotificationManager.historyIntervalSeconds, then
 * saves the feedback and marks the "get_beacon" cids through ApiVersionWorker. State 0 accepts a
 * null or empty payload; any other state requires a non-null feedback.
 */
package com.dallavel.nmns

import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.manager.BeaconNotificationManager
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.manager.ApiVersionWorker
import com.dallavel.nmns.model.beacon.BeaconDataFeedback

class BeaconFeedbackTask(
    private val beaconData: BeaconDataFeedback?,
    private val state: Int
) : Runnable {
    override fun run() {
        when (state) {
            0 -> {
                if (beaconData != null && beaconData.data != null && beaconData.data.isNotEmpty()) {
                    // 能找到 beacon 設定時，才重設 beaconData
                    MuseumDataManager.getInstance().beaconData = beaconData.data
                    BeaconNotificationManager.getInstance().historyIntervalSeconds =
                        beaconData.data[0].cooldown
                }

                // The database write and cid marking are skipped while AppDatabase.db is null; in
                // state 0 insertData is still reached when beaconData itself is null.
                if (AppDatabase.db != null) {
                    AppDatabase.db!!.getBeaconDataFeedBackModel().insertData(
                        beaconData
                    )
                    ApiVersionWorker.markAllCids("get_beacon")
                }
            }

            else -> {
                // This branch replaces the stored beacon list even when it is null or empty, and
                // throws if the feedback is null; only the cooldown copy is guarded.
                MuseumDataManager.getInstance().beaconData = beaconData!!.data

                val data = beaconData.data
                if (data?.isNotEmpty() == true) {
                    BeaconNotificationManager.getInstance().historyIntervalSeconds =
                        beaconData.data[0].cooldown
                }

                if (AppDatabase.db != null) {
                    AppDatabase.db!!.getBeaconDataFeedBackModel().insertData(beaconData)
                    ApiVersionWorker.markAllCids("get_beacon")
                }
            }
        }
    }
}
