/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.assets;

import android.content.Context;
import android.net.Uri;

/** Where a glTF/GLB model comes from, with its import settings. */
public class RenderableSource {
    public enum SourceType { GLTF2, GLB }
    public enum RecenterMode { NONE, CENTER, ROOT }

    private final Uri sourceUri;
    private final SourceType sourceType;
    private final float scale;
    private final RecenterMode recenterMode;

    private RenderableSource(Builder builder) {
        sourceUri = builder.sourceUri;
        sourceType = builder.sourceType;
        scale = builder.scale;
        recenterMode = builder.recenterMode;
    }

    public static Builder builder() { return new Builder(); }

    public Uri getSourceUri() { return sourceUri; }

    public SourceType getSourceType() { return sourceType; }

    public float getScale() { return scale; }

    public RecenterMode getRecenterMode() { return recenterMode; }

    public static final class Builder {
        private Uri sourceUri;
        private SourceType sourceType;
        private float scale = 1f;
        private RecenterMode recenterMode = RecenterMode.NONE;

        public Builder setSource(Context context, Uri sourceUri, SourceType sourceType) {
            this.sourceUri = sourceUri;
            this.sourceType = sourceType;
            return this;
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setRecenterMode(RecenterMode recenterMode) {
            this.recenterMode = recenterMode;
            return this;
        }

        public RenderableSource build() {
            if (sourceUri == null) {
                throw new IllegalArgumentException("No source set");
            }
            return new RenderableSource(this);
        }
    }
}
