/*
 * Binds an EPG emission or a catalogue asset onto a detail panel of images, buttons and texts
 * whose view fields come from CatchupDetailsBinding. setAsset and setEmission store their object,
 * OR a change bit into dirtyFlags and ask for a rebind, while invalidateAll sets the full-rebind
 * bit. executeBindings takes and clears those bits under the object lock, widens them into
 * per-getter bits, and reads only the getters those bits allow, preferring asset values over
 * emission values. It then writes texts, images and selection states, applying skin drawables and
 * colours only on a full rebind.
 */
package app.ui.binding;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.locale.ConfigProperties;
import app.ui.helpers.AppUiUtils;
import d.e.a.b.e.n.BooleanFlags;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Emission;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class EpgAssetBinding extends CatchupDetailsBinding {

    /**
     * Top-level layout taken from slot 0 of the mapped view array; a full rebind gives it a
     * translucent background.
     */
    public final ConstraintLayout rootLayout;
    // Bit 2: emission changed, bit 4: asset changed, bit 8: full rebind.
    public long dirtyFlags = -1L;

    public EpgAssetBinding(DataBindingComponent component, View root) {
        // Collects 11 view slots by walking the root; no included layouts and no id-to-slot table
        // are passed, so slots are filled only from the views' binding tags.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, null));
    }

    private EpgAssetBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast assumes the view type at that slot, so a layout change that moves or retypes a
        // view fails here with ClassCastException.
        super(component, root, 0, (ImageView) bindings[1], (ImageView) bindings[10], (ImageView) bindings[4], (ImageView) bindings[6], (ImageView) bindings[5], (ImageView) bindings[7], (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[2]);
        // Clears the tag each view carried for slot lookup, leaving the tag free once binding is
        // set up.
        this.logoImage.setTag(null);
        this.closeButton.setTag(null);
        this.playButton.setTag(null);
        this.npvrButton.setTag(null);
        this.restartButton.setTag(null);
        this.wishlistButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        this.seasonEpisodeText.setTag(null);
        this.infoText.setTag(null);
        this.titleText.setTag(null);
        // Registers this binding on the root view so DataBindingUtil.getBinding can return it
        // later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the initial dirtyFlags of -1 with the full-rebind bit alone and schedules the
        // first executeBindings.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (app.databinding.BR.asset == variableId) {
            // A non-Asset value for this id throws ClassCastException; null passes the cast and
            // clears the asset.
            setAsset((Asset) variable);
        }
        else if (app.databinding.BR.emission == variableId) {
            setEmission((Emission) variable);
        }
        else {
            // Unknown ids leave both fields untouched and report false, so the caller knows the
            // value was ignored.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given zero observable local fields, so no field change is tracked and
        // nothing is flagged.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsSnapshot;
        boolean hasEmission;
        boolean hasAsset;
        boolean hasWatchLater;
        // It stays VISIBLE unless a null emission sets GONE.
        int emissionVisibility = View.VISIBLE;
        String emissionChannelIcon = null;
        String emissionProductionYear = null;
        String emissionDescriptionLong = null;
        int emissionDuration = 0;
        Date emissionTimeEnd = null;
        String emissionTitle = null;
        Date emissionTimeStart = null;
        int emissionSeasonNr = 0;
        int emissionEpisodeNr = 0;
        String emissionContentRating = null;
        int assetDurationInFrames = 0;
        int assetSeasonNr = 0;
        int assetEpisodeNr = 0;
        String assetTitle = null;
        String assetFilenameHD = null;
        String assetProductionYear = null;
        String assetDescription = null;
        Boolean assetWatchLater = null;
        String assetContentRating = null;
        String assetAssetPublisherLogo = null;
        // Snapshot and clear under the same lock the setters use, so a bit flagged during this
        // pass stays in dirtyFlags for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlagsSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        Emission emission = this.emission;
        Asset asset = this.asset;
        // Mask 10 is bits 2 and 8: only an emission change or a full rebind recomputes whether an
        // emission is present.
        long dirtyFlagsMasked = dirtyFlagsSnapshot & 10;
        if (dirtyFlagsMasked == 0) {
            hasEmission = false;
        } else {
            hasEmission = emission != null;
            if (dirtyFlagsMasked != 0) {
                dirtyFlagsSnapshot |= hasEmission ? 536870912 : 268435456;
            }
            if (!hasEmission) {
                emissionVisibility = View.GONE;
            }
        }
        // Mask 14 is bits 2, 4 and 8, so any change recomputes hasAsset; when none is set,
        // hasAsset stays false and the merge below is skipped.
        long dirtyFlagsMasked2 = dirtyFlagsSnapshot & 14;
        if (dirtyFlagsMasked2 == 0) {
            hasAsset = false;
        } else {
            hasAsset = asset != null;
            if (dirtyFlagsMasked2 != 0) {
                // Widens the snapshot into getter gates: with an asset, bits such as 512 (season),
                // 8192 (title) and 32 (duration in frames) open the asset getters; without one,
                // bits such as 256, 4096 and 16 open the matching emission getters, so only one
                // source is read in a pass.
                dirtyFlagsSnapshot = hasAsset ? dirtyFlagsSnapshot | 32 | 128 | 512 | 8192 | 32768 | 131072 | 524288 | 2097152 | 8388608 | 33554432 | 134217728 | 2147483648L : dirtyFlagsSnapshot | 16 | 64 | 256 | 4096 | 16384 | 65536 | 262144 | 1048576 | 4194304 | 16777216 | 67108864 | 1073741824;
            }
            // Mask 12 is bits 4 and 8, so the watch-later value is refreshed on an asset change or
            // a full rebind but not on an emission change; bit 2048 gates getWatchLater below.
            if ((dirtyFlagsSnapshot & 12) != 0) {
                dirtyFlagsSnapshot |= hasAsset ? 2048 : 1024;
            }
        }
        if ((dirtyFlagsSnapshot & 8388608) == 0 || asset == null) {
            assetAssetPublisherLogo = null;
        } else {
            assetAssetPublisherLogo = asset.getAssetPublisherLogo();
        }
        if ((dirtyFlagsSnapshot & 512) != 0 && asset != null) {
            assetSeasonNr = asset.getSeasonNr();
        }
        if ((dirtyFlagsSnapshot & 134217728) != 0 && asset != null) {
            assetFilenameHD = asset.getFilenameHD();
        }
        if ((dirtyFlagsSnapshot & 2097152) != 0 && asset != null) {
            assetEpisodeNr = asset.getEpisodeNr();
        }
        // Bit 31 needs the long literal 2147483648L, since as an int literal it would not compile.
        if ((dirtyFlagsSnapshot & 2147483648L) != 0 && asset != null) {
            assetContentRating = asset.getContentRating();
        }
        if ((dirtyFlagsSnapshot & 33554432) != 0 && asset != null) {
            assetProductionYear = asset.getProductionYear();
        }
        if ((dirtyFlagsSnapshot & 2048) == 0 || asset == null) {
            assetWatchLater = null;
        } else {
            assetWatchLater = asset.getWatchLater();
        }
        if ((dirtyFlagsSnapshot & 131072) != 0 && asset != null) {
            assetDescription = asset.getDescription();
        }
        if ((dirtyFlagsSnapshot & 8192) != 0 && asset != null) {
            assetTitle = asset.getTitle();
        }
        // 1096110416 is the sum of eleven no-asset bits (16, 64, 256 and so on up to 1073741824),
        // so emission getters run only in a pass where hasAsset came out false; otherwise every
        // emission value takes its default.
        if ((1096110416L & dirtyFlagsSnapshot) != 0) {
            if ((dirtyFlagsSnapshot & 1048576) != 0 && emission != null) {
                emissionEpisodeNr = emission.getEpisodeNr();
            }
            // True only for a bound emission whose NPVR indicator equals Emission.NPVR_RECORDED;
            // it drives the npvr button's selected state.
            if ((dirtyFlagsSnapshot & 64) == 0 || emission == null || emission.getNPVRIndicator() != Emission.NPVR_RECORDED) {
                hasWatchLater = false;
            } else {
                hasWatchLater = true;
            }
            if ((dirtyFlagsSnapshot & 16777216) != 0) {
                // Unlike the other emission reads this runs for a null emission too, giving the
                // text "0"; the conversion lets it stand in for the asset's String year.
                emissionProductionYear = String.valueOf(emission != null ? emission.getProductionYear() : 0);
            }
            if ((dirtyFlagsSnapshot & 262144) != 0 && emission != null) {
                emissionTimeEnd = emission.getTimeEnd();
            }
            if ((dirtyFlagsSnapshot & 16384) != 0 && emission != null) {
                emissionTimeStart = emission.getTimeStart();
            }
            if ((dirtyFlagsSnapshot & 256) != 0 && emission != null) {
                emissionSeasonNr = emission.getSeasonNr();
            }
            if ((dirtyFlagsSnapshot & 65536) != 0 && emission != null) {
                emissionDescriptionLong = emission.getDescriptionLong();
            }
            if ((dirtyFlagsSnapshot & 4194304) != 0 && emission != null) {
                emissionChannelIcon = emission.getChannelIcon();
            }
            if ((dirtyFlagsSnapshot & 4096) != 0 && emission != null) {
                emissionTitle = emission.getTitle();
            }
            if ((dirtyFlagsSnapshot & 1073741824) != 0 && emission != null) {
                emissionContentRating = emission.getContentRating();
            }
            if ((dirtyFlagsSnapshot & 16) != 0 && emission != null) {
                emissionDuration = emission.getDuration();
            }
        } else {
            hasWatchLater = false;
            emissionChannelIcon = null;
            emissionProductionYear = null;
            emissionDescriptionLong = null;
            emissionDuration = 0;
            emissionTimeEnd = null;
            emissionTimeStart = null;
            emissionSeasonNr = 0;
            emissionEpisodeNr = 0;
            emissionTitle = null;
            emissionContentRating = null;
        }
        // Read under bit 32; in the merge it replaces the emission duration that the info line
        // uses.
        if ((dirtyFlagsSnapshot & 32) != 0 && asset != null) {
            assetDurationInFrames = asset.getDurationInFrames();
        }
        // The asset values win when an asset is bound, otherwise the emission values are shown.
        if ((dirtyFlagsSnapshot & 14) != 0) {
            if (hasAsset) {
                emissionDuration = assetDurationInFrames;
            }
            if (hasAsset) {
                hasWatchLater = false;
            }
            if (!hasAsset) {
                assetSeasonNr = emissionSeasonNr;
            }
            if (!hasAsset) {
                assetTitle = emissionTitle;
            }
            if (hasAsset) {
                // Clearing start and end means an asset lacking year or rating ends up with an
                // empty info line, never a time range.
                emissionTimeStart = null;
            }
            if (!hasAsset) {
                assetDescription = emissionDescriptionLong;
            }
            if (hasAsset) {
                emissionTimeEnd = null;
            }
            if (!hasAsset) {
                assetEpisodeNr = emissionEpisodeNr;
            }
            if (!hasAsset) {
                assetAssetPublisherLogo = emissionChannelIcon;
            }
            if (!hasAsset) {
                assetProductionYear = emissionProductionYear;
            }
            if (!hasAsset) {
                // With no asset there is no HD file name, so the quality label below reads SD.
                assetFilenameHD = null;
            }
            if (!hasAsset) {
                assetContentRating = emissionContentRating;
            }
        } else {
            emissionTimeEnd = null;
            assetTitle = null;
            assetDescription = null;
            assetAssetPublisherLogo = null;
            assetContentRating = null;
            assetProductionYear = null;
            assetFilenameHD = null;
            emissionTimeStart = null;
            emissionDuration = 0;
            assetSeasonNr = 0;
            hasWatchLater = false;
            assetEpisodeNr = 0;
        }
        // Stays null unless the asset changed or a full rebind ran with an asset bound, so an
        // emission-only panel hands null to setSelectedValue.
        if ((dirtyFlagsSnapshot & 12) == 0 || !hasAsset) {
            assetWatchLater = null;
        }
        if ((dirtyFlagsSnapshot & 14) != 0) {
            AppUiUtils.loadImage(this.logoImage, assetAssetPublisherLogo);
            AppUiUtils.setSelectedState(this.npvrButton, hasWatchLater);
            AppUiUtils.setText(this.descriptionText, assetDescription);
            AppUiUtils.setEpgSeasonEpisode(this.seasonEpisodeText, assetSeasonNr, assetEpisodeNr);
            TextView textView = this.infoText;
            String infoLine;
            // Year and rating both present give duration, rating label and value, year and
            // quality; otherwise a start and end give a duration, weekday, date and time range;
            // otherwise the line is empty. For an emission with year 0, rating "12", duration 0
            // and no asset the text is " <label> 12 / 0 / SD".
            if (!TextUtils.isEmpty(assetProductionYear) && !TextUtils.isEmpty(assetContentRating)) {
                if (emissionDuration <= 0) {
                    // A zero or negative duration drops that part but keeps the format's leading
                    // space; HD is chosen only when the HD file name is not blank.
                    infoLine = String.format(" %s %s / %s / %s", ConfigProperties.getProperty("common.label.content_rating"), assetContentRating, assetProductionYear, !StringUtils.isNotBlank(assetFilenameHD) ? "SD" : "HD");
                } else {
                    infoLine = String.format("%s / %s %s / %s / %s", BooleanFlags.formatDuration(emissionDuration), ConfigProperties.getProperty("common.label.content_rating"), assetContentRating, assetProductionYear, !StringUtils.isNotBlank(assetFilenameHD) ? "SD" : "HD");
                }
            } else if (emissionTimeStart == null || emissionTimeEnd == null) {
                infoLine = "";
            } else {
                infoLine = String.format("%s / %s %s / %s - %s", BooleanFlags.formatDurationBetween(emissionTimeStart, emissionTimeEnd), BooleanFlags.formatWeekday(emissionTimeStart), BooleanFlags.formatDate(emissionTimeStart), BooleanFlags.formatTime(emissionTimeStart), BooleanFlags.formatTime(emissionTimeEnd));
            }
            textView.setText(infoLine);
            AppUiUtils.setText(this.titleText, assetTitle);
        }
        // Bit 8 comes only from invalidateAll, so skin drawables and colours are looked up by name
        // once per full rebind, not on each asset or emission change.
        if ((8 & dirtyFlagsSnapshot) != 0) {
            this.closeButton.setImageDrawable(AppUiUtils.getHighlightCircleDrawable("a1_close"));
            this.playButton.setImageDrawable(AppUiUtils.createTintedImageDrawable("a1_play", "text_primary", "highlight_primary"));
            this.npvrButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_recording"), "text_primary", "highlight_primary"));
            this.restartButton.setImageDrawable(AppUiUtils.createTintedImageDrawable("a1_startover", "text_primary", "highlight_primary"));
            this.wishlistButton.setImageDrawable(AppUiUtils.getDrawableWithColor("a1_wishlist", "highlight_primary"));
            View rootView = this.rootLayout;
            // background_primary at 0.5 alpha, wrapped in a ColorDrawable for the panel
            // background.
            int intValue = AppUiUtils.getColorWithAlpha("background_primary", 0.5f);
            rootView.setBackground(new ColorDrawable(intValue));
            TextView textView2 = this.descriptionText;
            textView2.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            TextView textView3 = this.seasonEpisodeText;
            textView3.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            TextView textView4 = this.infoText;
            textView4.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            TextView textView5 = this.titleText;
            textView5.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
        // Mask 12 again: the wishlist selection follows only asset changes and full rebinds.
        if ((12 & dirtyFlagsSnapshot) != 0) {
            AppUiUtils.setSelectedValue(this.wishlistButton, assetWatchLater);
        }
        // Visibility follows emission presence alone, so with an asset but no emission the info
        // line is hidden even when it has text.
        if ((dirtyFlagsSnapshot & 10) != 0) {
            this.infoText.setVisibility(emissionVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
        }
        // Any bit left over, including one a setter OR'd in after the last snapshot, counts as
        // pending.
        return j != 0;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops pending bits 2 and 4, which is harmless because
            // every mask that reads them also contains 8.
            this.dirtyFlags = 8;
        }
        super.requestRebind();
    }

    @Override
    public void setAsset(Asset value) {
        // The field is written before the bit is set under the lock, so a pass that sees bit 4
        // also reads the new asset.
        this.asset = value;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setEmission(Emission value) {
        // Same sequence as setAsset with bit 2; only masks 10 and 14 react, so the wishlist state
        // and skin stay as they were.
        this.emission = value;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
}
