/*
 * Home menu row holder for title layouts: replaces the base focus listener with
 * FocusScaleListener(1) and exposes the title text view for binding.
 */
package app.tvhome;

import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;

import app.locale.FocusScaleListener;
import app.ui.binding.TitleBinding;

public class TvHomeMenuItemHolder extends HomeMenuViewHolder<TitleBinding> {
	public TvHomeMenuItemHolder(TvHomeActivity activity, TitleBinding binding) {
		super(activity, binding);
		binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1));
		title = binding.titleText;
	}
}
