package com.dallavel.nmns.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

/**
 * Glide's web loads go where the service setting points (ServiceAddress), as the app's own
 * requests do: every address Glide fetches, whether given as a string, a Uri or a URL, reaches its
 * http stack as a GlideUrl, which this module's loader resolves first. Unset, the addresses stay.
 * Named in the manifest as a Glide module.
 */
public final class ServiceGlideModule implements GlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new ResolvingLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    private static final class ResolvingLoader implements ModelLoader<GlideUrl, InputStream> {
        private final HttpGlideUrlLoader http = new HttpGlideUrlLoader();

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
            String resolved = ServiceAddress.resolve(model.toStringUrl());
            return http.buildLoadData(resolved.equals(model.toStringUrl()) ? model : new GlideUrl(resolved, model::getHeaders), width, height, options);
        }

        @Override
        public boolean handles(@NonNull GlideUrl model) {
            return true;
        }
    }
}
