/*
 * Implements several callback interfaces in one class and picks its behaviour by the kind given at
 * construction. apply reads a Cursor: kind 7 reports whether it has rows, and other kinds turn
 * each row into a built record. b(z) runs setup tied to its kind; every branch except kind 2 acts
 * only when z is true. Kind 10 registers new instances of kinds 4, 5 and 6 for three
 * FeatureManager features, whose b calls then take the later branches. a maps n3.a_2 sources to
 * n3.c_2 and passes all others through unchanged.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.database.Cursor
import android.util.Base64
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.internal.FeatureManager
import com.google.android.material.carousel.MaskableFrameLayout
import com.dallavel.nmns.sceneformar.undersea.UnderSeaARActivity
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SdkInitHandler(private val kind: Int) : k1.o_2, e2.g_2, n2.h_2, n3.n_2 {

    fun readArConstant(tab: com.google.android.material.tabs.b) {
        when (this.kind) {
            0 -> {
                val index = OviraptorARActivity.ZERO_INDEX
            }
            else -> {
                val index = UnderSeaARActivity.START_INDEX
            }
        }
    }
    /**
     * The argument must be a non-null Cursor; anything else fails the cast with an exception.
     */
    override fun apply(o: Any?): Any? {
        val cursor: Cursor = o as Cursor
        when (this.kind) {
            7 -> {
                // Kind 7 returns true when the cursor has at least one row; the cursor position is
                // not moved.
                return cursor.count > 0
            }
            else -> {
                // Other kinds walk from the current cursor position to the end, adding one built
                // record per row; an empty cursor yields an empty list.
                val list = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder: h2.k_2 = h2.s_2.a()
                    // Column 1 is required: a null aborts the whole read with
                    // NullPointerException, and rows already built are discarded.
                    val string: String? = cursor.getString(1)
                    if (string == null) {
                        throw NullPointerException("Null backendName")
                    }
                    builder.a = (string)
                    // Column 2 is read as an int and passed to q2.a_2.b. Column 3 is optional:
                    // when present it is Base64-decoded with flags 0 (Base64.DEFAULT), where
                    // malformed text throws IllegalArgumentException; when absent, builder.b is
                    // null.
                    builder.c = (q2.a_2.b(cursor.getInt(2)))
                    val blob = cursor.getString(3)
                    builder.b = if(blob != null) Base64.decode(blob, 0) else null
                    list.add(builder.a())
                }
                return list
            }
        }
    }

    /**
     * A guard recurs below: a branch is skipped when p1.a_2.b(cls) returns true, and any Throwable
     * is passed to p1.a_2.a(cls, th) instead of propagating.
     */
    override fun b(z: Boolean) {
        // Counter used only by the kind-5 loop.
        var i = 0
        when (this.kind) {
            2 -> {
                if (z) {
                    // Kind 2 is the one branch that acts on both values: it writes z into y0.d_2.f
                    // through set.
                    if (!p1.a_2.b(y0.d_2::class.java)) {
                        try {
                            y0.d_2.f.set(true)
                        } catch (th: Throwable) {
                            p1.a_2.a(y0.d_2::class.java, th)
                        }
                    }
                } else {
                    if (!p1.a_2.b(y0.d_2::class.java)) {
                        try {
                            y0.d_2.f.set(false)
                        } catch (th: Throwable) {
                            p1.a_2.a(y0.d_2::class.java, th)
                        }
                    }
                }
            }
            4 -> {
                if (z) {
                    // Kind 4, under the o1.a_2.b_3 lock: an o1.a_2 wrapping the previous default
                    // uncaught-exception handler becomes the new default. It is stored in
                    // o1.a_2.c, so a later call finds c set and does not wrap again.
                    synchronized(o1.a_2.b_3) {
                        if (v0.o0.b()) {
                            n0.h_2.y()
                        }
                        if (o1.a_2.c == null) {
                            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                            val crashHandler = o1.a_2(defaultUncaughtExceptionHandler)
                            o1.a_2.c = crashHandler
                            Thread.setDefaultUncaughtExceptionHandler(crashHandler)
                        }
                    }
                    // The rest of kind 4 runs only when k1.t_2.b returns true for CrashShield.
                    if (k1.t_2.b(FeatureManager.Feature.CrashShield)) {
                        m1.b.a = true
                        if (v0.o0.b() && !k1.s0_2.y()) {
                            val reportDir = m1.f_2.b()
                            // A null report directory, or a null result from listFiles, both give
                            // an empty array.
                            val files: Array<File> = reportDir?.listFiles(a4.b(7)) ?: arrayOf()
                            val requests = ArrayList<Any?>()
                            for (reportFile in files) {
                                val instrumentData: m1.e = com.facebook.appevents.cloudbridge.d_2.m(reportFile)
                                // Only files whose parsed data passes instrumentData.a() become
                                // requests, sent to v0.y_2.b() followed by /instruments, with the
                                // data's text under crash_shield. A JSONException while building a
                                // request skips that file and the loop continues.
                                if (instrumentData.a()) {
                                    val json = JSONObject()
                                    try {
                                        json.put("crash_shield", instrumentData.toString())
                                        requests.add(n0.h_2.u(null,
                                            String.format("%s/instruments", v0.y_2.b()), json, m1.a_2(instrumentData, 0)))
                                    } catch (ex: JSONException) {
                                    }
                                }
                            }
                            // The batch is built and run on the v0.y_2.d() executor only when at
                            // least one request exists. p1.a_2.b_3 is set afterwards either way.
                            if (!requests.isEmpty()) {
                                val batch = v0.i0(requests)
                                k1.s0_2.H(batch)
                                v0.h0_2(batch).executeOnExecutor(v0.y_2.d())
                            }
                        }
                        p1.a_2.b_3 = true
                    }
                    k1.t_2.b(FeatureManager.Feature.ThreadCheck)
                }
            }
            5 -> {
                if (z) {
                    // Kind 5 builds one q1.a_2 per report file, taking its name from the file and
                    // its timestamp and error_message from m1.f_2.e(name). A missing timestamp
                    // becomes 0, so once the JSON loads, a report is kept only if error_message is
                    // present.
                    if (v0.o0.b() && !k1.s0_2.y()) {
                        val reportDir = m1.f_2.b()
                        val files: Array<File> = if (reportDir == null) arrayOf() else reportDir.listFiles(a4.b(8))
                        val reports = ArrayList<q1.a_2>()
                        for (reportFile in files) {
                            val report = q1.a_2()
                            val name = reportFile.name
                            report.a = name
                            val json = m1.f_2.e(name)
                            if (json != null) {
                                report.c = json.optLong("timestamp", 0L)
                                report.b = json.optString("error_message", null)
                            }
                            if (report.b != null && report.c != null) {
                                reports.add(report)
                            }
                        }
                        // Sorted with comparator a4.a_2(6), then at most the first 1000 go into
                        // the array; for example, 1500 reports put 1000.
                        reports.sortWith(a4.a_2(6))
                        val array = JSONArray()
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        // The array is passed to m1.f_2.f under the name error_reports, together
                        // with m1.a_2 built over the full report list.
                        m1.f_2.f("error_reports", array, m1.a_2(reports, 1))
                    }
                }
            }
            6 -> {
                // Kind 6 hands z to startScheduler, which checks it again.
                startScheduler(z)
            }
            10 -> {
                if (z && v0.o0.b()) {
                    // Registers fresh handlers of kinds 4, 5 and 6 for CrashReport, ErrorReport
                    // and AnrReport, but only when v0.o0.b() is also true.
                    k1.t_2.a(FeatureManager.Feature.CrashReport, SdkInitHandler(4))
                    k1.t_2.a(FeatureManager.Feature.ErrorReport, SdkInitHandler(5))
                    k1.t_2.a(FeatureManager.Feature.AnrReport, SdkInitHandler(6))
                }
            }
            11 -> {
                // Kind 11 adds the new w0.j_2 to k1.x_2.e_2 before calling k1.x_2.c(), so it is
                // already in the list during that call.
                if (z && !p1.a_2.b(w0.k_2::class.java)) {
                    try {
                        val listener = w0.j_2()
                        k1.x_2.e_2.add(listener)
                        k1.x_2.c()
                    } catch (th: Throwable) {
                        p1.a_2.a(w0.k_2::class.java, th)
                    }
                }
            }
            12 -> {
                if (z) {
                    // Kinds 12, 13 and 14 each set a single flag on v0.y_2 (n, o and p). A false z
                    // leaves the flag as it was rather than clearing it.
                    v0.y_2.n = true
                }
            }
            13 -> {
                if (z) {
                    v0.y_2.o = true
                }
            }
            14 -> {
                if (z) {
                    v0.y_2.p = true
                }
            }
            15 -> {
                if (z && !p1.a_2.b(x0.a_2::class.java)) {
                    try {
                        try {
                            // Kind 15 hands a task to the v0.y_2.d() executor. An Exception from
                            // execute, such as a rejected submission, is logged through k1.s0_2.E
                            // under x0.a; other throwables reach the outer guard.
                            v0.y_2.d().execute(androidx.camera.core.s_2(20))
                        } catch (ex: Exception) {
                            k1.s0_2.E("x0.a", ex)
                        }
                    } catch (th: Throwable) {
                        p1.a_2.a(x0.a_2::class.java, th)
                    }
                }
            }
            16 -> {
                if (z) {
                    if (!p1.a_2.b(g1.b::class.java)) {
                        try {
                            // Kinds 16 and 18 set their class's b flag before calling the method
                            // on its a object, so the flag is already true during that call.
                            g1.b.b = true
                            g1.b.a.b()
                        } catch (th: Throwable) {
                            p1.a_2.a(g1.b::class.java, th)
                        }
                    }
                }
            }
            17 -> {
                if (z) {
                    if (!p1.a_2.b(e1.f_2::class.java)) {
                        try {
                            // Kind 17 passes a new androidx.camera.core.s_2(9) to k1.s0_2.O.
                            k1.s0_2.O(androidx.camera.core.s_2(9))
                        } catch (th: Throwable) {
                            p1.a_2.a(e1.f_2::class.java, th)
                        }
                    }
                }
            }
            18 -> {
                if (z) {
                    if (!p1.a_2.b(a1.b::class.java)) {
                        try {
                            a1.b.b = true
                            a1.b.a.a()
                        } catch (th: Throwable) {
                            p1.a_2.a(a1.b::class.java, th)
                        }
                    }
                }
            }
            19 -> {
                if (z) {
                    if (!p1.a_2.b(b1.j_2::class.java)) {
                        try {
                            // Kind 19 likewise sets b_j_2.b before calling b1.j_2.a().
                            b1.j_2.b.set(true)
                            b1.j_2.a()
                        } catch (th: Throwable) {
                            p1.a_2.a(b1.j_2::class.java, th)
                        }
                    }
                }
            }
            else -> {
                // Any kind not listed above builds a GET for the cloudbridge settings path with
                // callback c_2(0), logs it under APP_EVENTS and then calls request.d(). A
                // JSONException is logged with its stack trace instead of being thrown.
                if (z) {
                    try {
                        val callback = com.facebook.appevents.cloudbridge.c_2(0)
                        // The settings path is built by putting v0.y_2.b() before
                        // "/cloudbridge_settings".
                        val request = v0.g0_2(
                            null, v0.y_2.b() + "/cloudbridge_settings", null,
                            HttpMethod.GET, callback)
                        k1.j0_2.d.q(
                            LoggingBehavior.APP_EVENTS, "com.facebook.appevents.cloudbridge.d", " \n\nCreating Graph Request: \n=============\n%s\n\n ", request)
                        request.d()
                    } catch (ex: JSONException) {
                        k1.j0_2.d.q(
                            LoggingBehavior.APP_EVENTS, "com.facebook.appevents.cloudbridge.d", " \n\nGraph Request Exception: \n=============\n%s\n\n ", ex.stackTraceToString())
                    }
                }
            }
        }
    }

    override fun c(e: Exception?) {
    }

    /**
     * Returns source unchanged unless it is an n3.a_2, in which case a new n3.c_2 is built from
     * its a field.
     */
    override fun a(source: n3.d_2): n3.d_2 {
        val c = MaskableFrameLayout.c
        if (source !is n3.a_2) {
            return source
        }
        return n3.c_2(source.a)
    }

    /**
     * Only the first enabling call that finds n1.c_2.a_4 false goes on, because getAndSet(true)
     * flips it under the class lock. That call runs n1.c_2.a() when v0.o0.b() is true, then
     * schedules n1.a_2.d on n1.a_2.b at once and every 500 ms after that.
     */
    private fun startScheduler(z: Boolean) {
        if (z) {
            val c: Class<n1.c_2> = n1.c_2::class.java
            synchronized(c) {
                if (!p1.a_2.b(c)) {
                    try {
                        if (!n1.c_2.a_4.getAndSet(true)) {
                            if (v0.o0.b()) {
                                n1.c_2.a()
                            }
                            if (!p1.a_2.b(n1.a_2::class.java)) {
                                try {
                                    n1.a_2.b.scheduleAtFixedRate(n1.a_2.d, 0L, 500, TimeUnit.MILLISECONDS)
                                } catch (th2: Throwable) {
                                    p1.a_2.a(n1.a_2::class.java, th2)
                                }
                            }
                        }
                    } catch (th22: Throwable) {
                        p1.a_2.a(c, th22)
                    }
                }
            }
        }
    }
}
