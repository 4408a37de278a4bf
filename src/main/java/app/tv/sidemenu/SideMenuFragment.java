/*
 * Provides an abstract side-menu list built from Parcelable items passed in the fragment
 * arguments, with single-selection highlighting. If the attaching context implements SideMenuHost,
 * that host decides whether item clicks are handled and receives each clicked item with its
 * position. The tab key from the arguments is reselected on every resume, and the first row takes
 * focus whenever the menu becomes visible.
 */
package app.tv.sidemenu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.ui.home.HomeMenuItem;

import app.ui.binding.TvListBinding;
import app.ui.binding.TitleBinding;
import app.ui.helpers.AppUiUtils;
import app.locale.SelectableAdapter;
import app.locale.FocusScaleListener;
import app.epg3.ItemClickHelper;
import app.tvhome.HomeMenuAdapter;
import app.tvhome.TvHomeMenuItemHolder;
import app.tv.epg.listener.VisibilityListener;

import d.a.a.a.DialogHelper;
import d.g.DeviceUtils;

import java.util.ArrayList;

public abstract class SideMenuFragment<T extends Parcelable> extends Fragment implements VisibilityListener {

    public TvListBinding binding;
    public SideMenuAdapter adapter;
    public ArrayList<T> menuItems;
    /**
     * Read from the arguments; -1 when absent, which skips reselection in onResume.
     */
    public int selectedTabKey;

    /**
     * Null when the attached context does not implement SideMenuHost; clicks are then never wired.
     */
    public SideMenuHost<T> listener;

    @Override
    public void onVisibilityChanged(final boolean visible) {
        if (visible) {
            binding.list.requestFocusAt(0);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof SideMenuHost) {
            // The cast is unchecked for T, so the host must accept the same item type as the
            // arguments list.
            listener = (SideMenuHost<T>) context;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            menuItems = getArguments().getParcelableArrayList("side_menu_items");
            selectedTabKey = getArguments().getInt("selected_tab_key", -1);
        }

        // Guarantees a non-null list, so the adapter and the click handler never see null, even
        // without arguments.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_side_menu_fragment, container, false);
        // The adapter gets the same list the click handler reads, so a clicked position indexes
        // menuItems directly.
        adapter = new SideMenuAdapter(menuItems);
        binding.list.setAdapter(adapter);
        // Click handling is decided once, when the view is created; a later change in
        // isItemClickEnabled has no effect until the view is rebuilt.
        if (listener != null && listener.isItemClickEnabled()) {
            ItemClickHelper.from(binding.list).itemClickListener = new ItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(final RecyclerView parent, final int position, final View v) {
                    listener.onItemClicked(menuItems.get(position), position);
                }
            };
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until the view exists, and a negative key means no saved selection.
        if (adapter != null && selectedTabKey >= 0) {
            ((SelectableAdapter) adapter).selectItem(selectedTabKey);
        }
    }

    public class SideMenuAdapter extends SelectableAdapter {

        public SideMenuAdapter(final ArrayList<T> items) {
            super(items);
            setSelectionType(SelectionType.SINGLE_RADIO);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final BindingViewHolder bindingHolder = (BindingViewHolder) holder;
            final Parcelable menuItem = (Parcelable) items.get(position);
            ((HomeMenuAdapter) SideMenuFragment.this).bind(bindingHolder, (HomeMenuItem) menuItem);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final TitleBinding vb = (TitleBinding) DialogHelper.inflate(parent, R.layout.tv_side_menu_item, parent, false);
            vb.getRoot().setOnFocusChangeListener(new FocusScaleListener(1));
            // The first color is colour_text_2 at 60% alpha; the other three are the same color at
            // full alpha.
            final ColorStateList textColor = DeviceUtils.createItemTextColors(AppUiUtils.getColorWithAlpha("colour_text_2", 0.60F),
                    AppUiUtils.getColor("colour_text_2"), AppUiUtils.getColor("colour_text_2"), AppUiUtils.getColor("colour_text_2"));
            vb.titleText.setTextColor(textColor);
            // The holder needs the activity as a TvHomeActivity, so this cast fails in any other
            // activity.
            return new TvHomeMenuItemHolder((TvHomeActivity) getActivity(), vb);
        }
    }

    /**
     * Implemented by the attaching context to control and receive item clicks.
     */
    public interface SideMenuHost<T> {
        boolean isItemClickEnabled();

        void onItemClicked(T item, int position);
    }
}
