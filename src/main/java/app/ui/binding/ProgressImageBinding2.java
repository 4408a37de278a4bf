/*
 * Holds an image view, a progress bar and a text view as final fields, each taken from the
 * constructor parameter at its position as passed in by a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressImageBinding2 extends ViewDataBinding {

    public final ImageView imageView;
    public final ProgressBar progressBar;
    public final TextView progressText;

    public ProgressImageBinding2(Object dataBindingComponent, View view, int i, FrameLayout frameLayout, ImageView pImage, ProgressBar pProgressBar, TextView pProgressText) {
        super(dataBindingComponent, view, i);
        this.imageView = pImage;
        this.progressBar = pProgressBar;
        this.progressText = pProgressText;
    }
}
