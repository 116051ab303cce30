package app.museum.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import com.facebook.HttpMethod
import com.facebook.LoggingBehavior
import com.facebook.appevents.FlushReason
import com.dallavel.nmns.R
import com.dallavel.nmns.homepage.ActivityPagerFragment
import com.dallavel.nmns.homepage.NewsListFragment
import com.dallavel.nmns.homepage.NewsPagerFragment
import com.dallavel.nmns.homepage.ReportPagerFragment
import com.dallavel.nmns.manager.MuseumDataManager
import com.dallavel.nmns.multi_navi.MultiPagerAdapter
import java.util.Locale
import java.util.PriorityQueue
import k1.a0_2
import k1.c0_2
import k1.j0_2
import k1.n_2
import k1.s_2
import k1.t_2
import org.json.JSONArray
import v0.g0_2
import y0.d_2

/**
 * Runs one of several unrelated actions chosen by kind; target must be the type that kind expects
 * or the cast throws ClassCastException.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as ActivityPagerFragment).titleView.setVisibility(8)

            1 -> (target as AnchorHolder).handler.execute()

            2 -> {
                val fragment = target as NewsListFragment
                val news = MuseumDataManager.getInstance().getNews()
                fragment.news = news
                if (news != null && news.size > 0) {
                    fragment.getActivity()
                    fragment.adapter = NewsListAdapter(fragment, news)
                    fragment.newsList.setAdapter(fragment.adapter)
                    fragment.adapter!!.notifyDataSetChanged()
                } else {
                    fragment.rootView!!.findViewById<View>(R.id.tvNoData).setVisibility(0)
                }
            }

            3 -> {
                val fragment = target as NewsPagerFragment
                val adapter =
                        MultiPagerAdapter(
                                fragment.context,
                                fragment.getChildFragmentManager(),
                        )
                fragment.viewPager.setAdapter(adapter)
            }

            4 -> {
                val fragment = target as ReportPagerFragment
                val reports = MuseumDataManager.getInstance().getNewsFallback()
                fragment.reports = reports
                if (reports != null && reports.size > 0) {
                    fragment.getActivity()
                    fragment.adapter = ReportListAdapter(fragment, reports)
                    fragment.reportList.setAdapter(fragment.adapter)
                    fragment.adapter!!.notifyDataSetChanged()
                } else {
                    fragment.rootView!!.findViewById<View>(R.id.tvNoData).setVisibility(0)
                }
            }

            5 -> n_2.g(target as n_2)

            6 -> {
                val s = target as s_2
                s.a.b(t_2.b(s.b))
            }

            // Trims the cache directory, oldest entries first by the heap ordering, to at most 1
            // MiB and 1024 files.
            7 -> {
                val cache = target as c0_2
                val monitorLock = cache.f

                // The flag is cleared under the lock before trimming, so a request made during the
                // trim sets it again.
                cache.e.lock()
                try {
                    cache.d = false
                } finally {
                    cache.e.unlock()
                }

                try {
                    j0_2.d.p(LoggingBehavior.CACHE, "c0", "trim started")
                    val heap = PriorityQueue<a0_2>()
                    var remaining = 0L
                    var kept = 0L
                    // listFiles returns null when the directory is missing or unreadable; then
                    // nothing is counted and nothing is deleted.
                    val files = cache.c.listFiles(k1.i_2.b)
                    if (files != null) {
                        for (file in files) {
                            val entry = a0_2(file)
                            heap.add(entry)
                            j0_2.d.p(
                                LoggingBehavior.CACHE, "c0",
                                "  trim considering time=" + entry.b + " name=" + file.getName()
                            )
                            remaining += file.length()
                            kept += 1
                        }
                    }
                    // Delete the files at the head of the queue until at most 1 MiB and 1024 files remain
                    while (remaining > 1048576 || kept > 1024) {
                        val victim = heap.remove().a
                        j0_2.d.p(LoggingBehavior.CACHE, "c0", "  trim removing " + victim.getName())
                        remaining -= victim.length()
                        kept -= 1
                        victim.delete()
                    }
                } finally {
                    cache.e.lock()
                    try {
                        monitorLock.signalAll()
                    } finally {
                        cache.e.unlock()
                    }
                }
            }

            8 -> {
                val worker = target as m2.g_2
                (worker.d as n2.j_2).M(androidx.camera.core.impl.e(worker, 27))
            }

            9 -> (target as v0.i_2).b()

            // Flushes with the given reason unless the class is disabled; any throwable is handed
            // to the handler instead of escaping.
            10 -> {
                val reason = target as FlushReason
                if (!p1.a_2.b(w0.f_2::class.java)) {
                    try {
                        w0.f_2.d(reason)
                    } catch (t: Throwable) {
                        p1.a_2.a(w0.f_2::class.java, t)
                    }
                }
            }

            // Posts an app indexing session request under the given path. extinfo is a JSON array
            // of model, session id or "", "0", a "1"/"0" flag and language_country.
            11 -> {
                val activityName = target as String
                if (!p1.a_2.b(d_2::class.java)) {
                    try {
                        val b = Bundle()
                        val lookup = k1.a_2.a(v0.y_2.a())

                        val baseInfo = JSONArray()
                        baseInfo.put(Build.MODEL ?: "")

                        val sessionId = lookup?.a()
                        if (sessionId != null) baseInfo.put(sessionId) else baseInfo.put("")

                        baseInfo.put("0")
                        baseInfo.put(if (d1.d_2.c()) "1" else "0")

                        // The resources locale is preferred; the default locale is used if reading
                        // it fails or yields null.
                        var locale = Locale.getDefault()
                        try {
                            val r = v0.y_2.a().getResources()
                            locale = r.getConfiguration().locale
                        } catch (e: Exception) {}
                        if (locale == null) locale = Locale.getDefault()

                        baseInfo.put(locale.getLanguage() + "_" + locale.getCountry())
                        val baseInfoStr = baseInfo.toString()

                        b.putString("device_session_id", d_2.a())
                        b.putString("extinfo", baseInfoStr)

                        val response = g0_2(
                            null,
                            String.format(Locale.US, "%s/app_indexing_session", activityName),
                            b,
                            HttpMethod.POST,
                            null,
                        )
                            .c()

                        val data = response.b
                        // A missing response body or missing key means indexing is disabled, which
                        // also clears the stored value.
                        d_2.g.set(data != null && data.optBoolean("is_app_indexing_enabled", false))
                        if (!d_2.g.get()) {
                            d_2.e = null
                        } else {
                            val timer = d_2.d
                            timer?.c()
                        }
                        // The in-progress flag is cleared only on success; an exception skips this
                        // line.
                        d_2.h = false
                    } catch (t: Throwable) {
                        p1.a_2.a(d_2::class.java, t)
                    }
                }
            }
            12 -> {
                val g = target as y0.g_2
                if (!p1.a_2.b(y0.g_2::class.java)) {
                    try {
                        g.b()
                    } catch (t: Throwable) {
                        p1.a_2.a(y0.g_2::class.java, t)
                    }
                }
            }

            else -> {
                // Keeps running the scheduler until it returns -1.
                val scheduler = target as z7.f_2
                // a() returns the nanoseconds to wait before the next run, or -1 to stop
                while (true) {
                    val waitNanos = scheduler.a(System.nanoTime())
                    if (waitNanos == -1L) return
                    // A zero wait loops straight back; a positive wait is split for Object.wait.
                    // Example: 2,500,000 ns gives 2 ms and 500,000 ns.
                    if (waitNanos > 0L) {
                        val millis = waitNanos / 1000000L
                        val nanos = waitNanos - 1000000L * millis
                        synchronized(scheduler) {
                            try {
                                (scheduler as java.lang.Object).wait(millis, nanos.toInt())
                            } catch (e: InterruptedException) {
                                // empty
                            }
                        }
                    }
                }
            }
        }
    }
}
