package listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dallavel.nmns.drawer.emergency.EmergencyFragment;

/**
 * Taps on the emergency page: kind 0 is the toolbar's back button, which leaves the page; kinds 1
 * to 6 are the six facility buttons, each starting the search (a_2 2) with its facility's code:
 * breastfeeding room, information, emergency exit, fire extinguishers, restroom, first aid.
 */
public final class CallbackRegistry implements View.OnClickListener {
    public final EmergencyFragment fragment;
    public final int kind;
    private static final int[] FACILITY_CODES = {0, 332, 33, 34, 35, 64, 65};

    public CallbackRegistry(EmergencyFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
            return;
        }
        EmergencyFragment.startLoading(fragment, FACILITY_CODES[kind]);
    }
}
