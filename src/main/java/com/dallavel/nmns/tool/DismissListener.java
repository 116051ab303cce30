/*
 * Dismiss callback that sets field b of the shared DialogHelper to false. All four switch
 * branches, including the default for unknown kinds, do exactly this, so kind does not change the
 * outcome.
 */
package com.dallavel.nmns.tool;

import android.content.DialogInterface;

import com.google.gson.internal.DialogHelper;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final int kind;
   public final DialogHelper helper;

   /**
    * A null helper would make onDismiss throw NullPointerException on its first assignment.
    */
   public DismissListener(DialogHelper helper, int kind) {
      this.kind = kind;
      this.helper = helper;
   }

   @Override
   public final void onDismiss(DialogInterface dialogInterface) {
      DialogHelper target;
      switch (this.kind) {
         case 0:
            target = this.helper;
            target.b = false;
            break;
         case 1:
            target = this.helper;
            target.b = false;
            break;
         case 2:
            target = this.helper;
            target.b = false;
            break;
         default:
            target = this.helper;
            target.b = false;
      }
   }
}
