/*
 * Suspends for 5000 ms in the caller's coroutine and then sets the activity's isStartDelayFinished
 * flag; cancelling that coroutine during the wait leaves the flag unset.
 */
package com.dallavel.nmns.located_navi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * ARNavActivity3 啟動後的 5 秒延遲。
 *
 * 延遲結束後將 Activity 的啟動延遲旗標設為 true。
 */
class ARNavActivity3StartDelayClosure(private val activity: ARNavActivity3) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5000)
        activity.isStartDelayFinished = true
    }
}
