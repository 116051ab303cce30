package com.google.gson.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dallavel.nmns.R;

/**
 * The app's dialog helper (one instance, from f()). b is true while a dialog it opened is on
 * screen, so a second one is not stacked on top; d holds the loading dialog that d(owner) closes.
 */
public final class d_2 {
   private static d_2 instance;
   public boolean b;
   public Object d;

   public static synchronized d_2 f() {
      if (instance == null) {
         instance = new d_2();
      }
      return instance;
   }

   /** Plain dialog with a title, a message and an OK button that runs the listener. */
   public static void m(Context context, String title, String message, DialogInterface.OnClickListener listener) {
      new AlertDialog.Builder(context)
         .setTitle(title)
         .setMessage(message)
         .setCancelable(false)
         .setPositiveButton(android.R.string.ok, listener)
         .show();
   }

   /** Dialog with an optional icon (-1 for none) and up to two buttons; a null text leaves its button out. */
   public static void j(
      Context context, String title, String message, int icon, String positiveText,
      DialogInterface.OnClickListener positiveListener, String negativeText,
      DialogInterface.OnClickListener negativeListener
   ) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(false);
      if (icon != -1) {
         builder.setIcon(icon);
      }
      if (positiveText != null) {
         builder.setPositiveButton(positiveText, positiveListener);
      }
      if (negativeText != null) {
         builder.setNegativeButton(negativeText, negativeListener);
      }
      builder.show();
   }

   /** Closes the loading dialog, if one is open. */
   public void d(Object owner) {
      if (this.d instanceof Dialog && ((Dialog)this.d).isShowing()) {
         ((Dialog)this.d).dismiss();
      }
      this.d = null;
   }

   public void p(Activity activity, int messageRes) {
      if (activity != null) {
         this.r(activity, activity.getString(messageRes));
      }
   }

   public void r(Activity activity, String message) {
      this.show(activity, null, message, null);
   }

   public void w(Activity activity, String title, String message) {
      this.show(activity, title, message, null);
   }

   public void l(Activity activity, int titleRes, String message) {
      if (activity != null) {
         this.show(activity, activity.getString(titleRes), message, null);
      }
   }

   public void q(Activity activity, int titleRes, int messageRes) {
      if (activity != null) {
         this.show(activity, activity.getString(titleRes), activity.getString(messageRes), null);
      }
   }

   public void o(Activity activity, String title, String message, View.OnClickListener listener) {
      this.show(activity, title, message, listener);
   }

   /** Tells that the device lacks the sensors that positioning needs. */
   public void x(Activity activity) {
      this.p(activity, R.string.dialog_sensor_unavailable);
   }

   /** Tells that the chosen function is not open yet. */
   public void y(Activity activity) {
      this.p(activity, R.string.dialog_function_unavailable);
   }

   private void show(final Activity activity, final String title, final String message, final View.OnClickListener listener) {
      if (activity == null || activity.isFinishing() || this.b) {
         return;
      }
      this.b = true;
      activity.runOnUiThread(new Runnable() {
         @Override
         public void run() {
            final AlertDialog dialog = new AlertDialog.Builder(activity)
               .setTitle(title)
               .setMessage(message)
               .setPositiveButton(android.R.string.ok, null)
               .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
               @Override
               public void onDismiss(DialogInterface dialogInterface) {
                  d_2.this.b = false;
               }
            });
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (listener != null) {
                     listener.onClick(view);
                  }
                  dialog.dismiss();
               }
            });
         }
      });
   }
}
