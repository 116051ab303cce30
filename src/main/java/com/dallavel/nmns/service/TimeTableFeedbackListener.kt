/*
 * Forwards each successful timetable response to the handler's thread as a CacheRefreshTask, which
 * reuses the same handler for the detail stage.
 */
package com.dallavel.nmns.service

import android.content.Context
import android.os.Handler
import com.android.volley.VolleyError
import com.dallavel.nmns.manager.ResponseCallback
import com.dallavel.nmns.model.calendar_activity.TimeTableFeedback
import kotlin.jvm.internal.Ref

class TimeTableFeedbackListener(val handler: Handler, val index: Int, val tag: String,
                                val data: HashMap<String, TimeTableFeedback>, val count: Ref.IntRef, val baseContext: Context) : ResponseCallback {

    override fun onSuccess2(any: Any) {
        handler.post(CacheRefreshTask(index, tag, any as TimeTableFeedback, data, count, baseContext, handler))
    }

    /**
     * A failed request posts nothing, so it adds to neither data nor count.
     */
    override fun onError(error: VolleyError, flag: Boolean) {}
}
