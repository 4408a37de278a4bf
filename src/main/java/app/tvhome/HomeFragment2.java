/*
 * Builds the TV home screen as a vertical list of rows. onResume requests recommendations when the
 * rows are missing or stale. ContentLoadCallback splits the result into EPG and other items,
 * rebuilds the parallel lists itemTypes and homeItems, and notifies HomeItemAdapter. The adapter
 * takes its count and view types from itemTypes and finds each row view in homeItems by type. The
 * callback and the backdrop loader share the activity reference set in onAttach, and the callback
 * skips the rebuild once onDetach has cleared it.
 */
package app.tvhome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.common.CenterLayoutManager;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.tvstarinski.home.items.TvHomeItemEmissions;
import at.rallevex.android.multiscreen.tvstarinski.home.items.TvHomeItemRecommendations;
import at.rallevex.android.multiscreen.tvstarinski.home.items.TvHomeItemRecordings;
import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.AbstractHomeItem;

import app.callback.Callback;
import app.home.actions.AccessRules;
import app.home.actions.HomeMenuHelper;
import app.home.actions.RecommendableHomeItem;
import app.home.actions.SessionData;
import app.image.ImageRequest;
import app.locale.OperatorConfig;
import app.tv.epg.listener.VisibilityListener;
import app.tv.sidemenu.SelectableMarker;
import app.ui.binding.DualRecyclerBinding;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.ArrayList;

public class HomeFragment2 extends Fragment implements VisibilityListener, SelectableMarker {
	/**
	 * The requested list size and page size are the same value, 10.
	 */
	public static final Integer PAGE_SIZE = 10;
	public static final Integer LIST_SIZE = PAGE_SIZE;

	public TvHomeActivity activity;
	public DualRecyclerBinding binding;
	public ArrayList<GenericItem> items;

	public HomeItemAdapter adapter;

	/**
	 * Holds the row type for each adapter position. Index i matches entry i of homeItems, because
	 * ContentLoadCallback adds to both lists in the same order.
	 */
	public ArrayList<Integer> itemTypes = new ArrayList<>();

	/**
	 * Holds the row views, each built with its own type number; onCreateViewHolder picks from them
	 * by that number.
	 */
	public ArrayList<AbstractHomeItem> homeItems = new ArrayList<>();

	@Override
	public void onVisibilityChanged(boolean visible) {

	}

	public class HomeItemAdapter extends RecyclerView.Adapter {
		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			// Uses the first home item whose type equals the view type. ViewHolder's constructor
			// rejects a null view, so every type in itemTypes needs a matching entry in homeItems.
			AbstractHomeItem homeItem = null;
			for (AbstractHomeItem item : homeItems) {
				if (item.getHomeItemType() == viewType) {
					homeItem = item;
					break;
				}
			}
			return new ItemViewHolder(homeItem);
		}

		@Override
		public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
			super.onViewAttachedToWindow((ItemViewHolder) holder);
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
			// Binding only refreshes the row view, cast to AbstractHomeItem. The position is not
			// used.
			if(itemViewHolder != null) {
				((AbstractHomeItem)itemViewHolder.itemView).refresh();
			}
		}

		@Override
		public int getItemCount() {
			return itemTypes.size();
		}

		@Override
		public int getItemViewType(int position) {
			return itemTypes.get(position);
		}
	}

	public class ItemViewHolder extends RecyclerView.ViewHolder {
		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (TvHomeActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(inflater, R.layout.tv_home_content_fragment, container, false);
		CenterLayoutManager layoutManager = new CenterLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		binding.leftList.setLayoutManager(layoutManager);
		adapter = new HomeItemAdapter();
		binding.leftList.setAdapter(adapter);
		items = new ArrayList<>();
		return binding.getRoot();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		activity.menuFocused = false;

		// content is reloaded when missing or older than 30 minutes
		if (activity != null && activity.service != null
				&& (homeItems == null || homeItems.isEmpty()
				|| System.currentTimeMillis() >= HomeMenuHelper.getInstance().lastUpdateTime + 1800000L)) {
			// Shows a progress dialog while loading. ContentLoadCallback dismisses it on success
			// or error, but only while the fragment is still attached.
			activity.service.getRecommendations(LIST_SIZE, PAGE_SIZE)
					.enqueue(new ContentLoadCallback());
			activity.showProgressDialog(true);
		}

		// Existing rows refresh on every resume, even just after a reload was requested. On the
		// first resume the list is empty, so nothing happens.
		for(AbstractHomeItem homeItem : homeItems) {
			homeItem.refresh();
		}
	}

	/**
	 * Loads a backdrop sized to the image view's current width and height. channelRef becomes the
	 * image URL only when the session allows the parental rating; otherwise the URL is null, with
	 * black as the placeholder colour.
	 */
	public final void showBackdrop(final String parentalRating, final String channelRef) {
		ImageRequest imageRequest = new ImageRequest(activity);
		imageRequest.width = binding.imageView.getWidth();
		imageRequest.height = binding.imageView.getHeight();
		imageRequest.transitionType = imageRequest.transitionsDisabled
				? ImageRequest.TransitionType.NON
				: ImageRequest.TransitionType.TRANSITION;
		imageRequest.prepare();
		imageRequest.setPlaceholderColorResource(R.color.black);
		imageRequest.imageUrl = (
				SessionData.instance.isContentAllowed(parentalRating)
						? channelRef
						: null);
		imageRequest.into(binding.imageView);
	}

	public class ContentLoadCallback implements Callback {

		@Override
		public void onOkResult(Object result) {
			items = (ArrayList) result;

			if(activity != null) {
				int focusedItem;
				// Remembers the focused row so focus can be restored after the rebuild. A negative
				// position means no child has focus, and row 0 is used instead.
				if (binding.leftList != null && binding.leftList.getFocusedChildPosition() >= 0)
					focusedItem = binding.leftList.getFocusedChildPosition();
				else
					focusedItem = 0;

				ArrayList<GenericItem> contentList = new ArrayList<GenericItem>();
				ArrayList<GenericItem> epgList = new ArrayList<GenericItem>();
				itemTypes = new ArrayList<>();
				homeItems = new ArrayList<>();

				// Items typed EPG go to the guide row; every other type goes to the content list.
				for (GenericItem item : items) {
					if (item.getType().equals(GenericItem.GenericItemType.EPG))
						epgList.add(item);
					else
						contentList.add(item);
				}

				// Rows are added in a fixed order: guide (3), then video store (1) only when its
				// setting is on, then recordings (2), then emissions (0). Each constructor gets
				// the same number that is pushed into itemTypes, which keeps the lookup in
				// onCreateViewHolder matching. For example, with the setting off, itemTypes
				// becomes [3, 2, 0].
				TvHomeItemRecommendations guideContent = new TvHomeItemRecommendations(
						HomeFragment2.this, 3, HomeFragment2.this,
						RecommendableHomeItem.ContentType.EPG, epgList);
				itemTypes.add(3);
				homeItems.add(guideContent);

				// true is passed as the fallback value for the video store setting.
				if (OperatorConfig.getBooleanSetting(getString(R.string.setting_videostore_flag), true)) {
					TvHomeItemRecommendations videoContent = new TvHomeItemRecommendations(
							HomeFragment2.this, 1,
							HomeFragment2.this, RecommendableHomeItem.ContentType.VOD,
							contentList);
					itemTypes.add(1);
					homeItems.add(videoContent);
				}

				itemTypes.add(2);
				homeItems.add(new TvHomeItemRecordings(HomeFragment2.this, 2, HomeFragment2.this));

				itemTypes.add(0);
				homeItems.add(new TvHomeItemEmissions(HomeFragment2.this, 0, HomeFragment2.this));

				// Records the load time that onResume compares against its 30-minute window.
				HomeMenuHelper.getInstance().lastUpdateTime = System.currentTimeMillis();

				// Reports the whole new range as changed, so each row is bound again and
				// refreshed.
				adapter.notifyItemRangeChanged(0, adapter.getItemCount());

				activity.dismissProgressDialog();
				binding.leftList.requestFocusAt(focusedItem);
			}
		}

		@Override
		public void onError(CloudServiceException ex) {
			if(activity != null) {
				activity.dismissProgressDialog();
			}
		}
	}

	/**
	 * Smoothly scrolls to the first row of the given type, at its index in itemTypes. For example,
	 * with [3, 2, 0], type 2 gives position 1. A type that is not present leaves the list where it
	 * is.
	 */
	public void scrollToItemType(int type) {
		int position = 0;
		boolean found = false;
		for(Integer itemType : itemTypes) {
			if(itemType == type) {
				found = true;
				break;
			}
			position++;
		}
		if(!found) {
			return;
		}
		binding.leftList.smoothScrollToPosition(position);
	}

}
