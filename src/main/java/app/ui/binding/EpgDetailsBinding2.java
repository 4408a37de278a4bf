/*
 * Fills an emission-details panel from an Emission: title, long description, season and episode,
 * time range, actors and directors rows, and a record button whose label switches between record
 * and delete-record. setEmission stores the object and raises bit 0x1, while invalidateAll raises
 * bit 0x2, which also re-runs the emission part. executeBindings snapshots and clears the flags
 * and derives display values once. It then writes the emission-dependent views and, only on 0x2,
 * the fixed colours and localized labels.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Emission;

import java.util.Date;

public class EpgDetailsBinding2 extends EmissionDetailBinding {

    /**
     * Only the recording icon is found by id; every other non-root slot of the 15 comes from a
     * layout tag, which is why the icon alone gets no setTag(null) call.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recording_icon, 14);
    }

    // Bit 1: emission changed, bit 2: static texts and colours pending.
    public long mDirtyFlags = -1L;
    public final TextView actorsLabel;
    public final TextView actorsText;
    public final TableRow actorsRow;
    public final TextView directorsLabel;
    public final TextView directorsText;
    public final TableRow directorsRow;
    public final TextView timeText;
    public final LinearLayout rootLayout;

    public EpgDetailsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private EpgDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0,
                (TextView) views[13],
                (Button) views[1],
                (Button) views[3],
                (ImageView) views[14],
                (TextView) views[5],
                (Button) views[2],
                (TextView) views[4]);

        descriptionText.setTag(null);
        rootLayout = (LinearLayout) views[0];
        rootLayout.setTag(null);
        actorsRow = (TableRow) views[10];
        actorsRow.setTag(null);
        actorsLabel = (TextView) views[11];
        actorsLabel.setTag(null);
        actorsText = (TextView) views[12];
        actorsText.setTag(null);
        timeText = (TextView) views[6];
        timeText.setTag(null);
        directorsRow = (TableRow) views[7];
        directorsRow.setTag(null);
        directorsLabel = (TextView) views[8];
        directorsLabel.setTag(null);
        directorsText = (TextView) views[9];
        directorsText.setTag(null);
        watchButton.setTag(null);
        recordButton.setTag(null);
        seasonEpisodeText.setTag(null);
        watchFromStartButton.setTag(null);
        titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets 0x2, not 0x3, yet the emission block tests the mask 0x3, so 0x2 alone rebinds
            // the emission-dependent views together with the static ones.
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
        this.emission = Emission;
        synchronized(this) {
            // ORs in 0x1 so a pending 0x2 survives. For example, invalidateAll followed by
            // setEmission before the rebind leaves 0x3, and both blocks run in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the emission id is accepted; other ids return false, and a value that is not an
        // Emission fails on the cast.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so every derived value in this pass comes from the same object,
        // even if setEmission replaces the field meanwhile.
        Emission emission = this.emission;
        String emissionActors = null;
        String emissionDescriptionLong = null;
        Date emissionTimeEnd = null;
        Date emissionTimeStart = null;
        String emissionTitle = null;
        String emissionDirectors = null;
        // These zeros and nulls are what the views receive when the emission is null.
        int emissionEpisodeNr = 0;
        int emissionSeasonNr = 0;
        String recordButtonKey = null;
        int actorsVisibility = View.VISIBLE;
        int directorsVisibility = View.VISIBLE;

        if ((dirtyFlags & 0x3L) != 0) {
            int emissionNPVRIndicator = 0;
            // With a null emission every getter is skipped, so both rows become GONE and the
            // indicator stays 0, giving the plain record label.
            if (emission != null) {
                emissionEpisodeNr = emission.getEpisodeNr();
                emissionActors = emission.getActors();
                emissionNPVRIndicator = emission.getNPVRIndicator();
                emissionTitle = emission.getTitle();
                emissionTimeEnd = emission.getTimeEnd();
                emissionTimeStart = emission.getTimeStart();
                emissionSeasonNr = emission.getSeasonNr();
                emissionDirectors = emission.getDirectors();
                emissionDescriptionLong = emission.getDescriptionLong();
            }

            // isNotEmpty treats both null and "" as absent, so an emission whose actors string is
            // empty also hides the actors row.
            boolean hasActors = org.apache.commons.lang3.StringUtils.isNotEmpty(emissionActors);
            // An indicator of 2 means the emission is already recorded.
            boolean isRecorded = emissionNPVRIndicator == 2;
            boolean hasDirectors = org.apache.commons.lang3.StringUtils.isNotEmpty(emissionDirectors);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasActors) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isRecorded) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasDirectors) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Worked case: indicator 2 selects epgdetails.buttons.delete_record; 0, 1 or any other
            // value selects epgdetails.buttons.record.
            recordButtonKey = isRecorded ? "epgdetails.buttons.delete_record" : "epgdetails.buttons.record";
            directorsVisibility = hasDirectors ? View.VISIBLE : View.GONE;
            actorsVisibility = hasActors ? View.VISIBLE : View.GONE;
        }
        // Uses the same mask as the derivation block above, so the visibility values written here
        // are always the ones just computed, never the VISIBLE defaults.
        if ((dirtyFlags & 0x3L) != 0) {
            AppUiUtils.setText(descriptionText, emissionDescriptionLong);
            actorsRow.setVisibility(actorsVisibility);
            AppUiUtils.setText(actorsText, emissionActors);
            // Both times are null when there is no emission; setProgramTime receives them as they
            // are.
            AppUiUtils.setProgramTime(timeText, emissionTimeStart, emissionTimeEnd);
            directorsRow.setVisibility(directorsVisibility);
            AppUiUtils.setText(directorsText, emissionDirectors);
            AppUiUtils.setLocalizedText(recordButton, recordButtonKey);
            // Season and episode stay 0 without an emission; how 0 is shown is left to
            // setSeasonEpisode.
            AppUiUtils.setSeasonEpisode(seasonEpisodeText, emissionSeasonNr, emissionEpisodeNr);
            AppUiUtils.setText(titleText, emissionTitle);
        }
        // Runs only on bit 0x2, so colours and fixed labels are written after construction or
        // invalidateAll but not on a plain setEmission. safeUnbox yields 0 if a colour lookup
        // gives null.
        if ((dirtyFlags & 0x2L) != 0) {
            descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            actorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(actorsLabel, "epgdetails.actors");
            actorsText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            timeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            directorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(directorsLabel, "epgdetails.directors");
            directorsText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(watchButton, "epgdetails.buttons.watch");
            seasonEpisodeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(watchFromStartButton, "epgdetails.buttons.watch_from_beginning");
            titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
        }
    }
}
