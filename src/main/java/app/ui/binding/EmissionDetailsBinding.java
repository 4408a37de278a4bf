/*
 * Binds one programme's details to the details layout and runs a theme pass of colours, localized
 * labels and tinted icons. setEmission() and invalidateAll() raise bits and request a rebind.
 * executeBindings() takes and clears those bits, derives text and visibility from the emission and
 * applies them, then applies the theme. A null emission binds as empty fields with the optional
 * sections hidden.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Emission;

import java.util.Date;

import app.ui.helpers.AppUiUtils;

/**
 * Binds one Emission into the programme details layout. Bit 1 of dirtyFlags marks a new emission
 * and bit 2 a theme refresh. invalidateAll() raises only bit 2, but the emission block tests both bits, so
 * every theme refresh also rebinds the emission fields.
 */
public class EmissionDetailsBinding extends EmissionDetailsBaseBinding {
    public static final SparseIntArray viewIdIndexes = new SparseIntArray();
    public final ConstraintLayout rootLayout;
    public final TableRow directorsRow;
    public final TableRow actorsRow;
    public long dirtyFlags;

    static {
        // The constructor reads objArr at indexes 0 to 28, so these indexes and the count of 29
        // below must stay in step. A view added here needs a free index under that count.
        viewIdIndexes.put(R.id.imageview_emission_details_poster, 22);
        viewIdIndexes.put(R.id.poster_gradient, 23);
        viewIdIndexes.put(R.id.linearlayout_emission_details_main_content, 24);
        viewIdIndexes.put(R.id.price_text, 25);
        viewIdIndexes.put(R.id.cancellation_text, 26);
        viewIdIndexes.put(R.id.price_layout, 27);
        viewIdIndexes.put(R.id.ppv_info_layout, 28);
    }

    public EmissionDetailsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 29, null, viewIdIndexes));
    }

    private EmissionDetailsBinding(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The superclass receives 22 views; slots 0, 13, 16 and 25 to 28 are assigned in this
        // class instead. The casts must follow the superclass parameter order.
        super(dataBindingComponent, view, 0, (TextView) objArr[18], (TextView) objArr[17], (ImageView) objArr[2], (TextView) objArr[15], (TextView) objArr[14], (TextView) objArr[21], (TextView) objArr[20], (TextView) objArr[12], (TextView) objArr[11], (ImageView) objArr[1], (ImageView) objArr[22], (ImageView) objArr[6], (ImageView) objArr[9], (ImageView) objArr[5], (LinearLayout) objArr[24], (View) objArr[23], (TextView) objArr[8], (TextView) objArr[7], (TextView) objArr[4], (TextView) objArr[3], (TextView) objArr[10], (TextView) objArr[19]);
        this.priceText = (TextView) objArr[25];
        this.cancellationText = (TextView) objArr[26];
        this.priceLayout = (View) objArr[27];
        this.ppvInfoLayout = (View) objArr[28];
        // All bits are set here, but invalidateAll() at the end replaces them with 2.
        this.dirtyFlags = -1;
        // Clearing each bound view's tag frees the tag slot that mapBindings used.
        this.actorsText.setTag(null);
        this.actorsLabel.setTag(null);
        this.channelIconView.setTag(null);
        this.directorsText.setTag(null);
        this.directorsLabel.setTag(null);
        this.disclaimerText.setTag(null);
        this.disclaimerTitleText.setTag(null);
        this.genreText.setTag(null);
        this.genreLabel.setTag(null);
        this.playIcon.setTag(null);
        this.ppvInfoIcon.setTag(null);
        this.recordIcon.setTag(null);
        this.startOverIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.directorsRow = (TableRow) objArr[13];
        this.directorsRow.setTag(null);
        this.actorsRow = (TableRow) objArr[16];
        this.actorsRow.setTag(null);
        this.badgeText.setTag(null);
        this.gradientView.setTag(null);
        this.seasonEpisodeText.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.descriptionText.setTag(null);
        // Registers this binding on the root view under the data binding tag.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the emission variable is accepted; other ids return false.
        if (app.databinding.BR.emission == variableId) {
            setEmission((Emission) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Reading and zeroing under the lock keeps a setEmission() made during this pass for
            // the next one.
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Emission emission = this.emission;
        // bit 1: emission changed, bit 2: theme bindings
        long emissionDirty = j & 3;
        // actors starts as null because only the non-null branch below assigns it, while every
        // other local gets a value on each path.
        String actors = null;
        String directors;
        String title;
        boolean recordSelected;
        int descriptionVisibility;
        int directorsVisibility;
        int actorsVisibility;
        int episodeNr;
        String channelIcon;
        Date timeStart;
        Date timeEnd;
        int seasonNr;
        String descriptionLong;
        if (emissionDirty != 0) {
            int npvrIndicator;
            if (emission != null) {
                episodeNr = emission.getEpisodeNr();
                npvrIndicator = emission.getNPVRIndicator();
                timeEnd = emission.getTimeEnd();
                timeStart = emission.getTimeStart();
                seasonNr = emission.getSeasonNr();
                directors = emission.getDirectors();
                descriptionLong = emission.getDescriptionLong();
                channelIcon = emission.getChannelIcon();
                actors = emission.getActors();
                title = emission.getTitle();
            } else {
                // A null emission yields null strings and dates and zero numbers, so the bound
                // texts are cleared and season and episode receive 0.
                directors = null;
                title = null;
                timeEnd = null;
                timeStart = null;
                descriptionLong = null;
                channelIcon = null;
                episodeNr = 0;
                npvrIndicator = 0;
                seasonNr = 0;
            }
            // For a null emission this compares 0 against the constant.
            recordSelected = npvrIndicator == Emission.NPVR_RECORDED;
            // isNotEmpty is false for both null and "", so either value hides its section.
            // Example: directors "" gives hasDirectors false, so directorsVisibility is GONE and
            // the directors row collapses.
            boolean hasDirectors = org.apache.commons.lang3.StringUtils.isNotEmpty(directors);
            boolean hasDescription = org.apache.commons.lang3.StringUtils.isNotEmpty(descriptionLong);
            boolean hasActors = org.apache.commons.lang3.StringUtils.isNotEmpty(actors);
            if (emissionDirty != 0) {
                // These extra bits go only into the local j, never into dirtyFlags, and the
                // binding steps below test only bits 1 and 2.
                j = hasDirectors ? j | 8 : j | 4;
            }
            if ((j & 3) != 0) {
                j = hasDescription ? j | 128 : j | 64;
            }
            if ((j & 3) != 0) {
                j = hasActors ? j | 32 : j | 16;
            }
            // A section whose check fails is GONE, so it takes no space in the layout.
            descriptionVisibility = hasDescription ? View.VISIBLE : View.GONE;
            directorsVisibility = hasDirectors ? View.VISIBLE : View.GONE;
            actorsVisibility = hasActors ? View.VISIBLE : View.GONE;
        } else {
            // This branch runs only when neither bit is set, and the binding step below is skipped
            // as well, so these defaults never reach a view.
            channelIcon = null;
            directors = null;
            title = null;
            descriptionLong = null;
            timeEnd = null;
            timeStart = null;
            actorsVisibility = View.VISIBLE;
            recordSelected = false;
            seasonNr = 0;
            episodeNr = 0;
            directorsVisibility = View.VISIBLE;
            descriptionVisibility = View.VISIBLE;
        }
        // Runs on a new emission or a theme pass. Example: invalidateAll() before any
        // setEmission() gives flags 2, the emission is null, all texts are set to null, and the
        // description, directors and actors are hidden.
        if ((j & 3) != 0) {
            AppUiUtils.setText(this.actorsText, actors);
            AppUiUtils.loadImageWithTransition(this.channelIconView, channelIcon);
            AppUiUtils.setText(this.directorsText, directors);
            // The record icon's selected state is set here, before the theme block below replaces
            // its drawable on a theme pass.
            AppUiUtils.setSelectedState(this.recordIcon, recordSelected);
            this.directorsRow.setVisibility(directorsVisibility);
            this.actorsRow.setVisibility(actorsVisibility);
            AppUiUtils.setEpgSeasonEpisode(this.seasonEpisodeText, seasonNr, episodeNr);
            AppUiUtils.setText(this.titleText, title);
            AppUiUtils.setProgramTimeText(this.timeText, timeStart, timeEnd);
            AppUiUtils.setText(this.descriptionText, descriptionLong);
            this.descriptionText.setVisibility(descriptionVisibility);
        }
        // Runs only on bit 2, so setEmission() alone (flags 1) rebinds the data without restyling
        // it.
        if ((j & 2) != 0) {
            // If a colour lookup returns null, safeUnbox gives 0, which is transparent.
            this.actorsText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.actorsLabel.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.actorsLabel, "epgdetails.actors");
            this.directorsText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.directorsLabel.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.directorsLabel, "epgdetails.directors");
            this.disclaimerText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            AppUiUtils.setLocalizedText(this.disclaimerText, "ppv.disclaimer");
            this.disclaimerTitleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            AppUiUtils.setLocalizedText(this.disclaimerTitleText, "ppv.disclaimer_title");
            this.genreText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.genreLabel.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.genreLabel, "epgdetails.genre");
            this.playIcon.setImageDrawable(AppUiUtils.createTintedImageDrawable("a1_play", "text_primary", "highlight_primary"));
            this.ppvInfoIcon.setImageDrawable(AppUiUtils.createTintedImageDrawable("a1_ppv_info", "text_primary", "highlight_primary"));
            this.recordIcon.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_recording"), "text_primary", "highlight_primary"));
            this.startOverIcon.setImageDrawable(AppUiUtils.createTintedImageDrawable("a1_startover", "text_primary", "highlight_primary"));
            this.badgeText.setTextColor(safeUnbox(AppUiUtils.getColor("highlight_primary")));
            View view = this.gradientView;
            view.setBackground(new ColorDrawable(AppUiUtils.getColor("highlight_primary")));
            this.gradientView.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.seasonEpisodeText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.titleText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.timeText.setTextColor(safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.priceText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
            this.descriptionText.setTextColor(safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags count; it has no child bindings.
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This sets 2 outright and drops a pending bit 1, but the emission is still rebound
            // because the emission block also runs on bit 2.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setEmission(Emission emission) {
        this.emission = emission;
        synchronized (this) {
            // ORing bit 1 keeps a theme bit that is already pending.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
