/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.CompletableFuture;

/** An Android view placed in the scene; build() inflates it on the main thread. */
public class ViewRenderable extends Renderable {
    private final View view;

    ViewRenderable(View view) {
        this.view = view;
    }

    public static Builder builder() { return new Builder(); }

    public View getView() { return view; }

    @Override
    public ViewRenderable makeCopy() { return new ViewRenderable(view); }

    public static final class Builder extends Renderable.Builder {
        private View view;
        private int layoutResource;

        public Builder setView(Context context, View view) {
            this.context = context;
            this.view = view;
            return this;
        }

        public Builder setView(Context context, int layoutResource) {
            this.context = context;
            this.layoutResource = layoutResource;
            return this;
        }

        @Override
        public CompletableFuture<ViewRenderable> build() {
            CompletableFuture<ViewRenderable> future = new CompletableFuture<>();
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    View built = view != null ? view
                            : LayoutInflater.from(context).inflate(layoutResource, new FrameLayout(context), false);
                    // Sceneform draws this view into the scene as a texture. Here the view is only
                    // kept and handed back by getView(), so nothing shows it in the AR view.
                    future.complete(new ViewRenderable(built));
                } catch (Throwable t) {
                    future.completeExceptionally(t);
                }
            });
            return future;
        }

        @Override
        protected ViewRenderable makeRenderable(byte[] data) {
            throw new UnsupportedOperationException();
        }

    }
}
