/*
 * Wraps a single VOSurfaceViewVideo child that fills this RelativeLayout, and forwards most player
 * calls to it when it exists. Optionally it also lays out an ad banner image under a fitted video
 * rectangle, with close and report buttons drawn on top of the banner. updateAdBannerLayout
 * computes that geometry. enableAdBanner calls it directly; other triggers reach it through
 * refreshAdBanner: messages on the main-looper uiHandler (from showAdBanner and close clicks), a
 * runnable posted from onSizeChanged, and video size changes. The banner shows only when
 * adBannerEnabled is true and bannerPending is false; the resulting rectangles go to
 * VOAdBannerManager.dimensions, and its listener hears about changes. handleSubtitle also routes
 * subtitles by type to a text view, a bitmap image or a web view, and records each type in
 * stateMap so a later hide code can undo the right view.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import d.a.a.a.DialogHelper;
import app.subtitle.SurfaceRedrawTask;
import app.subtitle.SubtitleRenderer;
import app.subtitle.SubtitleWebView;
import app.subtitle.AspectSurfaceView;
import app.subtitle.AspectTextureView;

import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Child order matters here: the video is always inserted at index 0, so the banner and buttons,
 * which are added later, draw above it.
 */
public class VOSurfaceView extends RelativeLayout {
    /**
     * Shared by all instances. Each construction reads the current value into its tag and then
     * increments it, so the first view is tagged VOSurfaceView#0 and the next VOSurfaceView#1.
     */
    public static int instanceCount;
    /**
     * Replaced with the numbered tag in initialize and used only by toString.
     */
    public String instanceTag = "VOSurfaceView";
    public Context context = null;
    public AttributeSet attributeSet = null;
    /**
     * Created in initialize. Most public methods do nothing while it is null.
     */
    public VOSurfaceViewVideo video = null;
    public ImageView bannerImage = null;
    public ImageView closeButton = null;
    public ImageView reportButton = null;
    public VOAdBannerManager adBannerManager = null;
    /**
     * Kept between layout passes and set again on bannerImage each time the banner is laid out, so
     * a relayout never loses the image.
     */
    public Bitmap bannerBitmap = null;
    public boolean adBannerEnabled = false;
    /**
     * Starts true, so no banner appears until showAdBanner supplies a bitmap. The close button and
     * closeAdBanner set it back to true.
     */
    public boolean bannerPending = true;
    /**
     * Every sender first removes queued messages with what 0 and then sends an obtained message,
     * whose what defaults to 0. A burst of requests therefore collapses into one refreshAdBanner
     * on the main thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            VOSurfaceView.this.refreshAdBanner();
        }
    };

    /**
     * Shared by both constructors. It numbers the instance, then replaces any existing video child
     * with a fresh one that reports back to this view through setParentSurface.
     */
    private void initialize(Context context, AttributeSet attributeSet) {
        StringBuilder sb = new StringBuilder("VOSurfaceView#");
        // Post-increment: the tag takes the old count and the static counter moves on by one.
        int i = instanceCount;
        instanceCount = i + 1;
        sb.append(i);
        this.instanceTag = sb.toString();
        this.context = context;
        this.attributeSet = attributeSet;
        if (this.video != null) {
            removeView(this.video);
            this.video = null;
        }
        this.video = new VOSurfaceViewVideo(this.context, this.attributeSet);
        this.video.setParentSurface(this);
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        // A value of -1 is MATCH_PARENT in both directions, so the video covers the whole layout
        // until a banner layout shrinks it.
        layoutParams.width = -1;
        layoutParams.height = -1;
        vOSurfaceViewVideo.setLayoutParams(layoutParams);
        // Index 0 keeps the video beneath any banner views added later.
        addView(this.video, 0);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public VOSurfaceView(Context context) {
        super(context);
        initialize(context, null);
    }

    public VOSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(context, attributeSet);
    }

    public void setSecure(boolean secure) {
        if (this.video != null) {
            this.video.setSecure(secure);
        }
    }

    /**
     * The drawable goes to the video child, not to this layout, because super is never called. Any
     * call made before initialize has created the video is ignored.
     */
    @Override
    public void setBackground(Drawable drawable) {
        if (this.video != null) {
            this.video.setBackground(drawable);
        }
    }

    public void setSubtitleCustomCSSStyling(String s) {
        if (this.video != null) {
            this.video.setSubtitleCustomCSSStyling(s);
        }
    }

    public void setAdBannerManager(VOAdBannerManager adBannerManager) {
        this.adBannerManager = adBannerManager;
    }

    /**
     * Static accessor used by the banner and report click listeners to reach this instance's
     * manager.
     */
    public static VOAdBannerManager getAdBannerManager(VOSurfaceView view) {
        return view.adBannerManager;
    }

    /**
     * Only sets the flag; the banner stays on screen until something calls updateAdBannerLayout.
     * It always returns true.
     */
    public static boolean closeAdBanner(VOSurfaceView view) {
        view.bannerPending = true;
        return true;
    }

    /**
     * Entry point for the runnable posted from onSizeChanged.
     */
    public static void updateLayout(VOSurfaceView view) {
        view.updateAdBannerLayout();
    }

    /**
     * Called by uiHandler messages and by the video's parentSurface callbacks after its own layout
     * changes.
     */
    public final void refreshAdBanner() {
        updateAdBannerLayout();
    }

    /**
     * Computes the video rectangle, the banner rectangle below it and the two button squares from
     * the current view size and the video's videoWidth, videoHeight and videoScale. It creates
     * views lazily and publishes the geometry to the banner manager.
     */
    private void updateAdBannerLayout() {
        // Tear-down path, taken when banners are disabled or none is pending. It removes all three
        // banner views so that the next banner layout recreates them, and reloads their assets.
        if (!this.adBannerEnabled || this.bannerPending) {
            if (this.closeButton != null) {
                removeView(this.closeButton);
                this.closeButton = null;
            }
            if (this.reportButton != null) {
                removeView(this.reportButton);
                this.reportButton = null;
            }
            if (this.bannerImage != null) {
                removeView(this.bannerImage);
                this.bannerImage = null;
            }
            // Puts the video back to full size, undoing any shrink made for a banner.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            this.video.setLayoutParams(layoutParams);
            return;
        }
        // Both are zero before the first layout pass. The fit below then comes out empty and the
        // method returns early.
        int width = getWidth();
        int height = getHeight();
        int sourceHeight = this.video.videoHeight;
        int sourceWidth = this.video.videoWidth;
        float videoScale = this.video.videoScale;
        // A zero source size or scale leaves the current layout untouched. setVideoScale never
        // stores 0, so a zero scale can only come from the video's own value.
        if (sourceWidth == 0 || sourceHeight == 0 || 0.0f == videoScale) {
            return;
        }
        // Fit the video into the view, keeping room for a banner 11/140 of the video width high
        float scale = Math.min(height / (float) sourceWidth, width / (sourceHeight * videoScale));
        int min = (int) (scale * sourceHeight * videoScale);
        int min2 = (int) (scale * sourceWidth);
        // Before the view is laid out the fit comes out empty; onSizeChanged lays it out again.
        if (min == 0 || min2 == 0) {
            return;
        }
        // Width over height of the fitted rectangle. Both shrink branches keep it, so the video is
        // not distorted.
        float aspect = (float) min / min2;
        // bannerFits means the free height below the fitted video already holds a banner 11/140 of the
        // video width, so the fit is kept as it is. hasSpareHeight only says that some free height exists.
        boolean bannerFits = min2 < height && ((double) (height - min2)) > (((double) min) * 11.0d) / 140.0d;
        boolean hasSpareHeight = min2 < height;
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) generateDefaultLayoutParams();
        // The fit has to shrink only when the banner does not fit below it. The branch depends on
        // whether any free height exists at all.
        if (!bannerFits) {
            if (hasSpareHeight) {
                // There is spare height, but less than the banner needs, so the height is solved
                // from h + h*aspect*11/140 = view height with the aspect kept. A 1920x1080 fit in a
                // 1920x1200 view gives aspect = 1.778, height 1200/1.1397 = 1052, width 1870, banner
                // about 147.
                min2 = (int) (height / ((((11.0f * aspect) / 140.0f) + 1.0d)));
                min = (int) (aspect * min2);
            } else {
                // With no free height, the width is solved from h' + w'*11/140 = old height, with
                // h' = w'*min2/min. For a 1600x900 fit in a 1600x900 view: 1600*140*900/(900*140 +
                // 1600*11) = 201600000/143600 = 1403.
                int shrunkWidth = (min * 140) * min2 / ((min2 * 140) + (min * 11));
                // Uses the old min before it is overwritten, which keeps the aspect: 900*1403/1600
                // = 789. A banner of about 110 below it brings the total back to about 899.
                min2 = (min2 * shrunkWidth) / min;
                min = shrunkWidth;
            }
        }
        // layoutParams2 holds the video, layoutParams3 the banner, layoutParams4 the close button
        // and layoutParams5 the report button.
        layoutParams2.width = min;
        layoutParams2.height = min2;
        layoutParams3.width = min;
        // The banner is as wide as the video, and its height is derived from that width with the
        // 11 and 140 factors through DialogHelper.scale.
        layoutParams3.height = DialogHelper.scale(layoutParams2.width, 11, 140, 1);
        if (bannerFits) {
            // When the banner fits, the video and banner are centred vertically as one block: a
            // 1080-high video in a 1400-high view leaves (1400 - 1080 - banner height)/2 above
            // them. Their left margin stays 0.
            layoutParams2.topMargin = (height - (layoutParams2.height + layoutParams3.height)) / 2;
        } else {
            // When the fit was shrunk, the video keeps a top margin of 0 and is centred
            // horizontally instead.
            layoutParams2.leftMargin = (width - layoutParams2.width) / 2;
        }
        // The banner sits directly under the video and shares its left edge.
        layoutParams3.topMargin = layoutParams2.height + layoutParams2.topMargin;
        layoutParams3.leftMargin = layoutParams2.leftMargin;
        this.video.setLayoutParams(layoutParams2);
        // Created once and reused on later passes until the tear-down path removes it.
        if (this.bannerImage == null) {
            this.bannerImage = new ImageView(this.context);
            if (this.bannerImage == null) {
                return;
            }
            this.bannerImage.setImageBitmap(null);
            addView(this.bannerImage, layoutParams3);
            this.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // Banner clicks reach the manager's event listener as a CLICKED event carrying the
            // current ad info.
            this.bannerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    VOAdBannerManager vOAdBannerManager = VOSurfaceView.getAdBannerManager(VOSurfaceView.this);
                    VOPlayer.AdBannerParameters.AdBannerEventListener onAdBannerEventListener = vOAdBannerManager.parameters.eventListener;
                    // Without a listener or ad info the click is dropped.
                    if (onAdBannerEventListener == null || vOAdBannerManager.info == null) {
                        return;
                    }
                    onAdBannerEventListener.onAdBannerEvent(VOPlayer.AdBannerParameters.AdBannerEvent.AD_BANNER_EVENT_CLICKED, vOAdBannerManager.info);
                }
            });
        }
        this.bannerImage.setLayoutParams(layoutParams3);
        this.bannerImage.setImageBitmap(this.bannerBitmap);
        // The close button is a square one fifth of the banner height, inset 2 pixels from the
        // banner's top and right edges. For a banner at left 25, width 1870 and height 147, it is
        // 29 pixels wide at left 1895 - 2 - 29 = 1864.
        layoutParams4.width = layoutParams3.height / 5;
        layoutParams4.height = layoutParams3.height / 5;
        layoutParams4.topMargin = layoutParams3.topMargin + 2;
        layoutParams4.leftMargin = ((layoutParams3.leftMargin + layoutParams3.width) - 2) - layoutParams4.width;
        // closable is read on every pass, so the report button's position follows the current
        // parameters.
        if (this.adBannerManager.parameters.closable) {
            if (this.closeButton == null) {
                this.closeButton = new ImageView(this.context);
                if (this.closeButton == null) {
                    return;
                }
                this.closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
                addView(this.closeButton, layoutParams4);
                // try-with-resources closes the asset stream. If the asset is missing or cannot be
                // decoded, the exception is swallowed and the button keeps no image.
                try (InputStream closeStream = getContext().getAssets().open("closeAdBannerButton.png")) {
                    this.closeButton.setImageDrawable(Drawable.createFromStream(closeStream, "closeAdBannerButton.png"));
                } catch (Exception e) {
                }
                this.closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // Marks the banner as closed and queues a refresh, which takes the
                        // tear-down path and removes the banner and both buttons.
                        VOSurfaceView.this.bannerPending = true;
                        VOSurfaceView.this.uiHandler.removeMessages(0);
                        VOSurfaceView.this.uiHandler.sendMessage(Message.obtain(null, null));
                    }
                });
            }
            this.closeButton.setLayoutParams(layoutParams4);
            layoutParams5.width = layoutParams3.height / 5;
            layoutParams5.height = layoutParams3.height / 5;
            layoutParams5.topMargin = layoutParams3.topMargin + 2;
            // Starts the report button at the close button's left edge. The shift applied below
            // then places it one button width plus 2 pixels further left, leaving a 2 pixel gap;
            // in the 1864 example it lands at 1864 - 29 - 2 = 1833.
            layoutParams5.leftMargin = ((layoutParams3.leftMargin + layoutParams3.width) - layoutParams4.width) - 2;
        } else {
            layoutParams5.width = layoutParams3.height / 5;
            layoutParams5.height = layoutParams3.height / 5;
            layoutParams5.topMargin = layoutParams3.topMargin + 2;
            // Without a close button, the report button starts at the banner's right edge. The
            // shift below leaves it inset 2 pixels, where the close button would be.
            layoutParams5.leftMargin = layoutParams3.leftMargin + layoutParams3.width;
        }
        layoutParams5.leftMargin = layoutParams5.leftMargin - layoutParams5.width - 2;
        if (this.reportButton == null) {
            this.reportButton = new ImageView(this.context);
            if (this.reportButton == null) {
                return;
            }
            this.reportButton.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(this.reportButton, layoutParams5);
            try (InputStream reportStream = getContext().getAssets().open("reportAdBannerButton.png")) {
                this.reportButton.setImageDrawable(Drawable.createFromStream(reportStream, "reportAdBannerButton.png"));
            } catch (Exception e2) {
            }
            // Report clicks send a REPORTED event with the same guard as banner clicks.
            this.reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    VOAdBannerManager vOAdBannerManager = VOSurfaceView.getAdBannerManager(VOSurfaceView.this);
                    VOPlayer.AdBannerParameters.AdBannerEventListener onAdBannerEventListener = vOAdBannerManager.parameters.eventListener;
                    if (onAdBannerEventListener == null || vOAdBannerManager.info == null) {
                        return;
                    }
                    onAdBannerEventListener.onAdBannerEvent(VOPlayer.AdBannerParameters.AdBannerEvent.AD_BANNER_EVENT_REPORTED, vOAdBannerManager.info);
                }
            });
        }
        this.reportButton.setLayoutParams(layoutParams5);
        VOAdBannerManager vOAdBannerManager = this.adBannerManager;
        int videoHeight = layoutParams2.height;
        int videoWidth = layoutParams2.width;
        int videoTopMargin = layoutParams2.topMargin;
        int videoLeftMargin = layoutParams2.leftMargin;
        int bannerHeight = layoutParams3.height;
        int bannerWidth = layoutParams3.width;
        int bannerTopMargin = layoutParams3.topMargin;
        int bannerLeftMargin = layoutParams3.leftMargin;
        // Created lazily as an inner instance bound to this manager, then reused and updated in
        // place.
        if (vOAdBannerManager.dimensions == null) {
            vOAdBannerManager.dimensions = vOAdBannerManager.new VOAdBannerDimensionsInfo();
        }
        VOAdBannerManager.VOAdBannerDimensionsInfo vOAdBannerDimensionsInfo = vOAdBannerManager.dimensions;
        // When every one of the eight values matches the stored ones, the method returns without
        // an event, so the listener only hears about real geometry changes.
        if (bannerHeight == vOAdBannerDimensionsInfo.bannerHeight && bannerLeftMargin == vOAdBannerDimensionsInfo.bannerLeftMargin && bannerTopMargin == vOAdBannerDimensionsInfo.bannerTopMargin && bannerWidth == vOAdBannerDimensionsInfo.bannerWidth && videoHeight == vOAdBannerDimensionsInfo.videoHeight && videoLeftMargin == vOAdBannerDimensionsInfo.videoLeftMargin && videoTopMargin == vOAdBannerDimensionsInfo.videoTopMargin && videoWidth == vOAdBannerDimensionsInfo.videoWidth) {
            return;
        }
        VOAdBannerManager.VOAdBannerDimensionsInfo vOAdBannerDimensionsInfo2 = vOAdBannerManager.dimensions;
        vOAdBannerDimensionsInfo2.videoHeight = videoHeight;
        vOAdBannerDimensionsInfo2.videoWidth = videoWidth;
        vOAdBannerDimensionsInfo2.videoTopMargin = videoTopMargin;
        vOAdBannerDimensionsInfo2.videoLeftMargin = videoLeftMargin;
        vOAdBannerDimensionsInfo2.bannerHeight = bannerHeight;
        vOAdBannerDimensionsInfo2.bannerWidth = bannerWidth;
        vOAdBannerDimensionsInfo2.bannerTopMargin = bannerTopMargin;
        vOAdBannerDimensionsInfo2.bannerLeftMargin = bannerLeftMargin;
        // The listener receives the same dimensions object that the manager keeps, not a separate
        // copy.
        VOPlayer.AdBannerParameters.AdBannerEventListener onAdBannerEventListener = vOAdBannerManager.parameters.eventListener;
        if (onAdBannerEventListener != null) {
            onAdBannerEventListener.onAdBannerEvent(VOPlayer.AdBannerParameters.AdBannerEvent.AD_BANNER_EVENT_DIMENSIONS_CHANGED, vOAdBannerDimensionsInfo2);
        }
    }

    /**
     * Each getter returns null while no video child exists.
     */
    public final VOSurfaceViewOpenGL getOpenGLView() {
        if (this.video != null) {
            return this.video.glSurface;
        }
        return null;
    }

    public final AspectSurfaceView getRenderer() {
        if (this.video != null) {
            return this.video.surfaceView;
        }
        return null;
    }

    /**
     * Returns the video's textureView, which is null unless a texture view has been created.
     */
    public final View getVideoView() {
        if (this.video != null) {
            return this.video.textureView;
        }
        return null;
    }

    /**
     * With a GL surface, validity needs both its renderer and the video's initialized flag.
     * Without one, the initialized flag alone decides.
     */
    public boolean isSurfaceValid() {
        boolean valid = false;
        if (this.video != null) {
            if (this.video.glSurface != null) {
                if (this.video.glSurface.mRenderer != null && this.video.initialized) {
                    valid = true;
                }
            } else {
                valid = this.video.initialized;
            }
        }
        return valid;
    }

    /**
     * Does nothing unless the video has a secondarySurface. In that case it shows that surface,
     * resumes GL rendering and passes the surfaceView to hideOffscreen.
     */
    public void hidePlayerLayouts() {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            if (vOSurfaceViewVideo.secondarySurface != null) {
                vOSurfaceViewVideo.secondarySurface.setVisibility(View.VISIBLE);
                VOSurfaceViewOpenGL vOSurfaceViewOpenGL = vOSurfaceViewVideo.glSurface;
                if (vOSurfaceViewOpenGL != null) {
                    vOSurfaceViewOpenGL.setRenderPaused(false);
                }
                AspectSurfaceView aspectSurfaceView = vOSurfaceViewVideo.surfaceView;
                if (aspectSurfaceView != null) {
                    vOSurfaceViewVideo.hideOffscreen(aspectSurfaceView);
                }
            }
        }
    }

    public void setUIOnTop(boolean onTop) {
        if (this.video != null) {
            this.video.setUIOnTop(onTop);
        }
    }

    /**
     * Removes and forgets the texture view if one exists, then deactivates the video in either
     * case.
     */
    public final void releaseVideoView() {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            if (vOSurfaceViewVideo.textureView != null) {
                vOSurfaceViewVideo.removeView(vOSurfaceViewVideo.textureView);
                vOSurfaceViewVideo.textureView = null;
            }
            vOSurfaceViewVideo.setActive(false);
        }
    }

    /**
     * The relayout is posted rather than run here, so it runs after the layout pass, when getWidth
     * and getHeight return the new size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        post(new Runnable() {
            @Override
            public final void run() {
                VOSurfaceView.updateLayout(VOSurfaceView.this);
            }
        });
    }

    @Override
    public String toString() {
        return this.instanceTag + " - super=" + super.toString();
    }

    /**
     * Runs the banner layout at once on the calling thread. Enabling shows a banner only if
     * showAdBanner has already cleared bannerPending.
     */
    public void enableAdBanner(boolean enabled) {
        this.adBannerEnabled = enabled;
        updateAdBannerLayout();
    }

    /**
     * Null while there is no video child.
     */
    public SurfaceHolder getHolder() {
        if (this.video != null) {
            return this.video.getHolder();
        }
        return null;
    }

    /**
     * The argument selects a view: 1 shows the texture view, 6 shows the amlogic surface and 7
     * brings overlays in front of the surface view. Any other value matches nothing and counts as
     * a missing view.
     */
    public final void showPlayerLayout(int i) {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            // viewMissing stays true when the requested view is missing. The video is then made active and
            // leaves demo mode. Any exception is swallowed, leaving the layout as far as it got.
            boolean viewMissing = true;
            try {
                if (1 == i) {
                    if (vOSurfaceViewVideo.textureView != null) {
                        vOSurfaceViewVideo.textureView.setVisibility(View.VISIBLE);
                        viewMissing = false;
                    }
                } else if (7 != i) {
                    if (6 == i && vOSurfaceViewVideo.amlogicSurface != null) {
                        vOSurfaceViewVideo.amlogicSurface.setVisibility(View.VISIBLE);
                        viewMissing = false;
                    }
                } else if (vOSurfaceViewVideo.surfaceView != null) {
                    vOSurfaceViewVideo.bringOverlaysToFront(vOSurfaceViewVideo.surfaceView);
                    viewMissing = false;
                }
                // secondarySurface is made invisible in every case, including when no requested view
                // was found. INVISIBLE keeps its space in the layout.
                if (vOSurfaceViewVideo.secondarySurface != null) {
                    vOSurfaceViewVideo.secondarySurface.setVisibility(View.INVISIBLE);
                }
                vOSurfaceViewVideo.setActive(viewMissing);
                if (viewMissing && vOSurfaceViewVideo.demoMode) {
                    vOSurfaceViewVideo.demoMode = false;
                    vOSurfaceViewVideo.updateOverlayText(null);
                }
                // The redraw is queued on the video's own message queue, so it runs after the
                // visibility changes above have been applied.
                vOSurfaceViewVideo.post(new SurfaceRedrawTask(vOSurfaceViewVideo));
            } catch (Exception e) {
            }
        }
    }

    /**
     * A scale of 0 is stored as 1.0, which keeps the zero-scale early return in
     * updateAdBannerLayout from being reached through this setter.
     */
    public final void setVideoScale(float videoScale) {
        if (this.video != null) {
            VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
            vOSurfaceViewVideo.videoScale = videoScale;
            if (0.0f == videoScale) {
                vOSurfaceViewVideo.videoScale = 1.0f;
            }
            vOSurfaceViewVideo.updateVideoLayout();
        }
    }

    /**
     * Turns demo mode on only once; the overlay text is refreshed with null only on that change.
     */
    public final void enableDemoMode() {
        if (this.video != null && !this.video.demoMode) {
            this.video.demoMode = true;
            this.video.updateOverlayText(null);
        }
    }

    public final boolean hasAmlogicView() {
        return this.video != null && this.video.amlogicSurface != null;
    }

    public final void prepareSubtitles() {
        if (this.video != null) {
            this.video.initSubtitleViews();
        }
    }

    /**
     * Clears the web view's subtitles through JavaScript, hides all three subtitle views and
     * forgets every recorded subtitle type.
     */
    public final void clearAllSubtitles() {
        if (this.video != null) {
            VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
            if (vOSurfaceViewVideo.subtitleView != null) {
                SubtitleWebView subtitleWebView = vOSurfaceViewVideo.subtitleView;
                subtitleWebView.loadUrl("javascript:clearAllSubtitles()");
                vOSurfaceViewVideo.subtitleView.setVisibility(View.GONE);
            }
            if (vOSurfaceViewVideo.textSizeView != null) {
                vOSurfaceViewVideo.textSizeView.setVisibility(View.GONE);
            }
            if (vOSurfaceViewVideo.logoImage != null) {
                vOSurfaceViewVideo.logoImage.setVisibility(View.GONE);
            }
            if (vOSurfaceViewVideo.stateMap != null) {
                vOSurfaceViewVideo.stateMap.clear();
            }
        }
    }

    public final void onAdBannerEnd(int i) {
        if (this.video != null) {
            // The id is passed as a quoted JavaScript string. subtitleView is used without a null
            // check.
            this.video.subtitleView.loadUrl("javascript:onAdBannerEnd('" + i + "')");
        }
    }

    /**
     * Takes height before width. The video is laid out first, because the banner geometry reads
     * the video's size.
     */
    public final void setVideoSize(int videoHeight, int videoWidth) {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            vOSurfaceViewVideo.videoWidth = videoWidth;
            vOSurfaceViewVideo.videoHeight = videoHeight;
            vOSurfaceViewVideo.updateVideoLayout();
            if (vOSurfaceViewVideo.parentSurface != null) {
                vOSurfaceViewVideo.parentSurface.refreshAdBanner();
            }
        }
    }

    public final void setSubtitleArea(int width, int height) {
        if (this.video != null && this.video.subtitleView != null) {
            this.video.subtitleView.setMaxResolution(width, height);
        }
    }

    /**
     * A negative displayMode keeps the stored scale mode and size and only reapplies them to the
     * current view.
     */
    public final void setVideoDisplay(int displayMode, int videoHeight, int videoWidth) {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            if (displayMode >= 0) {
                vOSurfaceViewVideo.scaleMode = displayMode;
                vOSurfaceViewVideo.videoWidth = videoWidth;
                vOSurfaceViewVideo.videoHeight = videoHeight;
            }
            // The first existing view wins: amlogicSurface, then textureView, which must be an
            // AspectTextureView, then surfaceView.
            VOSurfaceViewAmlogic amlogicView = vOSurfaceViewVideo.amlogicSurface;
            if (amlogicView != null) {
                amlogicView.scale = vOSurfaceViewVideo.videoScale;
                amlogicView.updateLayout(vOSurfaceViewVideo.scaleMode, vOSurfaceViewVideo.videoHeight, vOSurfaceViewVideo.videoWidth);
                vOSurfaceViewVideo.updateVideoLayout();
            } else if (vOSurfaceViewVideo.textureView != null) {
                AspectTextureView aspectTextureView = (AspectTextureView) vOSurfaceViewVideo.textureView;
                aspectTextureView.scale = vOSurfaceViewVideo.videoScale;
                aspectTextureView.layoutVideo(vOSurfaceViewVideo.scaleMode, vOSurfaceViewVideo.videoHeight, vOSurfaceViewVideo.videoWidth);
                // Drops any queued message with what 0 before queueing one new message, so
                // repeated calls lead to one pending update.
                vOSurfaceViewVideo.uiHandler.removeMessages(0);
                vOSurfaceViewVideo.uiHandler.sendMessage(Message.obtain(null, null));
            } else if (vOSurfaceViewVideo.surfaceView != null) {
                AspectSurfaceView aspectSurfaceView = vOSurfaceViewVideo.surfaceView;
                aspectSurfaceView.scale = vOSurfaceViewVideo.videoScale;
                aspectSurfaceView.layoutVideo(vOSurfaceViewVideo.scaleMode, vOSurfaceViewVideo.videoHeight, vOSurfaceViewVideo.videoWidth);
                vOSurfaceViewVideo.uiHandler.removeMessages(0);
                vOSurfaceViewVideo.uiHandler.sendMessage(Message.obtain(null, null));
            }
            // The banner is refreshed after the video layout, because it depends on the video
            // size.
            if (vOSurfaceViewVideo.parentSurface != null) {
                vOSurfaceViewVideo.parentSurface.refreshAdBanner();
            }
        }
    }

    public final void handleSubtitle(int code, int subtitleId, VOSubtitle subtitle) {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            // Called first so that the subtitle views exist before any branch touches them.
            vOSurfaceViewVideo.initSubtitleViews();
            // Code 2100 shows a subtitle and records its type under subtitleId, and 2200 hides it
            // according to that recorded type. Other codes only prepare the views.
            if (2100 == code) {
                // A show code without a subtitle hides all three views and records nothing.
                if (subtitle != null) {
                    vOSurfaceViewVideo.stateMap.put(subtitleId, subtitle.getType());
                    // Type 2 is styled into textSizeView, and only that view stays visible.
                    if (subtitle.getType() == 2) {
                        SubtitleRenderer.applyCharStyles(subtitle, vOSurfaceViewVideo.textSizeView);
                        vOSurfaceViewVideo.subtitleView.setVisibility(View.GONE);
                        vOSurfaceViewVideo.logoImage.setVisibility(View.GONE);
                        vOSurfaceViewVideo.textSizeView.setVisibility(View.VISIBLE);
                    } else if (5 == subtitle.getType()) {
                        // Any previous bitmap is recycled before it is replaced, so only one
                        // subtitle bitmap is held at a time.
                        if (vOSurfaceViewVideo.subtitleBitmap != null) {
                            vOSurfaceViewVideo.subtitleBitmap.recycle();
                            vOSurfaceViewVideo.subtitleBitmap = null;
                        }
                        // The bitmap size comes from the settings rectangle. Bitmap.createBitmap
                        // throws if either difference is not positive.
                        int bitmapWidth = subtitle.getSettingsAttributes().right - subtitle.getSettingsAttributes().left;
                        int bitmapHeight = subtitle.getSettingsAttributes().bottom - subtitle.getSettingsAttributes().top;
                        vOSurfaceViewVideo.subtitleBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                        // The raw data is read as 4 bytes per pixel, so it must hold at least
                        // 4*pixelCount bytes; an absolute get past the limit throws
                        // IndexOutOfBoundsException.
                        int pixelCount = bitmapWidth * bitmapHeight;
                        ByteBuffer buffer = ByteBuffer.wrap(subtitle.getRAWText());
                        ((Buffer) buffer).clear();
                        // Zero the remaining bytes of every pixel that starts with 0x00 0x88
                        for (int pixel = 0; pixel < pixelCount; pixel++) {
                            int offset = pixel * 4;
                            byte first = buffer.get(offset);
                            byte second = buffer.get(offset + 1);
                            // -120 is the signed byte value of 0x88. The absolute get and put
                            // calls leave the buffer position at 0.
                            if (first == 0 && -120 == second) {
                                buffer.put(offset + 1, (byte) 0);
                                buffer.put(offset + 2, (byte) 0);
                                buffer.put(offset + 3, (byte) 0);
                            }
                        }
                        // Copying starts at the buffer's position, which the clear above reset to
                        // 0.
                        vOSurfaceViewVideo.subtitleBitmap.copyPixelsFromBuffer(buffer);
                        double viewWidth = vOSurfaceViewVideo.logoImage.getWidth();
                        ViewGroup.LayoutParams layoutParams = vOSurfaceViewVideo.logoImage.getLayoutParams();
                        // The height follows the image view's current width and keeps the bitmap's
                        // aspect: width 1280 with a 640x80 bitmap gives 1280/640*80 = 160. Before
                        // layout the width is 0, so the height becomes 0.
                        layoutParams.height = (int) (viewWidth / bitmapWidth * bitmapHeight);
                        vOSurfaceViewVideo.logoImage.setLayoutParams(layoutParams);
                        vOSurfaceViewVideo.logoImage.setImageBitmap(vOSurfaceViewVideo.subtitleBitmap);
                        vOSurfaceViewVideo.textSizeView.setVisibility(View.GONE);
                        vOSurfaceViewVideo.subtitleView.setVisibility(View.GONE);
                        vOSurfaceViewVideo.logoImage.setVisibility(View.VISIBLE);
                    } else {
                        // Every remaining type goes to the web view, which then becomes the only
                        // visible subtitle view.
                        SubtitleRenderer.RenderedSubtitle subtitleData;
                        // Type 6 uses showTtmlSubtitle when a TTML styling buffer is present, and
                        // otherwise the plain addSubtitle path.
                        if (6 == subtitle.getType()) {
                            subtitleData = SubtitleRenderer.buildSubtitleData(subtitle);
                            if (subtitle.getTtmlStylingBuffer() != null) {
                                String ttmlStylingBuffer = subtitle.getTtmlStylingBuffer();
                                vOSurfaceViewVideo.subtitleView.showTtmlSubtitle(subtitleId, subtitleData, ttmlStylingBuffer);
                            } else {
                                vOSurfaceViewVideo.subtitleView.addSubtitle(subtitleId, subtitleData);
                            }
                        } else if (3 == subtitle.getType()) {
                            subtitleData = SubtitleRenderer.buildSubtitleData(subtitle);
                            VOSubtitleSettingsAttributes settingsAttributes = subtitle.getSettingsAttributes();
                            vOSurfaceViewVideo.subtitleView.showWebVttSubtitle(subtitleId, subtitleData, settingsAttributes.snapToLine, settingsAttributes.line);
                        } else {
                            subtitleData = SubtitleRenderer.buildSubtitleData(subtitle);
                            vOSurfaceViewVideo.subtitleView.addSubtitle(subtitleId, subtitleData);
                        }
                        vOSurfaceViewVideo.textSizeView.setVisibility(View.GONE);
                        vOSurfaceViewVideo.logoImage.setVisibility(View.GONE);
                        vOSurfaceViewVideo.subtitleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    vOSurfaceViewVideo.textSizeView.setVisibility(View.GONE);
                    vOSurfaceViewVideo.subtitleView.setVisibility(View.GONE);
                    vOSurfaceViewVideo.logoImage.setVisibility(View.GONE);
                }
            } else if (2200 == code) {
                // The hide code looks up the type recorded at show time so that it hides the
                // matching view.
                Integer type = (Integer) vOSurfaceViewVideo.stateMap.get(subtitleId);
                if (type != null) {
                    if (2 == type.intValue()) {
                        vOSurfaceViewVideo.textSizeView.setVisibility(View.GONE);
                    } else if (5 == type.intValue()) {
                        vOSurfaceViewVideo.logoImage.setVisibility(View.GONE);
                        if (vOSurfaceViewVideo.subtitleBitmap != null) {
                            vOSurfaceViewVideo.subtitleBitmap.recycle();
                            vOSurfaceViewVideo.subtitleBitmap = null;
                        }
                    } else {
                        // Types other than 2 and 5 are removed from the web page by id, through
                        // JavaScript.
                        vOSurfaceViewVideo.subtitleView.loadUrl("javascript:removeSubtitle(" + subtitleId + ")");
                    }
                }
                // The entry is removed whether or not a type was found, so a repeated hide for the
                // same id does nothing.
                vOSurfaceViewVideo.stateMap.remove(Integer.valueOf(subtitleId));
            }
        }
    }

    public final void onAdBannerBegin(VOPlayer.AdInformation information) {
        VOSurfaceViewVideo vOSurfaceViewVideo = this.video;
        if (vOSurfaceViewVideo != null) {
            SubtitleWebView subtitleWebView = vOSurfaceViewVideo.subtitleView;
            // The call is stored before loading so it can be replayed once the page has loaded,
            // and pendingLoad marks that case. Only mediaUri and mimeType are quoted and
            // escaped; the other values go in as Java prints them.
            String url = subtitleWebView.pendingUrl = "javascript:onAdBannerBegin(" + information.adId + ", '" + escapeJs(information.mediaUri) + "', '"
                    + escapeJs(information.mimeType) + "', " + information.width + ", " + information.height + ", "
                    + information.expandedWidth + ", " + information.expandedHeight + ", " + information.scalable + ", "
                    + information.closable + ", " + information.maintainAspectRatio + ")";
            if (subtitleWebView.pageLoaded) {
                subtitleWebView.loadUrl(url);
            } else {
                subtitleWebView.pendingLoad = true;
            }
            // The web view is made visible even when the call is only pending.
            vOSurfaceViewVideo.subtitleView.setVisibility(View.VISIBLE);
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string
    private static String escapeJs(Object value) {
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: it's becomes it\'s. A null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Passes the int and the handler straight to the video's selectRenderer.
     */
    public final void sendToHandler(int i, Handler handler) {
        if (this.video != null) {
            this.video.selectRenderer(i, handler);
        }
    }

    /**
     * A null bitmap is ignored. Otherwise the banner is marked pending and a single relayout is
     * queued; it only shows if banners are enabled.
     */
    public final void showAdBanner(Bitmap bitmap) {
        if (bitmap != null) {
            this.bannerBitmap = bitmap;
            this.bannerPending = false;
            this.uiHandler.removeMessages(0);
            this.uiHandler.sendMessage(Message.obtain(null, null));
        }
    }

    /**
     * Each of these handler setters asks the video to build a different output: a GL surface here,
     * a texture view with its token below, and a surface view in removeCallbackHandler.
     */
    public final void setCallbackHandler(Handler handler) {
        if (this.video != null) {
            this.video.createGlSurface(handler);
        }
    }

    public final void setCallbackHandlerWithToken(Handler handler, Object token) {
        if (this.video != null) {
            this.video.createTextureView(handler, token);
        }
    }

    public final void updateOverlayText(String s) {
        if (this.video != null) {
            this.video.updateOverlayText(s);
        }
    }

    public final void renderFrame(ByteBuffer buffer, int width, int height, int topRatio, int leftRatio) {
        if (this.video != null) {
            // Passes the frame and its size and ratio values unchanged to the video's showFrame.
            this.video.showFrame(buffer, width, height, topRatio, leftRatio);
        }
    }

    public final void removeCallbackHandler(Handler handler) {
        if (this.video != null) {
            this.video.createSurfaceView(handler);
        }
    }
}
