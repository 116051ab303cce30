/*
 * Decodes one of four intro images at half the target view's measured size, stores it in the
 * bitmap array held by a GuidePagerAdapter, and shows it in the view. The mode picks both the
 * drawable resource and the array slot, so each page index fills its own slot and later readers of
 * adapter.bitmaps see the decoded image. It reads measured sizes, which Android reports as 0 until
 * the ImageView has been measured.
 */
package ui.settings;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dallavel.nmns.GuidePagerAdapter;
import com.dallavel.nmns.drawer.setting.UserSettingFragment;
import com.dallavel.nmns.tool.DeviceTools;

public final class IntroBitmapLoader
implements Runnable {
    public final int mode;
    public final GuidePagerAdapter adapter;
    public final ImageView imageView;

    public IntroBitmapLoader(GuidePagerAdapter guidePagerAdapter, ImageView imageView, int n) {
        this.mode = n;
        this.adapter = guidePagerAdapter;
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        // Modes 0 to 2 map to slots 0 to 2; any other mode, not only 3, writes slot 3.
        switch (this.mode) {
            case 0: {
                GuidePagerAdapter adapter = this.adapter;
                Bitmap[] bitmaps = adapter.bitmaps;
                DeviceTools.getInstance();
                // The adapter's host must be a UserSettingFragment, or this cast throws
                // ClassCastException.
                Resources resources = ((UserSettingFragment) adapter.host).getResources();
                ImageView imageView = this.imageView;
                // Targets are half the measured size with integer division: a 1080 by 1921 view
                // asks for 540 by 960.
                bitmaps[0] = DeviceTools.decodeSampledBitmap(resources, 2131231271, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                // The image shown is read back from the slot just written, so the view and the
                // adapter hold the same Bitmap.
                imageView.setImageBitmap(adapter.bitmaps[0]);
                return;
            }
            case 1: {
                GuidePagerAdapter adapter = this.adapter;
                Bitmap[] bitmaps = adapter.bitmaps;
                DeviceTools.getInstance();
                Resources resources = ((UserSettingFragment) adapter.host).getResources();
                ImageView imageView = this.imageView;
                bitmaps[1] = DeviceTools.decodeSampledBitmap(resources, 2131231272, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                imageView.setImageBitmap(adapter.bitmaps[1]);
                return;
            }
            case 2: {
                GuidePagerAdapter adapter = this.adapter;
                Bitmap[] bitmaps = adapter.bitmaps;
                DeviceTools.getInstance();
                Resources resources = ((UserSettingFragment) adapter.host).getResources();
                ImageView imageView = this.imageView;
                bitmaps[2] = DeviceTools.decodeSampledBitmap(resources, 2131231273, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                imageView.setImageBitmap(adapter.bitmaps[2]);
                return;
            }
            default: {
                GuidePagerAdapter adapter = this.adapter;
                Bitmap[] bitmaps = adapter.bitmaps;
                DeviceTools.getInstance();
                Resources resources = ((UserSettingFragment) adapter.host).getResources();
                ImageView imageView = this.imageView;
                bitmaps[3] = DeviceTools.decodeSampledBitmap(resources, 2131231274, imageView.getMeasuredWidth() / 2, imageView.getMeasuredHeight() / 2);
                imageView.setImageBitmap(adapter.bitmaps[3]);
                return;
            }
        }
    }
}
