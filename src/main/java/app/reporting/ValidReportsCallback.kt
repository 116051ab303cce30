/*
 * Handles the reply to an upload of report records. When the response has no error and its JSON
 * has success set to true, each record is removed by key through ReportSender. Both kinds run the
 * same deletion. Kind 0 first returns while CrashShieldHandler marks AnrReportHandler as crashing
 * and hands other throwables to it; other kinds let non-JSON throwables propagate.
 */
package app.reporting

import core.ApiResponse
import com.dallavel.nmns.manager.ResponseCallback
import crashreport.ReportRecord
import crashreport.ReportSender
import org.json.JSONException
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

// 업로드가 성공하면 전송한 보고서를 지운다. kind 0 은 CrashGuard 로 보호된다
class ValidReportsCallback(val validReports: List<ReportRecord>, val kind: Int) :
    ResponseCallback {
    override fun onResponse(response: ApiResponse) {
        when (kind) {
            0 -> {
                if (CrashShieldHandler.isObjectCrashing(AnrReportHandler::class.java)) return
                try {
                    if (response.error == null) {
                        val jsonObject = response.jsonObject
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean. That exception is swallowed, so no records are removed.
                        if (jsonObject != null && jsonObject.getBoolean("success")) {
                            for (validReport in validReports) {
                                ReportSender.removeReport(validReport.key)
                            }
                        }
                    }
                } catch (e: JSONException) {
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, AnrReportHandler::class.java)
                }
            }
            else -> {
                    try {
                        if (response.error == null) {
                            val jsonObject = response.jsonObject
                            if (jsonObject != null && jsonObject.getBoolean("success")) {
                                // Same deletion as kind 0, but without the crashing check.
                                for (validReport in validReports) {
                                    ReportSender.removeReport(validReport.key)
                                }
                            }
                        }
                    } catch (e: JSONException) {
                    }
                }
            }

    }
}
