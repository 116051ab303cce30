package com.dallavel.nmns.multi_navi;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.model.ArScanInfo;
import com.dallavel.nmns.network.ServiceAddress;

import java.io.InputStream;
import java.net.URL;

/**
 * The image of an AR guide row. Kind 1 runs off the UI thread: it loads the ArScanInfo's image
 * (a, with b the list fragment and c the ExhibitItemPresenter), keeps it in the presenter's cache
 * under the row position and hands it to the row's ImageView (d) on the UI thread. Kinds 2 and 3
 * are that UI step, also used by the AR guide lists of the drawer: the bitmap (c) goes on the
 * ImageView (b) while the row holder (a, if any) still shows the same position.
 */
public final class ArGuideImageTask implements Runnable {
    private static final String TAG = "ArGuideImage";

    public final Object a;
    public final Object b;
    public final Object c;
    public final int position;
    public final Object d;
    public final int kind;

    public ArGuideImageTask(@Nullable Object a, @Nullable Object b, @Nullable Object c, int position, @Nullable Object d, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.position = position;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ArScanInfo info = (ArScanInfo) a;
            ArGuideListFragment fragment = (ArGuideListFragment) b;
            ExhibitItemPresenter presenter = (ExhibitItemPresenter) c;
            Bitmap bitmap;
            try (InputStream in = new URL(ServiceAddress.resolve(info.getArImagePath())).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // A failed load leaves the placeholder colour and caches nothing.
                Log.w(TAG, "image not loaded: " + info.getArImagePath(), e);
                return;
            }
            presenter.getImageCache().put(position, bitmap);
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new ArGuideImageTask(null, d, bitmap, position, info, 2));
            }
            return;
        }
        if (a instanceof RecyclerView.ViewHolder
                && ((RecyclerView.ViewHolder) a).getBindingAdapterPosition() != position) {
            return;
        }
        ImageView imageView = (ImageView) b;
        if (imageView != null) {
            imageView.setImageBitmap((Bitmap) c);
        }
    }
}
