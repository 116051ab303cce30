package com.google.gson.internal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.dallavel.nmns.R;

/**
 * The one DialogHelper (from f()), with the short names that most callers use.
 */
public final class d_2 extends DialogHelper {
   private static d_2 instance;

   /** The snackbar being shown, so a later one can replace it. */
   public Object c;

   private d_2() {
   }

   public static synchronized d_2 f() {
      if (instance == null) {
         instance = new d_2();
      }
      return instance;
   }

   public static void m(Context context, String title, String message, DialogInterface.OnClickListener listener) {
      showMessage(context, title, message, listener);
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

   public void d(Object owner) {
      this.dismissLoading();
   }

   public void p(Activity activity, int messageRes) {
      this.showError(activity, messageRes);
   }

   public void r(Activity activity, String message) {
      this.show(activity, null, message, null, null);
   }

   public void w(Activity activity, String title, String message) {
      this.show(activity, title, message, null, null);
   }

   public void l(Activity activity, int titleRes, String message) {
      if (activity != null) {
         this.show(activity, activity.getString(titleRes), message, null, null);
      }
   }

   public void q(Activity activity, int titleRes, int messageRes) {
      if (activity != null) {
         this.show(activity, activity.getString(titleRes), activity.getString(messageRes), null, null);
      }
   }

   public void o(Activity activity, String title, String message, View.OnClickListener listener) {
      this.show(activity, title, message, listener, null);
   }

   /** Message with an OK button that runs the listener. */
   public void u(Activity activity, int messageRes, View.OnClickListener listener) {
      if (activity != null) {
         this.show(activity, null, activity.getString(messageRes), listener, null);
      }
   }

   /** Asks the visitor to log in first; OK runs the listener, which leads to the login. */
   public void v(Activity activity, View.OnClickListener listener) {
      if (activity != null) {
         this.show(activity, null, activity.getString(R.string.dialog_login_required), listener, null);
      }
   }

   /** Tells that the device lacks the sensors that positioning needs. */
   public void x(Activity activity) {
      this.p(activity, R.string.dialog_sensor_unavailable);
   }

   /** Tells that the chosen function is not open yet. */
   public void y(Activity activity) {
      this.p(activity, R.string.dialog_function_unavailable);
   }
}
