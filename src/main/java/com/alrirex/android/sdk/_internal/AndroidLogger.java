/*
 * Routes SDK warnings and errors to an SdkInterface sink rather than to the Android log. Each
 * error or warn overload first formats the message with format, adds the throwable's stack trace
 * when one is given, and then calls log. log is the single gate: it writes only when a sink is set
 * and the tag is in ALLOWED_TAGS. isLoggable answers from Log.isLoggable and does not affect what
 * log writes.
 */
package com.alrirex.android.sdk._internal;

import android.util.Log;

import com.alrirex.android.sdk._internal.nativesdk.LogLevel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Set;

public class AndroidLogger extends SdkLog.Base {

    public SdkInterface sink;

    /** Only messages with one of these tags are forwarded to 'sink'. */
    public static final Set<String> ALLOWED_TAGS = new HashSet<>(
            Arrays.asList(
                    "IAClient",
                    "SdkConfig",
                    "IACore",
                    "IAWire",
                    "IAPerf",
                    "IASDK",
                    "IASensor",
                    "IAService",
                    "IAStorage",
                    "IATest",
                    ProviderFactory.TAG
            )
    );

    public AndroidLogger(SdkInterface sink) {
        this.sink = sink;
    }

    @Override
    public void error(String tag, String msg, Object... args) {
        msg = format(msg, args);
        log(LogLevel.error, tag, msg);
    }

    @Override
    public void warn(String tag, String msg, Object... args) {
        msg = format(msg, args);
        log(LogLevel.warn, tag, msg);
    }

    @Override
    public void error(String tag, Throwable t, String msg, Object... args) {
        msg = format(msg, args);
        if (t != null) {
            // A null throwable leaves the formatted message unchanged.
            msg = android.support.v4.media.a_2.x(msg, "\n").append(Log.getStackTraceString(t)).toString();
        }
        log(LogLevel.error, tag, msg);
    }

    @Override
    public void warn(String tag, Throwable t, String msg, Object... args) {
        msg = format(msg, args);
        if (t != null) {
            msg = android.support.v4.media.a_2.x(msg, "\n").append(Log.getStackTraceString(t)).toString();
        }
        log(LogLevel.warn, tag, msg);
    }

    @Override
    public boolean isLoggable(String tag, int level) {
        boolean loggable = Log.isLoggable(tag, level);
        return loggable;
    }

    public final void log(LogLevel level, String tag, String msg) {
        // Messages with tags outside the set, or written while sink is null, are dropped without
        // any report.
        if (this.sink != null && ALLOWED_TAGS.contains(tag)) {
            this.sink.write(level, android.support.v4.media.a_2.D(tag, ": ", msg));
        }
    }

    /**
     * Formats with Locale.US so numbers render the same on every device, e.g. "%.2f" with 1.5
     * gives "1.50" rather than "1,50".
     */
    public static String format(String msg, Object... args) {
        try {
            // null args could mean no params to replace
            if (args != null && args.length != 0) {
                return String.format(Locale.US, msg, args);
            }
        } catch (IllegalFormatException e) {
            // A bad pattern or mismatched args is reported, and the raw unformatted msg is still
            // logged.
            SdkLog.report("Logger");
        }

        return msg;
    }
}
