package androidx.emoji2.text.flatbuffer;

import androidx.appcompat.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Steps of the custom-layout dialogs (create, window flags, content, size) and small string
 * builders.
 */
public final class a_2 {
   private a_2() {
   }

   public static void A(StringBuilder builder, String first, String second, String third, String fourth) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      builder.append(fourth);
   }

   /** Creates the dialog around a placeholder view and shows it, so that its window exists. */
   public static AlertDialog g(AlertDialog.Builder builder, View view) {
      AlertDialog dialog = builder.setView(view).create();
      dialog.show();
      return dialog;
   }

   /** Clears the given window flags (so the keyboard can reach the dialog) and sets the soft input mode. */
   public static Window f(AlertDialog dialog, int clearedFlags, int softInputMode) {
      Window window = dialog.getWindow();
      window.clearFlags(clearedFlags);
      window.setSoftInputMode(softInputMode);
      return window;
   }

   /** Fills the window background with the colour, sets the layout and returns its view of the given id. */
   public static View e(int backgroundColor, Window window, AlertDialog dialog, int layoutRes, int viewId) {
      window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
      dialog.setContentView(layoutRes);
      return dialog.findViewById(viewId);
   }

   /** Sizes the window: height * numerator / denominator high and width wide. */
   public static void v(int height, int numerator, int denominator, Window window, int width) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      attributes.height = height * numerator / denominator;
      attributes.width = width;
      window.setAttributes(attributes);
   }

   public static StringBuilder u(int value, String next) {
      StringBuilder builder = new StringBuilder();
      builder.append(value);
      builder.append(next);
      return builder;
   }
}
