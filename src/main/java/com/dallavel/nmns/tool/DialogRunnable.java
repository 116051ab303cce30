/*
 * Builds and shows one of two custom-layout alert dialogs when run, filling in the title and
 * content text and wiring the buttons. The confirm button gets a DismissingClickListener that
 * dismisses the dialog and then calls the supplied listener. A DismissListener is attached so that
 * field b of the helper passed in is set to false whenever the dialog closes. Because run creates
 * and shows dialogs, it has to execute on the UI thread.
 */
package com.dallavel.nmns.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.media.R;

import com.dallavel.nmns.drawer.nmns_account.DialogDismissListener;

import com.google.gson.internal.d_2;

public final class DialogRunnable implements Runnable {
   public final Activity activity;
   // 0: titled dialog with one button; otherwise: optional title with confirm and cancel buttons
   public final int dialogType;
   public final View.OnClickListener listener;
   public final d_2 helper;
   public final String title;
   public final String content;

   public DialogRunnable(
      d_2 helper, Activity activity, String title, String content, View.OnClickListener listener, int dialogType
   ) {
      this.helper = helper;
      this.activity = activity;
      this.dialogType = dialogType;
      this.title = title;
      this.content = content;
      this.listener = listener;
   }

   @Override
   public final void run() {
       AlertDialog dialog;
       View.OnClickListener onClick;
      switch (this.dialogType) {
         case 0:
            d_2 owner = this.helper;
             AlertDialog created;
             // The dialog is created with an empty placeholder view and shown first. AlertDialog
             // installs its own layout when it is created, so the setContentView below only sticks
             // once that has happened.
             created = new AlertDialog.Builder(this.activity)
                     .setView(new View(this.activity))
                     .create();
             created.show();
             dialog = created;
             // A ColorDrawable of color 0 is fully transparent, so only the custom layout's own
             // background is visible.
             dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
             // The layout must contain the title, content and secondButton views that are looked up
             // below.
             dialog.setContentView(com.dallavel.nmns.R.layout.dialog_group_notice);
             ((TextView)dialog.findViewById(R.id.title)).setText(this.title);
             ((TextView)dialog.findViewById(androidx.camera.view.R.id.content)).setText(this.content);
             TextView button = (TextView)dialog.findViewById(com.dallavel.nmns.R.id.secondButton);
             onClick = this.listener;
             if (this.listener != null) {
                    // Kind 0 dismisses the dialog first and then forwards the click; with a null
                    // listener the button only dismisses.
                    button.setOnClickListener(new DismissingClickListener(dialog, onClick, 0));
             } else {
                    button.setOnClickListener(new DismissingClickListener(dialog, (View.OnClickListener)null, 0));
             }
            // Any dismissal, not only a button click, triggers this listener.
            dialog.setOnDismissListener(new DismissListener(owner, 1));
            dialog.show();
            return;
         default:
            d_2 helper = this.helper;
            AlertDialog alertDialog = new AlertDialog.Builder(this.activity).setView(new View(this.activity)).create();
            alertDialog.show();
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // A null title selects the constant-height layout, which is never asked for a title
            // view. Either layout must contain content, secondButton and cancel views, or the
            // setText and setOnClickListener calls below throw NullPointerException.
            if (this.title != null) {
               alertDialog.setContentView(com.dallavel.nmns.R.layout.alert_dialog_custom_content_title);
               ((TextView)alertDialog.findViewById(R.id.title)).setText(this.title);
            } else {
               alertDialog.setContentView(com.dallavel.nmns.R.layout.alert_dialog_custom_content_constant_height);
            }

            ((TextView)alertDialog.findViewById(androidx.camera.view.R.id.content)).setText(this.content);
            TextView secondButton = (TextView)alertDialog.findViewById(com.dallavel.nmns.R.id.secondButton);
            onClick = this.listener;
            if (this.listener != null) {
               secondButton.setOnClickListener(new DismissingClickListener(alertDialog, onClick, 1));
            } else {
               secondButton.setOnClickListener(new DismissingClickListener(alertDialog, (View.OnClickListener)null, 1));
            }

            ((TextView)alertDialog.findViewById(com.dallavel.nmns.R.id.cancel)).setOnClickListener(new DialogDismissListener(alertDialog, 19));
            // Kind 2 has the same effect on the helper as kind 1.
            alertDialog.setOnDismissListener(new DismissListener(helper, 2));
            alertDialog.show();
      }
   }
}
