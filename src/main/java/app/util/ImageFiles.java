package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloaded images kept in the app's files folder under their file name, and the rule a PKCE
 * code verifier must meet.
 */
public final class ImageFiles {
   private ImageFiles() {
   }

   /** Whether the image was saved before. */
   public static boolean isSaved(Context context, String fileName) {
      return new File(context.getFilesDir(), fileName).exists();
   }

   /** The saved file's bytes, or an empty array when it cannot be read. */
   public static byte[] read(Context context, String fileName) {
      File file = new File(context.getFilesDir(), fileName);
      byte[] bytes = new byte[(int)file.length()];
      try (FileInputStream input = new FileInputStream(file)) {
         int read = 0;
         while (read < bytes.length) {
            int count = input.read(bytes, read, bytes.length - read);
            if (count < 0) {
               break;
            }
            read += count;
         }
         return bytes;
      } catch (IOException e) {
         return new byte[0];
      }
   }

   /**
    * Saves the image as PNG: written beside and then renamed, so the file name is only there once
    * the picture is whole; no picture (null) or a failed write leaves no cached copy to be read later.
    */
   public static void save(Context context, String fileName, Bitmap bitmap) {
      File part = new File(context.getFilesDir(), fileName + "." + Thread.currentThread().getId() + ".part");
      boolean written = false;
      try (FileOutputStream output = new FileOutputStream(part)) {
         written = bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
      } catch (IOException e) {
         written = false;
      }
      if (!written || !part.renameTo(new File(context.getFilesDir(), fileName))) {
         part.delete();
      }
   }

   /** A code verifier holds 43 to 128 characters, each a letter, a digit or one of "-._~". */
   public static boolean isValidCodeVerifier(String verifier) {
      if (verifier == null || verifier.length() < 43 || verifier.length() > 128) {
         return false;
      }
      for (int index = 0; index < verifier.length(); index++) {
         char c = verifier.charAt(index);
         boolean allowed = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
            || c == '-' || c == '.' || c == '_' || c == '~';
         if (!allowed) {
            return false;
         }
      }
      return true;
   }
}
