package app.notification.listeners;

import android.view.View;

import com.google.gson.internal.d_2;
import com.dallavel.nmns.drawer.emergency.EmergencyFragment;

/**
 * Runnable that runs one of three fragment updates picked by action: 0 hides the loading view, 1
 * shows the common error text, and any other value pops the activity's back stack while the page is on it.
 */
public final class EmergencyFragmentTask implements Runnable {
   public final int action;
   public final EmergencyFragment fragment;

   public EmergencyFragmentTask(EmergencyFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   public final void run() {
      switch (this.action) {
         case 0:
            this.fragment.rootView.findViewById(com.dallavel.nmns.R.id.emergency_loading).setVisibility(View.GONE);
            return;
         case 1:
            EmergencyFragment emergencyFragment = this.fragment;
            d_2.f().r(emergencyFragment.getActivity(), emergencyFragment.getString(com.dallavel.nmns.R.string.common_error_text));
            return;
         default:
            // The Map tab's selectTab closes every screen over the tabs: a page it already closed has nothing to pop.
            if (this.fragment.isAdded())
            this.fragment.getActivity().getSupportFragmentManager().popBackStack();
      }
   }
}
