/*
 * Hosts a grid list inside a DualPaneHomeActivity and can load a background image into its image
 * view. While attached it hides the left list and shows the right one as a three-column grid,
 * shrunk when the host's menu is visible. Detaching swaps the lists back and drops the host
 * reference, and each resume clears the host's backPressed flag.
 */
package app.tv.sidemenu;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import at.rallevex.android.multiscreen.R;

import app.ui.binding.DualRecyclerBinding;
import app.home.actions.DualPaneHomeActivity;
import app.image.ImageRequest;
import app.locale.OperatorConfig;
import app.tv.epg.listener.VisibilityListener;

public class HomeContentFragment<T extends Parcelable> extends Fragment implements VisibilityListener {
    public static final String TAG = HomeContentFragment.class.getSimpleName();

    public GridLayoutManager layoutManager;
    public DualRecyclerBinding binding;
    public DualPaneHomeActivity host;

    @Override
    public void onVisibilityChanged(final boolean visible) { }

    /**
     * Loads the image at the given address, sized to the image view's current width and height,
     * with a black placeholder. If the request reports transitions disabled it uses no transition,
     * otherwise the default transition; prepare runs after every field is set and before into.
     */
    public void showBackground(final String appName) {
        final ImageRequest imageRequest = new ImageRequest(binding.imageView.getContext());
        imageRequest.imageUrl = appName;
        final int width = binding.imageView.getWidth();
        final int height = binding.imageView.getHeight();
        imageRequest.width = width;
        imageRequest.height = height;
        imageRequest.setPlaceholderColorResource(R.color.black);
        final ImageRequest.TransitionType transition = ImageRequest.TransitionType.TRANSITION;
        if (imageRequest.transitionsDisabled) {
            imageRequest.transitionType = ImageRequest.TransitionType.NON;
        } else {
            imageRequest.transitionType = transition;
        }
        imageRequest.prepare();
        imageRequest.into(binding.imageView);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        host = (DualPaneHomeActivity) context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.tv_home_content_fragment, container, false);
        binding.leftList.setVisibility(View.GONE);
        // Six spans with every item spanning two gives three items per row.
        layoutManager = new GridLayoutManager(host, 6, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return 2;
            }
        });
        binding.rightList.setLayoutManager(layoutManager);
        // Puts the pivot at the horizontal middle of the screen, so the 0.9 scale below shrinks
        // the list toward that point.
        binding.rightList.setPivotX(OperatorConfig.screenWidth / 2);
        if (host.menuVisible) {
            binding.rightList.setScaleX(0.9f);
            binding.rightList.setScaleY(0.9f);
        }
        binding.rightList.setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference, shows the left list again and hides the right grid, undoing
        // what onCreateView set.
        host = null;
        binding.leftList.setVisibility(View.VISIBLE);
        binding.rightList.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the host's back-press flag each time this fragment resumes.
        host.backPressed = false;
    }
}
