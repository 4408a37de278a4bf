package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Emission;

/**
 * Base binding for the emission detail screen; the shown emission is the only variable.
 */
public abstract class EmissionDetailBinding extends ViewDataBinding {

    public final Button actionButton;
    public final TextView bodyText;
    public final ImageView posterImage;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView subtitleText;
    public final TextView titleText;
    /**
     * The constructor never sets this, so it stays null until setEmission is called.
     */
    public Emission emission;

    public EmissionDetailBinding(Object component,
            View root,
            int localFieldCount,
            TextView titleText,
            Button primaryButton,
            Button secondaryButton,
            ImageView posterImage,
            TextView subtitleText,
            Button actionButton,
            TextView bodyText) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.posterImage = posterImage;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.bodyText = bodyText;
    }

    /**
     * Implementations take the emission that drives the detail views.
     */
    public abstract void setEmission(Emission emission);

}
