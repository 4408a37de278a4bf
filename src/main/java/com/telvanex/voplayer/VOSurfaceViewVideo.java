/*
 * Hosts a player's video rendering views inside one RelativeLayout and keeps the subtitle, logo,
 * still-frame and text overlays placed over them. selectRenderer, createTextureView,
 * createSurfaceView and createGlSurface add their video views at child index 0, so a view added
 * later sits beneath the ones added before it. They report surface readiness to the caller's
 * Handler as messages 12000, 12001 and 12002. updateVideoLayout pushes the scale, a screen-clamped
 * size and the video dimensions into the active video view, then posts to uiHandler. uiHandler
 * copies that view's padding onto this layout and calls updateSubtitleSize to place the overlays.
 * The secure flag lives in a field and is reapplied after selectRenderer and createGlSurface, both
 * to the video views and to the Activity window.
 */
package com.telvanex.voplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvanex.common.VOLibraryLoader;

import app.subtitle.SubtitleWebView;
import app.subtitle.AspectSurfaceView;
import app.subtitle.AspectTextureView;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class VOSurfaceViewVideo extends RelativeLayout 
{
	/**
	 * init appends "#" and the instance counter, so each instance gets its own tag, which toString
	 * also uses.
	 */
	public String logTag = "VOSurfaceViewVideo";
	
	public Context context = null;
	public AttributeSet attributeSet = null;
	/**
	 * Passed as the message object of the 12000 and 12002 messages, so setParentSurface must run
	 * before those surfaces are created, or the handler receives null.
	 */
	public VOSurfaceView parentSurface = null;
	
	public VOSurfaceViewAmlogic amlogicSurface = null;
	/**
	 * Declared as View but only ever assigned an AspectTextureView in createTextureView, which is
	 * why the code below casts it freely.
	 */
	public View textureView = null;
	public VOSurfaceViewOpenGL glSurface = null;
	public AspectSurfaceView surfaceView = null;
	public SurfaceView mainSurface = null;
	public SurfaceView secondarySurface = null;
	public boolean initialized = false;
	
	/**
	 * Used with videoHeight, scaleMode and videoScale both in the layoutVideo calls and in the
	 * overlay geometry of updateSubtitleSize; a zero in either dimension skips that geometry.
	 */
	public int videoWidth;
	public int videoHeight;
	public int scaleMode;
	public Bitmap frameBitmap = null;
	public ImageView frameImage = null;
	public TextView overlayTextView = null;
	
	/**
	 * Holds the first texture reported through onSurfaceReady. While it is non-null, later
	 * size-change and update callbacks send no more ready messages, and a destroyed texture is not
	 * released by its view.
	 */
	public Object surfaceTexture = null;
	
	/**
	 * Stay -1 only until init calls readDisplayMetrics; after that they hold the display's real
	 * pixel size, which caps the source size given to the video views.
	 */
	public int screenWidth = -1;
	public int screenHeight = -1;
	/**
	 * Display density from the window manager; showFrame multiplies frame sizes by it.
	 */
	public float density = 1;
	public float videoScale = 1;
	public boolean uiOnTop = false;
	public String subtitleCss = null;
	/**
	 * Vertical gap in pixels between this layout's edge and the fitted video frame, recomputed by
	 * updateSubtitleSize and read by setUIOnTop.
	 */
	public int uiOffset = 0;
	public boolean attached = false;
	public boolean secure = true;
	public boolean demoMode = false;
	public TextView textSizeView = null;
	public SubtitleWebView subtitleView = null;
	public ImageView logoImage = null;
	public Bitmap subtitleBitmap = null;
	/**
	 * Gates onConfigurationChanged, so metrics are re-read while unfocused only once focus comes
	 * back.
	 */
	public boolean windowFocused = true;
	
	/**
	 * Runs on the main looper. updateVideoLayout removes any pending what=0 message before posting
	 * a new one, so bursts of layout changes collapse into one repositioning pass.
	 */
	public Handler uiHandler = new Handler(Looper.getMainLooper()) 
	{
	    @Override
	    public final void handleMessage(Message msg) 
	    {
	    	// position the video inside the surface
	    	if(VOSurfaceViewVideo.this.textureView != null)
	    		VOSurfaceViewVideo.this.setPadding(((AspectTextureView)VOSurfaceViewVideo.this.textureView).leftPadding, ((AspectTextureView)VOSurfaceViewVideo.this.textureView).topPadding, ((AspectTextureView)VOSurfaceViewVideo.this.textureView).rightPadding, ((AspectTextureView)VOSurfaceViewVideo.this.textureView).bottomPadding);
			else if(VOSurfaceViewVideo.this.surfaceView != null)
			{
				// The aspect views compute their letterbox padding in layoutVideo; copying it here
				// shrinks this whole layout's content area to the video frame.
				VOSurfaceViewVideo.this.setPadding(VOSurfaceViewVideo.this.surfaceView.leftPadding, VOSurfaceViewVideo.this.surfaceView.topPadding, VOSurfaceViewVideo.this.surfaceView.rightPadding, VOSurfaceViewVideo.this.surfaceView.bottomPadding);

				if (surfaceView.getHolder() != null) {
					// Makes the surface buffer follow the view's laid-out size rather than a fixed
					// size.
					surfaceView.getHolder().setSizeFromLayout();
				}
			}
	    	
	    	// position the UI based on the video position
	    	VOSurfaceViewVideo.this.updateSubtitleSize();
	    }
	};
	/**
	 * Shared by all instances; each init call takes the current value for its tag and increments
	 * it.
	 */
	public static int instanceCount;
	public HashMap stateMap = null;

	public VOSurfaceViewVideo(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);
		this.init(context, attributeSet);
	}

	public VOSurfaceViewVideo(Context context) 
	{ 
		super(context); 
		this.init(context, null); 
	}
	
	public final void init(Context context, AttributeSet attributeSet)
	{
		// Logs read as "VOSurfaceViewVideo#0", "#1" and so on, in creation order.
		logTag = logTag + "#" + instanceCount++;
		
		this.context = context;
		this.attributeSet = attributeSet;
		
		// factor out the screen size
		readDisplayMetrics(true);
		
		// The first of the two readDisplayMetrics effects: updateSubtitleSize returns at once
		// here, because no subtitle view exists yet.
		VOLibraryLoader.loadLibraries();

		// secure until said otherwise
		this.secure = true;
		
		// Only the main surface is guarded by this flag; the secondary surface below has its own
		// null check.
		if(false == this.initialized)
		{
			// Its holder is what getHolder returns, so it must exist before any caller asks for
			// one; it is kept tiny and transparent rather than shown.
			this.mainSurface = new SurfaceView(this.context, this.attributeSet);
			this.hideOffscreen(this.mainSurface);
			
			this.mainSurface.getHolder().addCallback(new SurfaceHolder.Callback()
			{
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) 
				{
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) 
				{
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) 
				{
				}
			});
			
			this.addView(this.mainSurface, 0);
			this.initialized = true;
			
			// Hardware acceleration is requested only when the context is an Activity; any other
			// context throws the ClassCastException, which is swallowed.
			try
			{
				((Activity)this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
			catch(ClassCastException ex)
			{
			}
		}
		
		// full size surface kept at the bottom of the stack
		if(null == this.secondarySurface)
		{
			LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
			params.width = LayoutParams.FILL_PARENT;
			params.height = LayoutParams.FILL_PARENT;
			this.secondarySurface = new SurfaceView(this.context, this.attributeSet);
			this.secondarySurface.setLayoutParams(params);
			// Added at index 0 after the main surface, so it sits below it in the child order.
			this.addView(this.secondarySurface, 0);
		}
	}
	
	/*
	 * This shrinks the view to a tiny size and makes it transparent
	 */
	public final void hideOffscreen(View view)
	{
		// A view already reduced to the 1 px height is left alone, so repeated calls do not reset
		// its params.
		if (1 != view.getHeight())
		{
			LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
			// Devices whose model string matches one of the two prefixes keep that dimension
			// filling the parent; elsewhere the view becomes 2 by 1 pixels. Alpha 0 applies in
			// every case.
			if (Build.MODEL.startsWith("SEI-S90")) {
				params.width = LayoutParams.FILL_PARENT;
			} else {
				params.width = 2;
			}
			if (Build.MODEL.startsWith("MIBOX4")){ 
				params.height = LayoutParams.FILL_PARENT;
			} else {
				params.height = 1;
			}
			view.setLayoutParams(params);
			view.setAlpha(0);
		}
	}
	
	/**
	 * Passing null removes the overlay, except in demo mode, where it is replaced by the fallback
	 * text. An existing view is reused and only its text changes, so its size stays as computed
	 * when it was created.
	 */
	public final void updateOverlayText(String text)
	{
		// render demo mode 
		if(this.demoMode && null == text)
			text = "DEMO";
		
    	// remove it
    	if(null != this.overlayTextView && null == text)
    	{
    		this.removeView(this.overlayTextView);
    		this.overlayTextView = null;
    	}
    	// create it
    	else if( null == overlayTextView && null != text)
    	{
    		// A 1000 by 600 layout gives an 850 by 588 box, with margins of 12 px from the top and
    		// 20 px from the left.
    		int width = VOSurfaceViewVideo.this.getWidth() * 85 / 100;
    		int height = VOSurfaceViewVideo.this.getHeight() * 98 / 100;
    		// The view size is already in pixels. For example, a 1000 px wide view gives 850.
    		int realWidth = width;
    		int realHeight = height;
    		
    		this.overlayTextView = new TextView(this.context);
    		LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
    		params.width = realWidth;
    		params.height = realHeight;
    		params.topMargin = VOSurfaceViewVideo.this.getHeight() * 2 / 100;
    		params.leftMargin = VOSurfaceViewVideo.this.getWidth() * 2 / 100;
    		// Unlike the box, the text size is in scale-independent units, so it follows the
    		// user's font scale rather than the view size.
    		overlayTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    		overlayTextView.setTextColor(0xffffffff);
    		overlayTextView.setShadowLayer(1, 0, 0, 0xff000000);
    		this.addView(this.overlayTextView, params);
    	}
    		
       	if(null != text)
       		this.overlayTextView.setText(text);
	}
	
	public SurfaceHolder getHolder() 
	{
		// Always the hidden main surface's holder, not the holder of whichever video view is
		// currently rendering.
		if(this.mainSurface != null)
			return this.mainSurface.getHolder();
		
		return null;
	}
	
	public final void showFrame(ByteBuffer pixels, int width, int height, int topRatio, int leftRatio)
	{
		// Each call drops the previous still frame first, so a null buffer simply clears it.
		if(null != this.frameImage)
    	{
    		this.removeView(this.frameImage);
    		this.frameImage = null;
    	}
		
		if(null != pixels)
		{
			// The on-screen box is scaled by density while the bitmap keeps the raw size; for a
			// 320 by 180 frame at density 2 the box is 640 by 360 and the ImageView stretches the
			// bitmap to fit.
			int realWidth = Math.round(this.density * (float)width);
    		int realHeight = Math.round(this.density * (float)height);
			
			this.frameImage = new ImageView(this.context);
			this.frameImage.setImageBitmap(null);
			LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
    		params.width = realWidth;
    		params.height = realHeight;
    		
    		// Ratios are percentages of the current layout size, so topRatio 10 on a 1080 px high
    		// layout puts the frame 108 px down.
    		params.topMargin = this.getHeight() * topRatio / 100;
    		params.leftMargin = this.getWidth() * leftRatio / 100;
			this.addView(this.frameImage, params);
			// copyPixelsFromBuffer needs at least width*height*4 bytes remaining in the buffer for
			// this ARGB_8888 bitmap.
			this.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			frameBitmap.copyPixelsFromBuffer(pixels);
			this.frameImage.setImageBitmap(this.frameBitmap);
		}
	}
	
	/**
	 * Renderer 6 (when that library is available) adds its view and hides nothing. Renderer 1
	 * keeps or creates the texture view, and retires an existing surface view only when it had to
	 * create the texture view. Renderer 7 with no surface view creates one and retires the texture
	 * view. Every other case, including 7 with a surface view already present, changes no video
	 * view. The GL surface is created in all cases if absent.
	 */
	public final void selectRenderer(final int renderer, final Handler handler)
	{
		LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
		params.width = LayoutParams.FILL_PARENT;
		params.height = LayoutParams.FILL_PARENT;
		
		// which of the previous video views get hidden after the switch
		boolean hideTexture = true;
		boolean hideSurface;
		
		if(VOLibraryLoader.amlogicAvailable && 6 == renderer)
		{
			if(null == this.amlogicSurface)
			{
				this.amlogicSurface = new VOSurfaceViewAmlogic(this.context, this.attributeSet);
				this.amlogicSurface.setLayoutParams(params);
				this.addView(this.amlogicSurface, 0);
			}
			hideSurface = false;
			hideTexture = false;
		}
		else if(1 == renderer)
		{
			if(null == this.textureView)
			{
				this.createTextureView(handler, null);
				// A freshly created texture view takes over, so the old surface view is dropped
				// below.
				hideSurface = true;
			}
			else
				hideSurface = false;
			hideTexture = false;
		}
		else if(7 == renderer && null == this.surfaceView)
		{
			this.createSurfaceView(handler);
			hideSurface = false;
		}
		else
		{
			// Reached for other renderer codes, or for 7 when a surface view already exists;
			// nothing is hidden.
			hideTexture = false;
			hideSurface = false;
		}
		
		// Create the opengl surface if we need it
		if(null == this.glSurface)
		{
			this.glSurface = new VOSurfaceViewOpenGL(context, attributeSet);
			this.glSurface.setLayoutParams(params);
			this.addView(this.glSurface, 0);
		}
		
		// hide the surface so it doesn't eat clicks or sneak up on us
		if(hideTexture && null != this.textureView)
		{
			// Retired texture views are removed from the layout. Retired surface views are only
			// made invisible and forgotten.
			this.textureView.setVisibility(View.INVISIBLE);
			this.removeView(this.textureView);
			this.textureView = null;
		}
		if(hideSurface && null != this.surfaceView)
		{
			this.surfaceView.setVisibility(View.INVISIBLE);
			this.surfaceView = null;
		}
		
		// force resize on the video layer
		this.post(new Runnable()
		{
			@Override
			public void run() 
			{
				VOSurfaceViewVideo.remeasureVideo(VOSurfaceViewVideo.this);
			}
		});
		
		// sync the secure setting with the video
		this.setSecure(this.secure);
	}
	
	public static void remeasureVideo(VOSurfaceViewVideo videoLayer)
	{
		videoLayer.remeasureAndLayout();
	}
	
	public static void onSurfaceReady(VOSurfaceViewVideo videoLayer, Handler handler, Object surfaceTexture)
	{
		// send back the surface for special events
		videoLayer.surfaceTexture = surfaceTexture;
		// dispatchMessage runs the handler's handleMessage immediately on the calling thread, so
		// the handler already sees surfaceTexture set.
		Message msg = handler.obtainMessage(12001, null);
		handler.dispatchMessage(msg);
	}

	/**
	 * A texture passed in is attached before the listener is set. If the view then reports it is
	 * available and none is held yet, the ready message is sent here, since the available callback
	 * will not be relied on for it.
	 */
	public final void createTextureView(final Handler handler, final Object anotherSurfaceTexture)
	{
		// remove the old TextureView
		if(null != this.textureView)
			this.removeView(this.textureView);
		
		TextureView textureView = new AspectTextureView(this.context);
		if(null != anotherSurfaceTexture)
			textureView.setSurfaceTexture((SurfaceTexture) anotherSurfaceTexture);
		textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
		{
			@Override
			public void onSurfaceTextureAvailable(	SurfaceTexture surface, int width, int height) 
			{
				// Always reports and overwrites the held texture, unlike the size and update
				// callbacks, which only report while none is held.
				onSurfaceReady(VOSurfaceViewVideo.this, handler, surface);
			}

			@Override
			public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) 
			{
				// no surface held yet, go ahead and send event
				if(VOSurfaceViewVideo.this.surfaceTexture == null)
				{
					onSurfaceReady(VOSurfaceViewVideo.this, handler, surface);
				}
			}

			@Override
			public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) 
			{
				// let the texture be released only while no surface is held
				boolean bRet = false;
				if(VOSurfaceViewVideo.this.surfaceTexture == null)
					bRet = true;	
				
				return bRet;
			}

			@Override
			public void onSurfaceTextureUpdated(SurfaceTexture surface) 
			{
				// no surface held yet, go ahead and send event
				if(VOSurfaceViewVideo.this.surfaceTexture == null)
				{
					onSurfaceReady(VOSurfaceViewVideo.this, handler, surface);
				}
			}

		});

		// check for a preattached texture 
		if(textureView.isAvailable() && null == this.surfaceTexture)
		{
			this.surfaceTexture = textureView.getSurfaceTexture();
			Message msg = handler.obtainMessage(12001, null);
			handler.dispatchMessage(msg);
		}

		// add this into the layout so the surface gets created
		LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
		params.width = LayoutParams.FILL_PARENT;
		params.height = LayoutParams.FILL_PARENT;
		textureView.setLayoutParams(params);
		// force the scaling transform to get invoked
		textureView.setScaleX(1.00001f);
		// Index 0 puts the texture view beneath every existing child, so overlays stay drawn above
		// the video.
		this.addView(textureView, 0);
		this.textureView = textureView;
		
		// force resize on the video layer
		this.updateVideoLayout();
		this.remeasureAndLayout();
	}

	public final void createSurfaceView(final Handler handler)
	{
		// Does nothing when a surface view already exists; the handler receives 12002 only from
		// the surfaceCreated callback of the new view.
		if(null == this.surfaceView)
		{
			this.surfaceView = new AspectSurfaceView(this.context, this.attributeSet);
			
			this.hideOffscreen(this.surfaceView);
			this.surfaceView.getHolder().addCallback(new SurfaceHolder.Callback()
			{
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) 
				{
				}

				@Override
				public void surfaceCreated(SurfaceHolder holder) 
				{
					Message msg = handler.obtainMessage(12002, parentSurface);
					handler.dispatchMessage(msg);
				}

				@Override
				public void surfaceDestroyed(SurfaceHolder holder) 
				{
				}
			});

			// apply the scaling before adding the view
			this.surfaceView.scale = this.videoScale;
			// Caps the source size at the screen: a 2000 px wide layout on a 1920 px screen gives
			// 1920. A layout not yet laid out gives 0.
			int currentWidth = getWidth();
			int currentHeight = getHeight();
			currentWidth = Math.min(this.screenWidth, currentWidth);
			currentHeight = Math.min(this.screenHeight, currentHeight);
			this.surfaceView.sourceWidth = currentWidth;
			this.surfaceView.sourceHeight = currentHeight;
			// Lays the view out with its own stored mode and frame size, before it is added at the
			// bottom of the stack.
			this.surfaceView.layoutVideo(this.surfaceView.scalingMode, this.surfaceView.frameWidth, this.surfaceView.frameHeight);
			this.addView(this.surfaceView, 0);
			this.remeasureAndLayout();
		}
	}
	
	public final void updateVideoLayout()
	{
		// Only one video view is updated, in priority order: Amlogic, then texture, then surface
		// view.
		if(this.amlogicSurface != null)
		{
			this.amlogicSurface.scale = this.videoScale;
			this.amlogicSurface.updateLayout(scaleMode, videoHeight, videoWidth);
		}
		// if we have a video layer, this will resize to the original material
		else if(this.textureView != null)
		{
			((AspectTextureView)this.textureView).scale = this.videoScale;
			int currentWidth = getWidth();
			int currentHeight = getHeight();
			currentWidth = Math.min(this.screenWidth, currentWidth);
			currentHeight = Math.min(this.screenHeight, currentHeight);
			((AspectTextureView)this.textureView).sourceWidth = currentWidth;
			((AspectTextureView)this.textureView).sourceHeight = currentHeight;
			((AspectTextureView)this.textureView).layoutVideo(((AspectTextureView)this.textureView).scalingMode, ((AspectTextureView)this.textureView).frameWidth, ((AspectTextureView)this.textureView).frameHeight);
			((AspectTextureView)this.textureView).layoutVideo(this.scaleMode, this.videoHeight, this.videoWidth);
		}
		else if(this.surfaceView != null)
		{
			this.surfaceView.scale = this.videoScale;
			int currentWidth = getWidth();
			int currentHeight = getHeight();
			currentWidth = Math.min(this.screenWidth, currentWidth);
			currentHeight = Math.min(this.screenHeight, currentHeight);
			this.surfaceView.sourceWidth = currentWidth;
			this.surfaceView.sourceHeight = currentHeight;
			this.surfaceView.layoutVideo(this.surfaceView.scalingMode, this.surfaceView.frameWidth, this.surfaceView.frameHeight);
			// Two passes: the first re-lays the view with its own stored values against the new
			// source size, and the second applies this layout's scaleMode and video dimensions in
			// the argument order the view's method takes.
			this.surfaceView.layoutVideo(this.scaleMode, this.videoHeight, this.videoWidth);	
		}
		
		// Message.obtain with a null callback produces what=0, the same code removed here.
		this.uiHandler.removeMessages(0);
		Message message = Message.obtain(this.uiHandler, null);
		this.uiHandler.sendMessage(message);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);

		// Metrics are re-read with isInitial false, so updateSubtitleSize runs only through the
		// uiHandler message posted by updateVideoLayout.
		if(this.windowFocused)
		{
			this.readDisplayMetrics(false);
			this.updateVideoLayout();
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		// Stored before the check so onConfigurationChanged knows whether it may act.
		this.windowFocused = hasWindowFocus;
		
		if(hasWindowFocus)
		{
			// Catches any display changes that arrived while the window lacked focus.
			this.readDisplayMetrics(false);
			this.updateVideoLayout();
		}
	}
	
	// This will manually remeasure and lay out this view
	public final void remeasureAndLayout()
	{
		// Force the actual measuring and layout
		int widthSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredWidth(), MeasureSpec.EXACTLY);
		// Reuses the last measured size and current bounds as exact specs, so children are
		// remeasured and placed at once instead of waiting for the next layout pass.
		int heightSpec = MeasureSpec.makeMeasureSpec(this.getMeasuredHeight(), MeasureSpec.EXACTLY);
		this.measure(widthSpec, heightSpec);
		this.layout(this.getLeft(), this.getTop(), this.getRight(), this.getBottom());
	}

	/**
	 * Needs initSubtitleViews to have run, which creates the subtitle, text-size and logo views
	 * together; with no subtitle view it returns before touching the other two.
	 */
	public final void updateSubtitleSize()
	{
	    // position the CC window
		if(this.subtitleView == null)
	    	return;
	    
	    // only reposition the overlays when there is no texture or surface view
		boolean needsOverlay = this.textureView == null && this.surfaceView == null;
		this.uiOffset = 0;
		int textSizePx = 0;
	    
	    int height = this.getHeight();
		int width = getWidth();
		// Float division, so a zero width yields infinity or NaN rather than an exception.
		float viewRatio = (float)height / width;
		
		if(0 != this.videoWidth && 0 != this.videoHeight)
		{
			
			float videoFrameRatio = (float)this.videoWidth / this.videoHeight / this.videoScale;
			
			// abstract the actual frame size
			float h1 = (float)height / this.videoWidth;
			float h2 = (float)width / (this.videoHeight  * this.videoScale);
			
			int x = 0;
			int videoFrameWidth = 0;
			int videoFrameHeight = 0;
			
			// The smaller factor picks the fitting frame. For a 1920 by 1080 layout with
			// videoWidth 1920, videoHeight 1080 and scale 1: h1 = 0.5625 and h2 = 1.78, so h1 is
			// used, giving a frame width of 607 and a height of 1080.
			if(h1 < h2)
			{
				videoFrameWidth = (int)((this.videoHeight * h1) * this.videoScale);
				videoFrameHeight = (int)(this.videoWidth * h1);
			}
			else
			{
				videoFrameWidth = (int)((this.videoHeight * h2) * this.videoScale);
				videoFrameHeight = (int)(this.videoWidth * h2);
			}
			
			if(0 == this.scaleMode)
			{
				// for landscape fit it to the height
				if(videoFrameRatio < viewRatio)
				{
					// The division is integer before Math.round, so an odd gap drops its half
					// pixel.
					this.uiOffset = Math.round( (height - videoFrameHeight) / 2);
				}
				else 
				{
					x = Math.round( (width - videoFrameWidth) / 2);
				}
			}
			
			// With the 1080 px frame height above, 1080 / 15 * 0.85 gives 61 px text.
			textSizePx = (int)(float)((double)videoFrameHeight / 15.0 * 0.85);
			
			// When a texture or surface view exists, this layout's padding already frames the
			// video, so the overlays keep their current margins.
			if(needsOverlay)
			{
				this.textSizeView.setPadding(x, this.uiOffset, x, this.uiOffset);
		    	LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				params.setMargins(x, this.uiOffset, x, this.uiOffset);
				this.subtitleView.setLayoutParams(params);
				
				params = (LayoutParams) this.logoImage.getLayoutParams();
				params.setMargins(x, 0, x, this.uiOffset);
				logoImage.setLayoutParams(params);
				this.requestLayout();
			}
		}
		
		// Runs even without video dimensions, where textSizePx stays 0.
		this.textSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
		// Re-evaluates the on-top choice because uiOffset may have changed.
		this.setUIOnTop(this.uiOnTop);
	}
	
	public final void readDisplayMetrics(boolean isInitial)
	{
		{
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager windowManager = (WindowManager)this.context.getSystemService(Activity.WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(metrics);
			this.screenWidth = metrics.widthPixels;
		    this.screenHeight = metrics.heightPixels;
		    // Density comes from these metrics, while the width and height assigned below replace
		    // the ones read here with the display's real size.
		    this.density = metrics.density; 
			
	        Point size = new Point();
	        windowManager.getDefaultDisplay().getRealSize(size);
	        this.screenWidth = size.x;
	        this.screenHeight = size.y;
		}
		
		if(isInitial)
			this.updateSubtitleSize();
	}

	public final void setActive(boolean bActive)
	{
		// Activating hides the texture and surface views, sets the GL surface's render pause to
		// true, raises it with its overlays and resumes it; deactivating does the reverse and
		// shrinks the GL surface offscreen.
		if(true == bActive)
		{
			if(null != this.textureView)
				this.textureView.setVisibility(View.INVISIBLE);
			
			if(null != this.surfaceView)
				this.hideOffscreen(this.surfaceView);
			
			if(null != this.glSurface)
			{
				this.glSurface.setRenderPaused(true);
				
				this.bringOverlaysToFront(glSurface);

				// gracefully handle activity resume
				this.glSurface.onResume();
			}
		}
		else if(null != this.glSurface)
		{
			this.glSurface.setRenderPaused(false);
			this.hideOffscreen(glSurface);
			
			// gracefully handle activity pause
			this.glSurface.onPause();
		}
	}
	
	public final void createGlSurface(final Handler handler)
	{
		// Without a handler, the existing GL surface is left in place and no new one is created.
		if(null == handler)
		{
			return;
		}
		
		// throw away the old surface
		if(null != this.glSurface)
		{
			this.glSurface.setVisibility(View.INVISIBLE);
			// Removal is posted so it happens after the current call stack unwinds; until then the
			// old view is only invisible.
			final VOSurfaceViewOpenGL dumpGl = this.glSurface;
			
			this.post(new Runnable()
			{
				@Override
				public void run() 
				{
					VOSurfaceViewVideo.this.removeView(dumpGl);
				}
			});
		}
		this.glSurface = null;
		
		this.glSurface = new VOSurfaceViewOpenGL(this.context, this.attributeSet);
		
		this.glSurface.getHolder().addCallback(new SurfaceHolder.Callback()
		{
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) 
			{
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) 
			{
				// Sends 12000 with parentSurface through dispatchMessage, so it runs synchronously
				// on the thread that delivers the surface callback.
				Message msg = handler.obtainMessage(12000, parentSurface);
				handler.dispatchMessage(msg);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) 
			{

			}
		});
		
		// add it at the bottom of the stack
		LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
		params.width = LayoutParams.FILL_PARENT;
		params.height = LayoutParams.FILL_PARENT;
		// Index 0 places the new surface beneath all existing children.
		this.addView(this.glSurface, 0, params);
		
		this.remeasureAndLayout();
		this.setSecure(this.secure);
	}
	
	// brings the given view and the overlays stacked above it to the front
	public final void bringOverlaysToFront(View front)
	{
		int width = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
		// Compares the view's size plus its padding with this layout's content size; any mismatch,
		// such as after hideOffscreen, makes it fill the parent and turns it opaque again.
		boolean dirty1 = width != (front.getWidth() + front.getPaddingLeft() + front.getPaddingRight());
		int height = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
		boolean dirty2 = height != (front.getHeight() + front.getPaddingTop() + front.getPaddingBottom());
		if(dirty1 || dirty2)
		{
			LayoutParams params = (LayoutParams) this.generateDefaultLayoutParams();
			params.width = LayoutParams.FILL_PARENT;
			params.height = LayoutParams.FILL_PARENT;
			front.setLayoutParams(params);
			front.setAlpha(1);
		}

		// collect the non-video views from the given view upwards
		ArrayList<View> topList = new ArrayList<View>();
		boolean found = false;
		boolean hasVideoView = false;
		
		// Scans from front's own index upward. A front that is not a child leaves found false, so
		// no view is moved.
		for(int i = 0; i < this.getChildCount(); i++)
		{
			View child = this.getChildAt(i);
			if(child == front)
				found = true;
			
			if(false != found)
			{
				// The match is on the exact class, so subclasses of these four video views would
				// count as overlays. Front itself is classified the same way.
				if(child.getClass() != VOSurfaceViewAmlogic.class
						&& child.getClass() != VOSurfaceViewOpenGL.class
						&& child.getClass() != AspectSurfaceView.class
						&& child.getClass() != AspectTextureView.class)
					topList.add(child);
				else
					hasVideoView = true;
			}
		}
		
		if(hasVideoView)
		{
			// bringChildToFront moves a child to the end of the list. Moving front first and then
			// each overlay in order leaves the overlays above front, in their original relative
			// order.
			this.bringChildToFront(front);
			
			for(int i = 0; i < topList.size(); i++)
			{
				View child = topList.get(i);
				this.bringChildToFront(child);
			}
		}
		
		topList.clear();
	}
	
	public void setSecure(boolean bSecure)
	{
		// On a device whose release string equals the one checked, the video views are left
		// untouched; only the window flag below changes.
		if(false == Build.VERSION.RELEASE.equals("4.2"))
		{
			if(this.amlogicSurface != null)
			{
				this.amlogicSurface.setSecure(bSecure);
			}
				
			
			if(this.glSurface != null) 
			{
				this.glSurface.setSecure(bSecure);
			}
			if(this.surfaceView != null)
			{
				this.surfaceView.setSecure(bSecure);
			}
		}
		
		try
		{
			if(bSecure)
			{
				((Activity)this.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}
			else
			{
				((Activity)this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
			}
		}
		catch(ClassCastException ex){ }
		// Saved last, so selectRenderer and createGlSurface can reapply it to views created later.
		this.secure = bSecure;
	}
	
	/*
	 * Render Methods - CC, logo
	 */
	public final void initSubtitleViews()
	{
		// Calling it again after the first time changes nothing.
		if(null != this.subtitleView)
			return;

		// Resets scaleMode to 0, the mode in which updateSubtitleSize computes letterbox offsets.
		this.scaleMode = 0;
		this.stateMap = new HashMap(0);
		
		LayoutParams params = null;
		params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// -1 is RelativeLayout.TRUE, turning the alignment rule on.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		params.width = LayoutParams.FILL_PARENT;
		params.height = LayoutParams.FILL_PARENT;

		// lazily create the captions view
		if(null == this.subtitleView)
		{
			this.subtitleView = new SubtitleWebView(this.context);
			this.addView(this.subtitleView, params);
			this.subtitleView.setClickable(false);
			this.subtitleView.setFocusable(false);
			// Disabled, unfocusable and transparent, so touches pass through to the views beneath
			// and the video shows behind the captions.
			this.subtitleView.setEnabled(false);
			
			this.subtitleView.setBackgroundColor(0x00000000);
			this.subtitleView.clearFocus();
			this.subtitleView.setVisibility(View.GONE);
			// subtitleCss may still be null here; setSubtitleCustomCSSStyling injects it again
			// whenever it changes later.
			this.subtitleView.injectStyle(this.subtitleCss);
		}

		// measure our text size
		if(null == this.textSizeView)
		{
			// Never shown; it only holds the pixel text size computed in updateSubtitleSize.
			this.textSizeView = new TextView(this.context);
			this.textSizeView.setVisibility(View.GONE);
			this.addView(this.textSizeView);
		}
		
		if(null == this.logoImage)
		{
			params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
			params.width = LayoutParams.FILL_PARENT;
			params.height = LayoutParams.WRAP_CONTENT;
			
			this.logoImage = new ImageView(this.context);
			this.logoImage.setVisibility(View.GONE);
			logoImage.setImageBitmap(null);
			logoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.addView(this.logoImage, params);
		}
		
		this.updateSubtitleSize();
	}
	
    @Override
    public void setBackground(Drawable background)
	{
    	// Only the video views receive the drawable; the texture view is skipped, and super is not
    	// called, so this layout's own background stays as it was.
    	if(null != this.amlogicSurface)
    		this.amlogicSurface.setBackground(background);
    	
		if(null != this.surfaceView)
			this.surfaceView.setBackgroundDrawable(background);
		
		if(null != this.glSurface)
			this.glSurface.setBackgroundDrawable(background);
	}
    
    public void setParentSurface(VOSurfaceView view)
    {
    	this.parentSurface = view;
    }
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		// Any size change re-lays the active video view and, through uiHandler, the overlays.
		this.updateVideoLayout();
	}
	
	@Override
	public void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
		this.attached = true;
	}
	
	@Override
	public void onDetachedFromWindow() 
	{
		this.attached = false;
		super.onDetachedFromWindow();
	}

	public void setUIOnTop(boolean bTop)
	{
		this.uiOnTop = bTop;
		if(null != this.subtitleView)
		{
			// Captions go on top only when asked for and the letterbox gap is under 50 px; with a
			// larger gap they stay put.
			if(false == bTop || this.uiOffset >= 50)
		    	this.subtitleView.setUiOnTop(false);
			else
				this.subtitleView.setUiOnTop(true);
		}
	}
	
	public void setSubtitleCustomCSSStyling(String css)
	{
		this.subtitleCss = css;
		if(null != this.subtitleView)
			this.subtitleView.injectStyle(css);
	}
	
	@Override
	public String toString()
	{
		String myString = this.logTag + " - super=" + super.toString();
		return myString;
	}
}
