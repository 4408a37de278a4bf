/*
 * Generic settings menu whose items are TextViews built by addItem before display and attached to
 * the layout container on resume. Callers set the menu up through addItem, setTitleAndIcon and
 * setHeader. onResume then pushes the title, icon and footer into the activity's TvBaseView, or
 * clears or resets them when nothing was set. Each resume also reapplies focus scaling with a
 * background tint, the text colour and the font to every item. It then adds any item not yet in
 * the container and requests focus for the default item as it is added.
 */
package app.tv.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tv.view.TvBaseView;
import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.SettingsContentBinding;
import app.ui.binding.TvSettingsControlsBinding;

import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;

import java.util.ArrayList;

public class SettingsMenuFragment extends Fragment {

	public TvSettingsActivity activity;
	public TvSettingsControlsBinding binding;

	public ArrayList<TextView> items = new ArrayList<>();
	public int selectedIndex = -1;

	public String title;
	public Drawable icon;
	public Integer iconTint;
	public String headerText;
	public Integer headerAccent;
	public Integer headerBackground;

	/**
	 * Needs only a Context, so it can run before the fragment is attached. Items keep their call
	 * order, and a later defaultFocus item replaces an earlier one as the default.
	 */
	public void addItem(Context context, String labelKey, View.OnClickListener listener, boolean defaultFocus) {
		TextView textView = new TextView(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(params);
		textView.setFocusable(true);
		textView.setFocusableInTouchMode(false);

		int paddingHorizontal = dpToPx(context, 40);
		int paddingVertical = dpToPx(context, 25);
		textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);

		float density = context.getResources().getDisplayMetrics().scaledDensity;
		// getDimension returns pixels, and dividing by scaledDensity turns them back into sp for
		// setTextSize. For example, 36 px at a scaledDensity of 1.5 gives 24 sp.
		float size = context.getResources().getDimension(R.dimen.text_size_large) / density;
		textView.setTextSize(size);

		textView.setText(ConfigProperties.getProperty(labelKey));
		textView.setOnClickListener(listener);

		items.add(textView);
		if (defaultFocus)
			selectedIndex = items.size() - 1;
	}

	public final int dpToPx(Context context, int dpVal) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 25 dp at density
		// 1.5 gives 37.5 + 0.5 = 38 px.
		return (int) (dpVal * scale + 0.5f);
	}

	public void setHeader(String headerText, Integer headerBackground, Integer headerAccent) {
		this.headerText = headerText;
		this.headerBackground = headerBackground;
		this.headerAccent = headerAccent;
	}

	public void setTitleAndIcon(String title, Drawable icon, Integer iconTint) {
		this.title = title;
		this.icon = icon;
		this.iconTint = iconTint;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		activity = (TvSettingsActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = TvSettingsControlsBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();

		// If any one of the three values is set, the banner is shown; the header is cleared only
		// when all three are null.
		if (title != null || icon != null || iconTint != null) {
			SettingsContentBinding contentBinding = activity.binding;
			if (contentBinding != null) {
				TvBaseView baseView = contentBinding.tvBaseView;
				if (baseView != null)
					baseView.setBanner(title, icon, iconTint);
			}
		} else
			activity.clearHeader();

		if (headerText != null || headerBackground != null || headerAccent != null) {
			SettingsContentBinding contentBinding = activity.binding;
			if (contentBinding != null) {
				TvBaseView baseView = contentBinding.tvBaseView;
				if (baseView != null) {
					// A missing accent or background falls back to -1, which as an ARGB int is
					// opaque white.
					baseView.footerBorder.setBackgroundColor(headerAccent != null ? headerAccent : -1);
					baseView.bannerFooter.setBackgroundColor(headerBackground != null ? headerBackground : -1);
					baseView.footerText.setText(headerText);
					baseView.bannerFooter.setVisibility(View.VISIBLE);
				}
			}
		} else {
			SettingsContentBinding contentBinding = activity.binding;
			if (contentBinding != null) {
				TvBaseView baseView = contentBinding.tvBaseView;
				if (baseView != null)
					baseView.resetFooter();
			}
		}

		// Uses the same tint as FocusBackgroundListener: colour_text_2 at 8% alpha while focused,
		// and zero alpha otherwise.
		View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
			@Override public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus)
					v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.08f));
				else
					v.setBackgroundColor(AppUiUtils.getColorWithAlpha("colour_text_2", 0.0f));
			}
		};
		FocusScaleListener focusScaleListener = new FocusScaleListener(1, 1.08f);
		// A single scale listener with this delegate is shared by all items.
		focusScaleListener.delegate = listener;

		// Listeners, colours and the typeface are applied again on every resume. The view is added
		// only once per container.
		for (int i = 0; i < items.size(); i++) {
			TextView item = items.get(i);
			item.setOnFocusChangeListener(focusScaleListener);
			item.setTextColor(AppUiUtils.getColorOrFallback("colour_text_4", "colour_text_2"));
			item.setTypeface(SessionData.instance.regularFont);

			if (item.getParent() != binding.container) {
				// A view can have only one parent, so an item still attached to another container,
				// such as one from an earlier view of this fragment, is detached first.
				if (item.getParent() != null)
					((ViewGroup) item.getParent()).removeView(item);
				binding.container.addView(item);

				// Focus is requested only when the default item is newly added, so resuming with
				// an unchanged container keeps the current focus.
				if (selectedIndex == i)
					item.requestFocus();
			}
		}
	}
}
