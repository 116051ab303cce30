package com.dallavel.nmns.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import assertions.StateAssert
import com.android.volley.VolleyError
import com.dallavel.nmns.R
import com.dallavel.nmns.model.user_info.visit_history.VisitType
import com.dallavel.nmns.tool.DeviceTools
import connection.CallTransmitter
import connection.ConnectionFinder
import executor.TaskExecutor
import http.HttpCodec
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import app.dispatch.MultiTypeCallback
import java.io.IOException
import java.net.ProtocolException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * The same class serves three roles chosen by constructor: a circular list node for the task
 * executor, an exchange for the HTTP connection, and the visit-history callback. The untyped
 * fields hold different types per role.
 */
class SignQRCodeClickListener : ResponseCallback {
    val owner: Any?
    var next: Any? = null
    var previous: Any? = null
    val host: Any?

    /** 開啟或關閉的紀錄旗標 **/
    var isOpen: Boolean = false

    // 建構子 1：5 參數
    constructor(
        transmitter: CallTransmitter?,
        call: okhttp3.d0_2?,
        eventListener: okhttp3.n_2?,
        finder: ConnectionFinder?,
        codec: HttpCodec?
    ) {
        this.host = transmitter
        this.next = eventListener
        this.previous = finder
        this.owner = codec
    }


    // 建構子 2：2 參數
    constructor(owner: TaskExecutor, host: Runnable?) {
        this.owner = owner
        this.host = host
    }

    // 建構子 3：5 參數（加上 openFlag）
    constructor(
        manager: UserLoginManager?,
        activity: FragmentActivity?,
        visitType: VisitType?,
        label: String?,
        openFlag: Boolean
    ) {
        this.owner = manager
        this.host = activity
        this.next = visitType
        this.previous = label
        this.isOpen = openFlag
    }

    /** 功能：將自己加入環狀串列（插在頭節點之前） */
    fun addTo(head: SignQRCodeClickListener?, returnSelf: Boolean): SignQRCodeClickListener? {
        // A node must be unlinked before insertion; a node already in a list would otherwise be
        // linked twice.
        StateAssert.check(this.next == null)
        StateAssert.check(this.previous == null)
        var current = head
        if (current == null) {
            // 如果沒有頭節點，則自己即為唯一節點
            this.previous = this
            this.next = this
            current = this
        } else {
            // 將新節點插入到頭節點之前（尾部新增策略）
            this.next = current
            // The new node goes between the head and its previous node, which puts it at the tail
            // of the circle.
            val prev = current.previous as SignQRCodeClickListener?
            this.previous = prev
            prev?.next = this
            val following = this.next as SignQRCodeClickListener?
            following?.previous = prev?.next
        }
        // 若要求切換頭節點，則返回新節點
        return if (returnSelf) this else current
    }

    /** 功能：訊息完成時記錄失敗並通知呼叫端 */
    fun completeMessage(
        calendar: Boolean,
        setTime: Boolean,
        remove: IOException?
    ): IOException? {
        // A failure is counted before the transmitter is told, so connection state is already
        // updated when messageDone runs.
        remove?.let {
            trackFailure(it)
        }
        return (host as CallTransmitter).messageDone(this, setTime, calendar, remove)
    }

    /** 功能：讀取回應標頭，失敗時記錄錯誤 */
    @Throws(ProtocolException::class)
    fun readResponseHeaders(calendar: Boolean): okhttp3.j0_2? {
        try {
            val builder = (owner as HttpCodec).readResponseHeaders(calendar)
            if (builder != null) {
                // The builder keeps a link back to this exchange.
                builder.m = this
            }
            return builder
        } catch (error: IOException) {
            trackFailure(error)
            // The error is rethrown after counting, so callers still see the failure.
            throw error
        }
    }


    /** 功能：從環狀串列中移除自己，回傳新的頭節點 */
    fun removeFrom(head: SignQRCodeClickListener?): SignQRCodeClickListener? {
        StateAssert.check(this.next != null)
        StateAssert.check(this.previous != null)
        var result = head
        // Removing the head moves it to the next node; if that is this node again, the list
        // becomes empty and null is returned.
        if (result == this) {
            result = this.next as SignQRCodeClickListener?
            if (result == this) {
                result = null
            }
        }
        val following = this.next as SignQRCodeClickListener?
        following?.previous = this.previous as SignQRCodeClickListener?
        val prev = this.previous as SignQRCodeClickListener?
        prev?.next = following
        // Clearing both links lets the node pass the checks in addTo again.
        this.previous = null
        this.next = null
        return result
    }

    /** 功能：記錄連線失敗次數 */
    fun trackFailure(error: IOException?) {
        (this.previous as ConnectionFinder).trackFailure()
        val conn = (owner as HttpCodec).connection()
        // Connection counters are changed only while holding the pool lock.
        synchronized(conn.pool) {
            if (error is StreamResetException) {
                val errorCode = error.errorCode
                if (errorCode == ErrorCode.REFUSED_STREAM) {
                    // The first refused stream is tolerated; from the second one on, the
                    // connection takes no new exchanges.
                    if (++conn.refusedStreamCount > 1) {
                        conn.noNewExchanges = true
                        conn.routeFailureCount++
                    }
                } else if (errorCode != ErrorCode.CANCEL) {
                    conn.noNewExchanges = true
                    conn.routeFailureCount++
                }
            } else if (conn.http2Connection == null || error is ConnectionShutdownException) {
                conn.noNewExchanges = true
                // The route is reported as failed only when the connection never succeeded.
                if (conn.successCount == 0) {
                    if (error != null) {
                        conn.pool.connectFailed(conn.route, error)
                    }
                    conn.routeFailureCount++
                }
            }
        }
    }

    /** 功能：參觀紀錄送出成功後，將紀錄寫入偏好設定 */
    override fun onSuccess2(requestCode: Any?) {

        val group = owner as UserLoginManager
        val multi = MultiTypeCallback.getInstance()
        val context = host as Activity?
        val sharedData = context?.let {
            val jsonStr = MultiTypeCallback.getStringPreference(it, "key_preferences_recorded_visit_history")
            // With no stored history, an empty map is used.
            if (jsonStr == null) HashMap<String, MutableList<String>>()
            else multi.getGson()
                .fromJson<MutableMap<String, MutableList<String>>>(jsonStr, group.userInfoType)
        }

        val dateStr = DeviceTools.getInstance().dateFormat.format(Calendar.getInstance().time)

        // 組出紀錄字串，依旗標標示 open/close
        val record = "${(next as VisitType).getName()}-${previous as String}-${if (this.isOpen) "open" else "close"}"

        // Only today's entry is kept; a new day clears older dates, so the stored history holds
        // one day at most.
        val todayRecords: MutableList<String> = if (sharedData!!.containsKey(dateStr)) {
            sharedData[dateStr]!!
        } else {
            sharedData.clear()
            ArrayList()
        }

        // Duplicate records for the same day are not added twice.
        if (!todayRecords.contains(record)) {
            todayRecords.add(record)
        }

        sharedData[dateStr] = todayRecords
        MultiTypeCallback.getInstance().putJsonPreference(context!!, sharedData, "key_preferences_recorded_visit_history")

        // Clearing the pending request marks the visit history as sent.
        AppDataStore.getInstance().visitHistoryRequest = null
    }

    /** 功能：發送請求失敗時顯示提示 */
    override fun onError(error: VolleyError, flag: Boolean) {
        com.google.gson.internal.d_2.f().p(host as Activity?, R.string.message_record_visit_history_fail)
    }


}
