/*
 * Button click handler that dismisses its dialog first and then, when a listener was supplied,
 * passes the same clicked View on to it. Every kind, 0 to 2 and the default, follows this same
 * path, so kind only labels the instance.
 */
package com.dallavel.nmns.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DismissingClickListener implements View.OnClickListener {
   public final int kind;
   public final Dialog dialog;
   public final View.OnClickListener listener;

   public DismissingClickListener(AlertDialog dialog, View.OnClickListener listener, int kind) {
      this.kind = kind;
      this.dialog = dialog;
      this.listener = listener;
   }

   @Override
   public final void onClick(View view) {
      // Because dismiss comes first in each branch, the forwarded listener always runs after the
      // dismissal has been requested.
      switch (this.kind) {
         case 0:
            this.dialog.dismiss();
            if (this.listener == null) {
               break;
            }

            this.listener.onClick(view);
            break;
         case 1:
            this.dialog.dismiss();
            if (this.listener != null) {
               this.listener.onClick(view);
            }
            break;
         case 2:
            this.dialog.dismiss();
            if (this.listener != null) {
               this.listener.onClick(view);
            }
            break;
         default:
            this.dialog.dismiss();
            if (this.listener != null) {
               this.listener.onClick(view);
            }
      }
   }
}
