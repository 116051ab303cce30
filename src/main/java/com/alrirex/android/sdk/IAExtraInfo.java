package com.alrirex.android.sdk;

/**
 * Extra information about a location manager's positioning session; traceId names the session
 * in the app's positioning logs.
 */
public class IAExtraInfo {
    public final String traceId;

    public IAExtraInfo(String traceId) {
        this.traceId = traceId;
    }
}
