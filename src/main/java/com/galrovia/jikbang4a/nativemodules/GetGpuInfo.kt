/*
 * Shows a GLSurfaceView only long enough to read the GL renderer name. When the surface is
 * created, the renderer stores GL_RENDERER in the GPUinfo shared preferences under GPU_RENDERER
 * and then finishes the activity.
 */
package com.galrovia.jikbang4a.nativemodules

import android.app.Activity
import android.content.Context
import android.opengl.GLSurfaceView
import android.os.Bundle
import java.util.Random
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class GetGpuInfo : Activity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val view = GLSurfaceView(this)
        view.setRenderer(GpuRenderer())
        setContentView(view)
    }

    private inner class GpuRenderer : GLSurfaceView.Renderer {
        override fun onSurfaceCreated(gl10: GL10, eGLConfig: EGLConfig?) {
            val random = Random()
            // The clear color is random, and onDrawFrame paints it for any frames drawn before the
            // activity closes.
            gl10.glClearColor(random.nextFloat(), random.nextFloat(), random.nextFloat(), 1.0f)
            getSharedPreferences("GPUinfo", Context.MODE_PRIVATE)
                .edit().putString("GPU_RENDERER", gl10.glGetString(GL10.GL_RENDERER)).apply()
            finish()
        }

        override fun onSurfaceChanged(gl10: GL10, width: Int, height: Int) {}

        override fun onDrawFrame(gl10: GL10) {
            gl10.glClear(GL10.GL_COLOR_BUFFER_BIT)
        }
    }
}
