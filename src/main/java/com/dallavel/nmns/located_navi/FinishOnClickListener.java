/*
 * Dialog button handler that closes the activity hosting the wrapped fragment; if the fragment is
 * no longer attached to an activity, the click does nothing.
 */
package com.dallavel.nmns.located_navi;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
   public final Fragment fragment;


   @Override
   public final void onClick(DialogInterface dialog, int which) {
      Activity activity = this.fragment.getActivity();
      if (activity != null) {
         activity.finish();
      }

   }

   public FinishOnClickListener(Fragment fragment) {
      this.fragment = fragment;
   }
}
