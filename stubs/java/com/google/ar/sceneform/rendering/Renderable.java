/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.ar.sceneform.assets.RenderableSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

public abstract class Renderable {
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;

    public boolean isShadowCaster() { return shadowCaster; }

    public void setShadowCaster(boolean shadowCaster) { this.shadowCaster = shadowCaster; }

    public boolean isShadowReceiver() { return shadowReceiver; }

    public void setShadowReceiver(boolean shadowReceiver) { this.shadowReceiver = shadowReceiver; }

    public abstract Renderable makeCopy();

    /**
     * Loads a renderable from its source: a file path or file: Uri, an http(s) address, a raw
     * resource, or else a path in the app's assets. The future completes on the main thread, with
     * the error when the source cannot be read.
     */
    public abstract static class Builder {
        private static final Map<Object, byte[]> REGISTRY = new HashMap<>();

        protected Context context;
        private Callable<InputStream> inputStreamCreator;
        private Object registryId;

        public Builder setSource(Context context, Uri sourceUri) {
            this.context = context;
            inputStreamCreator = () -> open(context, sourceUri);
            if (registryId == null) {
                registryId = sourceUri;
            }
            return this;
        }

        public Builder setSource(Context context, int resource) {
            this.context = context;
            inputStreamCreator = () -> context.getResources().openRawResource(resource);
            if (registryId == null) {
                registryId = resource;
            }
            return this;
        }

        public Builder setSource(Context context, Callable<InputStream> inputStreamCreator) {
            this.context = context;
            this.inputStreamCreator = inputStreamCreator;
            return this;
        }

        public Builder setSource(Context context, RenderableSource source) {
            return setSource(context, source.getSourceUri());
        }

        public Builder setRegistryId(Object registryId) {
            this.registryId = registryId;
            return this;
        }

        public CompletableFuture<? extends Renderable> build() {
            return load();
        }

        /**
         * Sceneform loads the source off the main thread. This stub reads and parses it on the
         * calling thread, blocking it, and only posts the completion or the error to the main
         * thread. A build started on the main thread therefore waits for the whole read, network
         * addresses included.
         */
        protected <T extends Renderable> CompletableFuture<T> load() {
            CompletableFuture<T> future = new CompletableFuture<>();
            Handler main = new Handler(Looper.getMainLooper());
            try {
                if (inputStreamCreator == null) {
                    throw new IllegalArgumentException("No source set");
                }
                byte[] data;
                synchronized (REGISTRY) {
                    data = registryId == null ? null : REGISTRY.get(registryId);
                }
                if (data == null) {
                    try (InputStream in = inputStreamCreator.call()) {
                        data = readAll(in);
                    }
                    if (registryId != null) {
                        synchronized (REGISTRY) {
                            REGISTRY.put(registryId, data);
                        }
                    }
                }
                @SuppressWarnings("unchecked") T renderable = (T) makeRenderable(data);
                main.post(() -> future.complete(renderable));
            } catch (Throwable t) {
                main.post(() -> future.completeExceptionally(t));
            }
            return future;
        }

        protected abstract Renderable makeRenderable(byte[] data) throws Exception;

        static InputStream open(Context context, Uri uri) throws IOException {
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                return new URL(uri.toString()).openStream();
            }
            if ("file".equals(scheme) || (scheme == null && uri.getPath() != null && uri.getPath().startsWith("/"))) {
                return new FileInputStream(new File(uri.getPath()));
            }
            if ("android.resource".equals(scheme)) {
                return context.getContentResolver().openInputStream(uri);
            }
            String path = uri.toString();
            return context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
