/*
 * Handles Glide results for one image slot of a PublicPushInfoFragment layout. A success hides
 * that slot's loading view, chosen by kind. A first failure reloads the same URL into the same
 * ImageView with this instance as listener. Because the listener is reused, its retried flag
 * carries over to the second attempt. Both callbacks return false, so Glide still applies its own
 * result or error handling to the target.
 */
package com.dallavel.nmns.view;

import com.dallavel.nmns.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image load listener (the served Glide) for one of three image slots (kind 0, 1 or other); on load
 * failure it retries the same URL.
 */
public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final PublicPushInfoFragment fragment;
    public final RelativeLayout layout;
    public final String url;
    public final ImageView imageView;
    public final int kind;
    /**
     * Set on the first failure and never reset; a second failure on the reused instance finds it
     * true and stops.
     */
    private boolean retried;

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Posted: Glide starts no load from inside its own callback.
        if (!this.retried) {
            this.retried = true;
            this.imageView.post(this::reload);
        }
        // Returning false lets Glide go on to update the target as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        hideLoadingImage();
        return false;
    }

    public void reload() {
        // All three branches issue the same request; kind only changes which loading view is
        // hidden.
        switch (this.kind) {
            case 0:
                // Passes itself as the callback; a URL that keeps failing is retried only
                // once.
                Glide.with(this.fragment).load(this.url).listener(this).into(this.imageView);
                break;

            case 1:
                Glide.with(this.fragment).load(this.url).listener(this).into(this.imageView);
                break;

            default:
                Glide.with(this.fragment).load(this.url).listener(this).into(this.imageView);
                break;
        }
    }

    public void hideLoadingImage() {
        // For example, kind 0 hides image_loading1, kind 1 hides image_loading2, and 2 or -1 both
        // hide image_loading3.
        switch (this.kind) {
            case 0:
                this.layout.findViewById(
                        R.id.image_loading1
                ).setVisibility(View.GONE);
                break;
            case 1:
                this.layout.findViewById(
                        R.id.image_loading2
                ).setVisibility(View.GONE);
                break;
            default:
                this.layout.findViewById(
                        R.id.image_loading3
                ).setVisibility(View.GONE);
                break;
        }
    }

    public ImageLoadCallback(PublicPushInfoFragment fragment, RelativeLayout layout,
                             String url, ImageView imageView, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.layout = layout;
        this.url = url;
        this.imageView = imageView;
    }
}
