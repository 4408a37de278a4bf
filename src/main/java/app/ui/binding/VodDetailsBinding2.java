/*
 * Fills the video details screen from an Asset and applies skin colours, icons and localized
 * labels. setAsset stores the asset and sets dirty bit 0x1, while invalidateAll sets bit 0x2, and
 * both ask for a rebind. executeBindings takes and clears the bits under the lock. When either bit
 * is set, it reads the asset, decides row visibility, poster source and scale, trailer state and
 * quote visibility, and binds them. Bit 0x2 also reapplies the fixed styling. Most view fields and
 * the asset field come from AssetDetailsBinding2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Asset;

public class VodDetailsBinding2 extends AssetDetailsBinding2  {

    /**
     * Slots 18 to 20 receive the gradient view, main content layout and catalog logo, which have
     * ids but no bound values.
     */
    public static final SparseIntArray VIEW_INDICES = new SparseIntArray();

    // views that have an id but no binding expression
    static {
        VIEW_INDICES.put(R.id.poster_gradient, 18);
        VIEW_INDICES.put(R.id.linearlayout_asset_details_main_content, 19);
        VIEW_INDICES.put(R.id.catalog_logo, 20);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TableRow directorsRow;
    @NonNull
    public final TableRow actorsRow;
    @NonNull
    public final TableRow genreRow;

    /**
     * Begins with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    public long dirtyFlags = -1L;

    public VodDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 21 covers indexes 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, VIEW_INDICES));
    }

    private VodDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast's position must match the superclass constructor's parameter order; the table
        // rows at slots 7, 10 and 13 and the root at 0 are kept in this class instead.
        super(bindingComponent, root, 0
                , (TextView) bindings[15]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (ImageView) bindings[20]
                , (ImageView) bindings[2]
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[19]
                , (View) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[16]
        );
        // Clearing the tags removes the lookup markers left by the layout, so the tag field is
        // free once mapping is done.
        this.actorsValue.setTag(null);
        this.actorsLabel.setTag(null);
        this.directorsValue.setTag(null);
        this.directorsLabel.setTag(null);
        this.genreValue.setTag(null);
        this.genreLabel.setTag(null);
        this.playButton.setTag(null);
        this.posterImage.setTag(null);
        this.trailerButton.setTag(null);
        this.wishlistButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.directorsRow = (TableRow) bindings[10];
        this.directorsRow.setTag(null);
        this.actorsRow = (TableRow) bindings[13];
        this.actorsRow.setTag(null);
        this.genreRow = (TableRow) bindings[7];
        this.genreRow.setTag(null);
        this.descriptionText.setTag(null);
        this.durationText.setTag(null);
        this.titleText.setTag(null);
        this.quoteText.setTag(null);
        // Tagging the root lets the library find this binding from its view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full invalidation: it recomputes the asset values and also
                // reapplies the static styling, which bit 0x1 alone does not.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is handled; any other id returns false so the caller knows it was not
     * applied.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the asset variable
        if (1 == variableId) {
            setAsset((Asset) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAsset(@Nullable Asset asset) {
        // The field is assigned before the bit is set, so the next executeBindings sees the new
        // asset.
        this.asset = asset;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 1, the asset, and then schedules a rebind through the
        // superclass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together means a setAsset during binding sets a fresh bit
        // and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Asset asset = this.asset;
        // Either a new asset (0x1) or a full invalidation (0x2) requires every asset-derived value
        // to be recomputed.
        long assetDirty = dirtyFlags & 0x3L;
        String assetSeriesName;
        int assetEpisodeNr;
        String assetPosterLandscape;
        String genreText;
        int actorsVisibility;
        String assetFilenameHD;
        String assetContentRating;
        String assetProductionYear;
        Boolean assetWatchLater;
        String assetDescription;
        String assetTitle;
        String assetActors;
        int durationInFrames;
        boolean trailerEnabled;
        String assetDirectors;
        ImageView.ScaleType posterScaleType;
        String assetType;
        int quoteVisibility;
        int directorsVisibility;
        boolean hasPosterLandscape;
        int assetSeasonNr;
        int genreVisibility;
        if (assetDirty != 0L) {
            String assetGenre;
            String assetTrailerUrl;
            // A null asset yields nulls and zeros. That hides the actors, directors and genre
            // rows, disables the trailer, keeps the quote visible and crops an empty poster.
            if (asset != null) {
                assetSeasonNr = asset.getSeasonNr();
                assetFilenameHD = asset.getFilenameHD();
                assetType = asset.getType();
                assetSeriesName = asset.getSeriesName();
                assetEpisodeNr = asset.getEpisodeNr();
                assetContentRating = asset.getContentRating();
                assetProductionYear = asset.getProductionYear();
                assetWatchLater = asset.getWatchLater();
                assetDescription = asset.getDescription();
                assetTitle = asset.getTitle();
                assetActors = asset.getActors();
                assetGenre = asset.getAssetGenre();
                durationInFrames = asset.getDurationInFrames();
                assetPosterLandscape = asset.getPosterLandscape();
                assetTrailerUrl = asset.getTrailerUrl();
                assetDirectors = asset.getDirectors();
            } else {
                assetType = null;
                assetSeasonNr = 0;
                assetFilenameHD = null;
                assetSeriesName = null;
                assetEpisodeNr = 0;
                assetContentRating = null;
                assetProductionYear = null;
                assetWatchLater = null;
                assetDescription = null;
                assetTitle = null;
                assetActors = null;
                assetGenre = null;
                durationInFrames = 0;
                assetPosterLandscape = null;
                assetTrailerUrl = null;
                assetDirectors = null;
            }
            boolean isVod;
            // Only the exact lowercase type vod hides the quote; a null or any other type keeps it
            // visible.
            if (assetType != null) {
                isVod = assetType.equals("vod");
            } else {
                isVod = false;
            }
            // The higher bits record which branch each condition took; of these, only 0x4 (no
            // landscape poster) is read again when choosing the poster URL.
            if (assetDirty != 0L) {
                if (isVod) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // isNotEmpty treats whitespace as content, so an actors string of two spaces still
            // shows the actors row.
            boolean hasActors = org.apache.commons.lang3.StringUtils.isNotEmpty(assetActors);
            // The genre is trimmed for display, but visibility uses the untrimmed value. A genre
            // of " Drama " shows as "Drama", and a genre of only spaces keeps the row visible with
            // empty text.
            genreText = org.apache.commons.lang3.StringUtils.trim(assetGenre);
            boolean hasGenre = org.apache.commons.lang3.StringUtils.isNotEmpty(assetGenre);
            hasPosterLandscape = org.apache.commons.lang3.StringUtils.isNotEmpty(assetPosterLandscape);
            boolean noTrailer;
            // Only a null trailer URL disables the button; an empty string still enables it.
            if (assetTrailerUrl == null) {
                noTrailer = true;
            } else {
                noTrailer = false;
            }
            boolean hasDirectors = org.apache.commons.lang3.StringUtils.isNotEmpty(assetDirectors);
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasActors) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasGenre) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasPosterLandscape) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (noTrailer) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasDirectors) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            quoteVisibility = isVod ? View.GONE : View.VISIBLE;
            actorsVisibility = hasActors ? View.VISIBLE : View.GONE;
            genreVisibility = hasGenre ? View.VISIBLE : View.GONE;
            // A landscape poster is fitted whole, while a portrait one is cropped to fill the
            // view.
            posterScaleType = hasPosterLandscape ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
            directorsVisibility = hasDirectors ? View.VISIBLE : View.GONE;
            trailerEnabled = !noTrailer;
        } else {
            // These values only satisfy definite assignment: bindingsDirty below is computed from
            // the same two bits, so when neither 0x1 nor 0x2 is set none of them reach a view.
            actorsVisibility = View.VISIBLE;
            genreText = null;
            hasPosterLandscape = false;
            directorsVisibility = View.VISIBLE;
            genreVisibility = View.VISIBLE;
            quoteVisibility = View.VISIBLE;
            assetSeasonNr = 0;
            assetSeriesName = null;
            assetEpisodeNr = 0;
            assetType = null;
            assetTitle = null;
            assetPosterLandscape = null;
            trailerEnabled = false;
            durationInFrames = 0;
            assetFilenameHD = null;
            assetContentRating = null;
            assetProductionYear = null;
            assetWatchLater = null;
            assetDescription = null;
            assetActors = null;
            assetDirectors = null;
            posterScaleType = null;
        }
        // the portrait poster is only used when there is no landscape poster
        String posterUrl = (dirtyFlags & 0x4L) != 0 && asset != null ? asset.getPosterPortrait() : null;
        // Example: a landscape URL "a.jpg" sets 0x8, so posterUrl starts as null and becomes
        // "a.jpg" here. An empty landscape value sets 0x4, so the portrait URL read above is kept.
        long bindingsDirty = dirtyFlags & 0x3L;
        if (bindingsDirty != 0) {
            if (hasPosterLandscape) {
                posterUrl = assetPosterLandscape;
            }
        } else {
            posterUrl = null;
        }
        if (bindingsDirty != 0) {
            // Asset-derived bindings run whenever either bit is set; with a null asset they pass
            // nulls and zeros on to AppUiUtils.
            AppUiUtils.bindText(this.actorsValue, assetActors);
            AppUiUtils.bindText(this.directorsValue, assetDirectors);
            AppUiUtils.bindText(this.genreValue, genreText);
            this.posterImage.setScaleType(posterScaleType);
            AppUiUtils.loadImage(this.posterImage, posterUrl);
            this.trailerButton.setEnabled(trailerEnabled);
            AppUiUtils.bindWatchLater(this.wishlistButton, assetWatchLater);
            this.directorsRow.setVisibility(directorsVisibility);
            this.actorsRow.setVisibility(actorsVisibility);
            this.genreRow.setVisibility(genreVisibility);
            AppUiUtils.bindText(this.descriptionText, assetDescription);
            // Duration, production year, content rating and HD filename all go to AppUiUtils for
            // the single duration text view.
            AppUiUtils.bindDurationInfo(this.durationText, durationInFrames, assetProductionYear, assetContentRating, assetFilenameHD);
            // Series name, season, episode and type are passed along with the title so AppUiUtils
            // can format the title view from all of them.
            AppUiUtils.bindTitle(this.titleText, assetTitle, assetSeriesName, assetSeasonNr, assetEpisodeNr, assetType);
            this.quoteText.setVisibility(quoteVisibility);
            AppUiUtils.bindQuoteText(this.quoteText, assetTitle);
        }
        // Static styling runs only when bit 0x2 is set, so setAsset alone never reapplies colours,
        // labels or icons.
        if ((dirtyFlags & 0x2L) != 0) {
            // safeUnbox maps a null colour to 0 instead of throwing.
            this.actorsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.actorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.actorsLabel, "voddetails.actors");
            this.directorsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.directorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.directorsLabel, "voddetails.directors");
            this.genreValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.genreLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.genreLabel, "voddetails.genre");
            // The play, trailer and wishlist icons get pressed, tinted and selectable variants,
            // built with the text_primary and highlight_primary colour names.
            this.playButton.setImageDrawable(AppUiUtils.createPressedDrawable(AppUiUtils.getSkinDrawable("a1_play"), "text_primary", "highlight_primary"));
            this.trailerButton.setImageDrawable(AppUiUtils.createTintedImageDrawable("a1_trailer", "text_primary", "highlight_primary"));
            this.wishlistButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_wishlist"), "text_primary", "highlight_primary"));
            this.descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.durationText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.quoteText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
