/*
 * Holds the view references shared by the player control bindings and forwards the binding
 * component, root view and local field count to ViewDataBinding. Subclasses supply the views by
 * position in the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class PlayerControlsBaseBinding extends ViewDataBinding {
    public final ConstraintLayout controlsLayout;
    public final ImageView imageFive;
    public final ImageView imageFour;
    public final ImageView imageOne;
    public final ImageView imageThree;
    public final ImageView imageTwo;
    public final ProgressBar progressBar;
    public final SeekBar seekBar;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Arguments are positional: the five ImageViews become imageOne to imageFive in order, and the
     * two TextViews become titleText and then subtitleText. A subclass that swaps two arguments of
     * the same type swaps the fields without any compile error.
     */
    public PlayerControlsBaseBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout constraintLayout, FrameLayout frameLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ProgressBar progressBar2, SeekBar seekBar2, TextView textView, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.controlsLayout = constraintLayout;
        this.imageOne = imageView;
        this.imageTwo = imageView2;
        this.imageThree = imageView3;
        this.imageFour = imageView4;
        this.imageFive = imageView5;
        this.progressBar = progressBar2;
        this.seekBar = seekBar2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }
}
