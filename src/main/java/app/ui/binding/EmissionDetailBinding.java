/*
 * Gives subclasses typed access to an emission detail screen: a title, a season and episode line,
 * a description, a record icon and three action buttons. The emission field holds the bound model,
 * and setEmission is abstract, so each concrete binding decides how the model reaches the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Emission;

public abstract class EmissionDetailBinding extends ViewDataBinding {

    public final Button watchFromStartButton;
    public final TextView titleText;
    public final ImageView recordIcon;
    public final Button watchButton;
    public final Button recordButton;
    public final TextView seasonEpisodeText;
    public final TextView descriptionText;
    /**
     * Public and not final so a concrete binding can assign it when setEmission is called; nothing
     * in this class assigns it, so it starts null.
     */
    public Emission emission;

    public EmissionDetailBinding(Object component,
            View root,
            int localFieldCount,
            TextView descriptionText,
            Button watchButton,
            Button recordButton,
            ImageView recordIcon,
            TextView seasonEpisodeText,
            Button watchFromStartButton,
            TextView titleText) {
        super(component, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.watchButton = watchButton;
        this.recordButton = recordButton;
        this.recordIcon = recordIcon;
        this.seasonEpisodeText = seasonEpisodeText;
        this.watchFromStartButton = watchFromStartButton;
        this.titleText = titleText;
    }

    public abstract void setEmission(Emission emission);

}
