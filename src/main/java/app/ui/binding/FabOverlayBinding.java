/*
 * Holds the views of a layout with a floating action button, image views, a button row and an
 * overlay frame; a subclass finds the views and hands them to the constructor, which keeps them in
 * final fields for callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabOverlayBinding extends ViewDataBinding {

    public FabOverlayBinding(Object bindingComponent, View root, int localFieldCount, FloatingActionButton fab, ImageView firstImage, ImageView secondImage, ImageView thirdImage, LinearLayout fabRow, FrameLayout overlayFrame, TextView usernameText) {
        // localFieldCount sizes the array of observer slots that ViewDataBinding keeps for
        // observable fields.
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.firstImage = firstImage;
        this.secondImage = thirdImage;
        this.buttonRow = fabRow;
        this.overlayFrame = overlayFrame;
    }
    public final FloatingActionButton fab;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final LinearLayout buttonRow;
    public final FrameLayout overlayFrame;

}
