/*
 * Binds EPG tiles in a RecyclerView whose list may hold GenericItem or Emission objects. Each bind
 * loads a landscape poster through loadPoster, which checks the content rating, then fills the two
 * text views by item kind. Items of other types only get the final logo visibility. sourceType
 * decides whether an emission shows its title or instead gets its bought flag from the PPV
 * subscription state.
 */
package app.catchup.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.epg3.ChannelGuide;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.pin.AccessControl;
import app.ui.binding.ItemEpgTileBinding;

import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

/**
 * Adapter showing EPG tiles for generic items and emissions.
 *
 * @param <T> type of the shown items
 */
public class EpgAdapter<T> extends SelectableAdapter {

    public boolean showChannelIcon;
    /**
     * Must be non-null whenever the list holds Emission items, because it is the receiver of
     * equals("PPV").
     */
    public String sourceType;

    public EpgAdapter(ArrayList<T> items, String source, boolean showChannelIcon) {
        super(items);
        this.sourceType = source;
        this.showChannelIcon = showChannelIcon;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemEpgTileBinding binding = ItemEpgTileBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a BindingViewHolder of
        // ItemEpgTileBinding.
        BindingViewHolder<ItemEpgTileBinding> view = (BindingViewHolder<ItemEpgTileBinding>) holder;
        T item = (T) items.get(position);

        if (item instanceof GenericItem) {
            GenericItem vStoreItem = (GenericItem) item;
            // The poster may end up as the landscape placeholder when the rating is not allowed;
            // see loadPoster.
            loadPoster(view.binding.iconView, vStoreItem.getPosterLandscape(), vStoreItem.getContentRating(), view.itemView.getContext());

            // titleView gets the schedule: the start time formatted three ways and the end time,
            // joined as "%s %s / %s - %s". If either time is missing it is cleared; getEpgData()
            // must be non-null for generic items.
            view.binding.titleView.setText(vStoreItem.getEpgData().getTimeStart() != null && vStoreItem.getEpgData().getTimeEnd() != null
                    ? String.format("%s %s / %s - %s", d.e.a.b.e.n.BooleanFlags.formatWeekday(vStoreItem.getEpgData().getTimeStart()), d.e.a.b.e.n.BooleanFlags.formatDateWithYear(vStoreItem.getEpgData().getTimeStart()), d.e.a.b.e.n.BooleanFlags.formatTime(vStoreItem.getEpgData().getTimeStart()), d.e.a.b.e.n.BooleanFlags.formatTime(vStoreItem.getEpgData().getTimeEnd()))
                    : "");

            // timeView receives the item title here, since the schedule went to titleView.
            view.binding.timeView.setText(vStoreItem.getTitle() != null ? vStoreItem.getTitle() : "");

            // The channel logo is loaded as a circle only when an icon URL is set, and is hidden
            // otherwise; the last line of the method then overrides this visibility.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(vStoreItem.getEpgData().getChannelIcon())) {
                view.binding.logoView.setVisibility(View.VISIBLE);
                ImageRequest request = new ImageRequest(view.itemView.getContext());
                request.imageUrl = vStoreItem.getEpgData().getChannelIcon();
                request.circular = true;
                // The transition type follows the request's own transitionsDisabled flag.
                if (request.transitionsDisabled) {
                    request.transitionType = ImageRequest.TransitionType.NON;
                } else {
                    request.transitionType = ImageRequest.TransitionType.TRANSITION;
                }
                request.prepare();
                request.into(view.binding.logoView);
            } else{
                view.binding.logoView.setVisibility(View.GONE);
            }

        } else if (item instanceof Emission) {
            Emission emission = (Emission) item;

            loadPoster(view.binding.iconView, emission.getImagePath(), emission.getContentRating(), view.itemView.getContext());
            // Both texts are cleared first because holders are reused and could still show a
            // previous item's text.
            view.binding.titleView.setText("");
            view.binding.timeView.setText("");

            // For PPV sources no text is set; the emission is only marked as bought when the
            // channel guide reports a subscription, and the flag is never set back to false here.
            if (sourceType.equals("PPV")) {
                if (ChannelGuide.getInstance().isPpvSubscribed(emission)) {
                    emission.setIsBought(Boolean.TRUE);
                }
            } else {
                // Title and original title are shown as "title - original"; with no title the text
                // stays empty.
                if (emission.getTitle() != null) {
                    if (emission.getOriginalTitle() != null) {
                        view.binding.timeView.setText(String.format("%s - %s", emission.getTitle(), emission.getOriginalTitle()));
                    } else {
                        view.binding.timeView.setText(emission.getTitle());
                    }
                }
            }
        }

        // Overrides the visibility chosen above: with showChannelIcon false the logo is INVISIBLE,
        // keeping its space, rather than GONE.
        view.binding.logoView.setVisibility(showChannelIcon ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Requests the poster at the EPG tile size with a landscape placeholder and fallback, but only
     * if the rating is allowed or a PIN session is valid; otherwise the placeholder is set
     * directly and no image is requested.
     */
    public final void loadPoster(ImageView imageView, String poster, String contentRating, Context context) {
        if (AccessControl.getInstance().isRatingAllowed(contentRating) || AccessControl.hasValidPinSession()) {
            ImageRequest request = new ImageRequest(imageView.getContext());
            request.imageUrl = poster;

            Resources resources = context.getResources();
            int width = resources.getDimensionPixelSize(R.dimen.epg_tile_width);
            int height = resources.getDimensionPixelSize(R.dimen.epg_tile_height);
            request.width = width;
            request.height = height;

            request.placeholder = app.ui.helpers.AppUiUtils.getPlaceholderLandscape();
            request.fallback = app.ui.helpers.AppUiUtils.getPlaceholderLandscape();
            if (request.transitionsDisabled) {
                request.transitionType = ImageRequest.TransitionType.NON;
            } else {
                request.transitionType = ImageRequest.TransitionType.TRANSITION;
            }

            request.into(imageView);
        } else {
            imageView.setImageDrawable(app.ui.helpers.AppUiUtils.getPlaceholderLandscape());
        }
    }

    /**
     * Returns the list held by SelectableAdapter, typed as T.
     */
    @Override
    public ArrayList<T> getItems() {
        return items;
    }
}
