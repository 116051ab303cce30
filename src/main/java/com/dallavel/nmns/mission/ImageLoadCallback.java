/*
 * Acts as a Picasso Target that puts a downloaded bitmap into a RecyclerView row and then passes
 * the url and bitmap to the activity's misc thread. Mode 0 serves MissionAdapter rows through
 * MissionItemViewHolder.imageView. Any other mode serves RewardListAdapter rows through
 * NineGridViewHolder.iconView. The adapter and holder must match the mode, or the casts fail. The
 * failure and placeholder callbacks do nothing, so on failure the view keeps what it showed
 * before.
 */
package com.dallavel.nmns.mission;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.media3.common.util.d_2;
import androidx.recyclerview.widget.RecyclerView;

import com.dallavel.nmns.MainTabActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class ImageLoadCallback implements Target {
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final String url;

    public ImageLoadCallback(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, String url, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.url = url;
    }

    public final void applyBitmap(Bitmap bitmap) {
        switch (this.mode) {
            case 0:
                ((MissionItemViewHolder) this.holder).imageView.setImageBitmap(bitmap);
                // The activity check only skips the hand-off when the fragment is detached. The
                // bitmap has already been set on the row.
                if (((MissionAdapter) this.adapter).getFragment().getActivity() != null) {
                    MainTabActivity activity = (MainTabActivity) ((MissionAdapter) this.adapter).getFragment().getActivity();
                    activity.postToMiscThread(new d_2(this, 24, this.url, bitmap));
                }
                return;
            default:
                ((NineGridViewHolder) this.holder).iconView.setImageBitmap(bitmap);
                if (((RewardListAdapter) this.adapter).getFragment().getActivity() != null) {
                    MainTabActivity activity = (MainTabActivity) ((RewardListAdapter) this.adapter).getFragment().getActivity();
                    activity.postToMiscThread(new d_2(this, 26, this.url, bitmap));
                }
                return;
        }
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        applyBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
