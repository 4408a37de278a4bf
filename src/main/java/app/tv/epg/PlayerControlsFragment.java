package app.tv.epg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.rallevex.android.multiscreen.tvstarinski.live.TvLiveTVActivity;
import at.rallevex.android.multiscreen.tvstarinski.vod.TvVodPlayer;

import app.drm.check.VOPlayerAdapter;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.ui.binding.AdControlsBinding;
import app.ui.helpers.AppUiUtils;

import d.a.a.a.DialogHelper;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

/**
 * Ad playback controls shown over a player, with a play/pause button, a hidden stop button, a
 * display-only progress bar, elapsed and total time, and a skip control that counts down for the
 * first five seconds. onStart takes the player from the hosting live TV or VOD activity, sets up
 * views and listeners, and calls updateProgress once. Each later call to updateProgress refreshes
 * the time and the skip state.
 */
public class PlayerControlsFragment extends Fragment {
    /**
     * Null until onStart finds a TvLiveTVActivity or TvVodPlayer host; otherwise it keeps whatever
     * it held before.
     */
    public VOPlayerAdapter player;
    public AdControlsBinding binding;

    /**
     * Halts the player and switches the button to the play icon. The click handler calls it
     * whenever the state is anything other than "PAUSED".
     */
    public void resumePlayback() {
        player.halt();
        binding.adPlayPauseButton.setImageDrawable(AppUiUtils.getThemedDrawable("a1_play", "highlight_primary"));
    }

    /**
     * Starts the player and switches the button to the pause icon. The click handler calls it when
     * the state is "PAUSED".
     */
    public void pausePlayback() {
        player.play();
        binding.adPlayPauseButton.setImageDrawable(AppUiUtils.getThemedDrawable("a1_pause", "highlight_primary"));
    }

    public void updateProgress() {
        if (player != null) {
            // Current position in milliseconds. It is truncated to whole seconds for the countdown
            // and cast to int for the bar, whose max comes from the duration in onStart.
            long duration = player.getCurrentPosition();
            int toSecond = (int) TimeUnit.MILLISECONDS.toSeconds(duration);
            binding.adElapsedText.setText(AppUiUtils.formatLongDuration(duration));
            binding.adProgressBar.setProgress((int) duration);

            // Under five whole seconds the skip text is a disabled, unfocusable countdown. For
            // example, 2300 ms truncates to 2 and shows 5 - 2 = 3. From 5000 ms on it turns into a
            // focusable skip control.
            if (toSecond < 5) {
                binding.adRemainingText.setVisibility(View.VISIBLE);
                binding.adRemainingText.setFocusable(false);
                binding.adRemainingText.setEnabled(false);

                String adRemainingText = MessageFormat.format(ConfigProperties.getProperty("player.advertising.skip_countdown"), 5 - toSecond);
                binding.adRemainingText.setText(adRemainingText);
            } else {
                binding.adRemainingText.setEnabled(true);
                binding.adRemainingText.setFocusable(true);
                binding.adRemainingText.setText(ConfigProperties.getProperty("player.advertising.skip"));
                // A new listener replaces the previous one on every call past five seconds, and
                // clicking it calls setPlaying(false) on the player.
                binding.adRemainingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player.setPlaying(false);
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        binding = AdControlsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

        FragmentActivity activity = getActivity();
        if (activity instanceof TvLiveTVActivity) {
            player = ((TvLiveTVActivity) activity).player;
        } else if (activity instanceof TvVodPlayer) {
            player = ((TvVodPlayer) activity).player;
        }

        binding.adDurationText.setText(ConfigProperties.getProperty("player.advertising.label"));

        binding.adProgressBar.setEnabled(false);
        binding.adStopButton.setImageDrawable(AppUiUtils.getThemedDrawable("a1_stop", "highlight_primary"));
        binding.adStopButton.setEnabled(false);
        binding.adStopButton.setVisibility(View.GONE);
        binding.adPlayPauseButton.setImageDrawable(AppUiUtils.getThemedDrawable("a1_pause", "highlight_primary"));

        // Removing the thumb and disabling the bar leaves it display only, with progress set from
        // code.
        binding.adProgressBar.setThumb(null);
        binding.adProgressBar.setEnabled(false);

        DialogHelper.applyFocusScale(1.15f, binding.adStopButton);
        DialogHelper.applyFocusScale(1.15f, binding.adPlayPauseButton);
        binding.adRemainingText.setOnFocusChangeListener(new FocusScaleListener(2, 1.15f));

        binding.adStopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.dispose();
                }
            }
        });
        binding.adPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state value other than "PAUSED", including a playing state, takes the halt
                // branch.
                if (!player.state.equals("PAUSED")) {
                    resumePlayback();
                } else {
                    pausePlayback();
                }
            }
        });
        binding.adPlayPauseButton.requestFocus();
        // Total length is shown and set as the bar's max only when a player was found;
        // updateProgress below also does nothing without one.
        if (player != null) {
            long vodLength = player.getDuration();
            binding.adInfoText.setText(AppUiUtils.formatLongDuration(vodLength));
            binding.adProgressBar.setMax((int) vodLength);
        }

        updateProgress();
    }
}
