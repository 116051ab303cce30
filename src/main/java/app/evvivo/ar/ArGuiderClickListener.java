/*
 * Handles every tap in the AR guider screen by comparing the clicked view's id with the fragment's
 * views, in a fixed if-else order, and running the matching action on the fragment. Branches
 * toggle panels, call fragment helpers, send script calls to the fragment's architectView, open
 * the current item's interactive link, capture the screen or pop the fragment off the back stack.
 * introShown is set here, while sidePanelOpen, infoPanelOpen and bottomPanelOpen are only read to
 * choose a direction. A view whose id matches none of these is ignored.
 */
package app.evvivo.ar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;

public final class ArGuiderClickListener implements View.OnClickListener {
    public final ArGuiderFragment fragment;

    public ArGuiderClickListener(ArGuiderFragment arGuiderFragment) {
        this.fragment = arGuiderFragment;
    }

    @Override
    public final void onClick(View view) {
        // Keycode 4 is KEYCODE_BACK and action 1 is ACTION_UP, so the close image goes through the
        // fragment's own back-key handling.
        if (view.getId() == this.fragment.closeImage.getId()) {
            this.fragment.onKeyUp(4, new KeyEvent(1, 4));
        } else if (view.getId() == this.fragment.introImage.getId()) {
            // Only the first tap on the intro image swaps it and the scan image for the intro
            // layout and sets the title; introShown makes later taps do nothing.
            if (!this.fragment.introShown) {
                this.fragment.introImage.setVisibility(View.GONE);
                this.fragment.scanImage.setVisibility(View.GONE);
                this.fragment.introLayout.setVisibility(View.VISIBLE);
                this.fragment.titleView.setText(R.string.ar_guider_saturday_trail);
                this.fragment.introShown = true;
            } else {
                return;
            }
        } else if (view.getId() == this.fragment.sidePanel.getId()) {
            // Tapping the side panel can only close it and is ignored while it is closed; the scan
            // image below is what toggles it.
            if (this.fragment.sidePanelOpen) {
                this.fragment.toggleSidePanel();
                return;
            }
            return;
        } else if (view.getId() == this.fragment.scanImage.getId()) {
            this.fragment.toggleSidePanel();
            return;
        } else if (view.getId() == this.fragment.arrowImage.getId()) {
            this.fragment.architectView.callJavascript("World.startAnimation();");
            return;
        } else if (view.getId() == this.fragment.modeButtonA.getId()) {
            // With no content type yet the tap is ignored. Otherwise the UI and listeners are
            // reset and the info panel is closed before the scripts switch to the back camera and
            // start a new 3D scan.
            if (this.fragment.contentType != null) {
                this.fragment.resetArUi();
                this.fragment.resetListeners();
                this.fragment.animateInfoPanel(false);
                this.fragment.architectView.callJavascript("World.switchCamToBack();");
                this.fragment.architectView.callJavascript("World.reScan3d();");
                return;
            }
            return;
        } else if (view.getId() == this.fragment.infoCloseImage.getId()) {
            this.fragment.animateInfoPanel(!this.fragment.infoPanelOpen);
            return;
        } else {
            if (view.getId() == this.fragment.hintText.getId()) {
                String ar_interactive_url = this.fragment.currentArInfo.getAr_interactive_url();
                // URLUtil.isNetworkUrl accepts only http and https links, so a null or other link
                // makes the tap do nothing.
                if (ar_interactive_url != null && URLUtil.isNetworkUrl(ar_interactive_url)) {
                    try {
                        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                        builder.setToolbarColor(ContextCompat.getColor(this.fragment.getContext(), R.color.md_black_1000));
                        CustomTabsIntent build = builder.build();
                        // The Custom Tab opens in a new task with a black toolbar; if no app can
                        // handle it, ActivityNotFoundException falls back to a plain ACTION_VIEW
                        // intent for the same link.
                        build.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        build.launchUrl(this.fragment.getContext(), Uri.parse(ar_interactive_url));
                        return;
                    } catch (ActivityNotFoundException e) {
                        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(ar_interactive_url)));
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            } else if (view.getId() == this.fragment.backButton.getId()) {
                this.fragment.animateInfoPanel(false);
                return;
            } else if (view.getId() == this.fragment.modeButtonB.getId()) {
                if (this.fragment.getActivity() == null) {
                    return;
                }
                // Without write permission, the tap only asks for it with request code 13 and
                // returns, so no capture happens on this tap.
                if (ContextCompat.checkSelfPermission(this.fragment.getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    this.fragment.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 13);
                    return;
                } else {
                    this.fragment.shutterSound.play(3);
                    // The captured bitmap arrives later in ScreenCaptureSaver, which keeps this
                    // listener to reach the fragment.
                    this.fragment.architectView.captureScreen(1, new ScreenCaptureSaver(this));
                    return;
                }
            } else if (view.getId() == this.fragment.modeButtonC.getId()) {
                this.fragment.architectView.callJavascript("World.switchCam();");
                return;
            } else if (view.getId() == this.fragment.helpImage.getId()) {
                // The help image toggles the bottom panel, while the info button below can only
                // close it.
                this.fragment.animateBottomPanel(!this.fragment.bottomPanelOpen);
                return;
            } else if (view.getId() == this.fragment.infoButton.getId()) {
                this.fragment.animateBottomPanel(false);
                return;
            } else if (view.getId() == this.fragment.startButton.getId()) {
                Intent intent = new Intent();
                intent.putExtra("message_return", "This data is returned when user click back menu in target activity.");
                if (this.fragment.getActivity() == null) {
                    return;
                }
                // Popping the back stack removes this fragment and returns to the previous screen;
                // a fragment without an activity ignores the tap.
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                return;
            } else {
                return;
            }
        }
    }
}
