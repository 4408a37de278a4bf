/*
 * Shows a fixed home screen made of two images. onAttach casts the context, so the host must be a
 * TvHomeActivity, and onResume marks that activity's menu as not focused. setImages writes into
 * the binding, so it needs onCreateView to have run first.
 */
package app.tvhome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;

import app.ui.binding.ImagePairBinding;

public class StaticScreenFragment extends Fragment {

	public TvHomeActivity activity;
	public ImagePairBinding binding;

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
		binding = DataBindingUtil.inflate(inflater, R.layout.tv_home_static_screen_fragment, container, false);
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
	}

	/**
	 * The images are placed crosswise: the primary drawable goes to secondaryImage and the
	 * secondary drawable goes to primaryImage. Both views are then made visible.
	 */
	public void setImages(Drawable primary, Drawable secondary) {
		binding.primaryImage.setImageDrawable(secondary);
		binding.primaryImage.setVisibility(View.VISIBLE);
		binding.secondaryImage.setImageDrawable(primary);
		binding.secondaryImage.setVisibility(View.VISIBLE);
	}
}
