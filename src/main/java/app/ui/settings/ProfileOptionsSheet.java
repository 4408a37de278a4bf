/*
 * Bottom sheet that offers actions for one profile, reusing the favorites-controls layout. The
 * profile is read from the serializable "device_args" argument in onCreateView; the code needs it
 * there, because the visibility check dereferences it. Only the second and third entries are
 * wired: the first and fourth are always hidden, and the second is hidden for the master profile.
 * A click hands the view ID and the profile to listener, if set, and then dismisses the sheet.
 */
package app.ui.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.ui.settings.SettingsProfilesActivity;

import app.ui.binding.FavoritesControlsBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import hr.cs.aviion.core.model.Profile;

public class ProfileOptionsSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements View.OnClickListener {
    public FavoritesControlsBinding binding;
    public Profile profile;
    public ProfileActionListener listener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Window size and expanded state are applied in onShow, once the bottom-sheet view
            // exists in the dialog.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    int width = 0;
                    if (getContext() != null) {
                        width = getContext().getResources().getDimensionPixelSize(
                                R.dimen.bottom_sheet_width);
                    }
                    com.google.android.material.bottomsheet.BottomSheetDialog d = (com.google.android.material.bottomsheet.BottomSheetDialog) dialog;
                    if (d.getWindow() != null) {
                        // When there is no context or the dimension is 0, the width falls back to
                        // MATCH_PARENT.
                        d.getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                    }
                    BottomSheetBehavior from = BottomSheetBehavior.from(d.findViewById(R.id.design_bottom_sheet));
                    // expanded state
                    from.setState(3);
                }
            });
        }

        binding = FavoritesControlsBinding.inflate(inflater, container, false);

        if (getArguments() != null) {
            // The argument key is "device_args" even though it holds a Profile, so the caller must
            // store it under that same key.
            profile = (Profile) getArguments().getSerializable("device_args");
        }

        binding.fourthText.setVisibility(View.GONE);
        binding.firstText.setVisibility(View.GONE);
        // The master profile never shows the second action, so onProfileAction cannot receive that
        // ID for it.
        binding.secondText.setVisibility(profile.getMasterProfile() ? View.GONE : View.VISIBLE);

        binding.thirdText.setOnClickListener(this);
        binding.secondText.setOnClickListener(this);

        return binding.getRoot();
    }

    public interface ProfileActionListener {
        void onProfileAction(int actionId, Profile profile);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            // The sheet dismisses on every click regardless.
            listener.onProfileAction(id, profile);
        }

        dismiss();
    }
}
