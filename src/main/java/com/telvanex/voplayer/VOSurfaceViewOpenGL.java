package com.telvanex.voplayer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.telvanex.common.VOLibraryLoader;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
  * <div class="ja">
  * <p>動画を描画するGLSurfaceViewの実装。</p>
  * </div>
  * <div class="en">
  * <p>The implementation of GLSurfaceView to draw video.</p>
  * </div>
  */
public class VOSurfaceViewOpenGL extends GLSurfaceView implements SurfaceHolder.Callback {

  // ----------------------------------------------------------------------------
  // Callback interface towards the player

  /**
   * <div class="ja">
   * <p>プレーヤー側が実装するコールバックインターフェース。</p>
   * </div>
   * <div class="en">
   * <p>Callback interface implemented by the player.</p>
   * </div>
   */
  public interface PlayerCallback {
  }

  // ----------------------------------------------------------------------------
  // load JNI library
  static {
    // Runs once at class load, before any constructor reaches the renderer's native calls.
    VOLibraryLoader.d();
  }

  // ----------------------------------------------------------------------------
  // State

  // The renderer handling the OpenGL ES context initialization and rendering
  public VORenderer mRenderer = null;

  // Factory used to manage the OpenGL ES context initialization and destruction
  public ContextFactory contextFactory = null;

  // Set once the constructor has finished the setup.
  public boolean initialized = false;

  /**
   * <div class="ja">
   * <p>Listener to the callbacks</p>
   * </div>
   * <div class="en">
   * <p>Listener to the callbacks</p>
   * </div>
   */
  public PlayerCallback playerCallback = null;

  // ----------------------------------------------------------------------------
  /**
   * <div class="ja">
   * <p>コンストラクタ。</p>
   * <p>OpenGL ESコンテキストのセットアップ、レンダラーの初期化を行う。</p>
   * </div>
   * <div class="en">
   * <p>The constructor.</p>
   * <p>Sets up the OpenGL ES context and initializes the renderer.</p>
   * </div>
   */
  public VOSurfaceViewOpenGL(Context context, AttributeSet attrs) {
    super(context, attrs);

    final ActivityManager activityManager =
      (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    final ConfigurationInfo configurationInfo =
      activityManager.getDeviceConfigurationInfo();
    final int glESversion =
      configurationInfo.reqGlEsVersion;

    contextFactory = new ContextFactory();
    mRenderer = new VORenderer();

    // A translucent surface keeps an alpha channel, which matches the exact 8-bit alpha requested
    // from ConfigChooser.
    getHolder().setFormat(PixelFormat.TRANSLUCENT);

    // choose an EGL configuration
    setEGLConfigChooser(new ConfigChooser(8, 8, 8, 8, 0, 0));

    // set the EGL context factory (opengl stuff)
    setEGLContextFactory(contextFactory);

    // set the renderer
    setRenderer(mRenderer);

    // ensure once only one time renderer initialization
    if (false == mRenderer.surfaceReady) {
      // Guarded by surfaceReady so the constructor initialises only once. surfaceCreated still
      // calls nativeInit for every new surface.
      mRenderer.nativeInit();
      mRenderer.surfaceReady = true;
    }

    // render only on request
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

    // Set only after the config chooser, context factory, renderer and render mode are in place.
    initialized = true;

    // surface holder to detect the destroy event
    getHolder().addCallback(this);
  }

  // ----------------------------------------------------------------------------
  // Public methods

  public final void setRenderPaused(boolean state) {
    if (mRenderer != null) {
      // The argument is copied straight into drawEnabled. Once surfaceDestroyed has cleared
      // mRenderer, this call has no effect.
      mRenderer.drawEnabled = state;
    }
  }

  // ----------------------------------------------------------------------------
  // Callbacks, private to the SurfaceView mechanism

  /**
   * <div class="ja">
   * <p>連続描画を止め、描画中のフレームが全て描画し終わるまで待つ。</p>
   * </div>
   * <div class="en">
   * <p>Stops continuous rendering and waits until all pending frames are rendered.</p>
   * </div>
   */
  @Override
  public void onPause() {
    // super.onPause() is not called, so the GL thread and context stay alive. Only continuous
    // redraws stop, and the mode switch comes before the wait so no new frames are requested while
    // waiting.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    if (mRenderer != null) {
      mRenderer.nativeWaitFramesAreRendered();
    }
  }

  /**
   * <div class="ja">
   * <p>連続描画に戻す。</p>
   * </div>
   * <div class="en">
   * <p>Switches back to continuous rendering.</p>
   * </div>
   */
  @Override
  public void onResume() {
    // Only the render mode changes; super.onResume() is not called.
    setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The base class handles the new surface before the renderer is re-initialised.
    super.surfaceCreated(holder);
    if (mRenderer != null) {
      mRenderer.nativeInit();
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (mRenderer != null) {
      // If the factory has already destroyed the EGL context, only pending buffers are flushed and
      // the renderer is kept for reuse.
      if (true == contextFactory.destroyed) {
        mRenderer.nativeFlushBuffers();
      } else {
        // Locks the view so the listener removal and the renderer handoff happen together.
        synchronized (this) {
          // let the player react to the loss of its screen
          if (playerCallback != null) {
            VOPlayer.PlayerEventHandler playerEventHandler =
              (VOPlayer.PlayerEventHandler) playerCallback;
            // Any failure while removing the listener is ignored so the renderer teardown still
            // happens.
            try {
              VOPlayer.removeListener(playerEventHandler.player);
            } catch (Exception e) {
            }
          }

          // queue an event to finish the renderer
          if (mRenderer != null) {
            // nativeFinish must run on the GL thread, so it is queued rather than called here.
            // After mRenderer is cleared, later pause, resume or create calls skip the renderer,
            // including nativeInit.
            queueEvent(new RenderFinisher(mRenderer));
            mRenderer = null;
          }
        }
      }
    }

    // Called only after the finisher has been queued.
    super.surfaceDestroyed(holder);
  }

  // ----------------------------------------------------------------------------
  // Inner classes for OpenGL handling

  /**
   * <div class="ja">
   * <p>破棄用のRunnableの実装。<br>
   * VORendererのnativeFinish()をqueueEventで処理させるために使う。<br>
   * </p>
   * </div>
   * <div class="en">
   * <p>The implementation of Runnable for destruction.<br>
   * Used to run VORenderer's nativeFinish() on the GL thread through queueEvent().<br>
   * </p>
   * </div>
   */
  public static final class RenderFinisher implements Runnable {

    /**
     * Holds its own reference because the view clears mRenderer right after queueing this
     * runnable.
     */
    public VORenderer renderer = null;

    public RenderFinisher(VORenderer renderer) {
      this.renderer = renderer;
    }

    // callback called at finish
    @Override
    public final void run() {
      // finish the current renderer
      if (renderer != null) {
        renderer.nativeFinish();
      }
    }
  }

  /**
   * <div class="ja">
   * <p>(EGLConfigChooser) Implementation for getting the rendering configuration.</p>
   * </div>
   * <div class="en">
   * <p>(EGLConfigChooser) Implementation for getting the rendering configuration.</p>
   * </div>
   */
  public static final class ConfigChooser implements EGLConfigChooser {

    /**
     * <div class="ja">
     * <p>configSpecを満たし、深度とステンシルがしきい値以上で、R,G,B,αのbit数が一致する最初のconfigを返す。<br>
     * configが見つからない場合はnullを返す。</p>
     * </div>
     * <div class="en">
     * <p>Returns the first config which passes the configSpec, whose depth and stencil sizes reach the requested
     * values and whose R, G, B and alpha sizes equal the requested ones.<br>
     * Returns null if config is not found.</p>
     * </div>
     */
    @Override
    public final EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
      // num of flags
      int[] num_config = new int[1];

      // get total num of config for the specific config spec
      egl.eglChooseConfig(display, configSpec, null, 0, num_config);

      // generate no config
      final int numConfigs = num_config[0];
      // The first query only counts matching configs; zero means no ES2 config with at least 4-bit
      // RGB exists.
      if (numConfigs <= 0) {
        throw new IllegalArgumentException("No configs match configSpec");
      }

      // get the list of all the configs
      EGLConfig[] configs = new EGLConfig[numConfigs];
      // The second query fills an array sized from the count returned by the first.
      egl.eglChooseConfig(display, configSpec, configs, numConfigs, num_config);

      // returns the first matching config
      for (int i = 0; i < numConfigs; i++) {
        EGLConfig config = configs[i];

        // An attribute that cannot be queried counts as 0. That passes a depth or stencil minimum
        // of 0 but fails any non-zero colour size.
        int d = 0;
        int s = 0;
        if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_DEPTH_SIZE,
          valueBuffer)) {
          d = valueBuffer[0];
        }
        if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_STENCIL_SIZE,
          valueBuffer)) {
          s = valueBuffer[0];
        }
        // Depth and stencil are minimums; the colour sizes must match exactly. With (8,8,8,8,0,0),
        // a 5-6-5 config passes configSpec but is rejected here.
        if ((d >= depthSize) && (s >= stencilSize)) {
          int r = 0;
          if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_RED_SIZE,
            valueBuffer)) {
            r = valueBuffer[0];
          }
          int g = 0;
          if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_GREEN_SIZE,
            valueBuffer)) {
            g = valueBuffer[0];
          }
          int b = 0;
          if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_BLUE_SIZE,
            valueBuffer)) {
            b = valueBuffer[0];
          }
          int a = 0;
          if (egl.eglGetConfigAttrib(display, config, EGL10.EGL_ALPHA_SIZE,
            valueBuffer)) {
            a = valueBuffer[0];
          }
          if ((r == redSize) && (g == greenSize)
            && (b == blueSize) && (a == alphaSize)) {
            return config;
          }
        }
      }
      // Returns null when no config has exactly the requested colour sizes.
      return null;
    }

    private static final int EGL_RENDERABLE_TYPE = 0x3040;
    private static final int EGL_OPENGL_ES2_BIT = 4;

    /**
     * Shared by every chooser: at least 4 bits per colour and ES2-renderable, then filtered
     * further in chooseConfig.
     */
    public static int[] configSpec =
      { EGL10.EGL_RED_SIZE, 4, EGL10.EGL_GREEN_SIZE, 4, EGL10.EGL_BLUE_SIZE,
      4, EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
    /**
     * Reused for every attribute query; each value is read immediately after its query.
     */
    public int[] valueBuffer = new int[1]; // receives queried config attributes
    public int redSize;
    public int greenSize;
    public int blueSize;
    public int alphaSize;
    public int depthSize;
    public int stencilSize;

    /**
     * <div class="ja">
     * <p>R,G,B,α,Depth,Stencilのbit数を指定する。</p>
     * </div>
     * <div class="en">
     * <p>The number of bits requested for R, G, B, α, Depth, Stencil.</p>
     * </div>
     */
    public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
      redSize = r;
      greenSize = g;
      blueSize = b;
      alphaSize = a;
      depthSize = depth;
      stencilSize = stencil;
    }
  }

  /**
   * <div class="ja">
   * <p>EGLContextFactoryのインターフェースの実装。</p>
   * </div>
   * <div class="en">
   * <p>Implementation of the EGL Context Factory interface.</p>
   * </div>
   */
  public static final class ContextFactory implements EGLContextFactory {

    /**
     * Read by surfaceDestroyed to choose between flushing buffers and finishing the renderer.
     */
    public boolean destroyed = false;

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * <div class="ja">
     * <p>EGLContextを作成するメソッドのオーバライド。</p>
     * </div>
     * <div class="en">
     * <p>Method override to be used to create the EGL context.</p>
     * </div>
     */
    @Override
    public final EGLContext createContext(EGL10 egl, EGLDisplay display,
      EGLConfig config) {
      // Client version 2 matches the ES2 renderable bit required in configSpec.
      int[] surfaceAttributes = { EGL_CONTEXT_CLIENT_VERSION, 2,
        EGL10.EGL_NONE };

      EGLContext context =
        egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
          surfaceAttributes);
      // Cleared on every new context so a recreated context is treated as live again.
      destroyed = false;
      return context;
    }

    /**
     * <div class="ja">
     * <p>EGLContextを破棄するメソッドのオーバライド。</p>
     * </div>
     * <div class="en">
     * <p>A method override to use to delete the EGL context.</p>
     * </div>
     */
    @Override
    public final void destroyContext(EGL10 egl, EGLDisplay display,
      EGLContext context) {
      // Set before the context is destroyed.
      destroyed = true;

      egl.eglDestroyContext(display, context);
    }
  }
}
