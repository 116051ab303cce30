package androidx.camera.core;

import android.widget.ImageView;

import com.dallavel.nmns.BitmapLoadTask;
import com.dallavel.nmns.MainTabActivity;
import com.dallavel.nmns.drawer.home.HomeFragment;

/**
 * Kind 8, on the misc thread: loads the four building pictures of the drawer's home page into
 * the fragment's bitmaps and shows them in its four image views, as BitmapLoadTask does for the
 * intro overlay's four pictures.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final HomeFragment fragment;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final int kind;

    public BackgroundTaskRunnable(HomeFragment fragment, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, int kind) {
        this.fragment = fragment;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.kind = kind;
    }

    @Override
    public void run() {
        MainTabActivity activity = (MainTabActivity) fragment.getActivity();
        // A fragment detached before the misc thread got here has nothing to show them in.
        if (activity == null) {
            return;
        }
        new BitmapLoadTask(activity, fragment.bitmaps, firstImage, secondImage, thirdImage, fourthImage).run();
    }
}
