/*
 * Binds the details view of one Emission. The constructor maps the layout into 29 slots,
 * setEmission() stores the programme and raises flag 0x1, and invalidateAll() raises flag 0x2.
 * executeBindings() takes both flags under the lock, runs a content pass when either flag is set
 * and runs a theme pass only for 0x2. The content pass reads the emission's fields into locals,
 * hides the directors row, actors row and long description when their text is empty, and sets the
 * record icon's selected state. The theme pass sets colours, localised labels and tinted icons.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;

import at.rallevex.android.multiscreen.R;

import androidx.databinding.DataBindingComponent;

import hr.cs.aviion.core.model.Emission;

public class EmissionDetailsBinding2 extends EmissionDetailsBaseBinding  {

    /**
     * Id-only views placed in slots 22 to 28 by looking up their ids; every lower slot comes from
     * a binding tag in the layout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageview_emission_details_poster, 22);
        sViewsWithIds.put(R.id.poster_gradient, 23);
        sViewsWithIds.put(R.id.linearlayout_emission_details_main_content, 24);
        sViewsWithIds.put(R.id.price_text, 25);
        sViewsWithIds.put(R.id.cancellation_text, 26);
        sViewsWithIds.put(R.id.price_layout, 27);
        sViewsWithIds.put(R.id.ppv_info_layout, 28);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TableRow directorsRow;
    public final android.widget.TableRow actorsRow;

    public EmissionDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        // 29 slots, indices 0 to 28.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }
    private EmissionDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is tracked. The casts must match the
        // layout's view types slot by slot, and slots 25 to 28 are not passed here but assigned
        // just below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[24]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            );
        // None of the id-only views in slots 22 to 28 gets setTag(null), since they were found by
        // id rather than by binding tag.
        this.priceText = (android.widget.TextView) bindings[25];
        this.cancellationText = (android.widget.TextView) bindings[26];
        this.priceLayout = (View) bindings[27];
        this.ppvInfoLayout = (View) bindings[28];
        // setTag(null) clears the binding tag that mapBindings() used to place each of these
        // views.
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
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both table rows are held here because executeBindings() shows or hides each as a whole row.
        this.directorsRow = (android.widget.TableRow) bindings[13];
        this.directorsRow.setTag(null);
        this.actorsRow = (android.widget.TableRow) bindings[16];
        this.actorsRow.setTag(null);
        this.badgeText.setTag(null);
        this.gradientView.setTag(null);
        this.seasonEpisodeText.setTag(null);
        this.titleText.setTag(null);
        this.timeText.setTag(null);
        this.descriptionText.setTag(null);
        // Registers this binding on the root so a lookup from the view finds it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Schedules the first pass with flag 0x2, so content and theme are both applied before any
        // emission is set; with no emission yet, the rows and description start out hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; nothing is lost,
                // because the content pass also runs for 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setEmission(Emission Emission) {
        // A null emission is accepted, and the next pass then hides the directors row, the actors
        // row and the description.
        this.emission = Emission;
        synchronized(this) {
            // The OR keeps a pending 0x2, so calling setEmission() right after invalidateAll()
            // still repaints the theme.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // Only schedules the pass; the views change when executeBindings() runs.
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false and leaves the binding untouched, so a caller can tell the
        // variable is not declared here.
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
        // No observable is tracked, so changes inside an Emission never trigger a rebind;
        // setEmission() must be called again to show them.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen under one lock, so flags raised during the pass survive
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works from one emission even if setEmission()
        // is called while it runs.
        Emission emission = this.emission;
        java.lang.String emissionActors = null;
        int emissionSeasonNr = 0;
        boolean appUiUtilsIsProgramRecording = false;
        boolean hasDescriptionLong = false;
        // Defaults: with a null emission the getters are skipped, so the strings stay null and the
        // numbers stay 0, and these visibilities are recomputed before use.
        int actorsRowVisibility = View.VISIBLE;
        int emissionEpisodeNr = 0;
        int directorsRowVisibility = View.VISIBLE;
        int descriptionVisibility = View.VISIBLE;
        java.lang.String emissionChannelIcon = null;
        java.lang.String emissionTitle = null;
        java.util.Date emissionTimeStart = null;
        java.lang.String emissionDirectors = null;
        int emissionNPVRIndicator = 0;
        java.lang.String emissionDescriptionLong = null;
        java.util.Date emissionTimeEnd = null;

        // 0x3 matches either setEmission() (0x1) or invalidateAll() (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                if (emission != null) {
                    // read emission.episodeNr
                    emissionEpisodeNr = emission.getEpisodeNr();
                    // read emission.nPVRIndicator
                    emissionNPVRIndicator = emission.getNPVRIndicator();
                    // read emission.timeEnd
                    emissionTimeEnd = emission.getTimeEnd();
                    // read emission.timeStart
                    emissionTimeStart = emission.getTimeStart();
                    // read emission.seasonNr
                    emissionSeasonNr = emission.getSeasonNr();
                    // read emission.directors
                    emissionDirectors = emission.getDirectors();
                    // read emission.descriptionLong
                    emissionDescriptionLong = emission.getDescriptionLong();
                    // read emission.channelIcon
                    emissionChannelIcon = emission.getChannelIcon();
                    // read emission.actors
                    emissionActors = emission.getActors();
                    // read emission.title
                    emissionTitle = emission.getTitle();
                }


                // read emission.NPVRIndicator == 2
                appUiUtilsIsProgramRecording = (emissionNPVRIndicator) == (2);
                // StringUtils.isNotEmpty is false for null and "" but true for whitespace, so a
                // description of " " keeps the text view visible.
                hasDescriptionLong = org.apache.commons.lang3.StringUtils.isNotEmpty(emissionDescriptionLong);
                boolean hasActors = org.apache.commons.lang3.StringUtils.isNotEmpty(emissionActors);
                boolean hasDirectors = org.apache.commons.lang3.StringUtils.isNotEmpty(emissionDirectors);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDirectors) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDescriptionLong) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasActors) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // rows and the description are only shown when they have content
                directorsRowVisibility = ((hasDirectors) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                descriptionVisibility = ((hasDescriptionLong) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                actorsRowVisibility = ((hasActors) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            if((dirtyFlags & 0x3L) != 0) {

                // Uses the same 0x3 mask as above, so these views are written in every pass that
                // computed the locals; the description text is set before its visibility, even
                // when it ends up hidden.
                AppUiUtils.setTextIfChanged(this.actorsText, emissionActors);
                AppUiUtils.loadImageWithTransition(this.channelIconView, emissionChannelIcon);
                AppUiUtils.setTextIfChanged(this.directorsText, emissionDirectors);
                // Selected only for indicator value 2: a value of 2 gives true, while 0 from a
                // null emission or 1 gives false.
                AppUiUtils.setSelectedState(this.recordIcon, appUiUtilsIsProgramRecording);
                this.directorsRow.setVisibility(directorsRowVisibility);
                this.actorsRow.setVisibility(actorsRowVisibility);
                // Season and episode are both 0 when the emission is null and go to the helper as
                // they are.
                AppUiUtils.setEpgSeasonEpisode(this.seasonEpisodeText, emissionSeasonNr, emissionEpisodeNr);
                AppUiUtils.setTextIfChanged(this.titleText, emissionTitle);
                // Start and end are both null for a null emission.
                AppUiUtils.setProgramTimeText(this.timeText, emissionTimeStart, emissionTimeEnd);
                AppUiUtils.setTextIfChanged(this.descriptionText, emissionDescriptionLong);
                this.descriptionText.setVisibility(descriptionVisibility);
            }
        }
        // Runs after the content pass and only for 0x2, so a call to setEmission() alone leaves
        // colours, labels and icons as they were.
        if ((dirtyFlags & 0x2L) != 0) {

            this.actorsText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.actorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            // Label texts come from localisation keys in this theme pass only and never from the
            // emission.
            AppUiUtils.setLocalizedText(this.actorsLabel, "epgdetails.actors");
            this.directorsText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.directorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.directorsLabel, "epgdetails.directors");
            this.disclaimerText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            AppUiUtils.setLocalizedText(this.disclaimerText, "ppv.disclaimer");
            this.disclaimerTitleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            AppUiUtils.setLocalizedText(this.disclaimerTitleText, "ppv.disclaimer_title");
            this.genreText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.genreLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.genreLabel, "epgdetails.genre");
            android.graphics.drawable.Drawable mPlayButtonViewAppUiUtilsCreateTintedImageDrawableA1PlayTEXTPRIMARYHighlightPrimary = AppUiUtils.createTintedImageDrawable("a1_play", "text_primary", "highlight_primary");
            this.playIcon.setImageDrawable(mPlayButtonViewAppUiUtilsCreateTintedImageDrawableA1PlayTEXTPRIMARYHighlightPrimary);
            android.graphics.drawable.Drawable mPpvInfoButtonViewAppUiUtilsCreateTintedImageDrawableA1PpvInfoTEXTPRIMARYHighlightPrimary = AppUiUtils.createTintedImageDrawable("a1_ppv_info", "text_primary", "highlight_primary");
            this.ppvInfoIcon.setImageDrawable(mPpvInfoButtonViewAppUiUtilsCreateTintedImageDrawableA1PpvInfoTEXTPRIMARYHighlightPrimary);
            // The record icon alone is built with createSelectableDrawable, and it is the icon
            // whose selected state the content pass sets from the recording check.
            android.graphics.drawable.Drawable mRecordButtonViewAppUiUtilsCreateSelectableDrawableAppUiUtilsGetSkinDrawableA1RecordingTEXTPRIMARYHighlightPrimary = AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_recording"), "text_primary", "highlight_primary");
            this.recordIcon.setImageDrawable(mRecordButtonViewAppUiUtilsCreateSelectableDrawableAppUiUtilsGetSkinDrawableA1RecordingTEXTPRIMARYHighlightPrimary);
            android.graphics.drawable.Drawable mStartoverButtonViewAppUiUtilsCreateTintedImageDrawableA1StartoverTEXTPRIMARYHighlightPrimary = AppUiUtils.createTintedImageDrawable("a1_startover", "text_primary", "highlight_primary");
            this.startOverIcon.setImageDrawable(mStartoverButtonViewAppUiUtilsCreateTintedImageDrawableA1StartoverTEXTPRIMARYHighlightPrimary);
            this.badgeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("highlight_primary")));
            // The highlight colour fills gradientView's background, while badgeText uses the same
            // key as its text colour.
            int badgeBackgroundColor = AppUiUtils.getColor("highlight_primary");
            this.gradientView.setBackground(new ColorDrawable(badgeBackgroundColor));
            this.gradientView.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.seasonEpisodeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.timeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            // priceText is one of the id-only fields assigned in the constructor; it is coloured
            // here along with the tagged views.
            this.priceText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
