/*
 * Handles clicks for the beacon info screen. Action 0 goes back by popping the activity's fragment
 * back stack. Any other action toggles the fragment's sync flag and relabels the sync button to
 * match.
 */
package app.task;

import android.view.View;
import android.widget.TextView;

import com.dallavel.nmns.R;
import com.dallavel.nmns.drawer.BeaconInfoFragment;

public final class BeaconClickListener implements View.OnClickListener {

    /**
     * Fixed when the listener is built, and it picks the branch taken on every click.
     */
    public final int action;
    public final BeaconInfoFragment fragment;

    public BeaconClickListener(BeaconInfoFragment target, int i) {
        this.action = i;
        this.fragment = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            default:
                BeaconInfoFragment beaconInfoFragment = this.fragment;
                // The XOR assignment flips the flag and yields its new value. When the flag
                // becomes true the button offers "Stop Sync", and when it becomes false it shows
                // "Syncing".
                if (beaconInfoFragment.enabled ^= true) {
                    ((TextView) beaconInfoFragment.rootView.findViewById(R.id.btn_syncing)).setText("Stop Sync");
                    break;
                } else {
                    ((TextView) beaconInfoFragment.rootView.findViewById(R.id.btn_syncing)).setText("Syncing");
                    break;
                }
        }
    }
}
