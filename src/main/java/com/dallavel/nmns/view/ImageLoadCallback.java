package com.dallavel.nmns.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.z_2;

/**
 * Picasso callback for one of three image slots (kind 0, 1 or other); on load failure it retries
 * the same URL.
 */
public final class ImageLoadCallback implements com.squareup.picasso.f_2 {
    public final PublicPushInfoFragment fragment;
    public final RelativeLayout layout;
    public final String url;
    public final ImageView imageView;
    public final int kind;

    @Override
    public void a() {
        switch (this.kind) {
            case 0:
                // Passes itself as the callback, so a URL that keeps failing is retried with no
                // limit.
                z_2.f(this.fragment.getContext()).d(this.url).b(
                        this.imageView, this
                );
                break;

            case 1:
                z_2.f(this.fragment.getContext()).d(this.url).b(
                        this.imageView, this
                );
                break;

            default:
                z_2.f(this.fragment.getContext()).d(this.url).b(
                        this.imageView, this
                );
                break;
        }
    }

    @Override
    public void b() {
        // Success hides the view matching this slot, chosen by kind.
        switch (this.kind) {
            case 0:
                this.layout.findViewById(
                        2131297175
                ).setVisibility(View.GONE);
                break;
            case 1:
                this.layout.findViewById(
                        2131297176
                ).setVisibility(View.GONE);
                break;
            default:
                this.layout.findViewById(
                        2131297177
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
