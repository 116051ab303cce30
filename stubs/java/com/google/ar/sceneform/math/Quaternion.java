/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.math;

public class Quaternion {
    public float x;
    public float y;
    public float z;
    public float w = 1f;

    public Quaternion() {
    }

    public Quaternion(float x, float y, float z, float w) {
        set(x, y, z, w);
    }

    public Quaternion(Quaternion q) {
        set(q.x, q.y, q.z, q.w);
    }

    /** From Euler angles in degrees, applied z, then x, then y. */
    public Quaternion(Vector3 eulerAngles) {
        Quaternion q = multiply(multiply(axisAngle(Vector3.up(), eulerAngles.y), axisAngle(Vector3.right(), eulerAngles.x)),
                axisAngle(Vector3.back(), eulerAngles.z));
        set(q.x, q.y, q.z, q.w);
    }

    /**
     * Values are kept exactly as given here, while Sceneform's constructor and set normalize the
     * quaternion; so (0, 0, 0, 2) keeps w = 2 in this stub but becomes (0, 0, 0, 1) there.
     */
    public void set(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

    public static Quaternion identity() { return new Quaternion(); }

    public static Quaternion eulerAngles(Vector3 eulerAngles) { return new Quaternion(eulerAngles); }

    public static Quaternion axisAngle(Vector3 axis, float degrees) {
        Vector3 a = axis.normalized();
        double half = Math.toRadians(degrees) / 2;
        float s = (float) Math.sin(half);
        return new Quaternion(a.x * s, a.y * s, a.z * s, (float) Math.cos(half));
    }

    public static Quaternion multiply(Quaternion a, Quaternion b) {
        return new Quaternion(
                a.w * b.x + a.x * b.w + a.y * b.z - a.z * b.y,
                a.w * b.y - a.x * b.z + a.y * b.w + a.z * b.x,
                a.w * b.z + a.x * b.y - a.y * b.x + a.z * b.w,
                a.w * b.w - a.x * b.x - a.y * b.y - a.z * b.z);
    }

    public Quaternion multiply(Quaternion other) { return multiply(this, other); }

    public Quaternion inverted() {
        float n = x * x + y * y + z * z + w * w;
        return new Quaternion(-x / n, -y / n, -z / n, w / n);
    }

    public Quaternion normalized() {
        float n = (float) Math.sqrt(x * x + y * y + z * z + w * w);
        return n == 0f ? identity() : new Quaternion(x / n, y / n, z / n, w / n);
    }

    public static Vector3 rotateVector(Quaternion q, Vector3 v) {
        Quaternion p = multiply(multiply(q, new Quaternion(v.x, v.y, v.z, 0f)), q.inverted());
        return new Vector3(p.x, p.y, p.z);
    }

    /** The rotation that turns forward (-z) to the direction, keeping up as near as it can. */
    public static Quaternion lookRotation(Vector3 forwardInWorld, Vector3 desiredUpInWorld) {
        Vector3 f = forwardInWorld.normalized().negated();
        Vector3 r = Vector3.cross(desiredUpInWorld, f).normalized();
        Vector3 u = Vector3.cross(f, r);
        float trace = r.x + u.y + f.z;
        Quaternion q;
        if (trace > 0f) {
            float s = (float) Math.sqrt(trace + 1f) * 2f;
            q = new Quaternion((u.z - f.y) / s, (f.x - r.z) / s, (r.y - u.x) / s, 0.25f * s);
        } else if (r.x > u.y && r.x > f.z) {
            float s = (float) Math.sqrt(1f + r.x - u.y - f.z) * 2f;
            q = new Quaternion(0.25f * s, (u.x + r.y) / s, (f.x + r.z) / s, (u.z - f.y) / s);
        } else if (u.y > f.z) {
            float s = (float) Math.sqrt(1f + u.y - r.x - f.z) * 2f;
            q = new Quaternion((u.x + r.y) / s, 0.25f * s, (f.y + u.z) / s, (f.x - r.z) / s);
        } else {
            float s = (float) Math.sqrt(1f + f.z - r.x - u.y) * 2f;
            q = new Quaternion((f.x + r.z) / s, (f.y + u.z) / s, 0.25f * s, (r.y - u.x) / s);
        }
        return q.normalized();
    }

    public static Quaternion slerp(Quaternion start, Quaternion end, float t) {
        float dot = start.x * end.x + start.y * end.y + start.z * end.z + start.w * end.w;
        Quaternion e = end;
        if (dot < 0f) {
            e = new Quaternion(-end.x, -end.y, -end.z, -end.w);
            dot = -dot;
        }
        if (dot > 0.9995f) {
            return new Quaternion(start.x + (e.x - start.x) * t, start.y + (e.y - start.y) * t,
                    start.z + (e.z - start.z) * t, start.w + (e.w - start.w) * t).normalized();
        }
        double theta = Math.acos(dot);
        float a = (float) (Math.sin((1 - t) * theta) / Math.sin(theta));
        float b = (float) (Math.sin(t * theta) / Math.sin(theta));
        return new Quaternion(start.x * a + e.x * b, start.y * a + e.y * b, start.z * a + e.z * b, start.w * a + e.w * b);
    }

    @Override
    public String toString() {
        return "[x=" + x + ", y=" + y + ", z=" + z + ", w=" + w + "]";
    }
}
