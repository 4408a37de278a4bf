/*
 * Fills a VOD details panel from an Asset. It shows a title and description, rows for directors,
 * actors and genre, a category, a runtime line, an episode-style title line, and play and trailer
 * buttons. setAsset sets dirty bit 0x1 and invalidateAll sets 0x2. Either bit makes
 * executeBindings read every asset field once, work out visibilities and push texts, while only
 * 0x2 reapplies colours and localized labels. Rows with empty source text are hidden, the
 * description view is hidden for the vod type, and the trailer button shows only when a trailer
 * URL exists.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Asset;

public class VodDetailsBinding extends AssetInfoBindingBase {
    /**
     * Holds the wishlist_button view, found by id rather than by binding tag. It takes slot 17,
     * the last of the 18 slots that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 keeps everything pending until the constructor's invalidateAll sets 0x2.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout detailsContainer;
    public final TableRow directorsRow;
    public final TextView directorsLabel;
    public final TextView directorsValue;
    public final TableRow actorsRow;
    public final TextView actorsLabel;
    public final TextView actorsValue;
    public final TextView assetCategoryValue;
    public final TextView runtimeText;
    public final TableRow genreRow;
    public final TextView genreLabel;
    public final TextView genreValue;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wishlist_button, 17);
    }


    public VodDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    // bindings holds the views found by mapBindings, indexed by binding position
    private VodDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 0
                ,(TextView) bindings[16]
                ,(TextView) bindings[5]
                ,(Button) bindings[1]
                ,(TextView) bindings[4]
                ,(Button) bindings[2]
                ,(Button) bindings[17]
        );
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.detailsContainer = (LinearLayout) bindings[0];
        this.detailsContainer.setTag(null);
        this.directorsRow = (TableRow) bindings[10];
        this.directorsRow.setTag(null);
        this.directorsLabel = (TextView) bindings[11];
        this.directorsLabel.setTag(null);
        this.directorsValue = (TextView) bindings[12];
        this.directorsValue.setTag(null);
        this.actorsRow = (TableRow) bindings[13];
        this.actorsRow.setTag(null);
        this.actorsLabel = (TextView) bindings[14];
        this.actorsLabel.setTag(null);
        this.actorsValue = (TextView) bindings[15];
        this.actorsValue.setTag(null);
        this.assetCategoryValue = (TextView) bindings[3];
        this.assetCategoryValue.setTag(null);
        this.runtimeText = (TextView) bindings[6];
        this.runtimeText.setTag(null);
        this.genreRow = (TableRow) bindings[7];
        this.genreRow.setTag(null);
        this.genreLabel = (TextView) bindings[8];
        this.genreLabel.setTag(null);
        this.genreValue = (TextView) bindings[9];
        this.genreValue.setTag(null);
        this.playButton.setTag(null);
        this.durationText.setTag(null);
        this.favoriteButton.setTag(null);
        // Stores this object under the data-binding tag key on the root view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets 0x2, which also falls inside the 0x3 mask. It therefore
                // re-reads the asset as well as reapplying colours.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the asset variable id is handled; any other id returns false.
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
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step keeps a concurrent setAsset or
        // invalidateAll for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String assetGenreText = null;
        java.lang.String assetGetContentRating = null;
        // Every local starts at a default, so a null asset still binds: strings are null, numbers
        // are 0, and rows stay visible until the checks below decide otherwise.
        int vodDetailsDirectorsVisibility = View.VISIBLE;
        java.lang.String assetGetSeriesName = null;
        java.lang.String assetGetType = null;
        int assetGetSeasonNr = 0;
        int assetGetEpisodeNr = 0;
        java.lang.String assetGetAssetCategory = null;
        java.lang.String assetGetAssetGenre = null;
        java.lang.String assetGetActors = null;
        java.lang.String assetGetProductionYear = null;
        int assetGetDurationInFrames = 0;
        java.lang.String assetGetFilenameHD = null;
        java.lang.String assetGetDirectors = null;
        int vodDetailsActorsVisibility = View.VISIBLE;
        int vodDetailsGenreVisibility = View.VISIBLE;
        java.lang.String assetGetDescription = null;
        int vodDetailsShortDescriptionVisibility = View.VISIBLE;
        int vodDetailsFavoriteVisibility = View.VISIBLE;
        java.lang.String assetGetTitle = null;
        java.lang.String assetGetTrailerUrl = null;
        boolean dataTypeEqualsVod = false;
        // Reads the field once, so every getter below is called on the same asset.
        Asset data = this.asset;

        if ((dirtyFlags & 0x3L) != 0) {



                // All fields are read up front, once per pass, and only when the asset is
                // non-null.
                if (data != null) {
                    // read data.seasonNr
                    assetGetSeasonNr = data.getSeasonNr();
                    // read data.filenameHD
                    assetGetFilenameHD = data.getFilenameHD();
                    // read data.type
                    assetGetType = data.getType();
                    // read data.seriesName
                    assetGetSeriesName = data.getSeriesName();
                    // read data.episodeNr
                    assetGetEpisodeNr = data.getEpisodeNr();
                    // read data.contentRating
                    assetGetContentRating = data.getContentRating();
                    // read data.productionYear
                    assetGetProductionYear = data.getProductionYear();
                    // read data.description
                    assetGetDescription = data.getDescription();
                    // read data.title
                    assetGetTitle = data.getTitle();
                    // read data.actors
                    assetGetActors = data.getActors();
                    // read data.assetCategory
                    assetGetAssetCategory = data.getAssetCategory();
                    // read data.assetGenre
                    assetGetAssetGenre = data.getAssetGenre();
                    // read data.durationInFrames
                    assetGetDurationInFrames = data.getDurationInFrames();
                    // read data.trailerUrl
                    assetGetTrailerUrl = data.getTrailerUrl();
                    // read data.directors
                    assetGetDirectors = data.getDirectors();
                }


            // read data.type.equals("vod")
            if (assetGetType != null) {
                // The null check avoids calling equals on a missing type, so a null type counts as
                // not vod.
                dataTypeEqualsVod = assetGetType.equals("vod");
            }
            if (dataTypeEqualsVod) {
                dirtyFlags |= 0x800L;
            }
            else {
                dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {



                // isNotEmpty is false for null and for "" but true for " ", so an actors value of
                // a single space keeps the row visible.
                boolean actorsHasText = org.apache.commons.lang3.StringUtils.isNotEmpty(assetGetActors);
                // The genre is trimmed first, and the trimmed string is both tested and displayed;
                // StringUtils.trim returns null for null.
                assetGenreText = org.apache.commons.lang3.StringUtils.trim(assetGetAssetGenre);
                // read (data.trailerUrl) == (null)
                boolean trailerUrlNull = (assetGetTrailerUrl) == (null);
                // Directors follow the same rule as actors: no trim, so only null or "" hides the
                // row.
                boolean directorsHasText = org.apache.commons.lang3.StringUtils.isNotEmpty(assetGetDirectors);
                // read (data.type.equals("vod")) ? (8) : (0)
                int dataTypeEqualsVodVodDetailsFaceTextVodDetailsFaceText = 0;
                // 8 and 0 are the values of View.GONE and View.VISIBLE. A vod asset therefore
                // hides the description view, and any other or missing type shows it.
                if (dataTypeEqualsVod) {
                    dataTypeEqualsVodVodDetailsFaceTextVodDetailsFaceText = 8;
                }
                else {
                    dataTypeEqualsVodVodDetailsFaceTextVodDetailsFaceText = 0;
                }

            if((dirtyFlags & 0x3L) != 0) {
                if(actorsHasText) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(trailerUrlNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(directorsHasText) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read actors ? View.VISIBLE : View.GONE
                vodDetailsActorsVisibility = (actorsHasText) ? (View.VISIBLE) : (View.GONE);
                // Example: a genre of "  Drama " trims to "Drama" and shows the row, while "   "
                // trims to "" and hides it.
                boolean assetGenre = org.apache.commons.lang3.StringUtils.isNotEmpty(assetGenreText);
                // read (trailerUrl == null) ? (View.GONE) : (View.VISIBLE)
                vodDetailsFavoriteVisibility = (trailerUrlNull) ? (View.GONE) : (View.VISIBLE);
                // read directors ? View.VISIBLE : View.GONE
                vodDetailsDirectorsVisibility = (directorsHasText) ? (View.VISIBLE) : (View.GONE);
                // read type.equals('vod')? 8:0
                vodDetailsShortDescriptionVisibility = dataTypeEqualsVodVodDetailsFaceTextVodDetailsFaceText;


            if((dirtyFlags & 0x3L) != 0) {
                if(assetGenre) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read genre ? View.VISIBLE : View.GONE
                vodDetailsGenreVisibility = (assetGenre) ? (View.VISIBLE) : (View.GONE);
        }
        // Runs for a new asset or a full invalidation, after all the visibilities above have been
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {
            AppUiUtils.setTextIfChanged(this.titleText, assetGetDescription);
            this.descriptionText.setVisibility(vodDetailsShortDescriptionVisibility);
            AppUiUtils.setQuotedText(this.descriptionText, assetGetTitle);
            // The whole table row is hidden, so the label and the value disappear together.
            this.directorsRow.setVisibility(vodDetailsDirectorsVisibility);
            AppUiUtils.setTextIfChanged(this.directorsValue, assetGetDirectors);
            this.actorsRow.setVisibility(vodDetailsActorsVisibility);
            AppUiUtils.setTextIfChanged(this.actorsValue, assetGetActors);
            AppUiUtils.setTextIfChanged(this.assetCategoryValue, assetGetAssetCategory);
            // runtimeText receives the duration, production year, content rating and HD filename
            // together. With a null asset these are 0, null, null and null.
            AppUiUtils.setContentRatingText(this.runtimeText, assetGetDurationInFrames, assetGetProductionYear, assetGetContentRating, assetGetFilenameHD);
            this.genreRow.setVisibility(vodDetailsGenreVisibility);
            // The trimmed genre is what gets displayed, so surrounding spaces never reach the
            // view.
            AppUiUtils.setTextIfChanged(this.genreValue, assetGenreText);
            // durationText receives the title, series name, season number, episode number and
            // type. For a null asset these are null, null, 0, 0 and null.
            AppUiUtils.setEpgTitleText(this.durationText, assetGetTitle, assetGetSeriesName, assetGetSeasonNr, assetGetEpisodeNr, assetGetType);
            // Example: a trailerUrl of "" is not null, so the trailer button stays visible; only a
            // null URL hides it.
            this.favoriteButton.setVisibility(vodDetailsFavoriteVisibility);
        }
        // Only a full invalidation reapplies colours and localized labels. setAsset leaves them
        // untouched because it sets only 0x1.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.directorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.directorsLabel, "voddetails.directors");
            this.directorsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.actorsLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.actorsLabel, "voddetails.actors");
            this.actorsValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.assetCategoryValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_1")));
            this.runtimeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            this.genreLabel.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.genreLabel, "voddetails.genre");
            this.genreValue.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.playButton, "epgdetails.buttons.watch");
            this.durationText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("colour_text_2")));
            AppUiUtils.setLocalizedText(this.favoriteButton, "voddetails.button.trailer");
        }
    }

    @Override
    public void setAsset(Asset asset) {
        this.asset = asset;
        synchronized(this) {
                // OR-ing keeps a pending 0x2, so a full invalidation is not lost when the asset
                // changes before the next pass.
                mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

}
