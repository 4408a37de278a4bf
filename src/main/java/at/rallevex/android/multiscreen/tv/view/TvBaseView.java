/*
 * Inflates a two-part TV screen into itself: a main container, plus a banner with a header and a
 * footer. Children added from XML are then redirected, the first into the main container and any
 * later ones into the banner container. The banner text colours come from the operator skin when
 * one is loaded. setBanner and resetFooter change the banner's visible parts after construction.
 */
package at.rallevex.android.multiscreen.tv.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rallevex.android.multiscreen.R;

import app.locale.OperatorConfig;
import app.ui.helpers.AppUiUtils;

/**
 * Base view holding a main container and a banner with header and footer.
 */

public class TvBaseView extends LinearLayout {

    public FrameLayout mainContainer;
    public boolean mainAttached;
    public LinearLayout bannerHeader;
    public TextView bannerTitle;
    public ImageView bannerIcon;
    public FrameLayout bannerContainer;
    public LinearLayout bannerFooter;
    public View footerBorder;
    public TextView footerText;

    public TvBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //populates the values of the array held inside attrs using values from the XML
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TvBaseView);
        // Index 0 is the first attribute of the TvBaseView styleable; when it is true, the
        // tv_base_view_left layout is inflated instead of tv_base_view.
        boolean showRight = typedArray.getBoolean(0, false);
        // Note: Call recycle() so that this object may be used for attributes again.
        typedArray.recycle();

        // Inflating with attachToRoot set to true goes through the overridden addView while
        // mainContainer and bannerContainer are still null, so the inflated layout is added to
        // this view itself.
        LayoutInflater.from(context).inflate(showRight ? R.layout.tv_base_view_left : R.layout.tv_base_view, this, true);
        mainContainer = (FrameLayout) findViewById(R.id.main_container);
        bannerHeader = (LinearLayout) findViewById(R.id.banner_header);
        bannerTitle = (TextView) findViewById(R.id.banner_title);
        bannerIcon = (ImageView) findViewById(R.id.banner_icon);
        bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        bannerFooter = (LinearLayout) findViewById(R.id.banner_footer);
        footerBorder = findViewById(R.id.footer_border);
        footerText = (TextView) findViewById(R.id.footer_text);

        if (OperatorConfig.skin != null) {
            bannerTitle.setTextColor(AppUiUtils.getColor("colour_text_2").intValue());
            footerText.setTextColor(AppUiUtils.getColor("colour_text_3").intValue());
        } else {
            bannerTitle.setTextColor(Color.WHITE);
            footerText.setTextColor(Color.DKGRAY);
        }
    }

    /**
     * Hides the footer, clears its text and sets its background and border back to white.
     */
    public void resetFooter() {
        footerBorder.setBackgroundColor(Color.WHITE);
        bannerFooter.setBackgroundColor(Color.WHITE);
        footerText.setText(null);
        bannerFooter.setVisibility(GONE);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children that arrive after the constructor are redirected, and the given index applies
        // inside the target container, not inside this layout.
        if (!mainAttached && mainContainer != null) {
            mainContainer.addView(child, index, params);
            mainAttached = true;
        } else if (mainAttached && bannerContainer != null) {
            bannerContainer.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * A null title or icon hides that element, a null colour falls back to white, and the header
     * is made visible in every case.
     */
    public void setBanner(String title, Drawable icon, Integer bckColor) {
        if (title != null) {
            bannerTitle.setText(title);
            bannerTitle.setVisibility(VISIBLE);
        } else {
            bannerTitle.setVisibility(GONE);
        }

        if (icon != null) {
            bannerIcon.setImageDrawable(icon);
            bannerIcon.setVisibility(VISIBLE);
        } else {
            bannerIcon.setVisibility(GONE);
        }
        bannerHeader.setBackgroundColor(bckColor != null ? bckColor : Color.WHITE);
        bannerHeader.setVisibility(VISIBLE);
    }
}
