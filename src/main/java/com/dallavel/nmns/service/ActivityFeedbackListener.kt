/*
 * Hands each successful detail response to the handler's thread, together with the shared details
 * list, counter, id list and stored-activity map that CacheRefreshTask gives every listener.
 */
package com.dallavel.nmns.service

import android.os.Handler
import androidx.camera.core.e0_2
import com.android.volley.VolleyError
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.calendar_activity.ActivityData
import com.dallavel.nmns.model.calendar_activity.ActivityFeedback
import kotlin.jvm.internal.Ref

class ActivityFeedbackListener(val handler: Handler, val details: ArrayList<ActivityFeedback>,
                               val count: Ref.IntRef, val ids: ArrayList<String>, val datas: HashMap<String, ActivityData>) : ResponseCallback {

    override fun onSuccess2(any: Any) {
        // The cast throws if the response is not an ActivityFeedback; the work itself runs later,
        // on the handler's thread.
        handler.post(e0_2(any as ActivityFeedback,
                details, count, ids, datas, 7))
    }

    override fun onError(error: VolleyError, flag: Boolean) {}
}
