/*
 * Maps an action name sent from the AR world to changes on a SimpleArActivity's views, reaching
 * the activity through the bridge listener's owner. Only kind 5 with a non-null action does
 * anything; other kinds return at once. Action names not listed fall to the default case and
 * change nothing. Because it touches views, it has to be posted to the UI thread.
 */
package tasks;

import com.dallavel.nmns.evvivo_ar.SimpleArActivity;

import app.evvivo.ar.JavaScriptBridgeListener;

/**
 * Runs one action the AR world sent over its JavaScript bridge, on the UI thread.
 * Kind 5: the listener's owner is a SimpleArActivity (as DeferredTask 20/21 do for the two AR fragments).
 */
public final class ArActionTask implements Runnable {
    public final int kind;
    public final Object listener;
    public final String action;

    public ArActionTask(int kind, Object listener, String action) {
        this.kind = kind;
        this.listener = listener;
        this.action = action;
    }

    @Override
    public void run() {
        // A null action has to stop here, since a switch on a null String throws
        // NullPointerException.
        if (kind != 5 || action == null) {
            return;
        }
        // Both casts need the listener to be a JavaScriptBridgeListener whose owner is a
        // SimpleArActivity; any other type throws ClassCastException.
        SimpleArActivity activity = (SimpleArActivity) ((JavaScriptBridgeListener) listener).owner;
        switch (action) {
            case "showMissionARRecognized":
                // The next button is made visible and tappable only in mission mode; outside it, a
                // recognition changes nothing.
                if (activity.isMissionMode) {
                    activity.btnNext.setAlpha(1f);
                    activity.btnNext.setOnClickListener(activity.listener);
                }
                break;
            // Two actions share one effect: the main icon dims to 0.65 while the four icons show
            // fully.
            case "everyIsReady":
            case "showPatternHint":
                activity.mainIcon.setAlpha(0.65f);
                activity.icon1.setAlpha(1f);
                activity.icon2.setAlpha(1f);
                activity.icon3.setAlpha(1f);
                activity.icon4.setAlpha(1f);
                break;
            // Alpha 0 hides the icons from sight but leaves them in the layout.
            case "hidePatternHint":
                activity.mainIcon.setAlpha(0f);
                activity.icon1.setAlpha(0f);
                activity.icon2.setAlpha(0f);
                activity.icon3.setAlpha(0f);
                activity.icon4.setAlpha(0f);
                break;
            case "showToolButtons":
                // The two toggles and four icons get their listeners and full opacity together in
                // this one action.
                activity.toggleButton.setOnCheckedChangeListener(activity.interfaceListener);
                activity.secondToggleButton.setOnCheckedChangeListener(activity.interfaceListener);
                activity.sideIconA.setOnClickListener(activity.listener);
                activity.sideIconB.setOnClickListener(activity.listener);
                activity.cornerIcon.setOnClickListener(activity.listener);
                activity.smallIcon.setOnClickListener(activity.listener);
                activity.toggleButton.setAlpha(1f);
                activity.secondToggleButton.setAlpha(1f);
                activity.sideIconA.setAlpha(1f);
                activity.sideIconB.setAlpha(1f);
                activity.cornerIcon.setAlpha(1f);
                activity.smallIcon.setAlpha(1f);
                break;
            default:
                break;
        }
    }
}
