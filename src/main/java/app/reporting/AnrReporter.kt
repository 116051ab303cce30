/*
 * Checks the process error list for this app's entries and records the main thread's stack trace
 * once per distinct trace. The uid, the last recorded trace and the other fields are shared object
 * state. Every failure goes to CrashShieldHandler instead of reaching the caller.
 */
package app.reporting

import android.app.ActivityManager
import android.os.Looper
import androidx.camera.core.s_2
import com.facebook.appevents.cloudbridge.d_2
import crashreport.ReportSender
import org.json.JSONArray
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrReporter {
    @JvmField
    val uid: Int = android.os.Process.myUid()
    @JvmField
    val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor()
    @JvmField
    var lastStackTrace = ""
    @JvmField
    val throttle: s_2 = s_2(15)

    //에러 상태인 프로세스 중 이 앱의 응답 없음(condition 2)이 있으면
    //Looper.getMainLooper().thread.stackTrace로 메인 스레드의 콜 스택 정보를 기록
    //같은 정보가 두 번 이상 기록되는 것을 방지하기 위해 마지막으로 기록된 스택 추적 정보 체크
    @JvmStatic
    fun logAnrStackTraces(activityManager: ActivityManager) {
        // While CrashShieldHandler marks this object as crashing, the method does nothing.
        if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
            return
        }
        try {
            val processesInErrorState =
                activityManager.processesInErrorState ?: return
            for (procErrInfo in processesInErrorState) {
                if (procErrInfo.condition == 2 && procErrInfo.uid == uid) {
                    val mainThread = Looper.getMainLooper().thread
                    val data = JSONArray()
                    for (trace in mainThread.stackTrace) {
                        data.put(trace.toString())
                    }
                    val stackTrace = data.toString()
                    if (stackTrace == lastStackTrace) {
                        continue
                    }
                    // lastStackTrace is updated only for reportable threads, so a trace that was
                    // skipped here is checked again on a later call.
                    if (ReportSender.isReportableThread(mainThread)) {
                        lastStackTrace = stackTrace
                        val bundle = d_2.b(procErrInfo.shortMsg, stackTrace)
                        bundle.b()
                    }
                }
            }
        } catch (e: Throwable) {
            // Any throwable, including one from report building, is handed to CrashShieldHandler
            // rather than rethrown.
            CrashShieldHandler.handleThrowable(e, AnrReporter::class.java)
        }
    }
}
