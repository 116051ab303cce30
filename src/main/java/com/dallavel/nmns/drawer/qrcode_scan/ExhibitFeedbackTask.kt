/*
 * Saves a downloaded exhibit list into the local database, using the mode to decide whether the
 * feedback's result flag gates the insert and whether every cid is then marked with get_exh.
 */
package com.dallavel.nmns.drawer.qrcode_scan

import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.manager.FeatureConfig
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.building.Exhibit

class ExhibitFeedbackTask(private val feedback: ExhibitListFeedback, private val mode: Int): Runnable {
    override fun run() {
        when (mode) {
            MODE_SUCCESS -> {
                // A false result or a missing database leaves the table untouched and marks no
                // cid.
                if (feedback.result && AppDatabase.db != null) {
                    val exhibits = ArrayList<Exhibit>()
                    // Null data yields an empty list, so insertAll is still called, with zero
                    // exhibits.
                    feedback.data?.forEach { e -> exhibits.add(e) }
                    AppDatabase.db?.getExhibitModel()?.insertAll(exhibits)
                    FeatureConfig.lazyWorker.markAllCids("get_exh")
                }
            }

            MODE_TIMEOUT -> {
                // Like the success branch, this skips the cid marking when the database is
                // missing.
                if (feedback.result && AppDatabase.db != null) {
                    val exhibits = ArrayList<Exhibit>()
                    feedback.data?.forEach { e -> exhibits.add(e) }
                    AppDatabase.db?.getExhibitModel()?.insertAll(exhibits)
                    FeatureConfig.lazyWorker.markAllCids("get_exh")
                }
            }

            else -> {
                // Any other mode inserts without checking the result flag and never marks cids,
                // and a null database skips the insert through the safe calls.
                val exhibits = ArrayList<Exhibit>()
                feedback.data?.forEach { e -> exhibits.add(e) }
                AppDatabase.db?.getExhibitModel()?.insertAll(exhibits)
            }
        }
    }
    companion object {
        internal const val MODE_SUCCESS = 0
        internal const val MODE_TIMEOUT = 1
    }
}
