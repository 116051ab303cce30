/*
 * Exposes close_sv to the page's JavaScript; since such calls arrive on a WebView background
 * thread, it posts a CameraStartTask with code 2 to the main looper.
 */
package com.dallavel.nmns.drawer.nmns_account.sign;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public final class SurveyJsBridge {

    public final SurveyWebViewActivity activity;

    public SurveyJsBridge(SurveyWebViewActivity surveyWebViewActivity) {
        this.activity = surveyWebViewActivity;
    }

    @JavascriptInterface
    public final void close_sv() {
        new Handler(Looper.getMainLooper()).post(new CameraStartTask(this.activity, 2));
    }
}
