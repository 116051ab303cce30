/*
 * Routes clicks in the AR fragment by matching the clicked view's id against each control in turn,
 * and the first match wins. It forwards back presses to the fragment's key handling and toggles
 * the info overlay, card panel and bottom panel. It also drives the AR scene through JavaScript
 * and opens an interactive link in a browser. Finally, it takes a screenshot once storage
 * permission is held and closes the fragment for the mission screen.
 */
package app.evvivo.ar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import androidx.core.content.ContextCompat;

import com.dallavel.nmns.R;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

public final class SimpleArFragmentClickListener implements View.OnClickListener {

    public final SimpleArFragment fragment;

    public SimpleArFragmentClickListener(SimpleArFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View v) {
        SimpleArFragment fragment = this.fragment;
        if (v.getId() == fragment.backButton.getId()) {
            // A synthetic ACTION_UP back key event lets the fragment reuse its own back handling.
            fragment.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else if (v.getId() == fragment.introButton.getId()) {

            // While introShowing is true, further clicks here do nothing.
            if (!fragment.introShowing) {
                fragment.introButton.setVisibility(View.GONE);
                fragment.overlayLayout.setVisibility(View.VISIBLE);
                fragment.titleText.setText(R.string.title_ar_info);
                fragment.introShowing = true;
            }
        } else if (v.getId() == fragment.captureButton.getId()) {
            fragment.architectView.callJavascript("World.startAnimation();");
        } else if (v.getId() == fragment.leftButton.getId()) {
            // Only with a content type set does it reset the buttons and overlay listeners, hide
            // the card panel, and tell the scene to use the back camera and rescan.
            if (fragment.contentType != null) {
                fragment.resetTopButtons();
                fragment.resetOverlayListeners();
                fragment.animateCardPanel(false);

                fragment.architectView.callJavascript("World.switchCamToBack();");
                fragment.architectView.callJavascript("World.reScan3d();");
            }
        } else if (v.getId() == fragment.closeButton.getId()) {
            // Passing the negation of cardShown makes each click toggle the card panel.
            fragment.animateCardPanel(!fragment.cardShown);
        } else if (v.getId() == fragment.statusText.getId()) {
            String arUrl = fragment.scanInfo.getAr_interactive_url();
            if (arUrl != null) {
                // Only http or https URLs are opened; other schemes and a null URL are ignored.
                if (URLUtil.isNetworkUrl(arUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arUrl));
                    fragment.startActivity(intent);
                }
            }
        } else if (v.getId() == fragment.favoriteButton.getId()) {
            fragment.animateCardPanel(false);
        } else if (v.getId() == fragment.permissionRetryButton.getId()) {

            if (fragment.getActivity() == null) {
                return;
            } else {
                // If the permission is missing, it is requested with request code 13 and the click
                // ends there. The capture needs another click after the user grants it.
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                } else {
                    fragment.requestPermissions(new String[] {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, 13);
                    return;
                }
                fragment.shutterSound.play(3);
                // The capture result goes to ScreenCaptureCallback, which saves the image through
                // the permission manager.
                fragment.architectView.captureScreen(1,
                        new ScreenCaptureCallback(this));
            }
        } else if (v.getId() == fragment.rightButton.getId()) {
            fragment.architectView.callJavascript("World.switchCam();");
        } else if (v.getId() == fragment.menuButton.getId()) {
            fragment.animateBottomPanel(!fragment.bottomPanelShown);
        } else if (v.getId() == fragment.shareButton.getId()) {
            fragment.animateBottomPanel(false);
        } else if (v.getId() == fragment.actionButton.getId()) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("message_return", "This data is returned when user click back menu in target activity.");
            if (fragment.getActivity() == null) {
                return;
            }

            // Pops the fragment off the back stack, then notifies the static missionFragment,
            // which must be non-null by the time this button is clicked.
            fragment.getActivity().getSupportFragmentManager().popBackStack();
            SimpleArFragment.missionFragment.onArFragmentClosed();
        }
    }

}
