/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.math;

/**
 * A three-float vector whose helpers that yield a vector always return a new one; only the set
 * methods change x, y and z in place. Equality allows a gap under 1e-6 on each axis, and
 * angleBetweenVectors gives degrees, or 0 when either length is zero.
 */
public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        set(x, y, z);
    }

    public Vector3(Vector3 v) {
        set(v.x, v.y, v.z);
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(Vector3 v) { set(v.x, v.y, v.z); }

    public static Vector3 zero() { return new Vector3(); }
    public static Vector3 one() { return new Vector3(1f, 1f, 1f); }
    public static Vector3 up() { return new Vector3(0f, 1f, 0f); }
    public static Vector3 down() { return new Vector3(0f, -1f, 0f); }
    public static Vector3 left() { return new Vector3(-1f, 0f, 0f); }
    public static Vector3 right() { return new Vector3(1f, 0f, 0f); }
    public static Vector3 forward() { return new Vector3(0f, 0f, -1f); }
    public static Vector3 back() { return new Vector3(0f, 0f, 1f); }

    public static Vector3 add(Vector3 a, Vector3 b) { return new Vector3(a.x + b.x, a.y + b.y, a.z + b.z); }
    public static Vector3 subtract(Vector3 a, Vector3 b) { return new Vector3(a.x - b.x, a.y - b.y, a.z - b.z); }
    public static float dot(Vector3 a, Vector3 b) { return a.x * b.x + a.y * b.y + a.z * b.z; }

    public static Vector3 cross(Vector3 a, Vector3 b) {
        return new Vector3(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
    }

    public static Vector3 lerp(Vector3 start, Vector3 end, float t) {
        return new Vector3(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t, start.z + (end.z - start.z) * t);
    }

    public static float angleBetweenVectors(Vector3 a, Vector3 b) {
        float lengths = a.length() * b.length();
        if (lengths == 0f) {
            return 0f;
        }
        float cos = Math.max(-1f, Math.min(1f, dot(a, b) / lengths));
        return (float) Math.toDegrees(Math.acos(cos));
    }

    public static boolean equals(Vector3 a, Vector3 b) {
        return Math.abs(a.x - b.x) < 1e-6f && Math.abs(a.y - b.y) < 1e-6f && Math.abs(a.z - b.z) < 1e-6f;
    }

    public float lengthSquared() { return x * x + y * y + z * z; }
    public float length() { return (float) Math.sqrt(lengthSquared()); }
    public Vector3 scaled(float a) { return new Vector3(x * a, y * a, z * a); }
    public Vector3 negated() { return new Vector3(-x, -y, -z); }

    public Vector3 normalized() {
        float length = length();
        return length == 0f ? zero() : scaled(1f / length);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Vector3 && equals(this, (Vector3) other);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] {x, y, z});
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + "]";
    }
}
