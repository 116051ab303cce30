/* Stand-in for CameraX (androidx.camera, not served here): the public classes the code calls, members it calls only. There is no camera: frames are a plain image (see ProcessCameraProvider.setCameraImage). */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** A camera frame made from a bitmap: YUV_420_888 planes, or a JPEG in one plane. */
final class FrameImage extends Image {
    private final int format;
    private final int width;
    private final int height;
    private final long timestamp;
    private final Plane[] planes;
    private final Runnable onClose;

    FrameImage(Bitmap bitmap, int format, Runnable onClose) {
        this.format = format;
        this.width = bitmap.getWidth() & ~1;
        this.height = bitmap.getHeight() & ~1;
        this.timestamp = System.nanoTime();
        this.onClose = onClose;
        this.mIsImageValid = true;
        if (format == ImageFormat.JPEG) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            planes = new Plane[] {new FramePlane(ByteBuffer.wrap(out.toByteArray()), 0, 0)};
        } else {
            planes = yuv(bitmap);
        }
    }

    private Plane[] yuv(Bitmap bitmap) {
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = bitmap.getPixel(col, row);
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                y[row * width + col] = (byte) clamp((66 * r + 129 * g + 25 * b + 128 >> 8) + 16);
                if (row % 2 == 0 && col % 2 == 0) {
                    int i = row / 2 * (width / 2) + col / 2;
                    u[i] = (byte) clamp((-38 * r - 74 * g + 112 * b + 128 >> 8) + 128);
                    v[i] = (byte) clamp((112 * r - 94 * g - 18 * b + 128 >> 8) + 128);
                }
            }
        }
        return new Plane[] {
                new FramePlane(ByteBuffer.wrap(y), width, 1),
                new FramePlane(ByteBuffer.wrap(u), width / 2, 1),
                new FramePlane(ByteBuffer.wrap(v), width / 2, 1)};
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    @Override public int getFormat() { return format; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public long getTimestamp() { return timestamp; }
    @Override public int getTransform() { return 0; }
    @Override public int getScalingMode() { return 0; }
    /**
     * Planes stay readable after close here, unlike a platform camera Image, which throws
     * IllegalStateException once closed.
     */
    @Override public Plane[] getPlanes() { return planes; }

    @Override
    public void close() {
        if (mIsImageValid) {
            mIsImageValid = false;
            if (onClose != null) {
                onClose.run();
            }
        }
    }

    private static final class FramePlane extends Plane {
        private final ByteBuffer buffer;
        private final int rowStride;
        private final int pixelStride;

        FramePlane(ByteBuffer buffer, int rowStride, int pixelStride) {
            this.buffer = buffer;
            this.rowStride = rowStride;
            this.pixelStride = pixelStride;
        }

        @Override public int getRowStride() { return rowStride; }
        @Override public int getPixelStride() { return pixelStride; }
        @Override public ByteBuffer getBuffer() { return buffer; }
    }
}
