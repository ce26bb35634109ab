// Stand-in for the 360 video SDK's MatrixUtils.
package com.lanlaza.nex360sdk;

public class MatrixUtils {
    /** The unit axis through the given point (x, y, z); the point itself when it has no length. */
    public static float[] toAxis(float[] point) {
        float length = (float) Math.sqrt(point[0] * point[0] + point[1] * point[1] + point[2] * point[2]);
        if (length == 0f) {
            return new float[]{point[0], point[1], point[2]};
        }
        return new float[]{point[0] / length, point[1] / length, point[2] / length};
    }
}
