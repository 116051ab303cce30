/*
 * Handles the exhibit list response. On a successful result it saves the exhibits in the
 * background, refreshes the shared exhibit map and posts the list to the view model. On error it
 * posts an empty list.
 */
package com.dallavel.nmns.multi_navi

import com.android.volley.VolleyError
import com.dallavel.nmns.db.AppDatabase
import com.dallavel.nmns.drawer.qrcode_scan.ExhibitFeedbackTask
import com.dallavel.nmns.manager.RequestDispatcher
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.ExhibitListFeedback
import com.dallavel.nmns.model.building.Exhibit

class ExhibitFeedbackHandler(private val viewModel: CustomizeThemeGuideViewModel): ResponseCallback {

    override fun onSuccess2(response: Any) {
        val exhibitListFeedback: ExhibitListFeedback = response as ExhibitListFeedback
        // A false result posts nothing, so observers keep their previous value.
        if (exhibitListFeedback.result) {
            if (AppDatabase.db != null) {
                // Saving runs on its own thread and only when the database exists; the map update
                // and the post below happen either way.
                Thread(ExhibitFeedbackTask(exhibitListFeedback, 2)).start()
                RequestDispatcher.allRequesterAndMark("get_exh")
            }
            //更新Exhibit Map
            var exhibits: Array<Exhibit>? = exhibitListFeedback.data
            var it: Iterator<Exhibit> = exhibits!!.iterator()
            while (it.hasNext()) {
                val x: Exhibit = it.next()
                // Entries are keyed by eId, so a repeated id keeps the last exhibit seen.
                ExhibitListFeedback.exhibitMap.put(x.eId, x)
            }
            /** 赋值给liveData */
            var tmp: java.util.ArrayList<Exhibit> = java.util.ArrayList<Exhibit>()
            val responseData: Array<Exhibit>? = exhibitListFeedback.data
            if (responseData != null) {
                val responseIterator: Iterator<Exhibit> = responseData.iterator()
                while (responseIterator.hasNext()) {
                    val exhibit = responseIterator.next()
                    tmp.add(exhibit)
                }
            }
            // postValue is used because the callback may arrive off the main thread; observers
            // receive the list on the main thread.
            viewModel.exhibitList.postValue(tmp)
        }
    }

    /**
     * A failed load posts an empty list, so the guide screen stops waiting for it.
     */
    override fun onError(error: VolleyError, exception: Boolean) {
        viewModel.exhibitList.postValue(java.util.ArrayList<Exhibit>())
    }
}
