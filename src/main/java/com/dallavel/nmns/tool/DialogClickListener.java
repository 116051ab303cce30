/*
 * Click handler for a dialog button with two behaviors. One dismisses the dialog and opens the
 * app's store listing through an ACTION_VIEW intent; the other finishes the activity and then
 * dismisses the dialog.
 */
package com.dallavel.nmns.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
   // 0: open the store page; otherwise: close the activity
   public final int action;
   public final Activity activity;
   public final Dialog dialog;

   /**
    * Both constructors take the same two objects, so argument order alone selects the behavior:
    * activity first gives action 1, which finishes the activity.
    */
   public DialogClickListener(Activity activity, AlertDialog dialog) {
      this.action = 1;
      this.activity = activity;
      this.dialog = dialog;
   }

   /**
    * Dialog first gives action 0, the store-page action.
    */
   public DialogClickListener(AlertDialog dialog, Activity activity) {
      this.action = 0;
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.action) {
         case 0:
            this.dialog.dismiss();
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.dallavel.nmns"));
            activity.startActivity(intent);
            break;
         default:
            activity.finish();
            this.dialog.dismiss();
      }
   }
}
