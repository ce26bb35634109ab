// Stand-in for the 360 video SDK's Nex360Renderer (draws the video texture on a sphere on the device).
package com.lanlaza.nex360sdk;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Keeps the view orientation (a rotation matrix), zoom, horizontal degree and 3D mode. Without the
 * device's video texture it clears the frame.
 */
public class Nex360Renderer implements GLSurfaceView.Renderer {
    private final Nex360View view;
    private final float[] rotation = new float[16];
    private VideoViewBridge videoViewBridge;
    private float zoom = 1.5f;
    private float horizontalDegree;
    private int mode3D;

    public Nex360Renderer(Nex360View view) {
        this.view = view;
        Matrix.setIdentityM(rotation, 0);
    }

    public void setVideoViewBridge(VideoViewBridge bridge) {
        videoViewBridge = bridge;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getHorizontalDegree() {
        return horizontalDegree;
    }

    public void setHorizontalDegree(float degree) {
        horizontalDegree = degree;
    }

    public void set3DMode(int mode) {
        mode3D = mode;
    }

    public synchronized void lookAtCenter() {
        Matrix.setIdentityM(rotation, 0);
    }

    /** Angles in radians about the view's own axes. */
    public synchronized void rotateLocal(float azimuth, float yaw, float roll) {
        Matrix.rotateM(rotation, 0, (float) Math.toDegrees(azimuth), 0f, 1f, 0f);
        Matrix.rotateM(rotation, 0, (float) Math.toDegrees(yaw), 0f, 0f, 1f);
        Matrix.rotateM(rotation, 0, (float) Math.toDegrees(roll), 1f, 0f, 0f);
    }

    public synchronized void rotateAroundLocalAxis(float radians, float[] axis) {
        Matrix.rotateM(rotation, 0, (float) Math.toDegrees(radians), axis[0], axis[1], axis[2]);
    }

    public synchronized void rotateAroundGlobalAxis(float radians, float[] axis) {
        float[] turn = new float[16];
        float[] result = new float[16];
        Matrix.setRotateM(turn, 0, (float) Math.toDegrees(radians), axis[0], axis[1], axis[2]);
        Matrix.multiplyMM(result, 0, turn, 0, rotation, 0);
        System.arraycopy(result, 0, rotation, 0, 16);
    }

    public void rotateGlobalX(float radians) {
        rotateAroundGlobalAxis(radians, new float[]{1f, 0f, 0f});
    }

    public void rotateGlobalY(float radians) {
        rotateAroundGlobalAxis(radians, new float[]{0f, 1f, 0f});
    }

    public void rotateGlobalZ(float radians) {
        rotateAroundGlobalAxis(radians, new float[]{0f, 0f, 1f});
    }

    /** Hands rendering over to the VR view. */
    public boolean switchToVr(Nex360VR vr, Context context) {
        return vr != null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
