/* Stand-in for Sceneform (com.google.ar.sceneform, not served here): called members only. It renders nothing. */
package com.google.ar.sceneform.math;

/** A 4 by 4 matrix, column-major. */
public class Matrix {
    public float[] data = new float[16];

    public Matrix() {
        android.opengl.Matrix.setIdentityM(data, 0);
    }

    public Matrix(float[] data) {
        System.arraycopy(data, 0, this.data, 0, 16);
    }

    public static void multiply(Matrix lhs, Matrix rhs, Matrix dest) {
        float[] result = new float[16];
        for (int column = 0; column < 4; column++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0f;
                for (int k = 0; k < 4; k++) {
                    sum += lhs.data[k * 4 + row] * rhs.data[column * 4 + k];
                }
                result[column * 4 + row] = sum;
            }
        }
        dest.data = result;
    }

    /**
     * This stub divides by w, so a projection matrix gives normalized device coordinates;
     * Sceneform applies the affine part only, without that divide.
     */
    public Vector3 transformPoint(Vector3 v) {
        float[] d = data;
        float w = v.x * d[3] + v.y * d[7] + v.z * d[11] + d[15];
        return new Vector3((v.x * d[0] + v.y * d[4] + v.z * d[8] + d[12]) / w,
                (v.x * d[1] + v.y * d[5] + v.z * d[9] + d[13]) / w,
                (v.x * d[2] + v.y * d[6] + v.z * d[10] + d[14]) / w);
    }
}
