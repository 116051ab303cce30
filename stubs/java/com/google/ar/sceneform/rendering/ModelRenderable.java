/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.net.Uri;

import com.google.ar.sceneform.assets.RenderableSource;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/**
 * A 3D model. The model files here are placeholders: text whose lines "animation NAME DURATION_MS"
 * name the model's animations; other lines are ignored.
 */
public class ModelRenderable extends Renderable {
    private final List<AnimationData> animations;

    ModelRenderable(List<AnimationData> animations) {
        this.animations = animations;
    }

    public static Builder builder() { return new Builder(); }

    public int getAnimationDataCount() { return animations.size(); }

    public AnimationData getAnimationData(int index) { return animations.get(index); }

    public AnimationData getAnimationData(String name) {
        for (AnimationData data : animations) {
            if (data.getName().equals(name)) {
                return data;
            }
        }
        return null;
    }

    @Override
    public ModelRenderable makeCopy() { return new ModelRenderable(animations); }

    /**
     * Sceneform reads a binary model here; this stub reads the bytes as UTF-8 text and renders
     * nothing. It keeps only lines of exactly three words that start with "animation" and end in a
     * whole number, so "animation Walk 1200" adds Walk at 1200 ms. A line with a bad number is
     * skipped instead of failing the load.
     */
    static List<AnimationData> parse(byte[] data) {
        List<AnimationData> animations = new ArrayList<>();
        for (String line : new String(data, StandardCharsets.UTF_8).split("\\r?\\n")) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 3 && parts[0].equals("animation")) {
                try {
                    animations.add(new AnimationData(parts[1], Long.parseLong(parts[2])));
                } catch (NumberFormatException ignored) {
                    // not an animation line
                }
            }
        }
        return Collections.unmodifiableList(animations);
    }

    public static final class Builder extends Renderable.Builder {
        @Override
        public Builder setSource(Context context, Uri sourceUri) {
            super.setSource(context, sourceUri);
            return this;
        }

        @Override
        public Builder setSource(Context context, int resource) {
            super.setSource(context, resource);
            return this;
        }

        @Override
        public Builder setSource(Context context, Callable<InputStream> inputStreamCreator) {
            super.setSource(context, inputStreamCreator);
            return this;
        }

        @Override
        public Builder setSource(Context context, RenderableSource source) {
            super.setSource(context, source);
            return this;
        }

        @Override
        public Builder setRegistryId(Object registryId) {
            super.setRegistryId(registryId);
            return this;
        }

        @Override
        public CompletableFuture<ModelRenderable> build() {
            return load();
        }

        @Override
        protected ModelRenderable makeRenderable(byte[] data) {
            return new ModelRenderable(parse(data));
        }
    }
}
