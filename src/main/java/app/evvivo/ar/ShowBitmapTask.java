package app.evvivo.ar;

import android.graphics.Bitmap;

import com.dallavel.nmns.evvivo_ar.ArGuiderFragment;
import com.dallavel.nmns.evvivo_ar.SimpleArActivity;
import com.dallavel.nmns.evvivo_ar.SimpleArFragment;

/**
 * Shows the downloaded AR image on the main icon, on the UI thread: kind 0 on the guide
 * fragment's first icon, kind 2 on the AR fragment's first icon, any other kind on the AR
 * activity's main icon.
 */
public final class ShowBitmapTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Bitmap bitmap;

    public ShowBitmapTask(int kind, Object target, Bitmap bitmap) {
        this.kind = kind;
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            ((ArGuiderFragment) target).iconImage1.setImageBitmap(bitmap);
        } else if (kind == 2) {
            ((SimpleArFragment) target).filterButtonOne.setImageBitmap(bitmap);
        } else {
            ((SimpleArActivity) target).mainIcon.setImageBitmap(bitmap);
        }
    }
}
