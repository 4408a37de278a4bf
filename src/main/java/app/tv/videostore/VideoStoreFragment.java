/*
 * Builds the video store screen: a vertical list of sections, each with a header image or label
 * and a horizontal row of items, plus a large poster view for the focused item. Sections come from
 * the saved bundle when there is one; otherwise onCreate starts loading them from the network.
 * Catalog pages are fetched one after another until a short page arrives, and any section whose
 * embedded item list is full gets its further pages fetched. After the catalog, the wishlist is
 * fetched and kept at index 0 of sections. refreshRows attaches the section adapter only once;
 * after that the loaders append to shared lists and notify adapters. Opening an item goes through
 * channel or rating access checks, which can ask for a PIN and resume in userEnteredValidPIN.
 */
package app.tv.videostore;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.common.CenterLayoutManager;
import at.rallevex.android.multiscreen.tvstarinski.videostore.TvVideostoreActivity;

import adapter.ChannelListAdapter;
import adapter.CompactChannelAdapter;

import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.home.actions.SessionData;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.locale.SelectableAdapter;
import app.tv.epg.listener.VisibilityListener;
import app.ui.binding.DualRecyclerBinding;
import app.ui.binding.HorizontalGridBinding;
import app.ui.binding.TvHomeEmissionItemBinding;
import app.ui.binding.VideoStoreItemBinding;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.VideoStoreItemsResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class VideoStoreFragment extends Fragment implements VisibilityListener, PinDialogFragment.PinListener {
    /**
     * Passed as the source tag when opening movie or emission details.
     */
    public static final String TAG = VideoStoreFragment.class.getCanonicalName();
    /**
     * Null from onAttach until onCreate fills it from the bundle or with a new list; once the
     * wishlist loads, index 0 holds the wishlist section.
     */
    public ArrayList<VideoStoreItem> sections;
    public TvVideostoreActivity activity;
    public DualRecyclerBinding binding;

    /**
     * Fetches one page of catalog sections, appends them to sections, and chains either to the
     * next catalog page or to the wishlist load.
     */
    public class CatalogPageLoader extends AsyncTask {
        public WeakReference<TvVideostoreActivity> activityRef;
        public int page;

        public CatalogPageLoader(TvVideostoreActivity tvVideostoreActivity, int i) {
            this.page = 0;
            this.activityRef = new WeakReference<>(tvVideostoreActivity);
            this.page = i;
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            WeakReference<TvVideostoreActivity> weakReference = this.activityRef;
            // Returns null when the activity is gone or finishing; otherwise it runs the catalogue
            // request synchronously on the worker thread, so onPostExecute receives either the
            // result or null.
            return (weakReference == null || weakReference.get() == null || this.activityRef.get().isFinishing()) ? null : this.activityRef.get().service.getCatalogueItems("", this.page, OperatorConfig.itemsPerPage).execute();
        }

        @Override
        public void onPostExecute(Object obj) {
            VideoStoreItemsResult videoStoreItemsResult2 = (VideoStoreItemsResult) obj;
            super.onPostExecute(videoStoreItemsResult2);
            if (videoStoreItemsResult2 != null) {
                if (videoStoreItemsResult2.getVideoStoreItems() != null && !videoStoreItemsResult2.getVideoStoreItems().isEmpty()) {
                    VideoStoreFragment.this.sections.addAll(videoStoreItemsResult2.getVideoStoreItems());
                }
                // A full page may be followed by more, so the next page is requested; a shorter
                // page ends catalog paging and starts the wishlist load. Example: with 20 items
                // per page, pages of 20, 20 and 7 load pages 1 to 3 and then the wishlist.
                if (videoStoreItemsResult2.getVideoStoreItems().size() == OperatorConfig.itemsPerPage) {
                    VideoStoreFragment.loadCatalogPage(VideoStoreFragment.this, this.page + 1);
                } else {
                    VideoStoreFragment.this.loadWishlist();
                }
                // Runs after every catalog page, over the sections this page brought.
                Iterator<VideoStoreItem> it = videoStoreItemsResult2.getVideoStoreItems().iterator();
                while (it.hasNext()) {
                    VideoStoreItem next = it.next();
                    // Sections arrive carrying their first page of items; a list exactly one page
                    // long may have more, so that section's page 2 is fetched.
                    if (next.getItems().size() == OperatorConfig.itemsPerPage) {
                        VideoStoreFragment.loadItemPage(VideoStoreFragment.this, next, 2);
                    }
                }
            } else if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
                // The error path runs only while the activity is still alive, and the progress
                // dialog is closed before the error is shown.
                this.activityRef.get().dismissProgressDialog();
                this.activityRef.get().showGeneralError();
            }
        }
    }

    /**
     * Fetches a further page of one section's items, appends it to that section's own list, and
     * chains to the next page while pages come back full.
     */
    public class ItemPageLoader extends AsyncTask {
        public WeakReference<TvVideostoreActivity> activityRef;
        public VideoStoreItem item;
        public int page;

        public ItemPageLoader(TvVideostoreActivity tvVideostoreActivity, VideoStoreItem videoStoreItem, int i) {
            this.activityRef = new WeakReference<>(tvVideostoreActivity);
            this.item = videoStoreItem;
            this.page = i;
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            synchronized (this) {
                if (this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
                    return null;
                }
                VideoStoreItemsResult execute = this.activityRef.get().service.getCatalogueItems(this.item.getReferenceID(), this.page, OperatorConfig.itemsPerPage).execute();
                // A null result ends paging for this section, and onPostExecute shows the error.
                if (execute == null) {
                    return null;
                }
                if (execute.getVideoStoreItems() != null && !execute.getVideoStoreItems().isEmpty()) {
                    // A full page requests the next one before this page is appended. Example:
                    // with 20 per page, if pages 2 and 3 return 20 items and page 4 returns 5,
                    // then pages 2 to 4 are fetched and paging stops.
                    if (execute.getVideoStoreItems().size() == OperatorConfig.itemsPerPage) {
                        VideoStoreFragment.loadItemPage(VideoStoreFragment.this, this.item, this.page + 1);
                    }
                }
                return execute;
            }
        }

        @Override
        public void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // On failure, refreshRows is also called so that the section list gets its adapter
            // even when a page is missing.
            if (obj == null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
                this.activityRef.get().dismissProgressDialog();
                this.activityRef.get().showGeneralError();
                VideoStoreFragment.refreshRows(VideoStoreFragment.this);
            } else if (obj != null) {
                // The page joins the section's list on the main thread, and the row showing that list is told.
                int start = this.item.getItems().size();
                this.item.getItems().addAll(((VideoStoreItemsResult) obj).getVideoStoreItems());
                if (VideoStoreFragment.this.binding.leftList.getAdapter() != null) {
                    for (SectionViewHolder sectionViewHolder : ((SectionAdapter) VideoStoreFragment.this.binding.leftList.getAdapter()).viewHolders) {
                        // Matches by reference: only a row whose adapter's items field is this
                        // section's list object gets the insert notification.
                        if (((SelectableAdapter) sectionViewHolder.binding.resultsGrid.getAdapter()).items == this.item.getItems()) {
                            sectionViewHolder.binding.resultsGrid.getAdapter().notifyItemRangeInserted(start, this.item.getItems().size() - start);
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the watch-later list and keeps it as the section at index 0 of sections. It returns
     * the code that onPostExecute turns into an insert, change or remove notification for row 0.
     */
    public class WishlistLoader extends AsyncTask {
        public WeakReference<TvVideostoreActivity> activityRef;

        public WishlistLoader(TvVideostoreActivity tvVideostoreActivity) {
            this.activityRef = new WeakReference<>(tvVideostoreActivity);
        }

        // 0: wishlist row inserted, 1: wishlist row changed, 2: wishlist row removed, -1: nothing to update
        @Override
        public Object doInBackground(Object[] objArr) {
            Void[] voidArr = (Void[]) objArr;
            if (this.activityRef.get() == null || this.activityRef.get().isFinishing()) {
                return -1;
            }
            VideoStoreItemsResult execute = this.activityRef.get().service.vodApi.watchLaterAssets(true).execute();
            if (execute == null) {
                // A failed fetch removes an existing wishlist section instead of leaving its old
                // items in place.
                if (VideoStoreFragment.hasWishlistRow(VideoStoreFragment.this)) {
                    VideoStoreFragment.this.sections.remove(0);
                    return 2;
                }
                return -1;
            }
            boolean listChanged = false;
            if (!VideoStoreFragment.hasWishlistRow(VideoStoreFragment.this) || execute.getVideoStoreItems().isEmpty()) {
                VideoStoreItem videoStoreItem = new VideoStoreItem();
                videoStoreItem.setName(ConfigProperties.getProperty("videostore.package.wishlist.title"));
                videoStoreItem.setItems(execute.getVideoStoreItems());
                VideoStoreFragment.this.sections.add(0, videoStoreItem);
                return 0;
            }
            ArrayList<VideoStoreItem> videoStoreItems = execute.getVideoStoreItems();
            // With a wishlist section already present, its items are replaced only when the
            // fetched list is non-empty and not equal to the current one; otherwise -1 leaves row
            // 0 as it is.
            if (videoStoreItems != null && !videoStoreItems.isEmpty() && !videoStoreItems.equals(VideoStoreFragment.this.sections.get(0).getItems())) {
                listChanged = true;
            }
            if (listChanged) {
                VideoStoreFragment.this.sections.get(0).setItems(execute.getVideoStoreItems());
                return 1;
            }
            return -1;
        }

        @Override
        public void onPostExecute(Object obj) {
            Integer num = (Integer) obj;
            super.onPostExecute(num);
            // Row 0 is notified only when the section list already has child views; in every case
            // refreshRows then dismisses the progress dialog and attaches the adapter if none is
            // set.
            if (this.activityRef.get() != null && !this.activityRef.get().isFinishing() && VideoStoreFragment.this.binding.leftList.getChildCount() > 0) {
                int intValue = num.intValue();
                if (intValue == 0) {
                    VideoStoreFragment.this.binding.leftList.getAdapter().notifyItemInserted(0);
                } else if (intValue == 1) {
                    VideoStoreFragment.this.binding.leftList.getAdapter().notifyItemChanged(0);
                } else if (intValue == 2) {
                    VideoStoreFragment.this.binding.leftList.getAdapter().notifyItemRemoved(0);
                }
            }
            VideoStoreFragment.refreshRows(VideoStoreFragment.this);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * The wishlist section is recognised only by its name: index 0 must carry the same title
     * property WishlistLoader gives it, compared with the null-tolerant StringUtils.equals; an
     * empty sections list returns false.
     */
    public static boolean hasWishlistRow(VideoStoreFragment videoStoreFragment) {
        return !videoStoreFragment.sections.isEmpty() && org.apache.commons.lang3.StringUtils.equals(videoStoreFragment.sections.get(0).getName(), ConfigProperties.getProperty("videostore.package.wishlist.title"));
    }

    public static void loadItemPage(VideoStoreFragment videoStoreFragment, VideoStoreItem videoStoreItem, int i) {
        // Each call starts a new ItemPageLoader bound to the fragment's current activity.
        videoStoreFragment.new ItemPageLoader(videoStoreFragment.activity, videoStoreItem, i).execute(new Void[0]);
    }

    /**
     * Static bridge used by the row click listeners to reach openItem.
     */
    public static void openItemAt(VideoStoreFragment videoStoreFragment, ArrayList arrayList, int i) {
        videoStoreFragment.openItem(arrayList, i);
    }

    public static void loadCatalogPage(VideoStoreFragment videoStoreFragment, int i) {
        videoStoreFragment.new CatalogPageLoader(videoStoreFragment.activity, i).execute(new Void[0]);
    }

    /**
     * Sizes the request to the large image view's current width and height, which are 0 before
     * layout. It uses a black placeholder, and a transition unless the request reports transitions
     * disabled.
     */
    public static void showPoster(VideoStoreFragment videoStoreFragment, String posterUrl) {
        ImageRequest imageRequest = new ImageRequest(videoStoreFragment.getContext());
        int width = videoStoreFragment.binding.imageView.getWidth();
        int height = videoStoreFragment.binding.imageView.getHeight();
        imageRequest.width = width;
        imageRequest.height = height;
        imageRequest.setPlaceholderColorResource(R.color.black);
        ImageRequest.TransitionType imageTransition = ImageRequest.TransitionType.TRANSITION;
        if (imageRequest.transitionsDisabled) {
            imageRequest.transitionType = ImageRequest.TransitionType.NON;
        } else {
            imageRequest.transitionType = imageTransition;
        }
        imageRequest.prepare();
        imageRequest.imageUrl = posterUrl;
        imageRequest.into(videoStoreFragment.binding.imageView);
    }

    /**
     * Dismisses the progress dialog, then creates the layout manager and the SectionAdapter only
     * if they are missing, so repeated calls do not rebuild the rows. The adapter copies the
     * non-empty sections present at that moment.
     */
    public static void refreshRows(VideoStoreFragment videoStoreFragment) {
        videoStoreFragment.activity.dismissProgressDialog();
        if (videoStoreFragment.binding.leftList.getLayoutManager() == null) {
            CenterLayoutManager centerLayoutManager = new CenterLayoutManager(videoStoreFragment.getContext(), 1, false);
            videoStoreFragment.binding.leftList.setLayoutManager(centerLayoutManager);
        }
        if (videoStoreFragment.binding.leftList.getAdapter() == null) {
            SectionAdapter sectionAdapter = videoStoreFragment.new SectionAdapter(videoStoreFragment.sections);
            videoStoreFragment.binding.leftList.setAdapter(sectionAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a TvVideostoreActivity, or the cast throws.
        this.activity = (TvVideostoreActivity) getActivity();
        // Cleared so that onCreate decides between restored and freshly loaded sections.
        this.sections = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A list saved under catalogsList skips network loading; otherwise the progress dialog is
        // shown and catalog paging starts at page 1.
        if (bundle != null) {
            this.sections = bundle.getParcelableArrayList("catalogsList");
        }
        if (this.sections == null) {
            this.sections = new ArrayList<>();
            this.activity.showProgressDialog(false);
            new CatalogPageLoader(this.activity, 1).execute(new Void[0]);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DualRecyclerBinding dualRecyclerBinding = (DualRecyclerBinding) androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.tv_home_content_fragment, viewGroup, false);
        // The loaders' onPostExecute paths and refreshRows read binding, which is set here.
        this.binding = dualRecyclerBinding;
        return this.binding.getRoot();
    }

    /**
     * Shows the progress dialog unless one is already showing, then starts WishlistLoader, whose
     * onPostExecute dismisses it through refreshRows.
     */
    public void loadWishlist() {
        boolean needsDialog;
        TvVideostoreActivity tvVideostoreActivity = this.activity;
        if (tvVideostoreActivity.progressDialog != null) {
            needsDialog = !tvVideostoreActivity.progressDialog.isShowing();
        } else {
            needsDialog = true;
        }
        if (needsDialog) {
            this.activity.showProgressDialog(false);
        }
        new WishlistLoader(this.activity).execute(new Void[0]);
    }

    /**
     * Packs the list, position and item into a map whose keys userEnteredValidPIN reads back, so
     * the same item can be reopened after a PIN prompt. EPG items need channel access and open
     * emission details. Other items need rating access and open details by type; a type other than
     * VOD, SERIES or EPISODE opens nothing.
     */
    public final void openItem(ArrayList<VideoStoreItem> arrayList, int i) {
        VideoStoreItem videoStoreItem = arrayList.get(i);
        VideoStoreItem.Type type = videoStoreItem.getType();
        HashMap hashMap = new HashMap();
        hashMap.put("videostoreItems", arrayList);
        hashMap.put("position", Integer.valueOf(i));
        hashMap.put("video_store_item", videoStoreItem);
        if (type == VideoStoreItem.Type.EPG) {
            if (AccessRules.checkChannelAccess(ChannelGuide.getInstance().getChannelById(videoStoreItem.getChannelReferenceId()), this.activity, this, hashMap)) {
                this.activity.goToEmissionDetails(videoStoreItem.getReferenceID(), videoStoreItem.getChannelReferenceId(), null, null, TAG);
                return;
            }
            return;
        }
        // When the access check returns false, nothing opens here; the fragment and the map go to
        // the check together.
        if (AccessRules.checkRatingAccess(videoStoreItem.getContentRating(), false, this.activity, this, hashMap, 5)) {
            if (type == VideoStoreItem.Type.VOD) {
                this.activity.goToMovieDetails(videoStoreItem.getReferenceID(), null, ConfigProperties.getProperty("common.similar_items"), TAG);
            }
            if (type == VideoStoreItem.Type.SERIES) {
                this.activity.goToSeriesDetails(videoStoreItem.getReferenceID(), videoStoreItem.getName(), videoStoreItem.getLastWatched());
            }
            if (type == VideoStoreItem.Type.EPISODE) {
                // Only the episode path shows the progress dialog before navigating.
                this.activity.showProgressDialog(false);
                this.activity.goToEpisodeDetails(videoStoreItem.getReferenceID(), videoStoreItem.getParentReferenceID(), videoStoreItem.getSeasonNr(), videoStoreItem.getSeriesReferenceID(), videoStoreItem.getSeriesName());
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> map) {
        ArrayList arrayList = (ArrayList) map.get("videostoreItems");
        int intValue = ((Integer) map.get("position")).intValue();
        for (SectionViewHolder sectionViewHolder : ((SectionAdapter) this.binding.leftList.getAdapter()).viewHolders) {
            sectionViewHolder.binding.resultsGrid.getAdapter().notifyDataSetChanged();
        }
        openItem(arrayList, intValue);
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> map, int i) {
        // The invalid-PIN dialog is shown only while the host is present and not finishing; the
        // host must be a BaseScreenActivity.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ((BaseScreenActivity) getActivity()).showPinInvalidDialog(i);
        }
    }

    /**
     * Binds rows built for any first-item type ordinal other than 8. It shows the item's title and
     * portrait poster, or a content-rating image when the rating is not allowed and no PIN session
     * is valid.
     */
    public class EpisodeRowAdapter extends CompactChannelAdapter {
        public EpisodeRowAdapter(ArrayList<VideoStoreItem> arrayList) {
            super(arrayList);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SelectableAdapter.BindingViewHolder bindingViewHolder = (SelectableAdapter.BindingViewHolder) viewHolder;
            VideoStoreItem videoStoreItem = (VideoStoreItem) this.items.get(i);
            if (videoStoreItem.getType() == VideoStoreItem.Type.EPISODE) {
                // Episodes show the series name, a dash and formatSeasonEpisode's text, for
                // example for season 2 episode 5; a negative season shows only the series name.
                String seriesName = videoStoreItem.getSeasonNr() >= 0 ? String.format(Locale.getDefault(), "%s - %s", videoStoreItem.getSeriesName(), AppUiUtils.formatSeasonEpisode(videoStoreItem.getSeasonNr(), videoStoreItem.getEpisodeNr())) : videoStoreItem.getSeriesName();
                ((VideoStoreItemBinding) bindingViewHolder.binding).titleView.setText(seriesName);
            } else {
                ((VideoStoreItemBinding) bindingViewHolder.binding).titleView.setText(((VideoStoreItem) this.items.get(i)).getName());
            }
            if (SessionData.instance.isContentAllowed(videoStoreItem.getContentRating()) || AccessRules.isPinSessionValid()) {
                ImageRequest imageRequest = new ImageRequest(VideoStoreFragment.this.getContext());
                imageRequest.imageUrl = ((VideoStoreItem) this.items.get(i)).getPosterPortrait();
                int width = ((VideoStoreItemBinding) bindingViewHolder.binding).imageView.getWidth();
                int height = ((VideoStoreItemBinding) bindingViewHolder.binding).imageView.getHeight();
                imageRequest.width = width;
                imageRequest.height = height;
                imageRequest.placeholder = AppUiUtils.getPosterPlaceholder();
                imageRequest.errorPlaceholder = AppUiUtils.getPosterPlaceholder();
                imageRequest.into(((VideoStoreItemBinding) bindingViewHolder.binding).imageView);
                return;
            }
            // A blocked item sets no imageUrl and uses the rating drawable as both the placeholder
            // and the error image.
            ImageRequest imageRequest2 = new ImageRequest(VideoStoreFragment.this.getContext());
            int width2 = ((VideoStoreItemBinding) bindingViewHolder.binding).imageView.getWidth();
            int height2 = ((VideoStoreItemBinding) bindingViewHolder.binding).imageView.getHeight();
            imageRequest2.width = width2;
            imageRequest2.height = height2;
            imageRequest2.placeholder = AppUiUtils.getContentRatingDrawable(videoStoreItem.getContentRating());
            imageRequest2.errorPlaceholder = AppUiUtils.getContentRatingDrawable(videoStoreItem.getContentRating());
            imageRequest2.into(((VideoStoreItemBinding) bindingViewHolder.binding).imageView);
        }
    }

    /**
     * Binds rows whose first item has type ordinal 8: the name goes into timeView and the icon
     * into iconOne, while image and titleView are hidden.
     */
    public class PosterRowAdapter extends ChannelListAdapter {
        public PosterRowAdapter(ArrayList<VideoStoreItem> arrayList) {
            super(arrayList);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SelectableAdapter.BindingViewHolder bindingViewHolder = (SelectableAdapter.BindingViewHolder) viewHolder;
            ((TvHomeEmissionItemBinding) bindingViewHolder.binding).timeView.setText(((VideoStoreItem) this.items.get(position)).getName());
            // An adult-restricted channel with no valid PIN session gets the channel placeholder,
            // and no request is made.
            if (SessionData.instance.isAdultRestricted(((VideoStoreItem) this.items.get(position)).getChannelReferenceId()) && !AccessRules.isPinSessionValid()) {
                ((TvHomeEmissionItemBinding) bindingViewHolder.binding).iconOne.setImageDrawable(AppUiUtils.getChannelPlaceholder());
            } else {
                ImageRequest imageRequest = new ImageRequest(VideoStoreFragment.this.getContext());
                imageRequest.imageUrl = ((VideoStoreItem) this.items.get(position)).getIcon();
                // The size comes from the layout params rather than the measured size that the
                // other binders read.
                int width = ((TvHomeEmissionItemBinding) bindingViewHolder.binding).iconOne.getLayoutParams().width;
                int height = ((TvHomeEmissionItemBinding) bindingViewHolder.binding).iconOne.getLayoutParams().height;
                imageRequest.width = width;
                imageRequest.height = height;
                imageRequest.placeholder = AppUiUtils.getChannelPlaceholder();
                imageRequest.errorPlaceholder = AppUiUtils.getChannelPlaceholder();
                imageRequest.into(((TvHomeEmissionItemBinding) bindingViewHolder.binding).iconOne);
            }
            ((TvHomeEmissionItemBinding) bindingViewHolder.binding).image.setVisibility(View.GONE);
            ((TvHomeEmissionItemBinding) bindingViewHolder.binding).titleView.setVisibility(View.GONE);
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public HorizontalGridBinding binding;

        public SectionViewHolder(HorizontalGridBinding horizontalGridBinding) {
            super(horizontalGridBinding.getRoot());
            this.binding = horizontalGridBinding;
        }
    }

    /**
     * Vertical adapter over a copy of the sections taken at construction. Only sections with
     * non-empty item lists are copied, so sections added to the fragment's list later are not in
     * items.
     */
    public class SectionAdapter extends RecyclerView.Adapter {
        // enclosing fragment, used by the row listeners
        public final VideoStoreFragment fragment = VideoStoreFragment.this;
        public ArrayList<VideoStoreItem> items = new ArrayList<>();
        /**
         * Each holder from onCreateViewHolder is added here; ItemPageLoader and
         * userEnteredValidPIN walk the list to reach every row's grid.
         */
        public ArrayList<SectionViewHolder> viewHolders;

        public SectionAdapter(ArrayList<VideoStoreItem> arrayList) {
            Iterator<VideoStoreItem> it = arrayList.iterator();
            while (it.hasNext()) {
                VideoStoreItem next = it.next();
                if (!next.getItems().isEmpty()) {
                    this.items.add(next);
                }
            }
            this.viewHolders = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            SectionViewHolder sectionViewHolder = new SectionViewHolder((HorizontalGridBinding) androidx.databinding.DataBindingUtil.inflate((LayoutInflater) VideoStoreFragment.this.getActivity().getSystemService("layout_inflater"), R.layout.tv_section, viewGroup, false));
            this.viewHolders.add(sectionViewHolder);
            return sectionViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final HorizontalGridBinding horizontalGridBinding = ((SectionViewHolder) viewHolder).binding;
            // With an icon, the label is hidden and the header image is requested with
            // PosterLoadListener, which sizes the view or brings the label back on error; only the
            // width is set on the request.
            if (!TextUtils.isEmpty(this.items.get(i).getIcon())) {
                horizontalGridBinding.backgroundImage.setVisibility(View.VISIBLE);
                horizontalGridBinding.suggestionsLabel.setVisibility(View.GONE);
                ImageRequest imageRequest = new ImageRequest(VideoStoreFragment.this.getActivity());
                imageRequest.imageUrl = this.items.get(i).getIcon();
                imageRequest.width = horizontalGridBinding.backgroundImage.getLayoutParams().width;
                imageRequest.listener = new PosterLoadListener(this, horizontalGridBinding);
                imageRequest.prepare();
            } else {
                horizontalGridBinding.backgroundImage.setVisibility(View.GONE);
                horizontalGridBinding.suggestionsLabel.setVisibility(View.VISIBLE);
                horizontalGridBinding.suggestionsLabel.setText(this.items.get(i).getName());
            }
            ArrayList<VideoStoreItem> items = this.items.get(i).getItems();
            if (items.size() > 0) {
                // The first item's type ordinal picks the row adapter: 8 gives a PosterRowAdapter,
                // and any other value an EpisodeRowAdapter. Exactly one of them is non-null and
                // handed to both listeners.
                int ordinal = items.get(0).getType().ordinal();
                PosterRowAdapter posterRowAdapter = ordinal == 8 ? new PosterRowAdapter(this.items.get(i).getItems()) : null;
                final EpisodeRowAdapter episodeRowAdapter = posterRowAdapter == null ? new EpisodeRowAdapter(this.items.get(i).getItems()) : null;
                ItemClickHelper from = ItemClickHelper.from(horizontalGridBinding.resultsGrid);
                from.itemClickListener = new RowClickListener(this, episodeRowAdapter, posterRowAdapter);
                from.itemFocusListener = new RowFocusListener(this, episodeRowAdapter, posterRowAdapter);
                if (posterRowAdapter == null) {
                    horizontalGridBinding.resultsGrid.setAdapter(episodeRowAdapter);
                } else {
                    horizontalGridBinding.resultsGrid.setAdapter(posterRowAdapter);
                }
                // itemClickListener is assigned again, now to a SectionItemClickListener carrying
                // the ordinal; when from returns the same helper for this grid, this replaces the
                // RowClickListener set just above.
                ItemClickHelper.from(horizontalGridBinding.resultsGrid).itemClickListener = new SectionItemClickListener(this, ordinal);
                return;
            }
            // The grid is hidden when a copied section's item list is empty at bind time.
            horizontalGridBinding.resultsGrid.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }
}
