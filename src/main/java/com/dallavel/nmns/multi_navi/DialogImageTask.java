package com.dallavel.nmns.multi_navi;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a downloaded exhibit image into its dialog on the UI thread; kind 4 is the theme guide's
 * dialog, 5 the time guide's, 6 the voice guide's. A dialog closed meanwhile is left alone.
 */
public final class DialogImageTask implements Runnable {
    public final ImageView imageView;
    public final Bitmap bitmap;
    public final Dialog dialog;
    public final int kind;

    public DialogImageTask(ImageView imageView, Bitmap bitmap, Dialog dialog, int kind) {
        this.imageView = imageView;
        this.bitmap = bitmap;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (bitmap != null && (dialog == null || dialog.isShowing())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
