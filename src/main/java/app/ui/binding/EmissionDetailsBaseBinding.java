/*
 * Holds the emission details header's views as final references, passed in once by the concrete
 * binding, with the emission as its one bound variable. The four PPV views are not constructor
 * parameters. They stay null at this level until a subclass assigns them, so code that reads them
 * must allow for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.model.Emission;

/**
 * Base of the emission details header (emission_main_details and its landscape variant).
 */
public abstract class EmissionDetailsBaseBinding extends ViewDataBinding {
    /**
     * Text and label views alternate line by line (actors, directors, genre), with the text first.
     */
    public final TextView actorsText;
    public final TextView actorsLabel;
    public final ImageView channelIconView;
    public final TextView directorsText;
    public final TextView directorsLabel;
    public final TextView disclaimerText;
    public final TextView disclaimerTitleText;
    public final TextView genreText;
    public final TextView genreLabel;
    /**
     * The play, PPV info, record and start-over actions are all ImageViews. This class attaches no
     * click handling to them.
     */
    public final ImageView playIcon;
    public final ImageView imageviewEmissionDetailsPoster;
    public final ImageView ppvInfoIcon;
    public final ImageView recordIcon;
    public final ImageView startOverIcon;
    public final LinearLayout linearlayoutEmissionDetailsMainContent;
    public final View posterGradient;
    public final TextView badgeText;
    public final TextView gradientView;
    public final TextView seasonEpisodeText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView descriptionText;
    // The PPV price and cancellation rows; the subclasses fill them from ids.
    public TextView priceText;
    /**
     * These four fields are not final. A final field must be set in this constructor, so a
     * subclass could not assign them afterwards.
     */
    public TextView cancellationText;
    public View priceLayout;
    public View ppvInfoLayout;

    /**
     * Public and not final. It stays null until an emission is stored.
     */
    public Emission emission;

    /**
     * Twenty-two views in field order. The four PPV views are not among them.
     */
    public EmissionDetailsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actorsText
        , TextView actorsLabel
        , ImageView channelIconView
        , TextView directorsText
        , TextView directorsLabel
        , TextView disclaimerText
        , TextView disclaimerTitleText
        , TextView genreText
        , TextView genreLabel
        , ImageView playIcon
        , ImageView imageviewEmissionDetailsPoster
        , ImageView ppvInfoIcon
        , ImageView recordIcon
        , ImageView startOverIcon
        , LinearLayout linearlayoutEmissionDetailsMainContent
        , View posterGradient
        , TextView badgeText
        , TextView gradientView
        , TextView seasonEpisodeText
        , TextView titleText
        , TextView timeText
        , TextView descriptionText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actorsText = actorsText;
        this.actorsLabel = actorsLabel;
        this.channelIconView = channelIconView;
        this.directorsText = directorsText;
        this.directorsLabel = directorsLabel;
        this.disclaimerText = disclaimerText;
        this.disclaimerTitleText = disclaimerTitleText;
        this.genreText = genreText;
        this.genreLabel = genreLabel;
        this.playIcon = playIcon;
        this.imageviewEmissionDetailsPoster = imageviewEmissionDetailsPoster;
        this.ppvInfoIcon = ppvInfoIcon;
        this.recordIcon = recordIcon;
        this.startOverIcon = startOverIcon;
        this.linearlayoutEmissionDetailsMainContent = linearlayoutEmissionDetailsMainContent;
        this.posterGradient = posterGradient;
        this.badgeText = badgeText;
        this.gradientView = gradientView;
        this.seasonEpisodeText = seasonEpisodeText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.descriptionText = descriptionText;
    }

    public abstract void setEmission(Emission emission);
}
