/*
 * Connects a GLSurfaceView to native rendering: surface size changes and frame draws are forwarded
 * to native methods, and when drawing is disabled each frame is cleared to transparent black
 * instead. Setup, teardown, buffer flushing and waiting for rendered frames are declared as
 * further native entry points.
 */
package com.telvanex.voplayer;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@SuppressWarnings("unused")
public class VORenderer implements GLSurfaceView.Renderer
{
    public final long      mNativeRenderer;
    public final long      mNativeHDSettings;
    public final long      mNativeJniInterfaceCtx;
    public boolean surfaceReady;
    public boolean drawEnabled;

    /**
     * The three handles start at zero and nothing in the Java code assigns them again; drawing
     * starts enabled.
     */
    public VORenderer()
    {
        mNativeRenderer = 0;
        mNativeHDSettings = 0;
        mNativeJniInterfaceCtx = 0;
        this.surfaceReady = false;
        this.drawEnabled = true;
        
    }

    public void onSurfaceCreated(GL10 unused, EGLConfig config)
    {
    }

    public void onSurfaceChanged(GL10 unused, int width, int height)
    {
        nativeChangeSurface(width, height);
    }

    public void onDrawFrame(GL10 gl)
    {
        if (this.drawEnabled)
        {
            nativeDraw();
        }
        if (this.drawEnabled == false)
        {
        	// Clears colour and depth so no earlier frame stays on screen while drawing is off.
        	gl.glClearColor(0.f, 0.f, 0.f, 0.f);
        	gl.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
        }
    }

    //native methods
    public native void nativeInit();
    public native void nativeFinish();
    public native int nativeDraw();
    public native int nativeChangeSurface( int width, int height );
    public native void nativeFlushBuffers();
    public native void nativeWaitFramesAreRendered();    

}
