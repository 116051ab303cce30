/*
 * Handles every click in the AR activity by comparing the clicked view's id with each control in
 * turn, and the first match wins. Back either closes the info panel or finishes the activity,
 * setting a mission result first; Nav opens the panel. The icon controls drive the AR scene
 * through JavaScript calls on architectView, and btnNext finishes with RESULT_OK.
 */
package app.evvivo.ar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.SimpleArActivity;

public final class SimpleArActivityClickListener implements View.OnClickListener {

    public final SimpleArActivity activity;

    public SimpleArActivityClickListener(SimpleArActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {

        if (view.getId() == activity.back.getId()) {
            // isBackEnable is true while the info scroll view is shown. The Nav branch sets it and
            // this branch clears it, so the first back press closes the panel and the next one
            // leaves.
            if (activity.isBackEnable) {
                activity.Nav.setVisibility(View.VISIBLE);
                activity.scrollView.setVisibility(View.GONE);
                activity.title.setText("AR");
                activity.isBackEnable = false;
            } else {
                if (activity.isMissionMode) {
                    Intent returnIntent = new Intent();
                    // The next button counts as reached only when it is visible and not fully
                    // transparent. A hidden button or one with alpha 0 gives RESULT_CANCELED.
                    if (activity.btnNext.getVisibility() != View.VISIBLE || activity.btnNext.getAlpha() == 0f)
                        activity.setResult(Activity.RESULT_CANCELED, returnIntent);
                    else
                        activity.setResult(Activity.RESULT_OK, returnIntent);
                }

                activity.finish();
            }
        } else if (view.getId() == activity.Nav.getId()) {
            // Clicking Nav while the panel is already open changes nothing.
            if (!activity.isBackEnable) {
                activity.Nav.setVisibility(View.GONE);
                activity.scrollView.setVisibility(View.VISIBLE);
                activity.title.setText(R.string.title_ar_info);
                activity.isBackEnable = true;
            }
        } else if (view.getId() == activity.sideIconA.getId()) {
            activity.architectView.callJavascript("World.startAnimation();");
        } else if (view.getId() == activity.sideIconB.getId()) {
            // A switch on a null string throws NullPointerException, so this guard also stops the
            // control reset from running when no AR type is set.
            if (activity.arType != null) {
                activity.resetIcons();

                activity.toggleButton.setOnCheckedChangeListener(null); // reset on toggle listener
                activity.secondToggleButton.setOnCheckedChangeListener(null); // reset on toggle listener
                activity.sideIconA.setOnClickListener(null); // reset start , restart animation listener
                activity.sideIconB.setOnClickListener(null);
                activity.cornerIcon.setOnClickListener(null);
                activity.smallIcon.setOnClickListener(null);
                // Listeners are cleared and alpha set to 0 together, so the hidden controls stay
                // unclickable until something sets them up again.
                activity.toggleButton.setAlpha(0);
                activity.secondToggleButton.setAlpha(0);
                activity.sideIconA.setAlpha(0);
                activity.sideIconB.setAlpha(0);
                activity.cornerIcon.setAlpha(0);
                activity.smallIcon.setAlpha(0);
                activity.architectView.callJavascript("World.switchCamToBack();");
                // Any arType outside these four cases only resets the controls and switches to the
                // back camera, with no content callback.
                switch (activity.arType) {
                    case "3d_model" :
                        String arModelSize = activity.arScanInfo.getArModleSize();

                        String jsString = "World.callback3DModel('%s','%s');";

                        // For example, contentPath a.glb and size 1.0 give
                        // World.callback3DModel('a.glb','1.0');. The other cases join the path
                        // into their call the same way.
                        String feedString = String.format(jsString, activity.contentPath, arModelSize);
                        activity.architectView.callJavascript(feedString);

                        break;
                    case "text" :
                        activity.architectView.callJavascript("World.callbackText('" + activity.contentPath + "');");
                        break;
                    case "image" :
                            activity.architectView.callJavascript("World.callbackImage('" + activity.contentPath + "');");
                        break;
                    case "video" :
                        activity.architectView.callJavascript("World.callbackVideo('" + activity.contentPath + "');");
                        break;
                }

                if (SimpleArActivity.ARSTUFFPATH != null) ;
                String contentType = activity.arType;
            }
        } else if (view.getId() == activity.cornerIcon.getId()) {

            if (SimpleArActivity.ARSTUFFPATH != null) ;

            // Plays the shutter sound, then asks the AR view for a screen capture, passing a
            // SimpleScreenCaptureSaver built on this listener as the callback.
            activity.shutterSound.play(3);
            activity.architectView.captureScreen(1,
                    new SimpleScreenCaptureSaver(this));

        } else if (view.getId() == activity.smallIcon.getId()) {
            activity.architectView.callJavascript("World.switchCam();");
        } else if (view.getId() == activity.btnNext.getId()) {
            // Unlike the back path, this branch reports RESULT_OK whatever the button's alpha,
            // with a fixed message_return extra.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("message_return", "This data is returned when user click back menu in target activity.");
            activity.setResult(Activity.RESULT_OK, returnIntent);
            activity.finish();
        }
    }
}
