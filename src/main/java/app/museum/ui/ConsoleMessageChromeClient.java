/*
 * Treats console messages logged by a WebView page as commands: "bus_app_close" fades the
 * container out, "bus_app_open" fades it back in, and "web_close" finishes the hosting activity
 * and reports a survey-completion event. The kind value picks which activity type to cast to and
 * which fade listener class to attach; apart from that, both branches run the same steps. The
 * listeners reach this client's container to disable it during the fade-out and re-enable it after
 * the fade-in.
 */
package app.museum.ui;

import android.animation.ObjectAnimator;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.BaseActivity;
import com.dallavel.nmns.homepage.ParkingWebViewActivity;
import com.dallavel.nmns.homepage.WebViewActivity;
import com.dallavel.nmns.userBehaviorHandler.UserBehaviorLogger;

public final class ConsoleMessageChromeClient extends WebChromeClient {
    /**
     * 0 selects the parking branch and any other value the general one, so the activity passed in
     * must be of the matching type.
     */
    public final int kind;
    public final BaseActivity activity;
    public final FrameLayout container;
    public final TextView statusText;

    public ConsoleMessageChromeClient(BaseActivity baseActivity, FrameLayout frameLayout, TextView textView, int i) {
        this.kind = i;
        this.activity = baseActivity;
        this.container = frameLayout;
        this.statusText = textView;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        TextView textView = this.statusText;
        BaseActivity baseActivity = this.activity;
        FrameLayout frameLayout = this.container;
        switch (this.kind) {
            case 0: {
                consoleMessage.message();
                boolean isClose = consoleMessage.message().equals("bus_app_close");
                // The cast runs for every console message, so with kind 0 the activity must be a
                // ParkingWebViewActivity or a ClassCastException is thrown.
                ParkingWebViewActivity parkingWebViewActivity = (ParkingWebViewActivity) baseActivity;
                if (isClose) {
                    // Fades from opaque to transparent; listener index 0 disables the container as
                    // the fade starts, so it cannot be tapped while hidden.
                    ObjectAnimator duration = ObjectAnimator.ofFloat(frameLayout, "alpha", 1.0f, 0.0f).setDuration(parkingWebViewActivity.getResources().getInteger(R.integer.group_reveal_duration));
                    duration.addListener(new ParkingFadeAnimatorListener(this, 0));
                    duration.start();
                } else if (consoleMessage.message().equals("bus_app_open")) {
                    // Fades from transparent back to opaque; listener index 1 enables the
                    // container only once this fade has ended.
                    ObjectAnimator duration2 = ObjectAnimator.ofFloat(frameLayout, "alpha", 0.0f, 1.0f).setDuration(parkingWebViewActivity.getResources().getInteger(R.integer.checkbox_grow_duration));
                    duration2.addListener(new ParkingFadeAnimatorListener(this, 1));
                    duration2.start();
                } else if (consoleMessage.message().equals("web_close")) {
                    parkingWebViewActivity.finish();
                    // Sends the page URL prefixed with "survey_" and the status text's current
                    // content.
                    UserBehaviorLogger.reportEvent(6, 5, "survey_" + parkingWebViewActivity.webView.getUrl(), "問卷調查", "完成" + textView.getText(), null, "參觀前");
                }
                // Returning false marks the message as not consumed, so the WebView still applies
                // its default console handling, even to the three command messages.
                return false;
            }
            default: {
                consoleMessage.message();
                boolean isClose = consoleMessage.message().equals("bus_app_close");
                WebViewActivity webViewActivity = (WebViewActivity) baseActivity;
                if (isClose) {
                    ObjectAnimator duration3 = ObjectAnimator.ofFloat(frameLayout, "alpha", 1.0f, 0.0f).setDuration(webViewActivity.getResources().getInteger(R.integer.group_reveal_duration));
                    duration3.addListener(new WebFadeAnimatorListener(this, 0));
                    duration3.start();
                } else if (consoleMessage.message().equals("bus_app_open")) {
                    ObjectAnimator duration4 = ObjectAnimator.ofFloat(frameLayout, "alpha", 0.0f, 1.0f).setDuration(webViewActivity.getResources().getInteger(R.integer.checkbox_grow_duration));
                    duration4.addListener(new WebFadeAnimatorListener(this, 1));
                    duration4.start();
                } else if (consoleMessage.message().equals("web_close")) {
                    webViewActivity.finish();
                    UserBehaviorLogger.reportEvent(6, 5, "survey_" + webViewActivity.webView.getUrl(), "問卷調查", "完成" + textView.getText(), null, "參觀前");
                }
                return false;
            }
        }
    }
}
