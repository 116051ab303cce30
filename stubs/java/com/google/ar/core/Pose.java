/* Stand-in for ARCore (com.google.ar:core, not served here): called members only. It renders nothing; see Session for what it reports. */
package com.google.ar.core;

/** A rigid transform: a translation and a unit rotation quaternion (x, y, z, w). */
public class Pose {
    public static final Pose IDENTITY = new Pose(new float[] {0f, 0f, 0f}, new float[] {0f, 0f, 0f, 1f});

    private final float[] translation;
    private final float[] rotation;

    public Pose(float[] translation, float[] rotation) {
        this.translation = translation.clone();
        this.rotation = rotation.clone();
    }

    public static Pose makeTranslation(float x, float y, float z) {
        return new Pose(new float[] {x, y, z}, new float[] {0f, 0f, 0f, 1f});
    }

    public float tx() { return translation[0]; }
    public float ty() { return translation[1]; }
    public float tz() { return translation[2]; }
    public float qx() { return rotation[0]; }
    public float qy() { return rotation[1]; }
    public float qz() { return rotation[2]; }
    public float qw() { return rotation[3]; }

    public float[] getTranslation() { return translation.clone(); }

    public float[] getRotationQuaternion() { return rotation.clone(); }

    /** This pose followed by other: other's translation is rotated into this frame. */
    public Pose compose(Pose other) {
        float[] moved = rotate(other.translation);
        float[] t = {translation[0] + moved[0], translation[1] + moved[1], translation[2] + moved[2]};
        float[] a = rotation;
        float[] b = other.rotation;
        float[] q = {
                a[3] * b[0] + a[0] * b[3] + a[1] * b[2] - a[2] * b[1],
                a[3] * b[1] - a[0] * b[2] + a[1] * b[3] + a[2] * b[0],
                a[3] * b[2] + a[0] * b[1] - a[1] * b[0] + a[2] * b[3],
                a[3] * b[3] - a[0] * b[0] - a[1] * b[1] - a[2] * b[2]};
        return new Pose(t, q);
    }

    public float[] transformPoint(float[] point) {
        float[] r = rotate(point);
        return new float[] {r[0] + translation[0], r[1] + translation[1], r[2] + translation[2]};
    }

    /** Writes axis (0 x, 1 y, 2 z) of this pose's rotation, times scale, into dest at offset. */
    public void getTransformedAxis(int axis, float scale, float[] dest, int offset) {
        float[] unit = new float[3];
        unit[axis] = scale;
        float[] r = rotate(unit);
        System.arraycopy(r, 0, dest, offset, 3);
    }

    private float[] rotate(float[] v) {
        float x = rotation[0], y = rotation[1], z = rotation[2], w = rotation[3];
        float ix = w * v[0] + y * v[2] - z * v[1];
        float iy = w * v[1] + z * v[0] - x * v[2];
        float iz = w * v[2] + x * v[1] - y * v[0];
        float iw = -x * v[0] - y * v[1] - z * v[2];
        return new float[] {
                ix * w + iw * -x + iy * -z - iz * -y,
                iy * w + iw * -y + iz * -x - ix * -z,
                iz * w + iw * -z + ix * -y - iy * -x};
    }

    @Override
    public String toString() {
        return "t:[" + tx() + ", " + ty() + ", " + tz() + "], q:[" + qx() + ", " + qy() + ", " + qz() + ", " + qw() + "]";
    }
}
