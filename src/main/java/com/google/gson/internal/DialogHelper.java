package com.google.gson.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dallavel.nmns.R;
import com.dallavel.nmns.tool.DialogRunnable;

/**
 * The app's dialog helper under its descriptive names; the one instance is a d_2, which adds the
 * short names most callers use. b is true while a dialog it opened is on screen, so a second one
 * is not stacked on top; d holds the loading dialog that d_2.d(owner) closes.
 */
public class DialogHelper {
   public boolean b;
   public Object d;

   DialogHelper() {
   }

   public static DialogHelper getInstance() {
      return d_2.f();
   }

   /** Plain dialog with a title, a message and an OK button that runs the listener. */
   public static void showMessage(Context context, String title, String message, DialogInterface.OnClickListener listener) {
      new AlertDialog.Builder(context)
         .setTitle(title)
         .setMessage(message)
         .setCancelable(false)
         .setPositiveButton(android.R.string.ok, listener)
         .show();
   }

   public static void showAlert(Context context, int titleRes, int messageRes) {
      showMessage(context, context.getString(titleRes), context.getString(messageRes), null);
   }

   public static void showAlertWithText(Context context, int titleRes, String message) {
      showMessage(context, context.getString(titleRes), message, null);
   }

   public void showMessage(Activity activity, int messageRes) {
      this.showError(activity, messageRes);
   }

   public void showError(Activity activity, int messageRes) {
      if (activity != null) {
         this.show(activity, null, activity.getString(messageRes), null, null);
      }
   }

   public void showMessageDialog(Activity activity, String title, String message, View.OnClickListener listener) {
      this.show(activity, title, message, listener, null);
   }

   public void showConfirmDialog(Activity activity, String title, String message, View.OnClickListener listener) {
      this.ask(activity, title, message, listener);
   }

   public void show(Activity activity, String title, String message, View.OnClickListener listener) {
      this.show(activity, title, message, listener, null);
   }

   public void showConfirm(Activity activity, String message, View.OnClickListener listener) {
      this.ask(activity, null, message, listener);
   }

   /**
    * Asks a question in the app's two-button dialog (DialogRunnable), whose confirm button runs the
    * listener and whose Cancel only closes it, unless the activity is closing or another dialog of
    * this helper is open; its closing clears b.
    */
   void ask(Activity activity, String title, String message, View.OnClickListener listener) {
      if (!this.take(activity)) {
         return;
      }
      activity.runOnUiThread(new DialogRunnable((d_2) this, activity, title, message, listener, 1));
   }

   public void showDialog(Activity activity, String title, String message, DialogInterface.OnDismissListener dismissListener) {
      this.show(activity, title, message, null, dismissListener);
   }

   /** Tells that the museum's service cannot be reached. */
   public void showOfflineDialog(Activity activity) {
      this.showError(activity, R.string.dialog_offline);
   }

   /**
    * Shows a dialog with an OK button on the activity's UI thread, unless the activity is closing
    * or another dialog of this helper is open. OK runs the listener and closes the dialog.
    */
   void show(
      final Activity activity, final String title, final String message, final View.OnClickListener listener,
      final DialogInterface.OnDismissListener dismissListener
   ) {
      if (!this.take(activity)) {
         return;
      }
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
                  // The helper takes dialogs again (DismissHandler's closing of the helper's dialogs).
                  new com.dallavel.nmns.DismissHandler(DialogHelper.this, 7).onDismiss(dialogInterface);
                  if (dismissListener != null) {
                     dismissListener.onDismiss(dialogInterface);
                  }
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

   /** Whether a dialog of this helper may open now (the activity live, none of its dialogs open); if so, the helper is taken (b). */
   private boolean take(Activity activity) {
      if (activity == null || activity.isFinishing() || this.b) {
         return false;
      }
      this.b = true;
      return true;
   }

   /** Closes the loading dialog, if one is open. */
   void dismissLoading() {
      if (this.d instanceof Dialog && ((Dialog)this.d).isShowing()) {
         ((Dialog)this.d).dismiss();
      }
      this.d = null;
   }
}
