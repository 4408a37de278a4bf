/*
 * Drives a TV search screen: the leanback search bar asks for suggestions while the user types,
 * and runs a full search when the query is submitted or the keyboard is dismissed. SearchCallback
 * receives the full results and sorts them into the four lists of the shared SearchResults. It
 * then rebuilds SectionAdapter with one row per non-empty list, and each row holds its own
 * horizontal grid adapter for emissions or assets. performSearch raises searchInProgress and
 * either SearchCallback outcome lowers it, so only one search runs at a time. PIN callbacks redraw
 * all grids and then open whichever item was stored in the map they receive.
 */
package at.rallevex.android.multiscreen.tvstarinski.search;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.leanback.widget.SearchBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import adapter.ChannelListAdapter;
import adapter.CompactChannelAdapter;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.epg.task.SearchSuggestTask;
import app.home.actions.AccessRules;
import app.home.actions.BaseScreenActivity;
import app.home.actions.PinDialogFragment;
import app.home.actions.SearchResults;
import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.tv.search.listeners.AssetFocusImageListener;
import app.tv.search.listeners.AssetItemClickListener;
import app.tv.search.listeners.AssetRowFocusListener;
import app.tv.search.listeners.EmissionFocusImageListener;
import app.tv.search.listeners.EmissionItemClickListener;
import app.tv.search.listeners.EmissionRowFocusListener;
import app.tv.search.listeners.SimpleListAdapter;
import app.ui.binding.HorizontalGridBinding;
import app.ui.binding.TvHomeEmissionItemBinding;
import app.ui.binding.TvSearchBinding;
import app.ui.binding.VideoStoreItemBinding;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Acts as its own search bar listener and PIN listener. The inner callbacks and adapters read the
 * activity's binding, searchResults and sectionAdapter directly, so onCreate must set these before
 * any search returns or any row binds.
 */
public class TvSearchActivity extends BaseScreenActivity implements SearchBar.SearchBarListener, PinDialogFragment.PinListener {

    /**
     * Passed as the origin tag when emission details are opened from search results.
     */
    public static final String TAG = TvSearchActivity.class.getCanonicalName();

    // UI
    public TvSearchBinding binding;

    /**
     * Backs the suggestion list; ResultsCallback refills it through animateTo.
     */
    public SimpleListAdapter resultsAdapter;
    /**
     * Created once in onCreate and reused; each successful search clears it before refilling its
     * four lists.
     */
    public SearchResults searchResults;

    /**
     * Holds one row per non-empty result list.
     */
    public SectionAdapter sectionAdapter;

    /**
     * True from the moment performSearch sends a request until SearchCallback reports either
     * outcome; while it is true, further searches are ignored, not queued.
     */
    public boolean searchInProgress;

    /**
     * Static entry point that forwards to openAssetDetails on the given activity.
     */
    public static void openAsset(TvSearchActivity tvSearchActivity, Asset asset) {
        tvSearchActivity.openAssetDetails(asset);
    }

    /**
     * Routes by asset type. Exactly "series" opens series details with the title; the
     * StringUtils.equals test is case-sensitive and null-safe. Any other type, including null,
     * opens movie details by reference ID only.
     */
    public final void openAssetDetails(Asset asset) {
        // vod or series
        if (org.apache.commons.lang3.StringUtils.equals("series", asset.getType())) {
            goToSeriesDetails(asset.getReferenceID(), asset.getTitle(), null);
        } else {
            goToMovieDetails(asset.getReferenceID(), null, null, null);
        }
    }

    /**
     * Forwards to openEpgDetails, passing the raw list on as the sibling emissions.
     */
    public static void openEmission(TvSearchActivity tvSearchActivity, Emission emission, ArrayList list) {
        tvSearchActivity.openEpgDetails(emission, list);
    }

    /**
     * Opens the chosen emission with the other emissions of its row, the configured breadcrumb
     * text, and TAG as the origin.
     */
    public final void openEpgDetails(Emission emission, ArrayList<Emission> emissions) {
        goToEmissionDetails(emission.getReferenceID(), emission.getChannelReferenceID(), emissions,
                ConfigProperties.getProperty("searchresults.breadcrumb"), TAG);
    }

    /**
     * Runs a full search for a clicked suggestion; performSearch also writes the phrase back into
     * the search bar.
     */
    public static void onSuggestionClicked(TvSearchActivity tvSearchActivity, String suggestion) {
        tvSearchActivity.performSearch(suggestion);
    }

    /**
     * Loads a poster URL into the header logo view on a black placeholder, sized to the view's
     * current width and height. Transitions are used unless the request reports them disabled.
     */
    public static void showPoster(TvSearchActivity activity, String posterUrl) {
        ImageRequest mImageRequest = new ImageRequest(activity);
        mImageRequest.width = activity.binding.logoView.getWidth();
        mImageRequest.height = activity.binding.logoView.getHeight();

        mImageRequest.setPlaceholderColorResource(R.color.black);
        mImageRequest.transitionType = mImageRequest.transitionsDisabled
                ? ImageRequest.TransitionType.NON : ImageRequest.TransitionType.TRANSITION;
        mImageRequest.prepare();
        mImageRequest.imageUrl = posterUrl;
        mImageRequest.into(activity.binding.logoView);
    }

    /**
     * Inflates a data-bound layout without attaching it, because RecyclerView attaches holder
     * views itself; callers cast the result to the binding class of that layout.
     */
    public static ViewDataBinding inflate(TvSearchActivity activity, int layoutResID, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return DataBindingUtil.inflate(layoutInflater, layoutResID, parent, false);
    }


    /**
     * Receives the full search result. Being an inner class, it writes to the activity's
     * searchResults, sectionAdapter and binding, while activityRef only serves to skip view work
     * once the activity is gone or finishing.
     */
    public class SearchCallback implements Callback {
        public WeakReference<TvSearchActivity> activityRef;

        public SearchCallback(TvSearchActivity a) {
            this.activityRef = new WeakReference<>(a);
        }

        @Override
        public void onOkResult(Object result) {
            // The result is expected to be a list of GenericItem; a null result leaves
            // searchResults untouched.
            ArrayList<GenericItem> items = (ArrayList<GenericItem>) result;

            if (items != null) {
                searchResults.clear();

                // Each item lands in at most one list, tested in this order: VOD or series goes to
                // assets; an EPG item with NPVR indicator 2 goes to recordings whatever its time;
                // an EPG item airing now, or already ended with replay available, goes to
                // available; an EPG item starting later goes to future. Example: an EPG item that
                // ended an hour ago without replay and is not a recording matches none of these
                // and is dropped.
                for (GenericItem gi : items) {
                    // VOD
                    if (gi.isVod() || gi.isSeries()) {
                        searchResults.assets.add(new Asset(gi));
                    } else if (gi.isEpg() && gi.getEpgData().getNPVRIndicator() == 2) {
                        searchResults.recordings.add(new Emission(gi));
                    } else if (gi.isEpg() && gi.getEpgData().getTimeEnd() != null
                            && ((gi.getEpgData().getTimeStart() != null && ChannelGuide.getInstance().isOnNow(new Emission(gi)))
                            || (gi.getEpgData().getTimeEnd().before(AccessRules.now())
                            && AccessRules.isReplayAvailable(new Emission(gi))))) {
                        searchResults.available.add(new Emission(gi));
                    } else if (gi.isEpg() && gi.getEpgData().getTimeStart() != null
                            && gi.getEpgData().getTimeStart().after(AccessRules.now())) {
                        searchResults.future.add(new Emission(gi));
                    } else {
                        gi.getTitle();
                    }
                }
            }

            // The sorting above runs even after the activity has gone; only the view updates are
            // skipped.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // interface show results
                sectionAdapter.sections.clear();
                // Rows are emptied first, so a search with no hits never leaves the previous
                // search's rows on screen.
                sectionAdapter.notifyDataSetChanged();

                // Rows are added in a fixed order: available, future, recordings, videostore.
                // sectionOffset counts only the rows actually added. Example: with no available or
                // recording hits but some future and asset hits, the future row gets offset 0 and
                // the videostore row gets offset 1.
                if (!(searchResults.assets.isEmpty() && searchResults.recordings.isEmpty() && searchResults.available.isEmpty() && searchResults.future.isEmpty())) {
                    binding.titleView.setVisibility(View.GONE);
                    binding.categoryList.setVisibility(View.VISIBLE);
                    int sectionOffset = 0;
                    if (!searchResults.available.isEmpty()) {
                        Section availableEpgSection = new Section(SectionType.AVAILABLE_EPG, searchResults.available, sectionOffset++);
                        sectionAdapter.sections.add(availableEpgSection);
                        sectionAdapter.notifyDataSetChanged();
                    }
                    if (!searchResults.future.isEmpty()) {
                        Section futureEpgSection = new Section(SectionType.FUTURE_EPG, searchResults.future, sectionOffset++);
                        sectionAdapter.sections.add(futureEpgSection);
                        sectionAdapter.notifyDataSetChanged();
                    }
                    if (!searchResults.recordings.isEmpty()) {
                        Section recordingsEpgSection = new Section(SectionType.RECORDINGS_EPG, searchResults.recordings, sectionOffset++);
                        sectionAdapter.sections.add(recordingsEpgSection);
                        sectionAdapter.notifyDataSetChanged();
                    }
                    if (!searchResults.assets.isEmpty()) {
                        Section videostoreSection = new Section(SectionType.VIDEOSTORE, searchResults.assets, sectionOffset++);
                        sectionAdapter.sections.add(videostoreSection);
                        sectionAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With no hits in any list, the no-results text set in onCreate replaces the
                    // rows.
                    binding.categoryList.setVisibility(View.GONE);
                    binding.titleView.setVisibility(View.VISIBLE);
                }
            }

            // Lowered on every path, including when the activity is finishing, so a later search
            // is not blocked.
            searchInProgress = false;
        }

        @Override
        public void onError(CloudServiceException e) {
            // Errors are only shown while the activity is still alive.
            if (activityRef.get() != null && !activityRef.get().isFinishing()) {
                // A failed host lookup is treated as missing connectivity, while code -1 means the
                // search simply found nothing.
                if (e.getCause() instanceof UnknownHostException) {
                    showNoInternetDialog();
                } else if (e.code == -1) {
                    // No results
                    binding.categoryList.setVisibility(View.GONE);
                    binding.titleView.setVisibility(View.VISIBLE);
                } else {
                    // Show general error dialog
                    new SkinnedAlertBuilder(activityRef.get())
                            .setTitle(ConfigProperties.getProperty("login.error.general.title"))
                            .setMessage(ConfigProperties.getProperty("login.error.general.message"))
                            .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Confirming the general error closes the whole search screen,
                                    // not just the dialog.
                                    finish();
                                }
                            }).show();
                }
            }

            searchInProgress = false;
        }
    }

    /**
     * Receives suggestion strings for the current query and animates the suggestion list to them.
     */
    public class ResultsCallback implements Callback {

        @Override
        public void onOkResult(Object result) {
            ArrayList<String> items = (ArrayList<String>) result;
            if (items != null) {
                resultsAdapter.animateTo(items, true);
            }
        }

        /**
         * A failed suggestion request leaves the list as it was.
         */
        @Override
        public void onError(CloudServiceException e) {
            e.toString();
        }
    }

    /**
     * Called on every change of the query text. A new suggestion task starts for each change, and
     * the suggestion list that performSearch hid is shown again.
     */
    @Override
    public void onSearchQueryChange(String query) {
        // Suggestions are requested while typing; the search runs on submit.
        binding.itemList.setVisibility(View.VISIBLE);
        new SearchSuggestTask(new ResultsCallback(), this, query, false).execute();
    }

    /**
     * Submitting and dismissing the keyboard both search; if both fire for one query while the
     * first search is still in flight, the second call returns early.
     */
    @Override
    public void onSearchQuerySubmit(String query) {
        performSearch(query);
    }

    @Override
    public void onKeyboardDismiss(String query) {
        performSearch(query);
    }

    /**
     * Sends the phrase to the search service after Java-style escaping. A null or empty phrase, or
     * a search already running, returns with no effect, so SearchCallback must lower the flag
     * before any later search can run.
     */
    public final void performSearch(String phrase) {
        if (phrase == null || searchInProgress || phrase.isEmpty()) {
            return;
        }
        // Writes the phrase into the search bar so a clicked suggestion shows as the query, and
        // hides the suggestion list while results load.
        binding.searchBar.setSearchQuery(phrase);
        binding.itemList.setVisibility(View.GONE);
        searchInProgress = true;

        // escape the query before sending it
        org.apache.commons.lang3.text.translate.CharSequenceTranslator translator = org.apache.commons.lang3.StringEscapeUtils.ESCAPE_JAVA;
        String escapedPhrase;
        try {
            // The writer starts at twice the input length and grows past it when escapes are
            // longer.
            StringWriter writer = new StringWriter(phrase.length() * 2);
            int length = phrase.length();
            int index = 0;
            // index counts chars, while translator.translate returns how many code points it consumed. The
            // loop below converts that count back into chars so a surrogate pair is never split.
            while (index < length) {
                int consumed = translator.translate(phrase, index, writer);
                // A zero count means the translator left this char alone, so it is copied as is. A
                // high surrogate carries its low surrogate along with it, so the pair stays whole.
                if (consumed == 0) {
                    char current = phrase.charAt(index);
                    writer.write(current);
                    index++;
                    if (Character.isHighSurrogate(current) && index < length) {
                        char next = phrase.charAt(index);
                        if (Character.isLowSurrogate(next)) {
                            writer.write(next);
                            index++;
                        }
                    }
                    continue;
                }
                // Example: a character outside the Basic Multilingual Plane is escaped in one step
                // that reports 1 consumed code point, and charCount turns that into an advance of
                // 2 chars.
                for (int i = 0; i < consumed; i++) {
                    index += Character.charCount(Character.codePointAt(phrase, index));
                }
            }
            escapedPhrase = writer.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        // The callback holds a weak reference to this activity; results come back through
        // SearchCallback.
        service.search(escapedPhrase).execute(new SearchCallback(TvSearchActivity.this));
    }

    /**
     * Wires the screen in order: the binding must exist before listeners and adapters are
     * attached, and searchResults and sectionAdapter must exist before any search can return.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (TvSearchBinding) DataBindingUtil.setContentView(this, R.layout.tv_search_activity);

        // The no-results text is set once here; afterwards only its visibility is toggled.
        binding.titleView.setText(ConfigProperties.getProperty("search.warning.no_results.message"));

        binding.searchBar.setSearchBarListener(this);

        resultsAdapter = new SimpleListAdapter();
        binding.itemList.setAdapter(resultsAdapter);
        binding.itemList.setLayoutManager(new LinearLayoutManager(TvSearchActivity.this, LinearLayoutManager.VERTICAL, false));

        // A click on a suggestion reads its string straight from the adapter's items and runs a
        // full search for it.
        ItemClickHelper.from(binding.itemList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, int position, View v) {
                SimpleListAdapter adapter = (SimpleListAdapter) recyclerView.getAdapter();
                String suggestion = (String) adapter.items.get(position);
                onSuggestionClicked(TvSearchActivity.this, suggestion);
            }
        };

        searchResults = new SearchResults();

        sectionAdapter = new SectionAdapter();
        binding.categoryList.setAdapter(sectionAdapter);
        binding.categoryList.setLayoutManager(new LinearLayoutManager(TvSearchActivity.this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Puts focus in the leanback search text field on every resume, so D-pad input starts at
        // the query.
        findViewById(R.id.lb_search_text_editor).requestFocus();
    }

    /**
     * One result row. Its type picks the label and the grid adapter, items is the same list object
     * held by searchResults, and sectionOffset is the row's index among the rows added.
     */
    public class Section<T> {
        public SectionType type;
        public ArrayList<T> items;
        public int sectionOffset;

        public Section(SectionType type, ArrayList<T> items, int sectionOffset) {
            this.type = type;
            this.items = items;
            this.sectionOffset = sectionOffset;
        }
    }

    /**
     * Declared in the same order in which SearchCallback adds the rows.
     */
    public enum SectionType {
        AVAILABLE_EPG,
        FUTURE_EPG,
        RECORDINGS_EPG,
        VIDEOSTORE
    }

    /**
     * Outer vertical adapter with one horizontal grid per Section.
     */
    public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final TvSearchActivity activity = TvSearchActivity.this;

        public ArrayList<Section> sections;

        /**
         * Every holder created is appended and never removed, so userEnteredValidPIN can redraw
         * the grid of each one.
         */
        public ArrayList<SectionViewHolder> holders;

        public SectionAdapter() {
            this.sections = new ArrayList<>();
            this.holders = new ArrayList<>();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            HorizontalGridBinding binding = (HorizontalGridBinding) TvSearchActivity.inflate(TvSearchActivity.this, R.layout.tv_section, viewGroup);
            SectionViewHolder holder = new SectionViewHolder(binding);
            holders.add(holder);
            return holder;
        }

        /**
         * Each bind builds a fresh inner adapter and click helper for the row's grid, so a
         * recycled row never keeps the previous section's items or listeners.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            HorizontalGridBinding binding = ((SectionViewHolder) viewHolder).binding;

            // Any type other than the three EPG types falls through to the videostore label.
            binding.suggestionsLabel.setText(
                    sections.get(position).type == SectionType.AVAILABLE_EPG ? ConfigProperties.getProperty("searchresults.category.available_shows") : (
                            sections.get(position).type == SectionType.FUTURE_EPG ? ConfigProperties.getProperty("searchresults.category.future_shows") : (
                                    sections.get(position).type == SectionType.RECORDINGS_EPG ? ConfigProperties.getProperty("searchresults.category.recordings") :
                                            ConfigProperties.getProperty("searchresults.category.videostore")
                            )
                    )
            );

            switch (sections.get(position).type) {
                // The three EPG row types share one emission adapter and the same listeners; only
                // their items and label differ.
                case AVAILABLE_EPG:
                case RECORDINGS_EPG:
                case FUTURE_EPG:
                    EmissionAdapter emissionAdapter = new EmissionAdapter(sections.get(position).sectionOffset);
                    emissionAdapter.replaceItems(sections.get(position).items);
                    binding.resultsGrid.setAdapter(emissionAdapter);
                    ItemClickHelper emissionClickHelper = ItemClickHelper.from(binding.resultsGrid);
                    emissionClickHelper.itemClickListener = new EmissionItemClickListener(this);
                    emissionClickHelper.itemFocusListener = new EmissionFocusImageListener(this, binding);
                    break;
                case VIDEOSTORE:
                    AssetAdapter assetAdapter = new AssetAdapter(sections.get(position).items, sections.get(position).sectionOffset);
                    binding.resultsGrid.setAdapter(assetAdapter);
                    ItemClickHelper assetClickHelper = ItemClickHelper.from(binding.resultsGrid);
                    assetClickHelper.itemClickListener = new AssetItemClickListener(this);
                    assetClickHelper.itemFocusListener = new AssetFocusImageListener(this, binding);
                    break;
                default:
                    break;
            }

            // Without this, a recycled grid would keep its old scroll position.
            binding.resultsGrid.scrollToPosition(0);
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        public HorizontalGridBinding binding;

        public SectionViewHolder(HorizontalGridBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Grid adapter for the videostore row; items are cast to Asset and bound into
     * VideoStoreItemBinding. Each bind also sets an AssetRowFocusListener as the delegate of the
     * cell's focus listener, which the cast requires to be a FocusScaleListener.
     */
    public class AssetAdapter extends CompactChannelAdapter {
        public final TvSearchActivity activity = TvSearchActivity.this;

        public int sectionOffset;

        public AssetAdapter(ArrayList<Asset> items, int sectionOffset) {
            super(items);
            this.sectionOffset = sectionOffset;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) viewHolder;
            final Asset asset = (Asset) items.get(position);
            VideoStoreItemBinding binding = ((VideoStoreItemBinding) holder.binding);
            TextView titleView = binding.titleView;
            ImageView imageView = binding.imageView;

            // An empty text is set for a missing title so a recycled cell does not keep the
            // previous asset's title.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(asset.getTitle())) {
                titleView.setText(asset.getTitle());
            } else {
                titleView.setText("");
            }

            // Asset
            if (!SessionData.instance.isRatingAllowed(asset.getContentRating()) && !AccessRules.isUnlocked()) {
                // When the session does not allow the rating and nothing has been unlocked by PIN,
                // the rating badge replaces the poster and no poster is loaded.
                imageView.setImageDrawable(AppUiUtils.getContentRatingDrawable(asset.getContentRating()));
            } else {
                // The request is sized to the image view's layout params and uses the poster
                // placeholder both while loading and on error.
                ImageRequest imageRequest = new ImageRequest(TvSearchActivity.this);
                imageRequest.imageUrl = asset.getPosterPortrait();
                imageRequest.width = imageView.getLayoutParams().width;
                imageRequest.height = imageView.getLayoutParams().height;
                imageRequest.placeholder = AppUiUtils.getPosterPlaceholder();
                imageRequest.errorPlaceholder = AppUiUtils.getPosterPlaceholder();
                imageRequest.into(imageView);
            }

            ((FocusScaleListener)holder.itemView.getOnFocusChangeListener()).delegate = new AssetRowFocusListener(this);
        }
    }

    /**
     * Grid adapter for the three EPG rows. It starts empty and gets its items through replaceItems
     * in SectionAdapter. Each bind also sets an EmissionRowFocusListener as the delegate of the
     * cell's FocusScaleListener.
     */
    public class EmissionAdapter extends ChannelListAdapter {
        public final TvSearchActivity activity = TvSearchActivity.this;

        public int sectionOffset;

        public EmissionAdapter(int sectionOffset) {
            super(new ArrayList<Emission>());
            this.sectionOffset = sectionOffset;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            final SelectableAdapter.BindingViewHolder holder = (SelectableAdapter.BindingViewHolder) viewHolder;

            ((FocusScaleListener)holder.itemView.getOnFocusChangeListener()).delegate = new EmissionRowFocusListener(this);

            // Items are cast to Emission; binding2 below is the same binding under a second name.
            final Emission emission = (Emission) items.get(position);
            TvHomeEmissionItemBinding binding = (TvHomeEmissionItemBinding) holder.binding;
            TextView timeView = binding.timeView;
            TextView titleView = binding.titleView;
            ImageView image = binding.image;
            ImageView iconOne = binding.iconOne;
            ImageView iconFour = binding.iconFour;
            TvHomeEmissionItemBinding binding2 = (TvHomeEmissionItemBinding) holder.binding;
            // elapsed share of the emission in percent
            float playProgressPercentage = (emission.getTimeStart() == null || emission.getTimeEnd() == null || !emission.getTimeStart().before(AccessRules.now()))
                    ? 0 : (emission.getTimeEnd().before(AccessRules.now()) ? 100 : ((float) Minutes.minutesBetween(new DateTime(emission.getTimeStart()), new DateTime(AccessRules.now())).getMinutes() /
                    (float) Minutes.minutesBetween(new DateTime(emission.getTimeStart()), new DateTime(emission.getTimeEnd())).getMinutes()) * 100);


            // POSTER
            if (!SessionData.instance.isChannelLocked(emission.getChannelReferenceID()) || AccessRules.isUnlocked()) {
                // The poster loads unless the channel is locked and nothing is unlocked; a locked
                // channel shows the emission placeholder instead.
                ImageRequest mImageRequest = new ImageRequest(TvSearchActivity.this);
                mImageRequest.imageUrl = emission.getImagePath();
                mImageRequest.width = iconOne.getLayoutParams().width;
                mImageRequest.height = iconOne.getLayoutParams().height;
                mImageRequest.setCategoryReferenceId(emission.getCategoryReferenceID());
                mImageRequest.placeholder = AppUiUtils.getEmissionPlaceholder();
                mImageRequest.errorPlaceholder = AppUiUtils.getEmissionPlaceholder();
                mImageRequest.into(iconOne);
            } else {
                iconOne.setImageDrawable(AppUiUtils.getEmissionPlaceholder());
            }

            // The emission's own channel icon comes first. Otherwise the icon of its channel is
            // looked up in ChannelGuide, and if neither exists the logo view is cleared and
            // hidden.
            String channelLogo = emission.getChannelIcon();
            if (channelLogo == null && emission.getChannelReferenceID() != null) {
                Channel c = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
                if (c != null) {
                    channelLogo = c.getIcon();
                }
            }
            if (channelLogo != null) {
                ImageRequest mImageRequest = new ImageRequest(TvSearchActivity.this);
                mImageRequest.imageUrl = channelLogo;
                mImageRequest.scaleToFit = true;
                mImageRequest.transitionType = mImageRequest.transitionsDisabled
                        ? ImageRequest.TransitionType.NON : ImageRequest.TransitionType.TRANSITION;
                mImageRequest.prepare();
                mImageRequest.into(image);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setImageDrawable(null);
                image.setVisibility(View.GONE);
            }

            binding2.iconsLayout.setVisibility(View.VISIBLE);
            // The elapsed percentage computed above becomes the layout weights of the two bar
            // parts: iconTwo, the played part, gets the percentage, and iconThree gets the rest.
            // Example: start 20:00, end 21:00, now 20:15 gives 15 of 60 whole minutes, which is 25
            // percent, so the weights are 25 and 75. Before the start the percentage is 0; after
            // the end it is 100.
            LinearLayout.LayoutParams iconThreeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 100 - playProgressPercentage);
            binding2.iconThree.setLayoutParams(iconThreeParams);
            LinearLayout.LayoutParams iconTwoParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, playProgressPercentage);
            binding2.iconTwo.setLayoutParams(iconTwoParams);
            // show any icon?
            Drawable iconFour2 = emission.getIsPPVEvent() ? (emission.getIsBought() ? AppUiUtils.getDrawable("icon_bought_ppv") : AppUiUtils.getDrawable("icon_ppv_small")) : emission.getNpvr() ? emission.getNPVRIndicator() == 0 ? ((emission.getTimeEnd() != null && emission.getTimeEnd().before(AccessRules.now()) && !AccessRules.isReplayAvailable(emission)) ? null : AppUiUtils.getDrawable("icon_rec_possible")) : emission.getNPVRIndicator() == 2 ? (emission.getTimeEnd() != null && emission.getTimeEnd().before(AccessRules.now()) ?
                    AppUiUtils.getDrawable("icon_rec_done") : ((emission.getTimeStart().before(AccessRules.now()) && (emission.getTimeEnd() == null || emission.getTimeEnd().after(AccessRules.now()))) ? AppUiUtils.getDrawable("icon_rec_ongoing") : AppUiUtils.getDrawable("icon_rec_schedule"))) : null : null;
            // The status icon is picked above. PPV events show either bought or buyable.
            // Otherwise, for NPVR emissions, indicator 0 shows recording possible unless the
            // emission ended without replay. Indicator 2 shows done once ended, ongoing while
            // airing and scheduled before the start. Other indicators and non-NPVR emissions show
            // no icon.
            if (iconFour2 != null) {
                iconFour.setVisibility(View.VISIBLE);
                iconFour.setImageDrawable(iconFour2);
            } else {
                iconFour.setVisibility(View.GONE);
            }

            // When AccessRules reports the start time as not available, the status icon is hidden
            // and the remaining part of the bar is repainted with colour_shape_2.
            if (!AccessRules.isTimeAvailable(emission.getTimeStart())) {
                iconFour.setVisibility(View.GONE);
                ((TvHomeEmissionItemBinding) holder.binding).iconThree.setBackgroundColor(AppUiUtils.getColor("colour_shape_2"));
            }

            // The season and episode suffix is added only when both numbers are positive; the
            // title is uppercased in the default locale and shown in timeView.
            String episode = emission.getSeasonNr() > 0 && emission.getEpisodeNr() > 0
                    ? app.ui.helpers.AppUiUtils.formatSeasonEpisode(emission.getSeasonNr(), emission.getEpisodeNr()) : "";
            String upTitle = emission.getTitle() != null ?
                    String.format("%s %s", emission.getTitle().toUpperCase(Locale.getDefault()), episode) : null;
            if (upTitle != null) {
                timeView.setText(upTitle);
            }
            // titleView shows the weekday, day and month, start time and end time. Example: 5
            // March formats as 05.03. through the date pattern, and a missing end time leaves the
            // part after the dash empty.
            titleView.setText(String.format("%s %s / %s - %s",
                    d.e.a.b.e.n.BooleanFlags.formatWeekday(emission.getTimeStart()),
                    new SimpleDateFormat("dd.MM.", Locale.getDefault()).format(emission.getTimeStart()),
                    d.e.a.b.e.n.BooleanFlags.formatTime(emission.getTimeStart()),
                    emission.getTimeEnd() != null ? d.e.a.b.e.n.BooleanFlags.formatTime(emission.getTimeEnd()) : ""));
        }
    }

    /**
     * After a correct PIN, every grid is redrawn so the lock checks in the binds run again. Then
     * the pending item opens: an emission stored under epg, with its siblings under
     * other_emissions, or an asset stored under asset. If both keys are set, both open, emission
     * first.
     */
    @Override
    public void userEnteredValidPIN(Map<String, Object> astack) {
        for (SectionViewHolder s : ((SectionAdapter) binding.categoryList.getAdapter()).holders) {
            s.binding.resultsGrid.getAdapter().notifyDataSetChanged();
        }

        if (astack.get("epg") != null) {
            openEpgDetails((Emission) astack.get("epg"), (ArrayList<Emission>) astack.get("other_emissions"));
        }
        if (astack.get("asset") != null) {
            openAssetDetails((Asset) astack.get("asset"));
        }
    }

    /**
     * Passes the int argument unchanged to the invalid-PIN dialog.
     */
    @Override
    public void userFailedValidPIN(Map<String, Object> map, int i) {
        showPinInvalidDialog(i);
    }
}
