/*
 * Binds a VOD details screen to one Asset. The constructor maps 21 slots, three of them by id,
 * hands most views to the AssetDetailsBinding2 superclass and keeps the content layout and the
 * three metadata rows itself. Two dirty bits drive executeBindings: setAsset sets 0x1 and
 * invalidateAll sets 0x2. Either bit causes the asset to be re-read and the texts, poster, buttons
 * and row visibility to be refreshed; only 0x2 reapplies colours, localized labels and skin icons.
 * Callers provide the asset through setAsset or setVariable, and each call schedules a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import hr.cs.aviion.core.model.Asset;

public class VodDetailsBinding3 extends AssetDetailsBinding2 {

    /**
     * Only slots 18, 19 and 20 are looked up by view id.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.poster_gradient, 18);
        viewIdMap.put(R.id.linearlayout_asset_details_main_content, 19);
        viewIdMap.put(R.id.catalog_logo, 20);
    }
    public final ConstraintLayout contentLayout;
    public final TableRow directorsRow;
    public final TableRow actorsRow;
    public final TableRow genreRow;
    /**
     * Bit 0x1 means the asset changed and 0x2 means a full invalidate. Bits 0x4 to 0x8000 are set
     * only on the local copy inside executeBindings, to record which branch each condition took.
     * The initial -1 marks everything pending until the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;

    public VodDetailsBinding3(DataBindingComponent bindingComponent, View root) {
        // 21 is the array length; the highest index read is 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, viewIdMap));
    }

    private VodDetailsBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[14],
                (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[8],
                (android.widget.ImageView) bindings[20], (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[1], (android.widget.ImageView) bindings[5], (android.widget.ImageView) bindings[4],
                (android.widget.LinearLayout) bindings[19], (android.view.View) bindings[18], (android.widget.TextView) bindings[17], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[3],
                (android.widget.TextView) bindings[16]);
        actorsValue.setTag(null);
        actorsLabel.setTag(null);
        directorsValue.setTag(null);
        directorsLabel.setTag(null);
        genreValue.setTag(null);
        genreLabel.setTag(null);
        playButton.setTag(null);
        posterImage.setTag(null);
        trailerButton.setTag(null);
        wishlistButton.setTag(null);
        // The content layout and the three TableRows (slots 0, 10, 13 and 7) are kept here rather
        // than in the superclass, and the rows are the views whose visibility follows the asset's
        // actors, directors and genre.
        contentLayout = (ConstraintLayout) bindings[0];
        contentLayout.setTag(null);
        directorsRow = (TableRow) bindings[10];
        directorsRow.setTag(null);
        actorsRow = (TableRow) bindings[13];
        actorsRow.setTag(null);
        genreRow = (TableRow) bindings[7];
        genreRow.setTag(null);
        descriptionText.setTag(null);
        durationText.setTag(null);
        titleText.setTag(null);
        quoteText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 rather than 0x1, so a full invalidate both passes the 0x3 mask for
            // asset-derived views and runs the theme block that checks 0x2 alone.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAsset(Asset asset) {
        // The field is assigned before the bit is set, so the pass the bit schedules reads the new
        // asset.
        this.asset = asset;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, then schedules executeBindings. Bit 0x2 is left
        // unchanged, so setting an asset does not reapply colours.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the asset variable is accepted. Any other id leaves the state unchanged and returns
        // false.
        if (app.databinding.BR.asset == variableId) {
            setAsset((Asset) variable);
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
        // Snapshots and clears the flags under the lock. A setAsset or invalidate arriving after
        // the snapshot sets its bit again and is handled by the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The asset is read once into a local. With a null asset, every value below keeps its
        // null, zero or VISIBLE default until the derived flags are computed.
        Asset asset = this.asset;
        java.lang.String AssetType = null;
        int AssetSeasonNumber = 0;
        java.lang.String AssetFilenameHD = null;
        java.lang.String AssetSeriesName = null;
        int AssetEpisodeNumber = 0;
        java.lang.String AssetContentRating = null;
        java.lang.String AssetProductionYear = null;
        java.lang.Boolean AssetWatchLater = null;
        java.lang.String AssetDescription = null;
        java.lang.String AssetTitle = null;
        java.lang.String AssetActors = null;
        java.lang.String AssetAssetGenre = null;
        int AssetDurationInFrames = 0;
        java.lang.String AssetPosterLandscape = null;
        java.lang.String assetTrailerUrlJavaLangString = null;
        java.lang.String AssetDirectors = null;
        java.lang.String assetGenreText = null;
        boolean assetPosterLandscapeIsNotEmpty = false;
        boolean trailerEnabled = false;
        int quotedTitleVisibility = View.VISIBLE;
        int actorsVisibility = View.VISIBLE;
        int genreVisibility = View.VISIBLE;
        int directorsVisibility = View.VISIBLE;
        ImageView.ScaleType posterScaleType = null;

        // Runs when either bit is set. Right after construction the flags are 0x2 and the asset is
        // null, so every string stays null and the actors, genre and directors rows become GONE.
        // In that state the quote stays VISIBLE, the poster uses CENTER_CROP and the trailer
        // button is disabled.
        if ((dirtyFlags & 0x3L) != 0) {

            if (asset != null) {
                // read asset.Type
                AssetType = asset.getType();
                // read asset.SeasonNumber
                AssetSeasonNumber = asset.getSeasonNr();
                // read asset.FilenameHD
                AssetFilenameHD = asset.getFilenameHD();
                // read asset.SeriesName
                AssetSeriesName = asset.getSeriesName();
                // read asset.EpisodeNumber
                AssetEpisodeNumber = asset.getEpisodeNr();
                // read asset.ContentRating
                AssetContentRating = asset.getContentRating();
                // read asset.ProductionYear
                AssetProductionYear = asset.getProductionYear();
                // read asset.WatchLater
                AssetWatchLater = asset.getWatchLater();
                // read asset.Description
                AssetDescription = asset.getDescription();
                // read asset.Title
                AssetTitle = asset.getTitle();
                // read asset.Actors
                AssetActors = asset.getActors();
                // read asset.AssetGenre
                AssetAssetGenre = asset.getAssetGenre();
                // read asset.DurationInFrames
                AssetDurationInFrames = asset.getDurationInFrames();
                // read asset.PosterLandscape
                AssetPosterLandscape = asset.getPosterLandscape();
                // read asset.TrailerUrl
                assetTrailerUrlJavaLangString = asset.getTrailerUrl();
                // read asset.Directors
                AssetDirectors = asset.getDirectors();
            }

            // The comparison is exact and case-sensitive. A null type counts as not vod, so the
            // quote line stays visible.
            boolean assetTypeIsVod = AssetType != null ? AssetType.equals("vod") : false;
            // Each inner check repeats the outer mask and is always true here. The bits it sets
            // exist only in the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(assetTypeIsVod) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // isNotEmpty is false for null and for an empty string, so a missing or empty actors,
            // genre or directors value hides its row. trim returns null for null.
            boolean assetActorsIsNotEmpty = org.apache.commons.lang3.StringUtils.isNotEmpty(AssetActors);
            assetGenreText = org.apache.commons.lang3.StringUtils.trim(AssetAssetGenre);
            boolean assetGenreIsNotEmpty = org.apache.commons.lang3.StringUtils.isNotEmpty(AssetAssetGenre);
            assetPosterLandscapeIsNotEmpty = org.apache.commons.lang3.StringUtils.isNotEmpty(AssetPosterLandscape);
            // Only a null trailer URL disables the trailer button; an empty string still enables
            // it.
            boolean assetTrailerUrlIsNull = assetTrailerUrlJavaLangString == null;
            boolean assetDirectorsIsNotEmpty = org.apache.commons.lang3.StringUtils.isNotEmpty(AssetDirectors);
            if((dirtyFlags & 0x3L) != 0) {
                if(assetActorsIsNotEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(assetGenreIsNotEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Bit 0x4, meaning the landscape poster is empty, is the one read after this block to
            // decide whether to fetch the portrait poster.
            if((dirtyFlags & 0x3L) != 0) {
                if(assetPosterLandscapeIsNotEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(assetTrailerUrlIsNull) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(assetDirectorsIsNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            quotedTitleVisibility = assetTypeIsVod ? View.GONE : View.VISIBLE;
            actorsVisibility = assetActorsIsNotEmpty ? View.VISIBLE : View.GONE;
            genreVisibility = assetGenreIsNotEmpty ? View.VISIBLE : View.GONE;
            // FIT_CENTER applies to a landscape poster. CENTER_CROP applies when the code falls
            // back to the portrait poster or has no image at all.
            posterScaleType = assetPosterLandscapeIsNotEmpty ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
            directorsVisibility = assetDirectorsIsNotEmpty ? View.VISIBLE : View.GONE;
            trailerEnabled = !assetTrailerUrlIsNull;
        }

        // the portrait poster is only read when there is no landscape poster
        java.lang.String posterUrl = (dirtyFlags & 0x4L) != 0 && asset != null ? asset.getPosterPortrait() : null;
        // A landscape value of "a.jpg" sets 0x8, so the portrait getter is skipped and posterUrl
        // becomes "a.jpg". A landscape value of "" sets 0x4, so posterUrl is the asset's portrait
        // value. With neither 0x1 nor 0x2 set, posterUrl is null, and the block that uses it is
        // skipped as well.
        if ((dirtyFlags & 0x3L) != 0) {
            if (assetPosterLandscapeIsNotEmpty) {
                posterUrl = AssetPosterLandscape;
            }
        } else {
            posterUrl = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            AppUiUtils.setTextIfChanged(this.actorsValue, AssetActors);
            AppUiUtils.setTextIfChanged(this.directorsValue, AssetDirectors);
            AppUiUtils.setTextIfChanged(this.genreValue, assetGenreText);
            // The scale type is set before the image, so the new URL is shown in a view that
            // already uses the chosen scaling.
            this.posterImage.setScaleType(posterScaleType);
            AppUiUtils.setImage(this.posterImage, posterUrl);
            this.trailerButton.setEnabled(trailerEnabled);
            // The watch-later state is passed as a Boolean object, which is null when there is no
            // asset.
            AppUiUtils.setWatchLater(this.wishlistButton, AssetWatchLater);
            this.directorsRow.setVisibility(directorsVisibility);
            this.actorsRow.setVisibility(actorsVisibility);
            this.genreRow.setVisibility(genreVisibility);
            AppUiUtils.setTextIfChanged(this.descriptionText, AssetDescription);
            // One helper builds the duration line from the frame count, production year, content
            // rating and HD filename. With a null asset it receives 0 and three nulls.
            AppUiUtils.setContentRatingText(this.durationText, AssetDurationInFrames, AssetProductionYear, AssetContentRating, AssetFilenameHD);
            // The title helper receives the series name, season and episode numbers and the type.
            // With no asset the numbers are 0 and the strings are null.
            AppUiUtils.setEpgTitleText(this.titleText, AssetTitle, AssetSeriesName, AssetSeasonNumber, AssetEpisodeNumber, AssetType);
            // For vod assets the quoted text is still written, but the view is GONE.
            this.quoteText.setVisibility(quotedTitleVisibility);
            AppUiUtils.setQuotedText(this.quoteText, AssetTitle);
        }
        // The theme block runs only when invalidateAll set bit 0x2, so a setAsset call alone never
        // reapplies colours, localized labels or skin icons.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actorsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.actorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.actorsLabel, "voddetails.actors");
            this.directorsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.directorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.directorsLabel, "voddetails.directors");
            this.genreValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.genreLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            AppUiUtils.setLocalizedText(this.genreLabel, "voddetails.genre");
            // The play, trailer and wishlist icons each come from a different helper, but all
            // three share the text_primary and highlight_primary pair.
            this.playButton.setImageDrawable(AppUiUtils.tintDrawable(AppUiUtils.getSkinDrawable("a1_play"), "text_primary", "highlight_primary"));
            this.trailerButton.setImageDrawable(AppUiUtils.getTintedSkinDrawable("a1_trailer", "text_primary", "highlight_primary"));
            this.wishlistButton.setImageDrawable(AppUiUtils.createSelectableDrawable(AppUiUtils.getSkinDrawable("a1_wishlist"), "text_primary", "highlight_primary"));
            this.descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            // The duration line is the only text here coloured with text_secondary; every other
            // text in this block uses text_primary.
            this.durationText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            this.quoteText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
        }
    }
}
