package app.tv.epg;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import app.drm.check.VOPlayerAdapter;
import app.epg3.ItemClickHelper;
import app.locale.ConfigProperties;
import app.locale.SelectableAdapter;
import app.ui.binding.CheckedItemBinding;
import app.ui.binding.TvAudioSubtitleDialogBinding;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import d.a.a.a.DialogHelper;

import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Dialog for choosing the audio and subtitle tracks of the player field, which must be assigned
 * before the dialog is created. Each list is a single-radio SelectableAdapter, and clicks only
 * move its selection. The OK button compares each selection with the player's current track and
 * applies only the ones that differ. The subtitle list appears only when subtitle tracks exist,
 * with an extra "off" row on top. The audio list appears only for two or more tracks, and a hidden
 * list leaves its adapter null.
 */
public class TrackSelectionDialog extends DialogFragment {
    public AudioTrackAdapter audioAdapter;
    public SubtitleTrackAdapter subtitleAdapter;
    public TvAudioSubtitleDialogBinding dialogBinding;

    /**
     * Shared base for both track lists, with single-radio selection and rows inflated from
     * tv_single_choice_item through DialogHelper.
     */
    public abstract class TrackAdapterBase<T> extends SelectableAdapter {
        public TrackAdapterBase(ArrayList<T> items) {
            super(items);
            setSelectionType(SelectionType.SINGLE_RADIO);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CheckedItemBinding binding = DialogHelper.inflateLayout(parent, R.layout.tv_single_choice_item, parent, false);
            return new BindingViewHolder<>(binding);
        }
    }

    public class SubtitleTrackAdapter extends TrackAdapterBase {

        public SubtitleTrackAdapter(ArrayList items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BindingViewHolder<CheckedItemBinding> holderBinding = (BindingViewHolder<CheckedItemBinding>) holder;
            // language holds the language code and name the display name; the "off" row has a null language.
            String isoCode = ((PlayerSubtitleTrack) items.get(position)).language;
            String trackName;

            if (org.apache.commons.lang3.StringUtils.isNotEmpty(isoCode)) {
                // Tracks with a code show the configured name under
                // languages.threeletteriso.<code>. Only tracks without a code fall back to the
                // track's own name.
                trackName = ConfigProperties.getProperty(String.format(Locale.getDefault(), "languages.threeletteriso.%s", isoCode));
            } else {
                trackName = ((PlayerSubtitleTrack) items.get(position)).name;
            }

            holderBinding.binding.checkedText.setText(app.text.StringUtils.toDisplay(trackName));
            holderBinding.binding.checkedText.setChecked(isItemSelected(position));
        }
    }

    public class AudioTrackAdapter extends TrackAdapterBase {

        public AudioTrackAdapter(ArrayList items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            BindingViewHolder<CheckedItemBinding> holderBinding = (BindingViewHolder<CheckedItemBinding>) holder;
            String isoCode = ((PlayerAudioTrack) items.get(position)).language;
            // Unlike subtitles, audio has no fallback to the track name; the label always comes
            // from the languages.threeletteriso key built from the code.
            String trackName = ConfigProperties.getProperty(String.format(Locale.getDefault(), "languages.threeletteriso.%s", isoCode));
            holderBinding.binding.checkedText.setText(app.text.StringUtils.toDisplay(trackName));
            holderBinding.binding.checkedText.setChecked(isItemSelected(position));
        }
    }

    public VOPlayerAdapter player;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialogBinding = TvAudioSubtitleDialogBinding.inflate(LayoutInflater.from(getContext()));
        // When the player lists no subtitle tracks, the container is hidden and subtitleAdapter
        // stays null, which the OK handler checks.
        if (player.getSubtitleTracks() != null && !player.getSubtitleTracks().isEmpty()) {
            ArrayList<PlayerSubtitleTrack> subtitles = new ArrayList<>();
            // A synthetic off row with a null language and a null subtitleId and a configured
            // label as its name. Choosing it hands this object to setSubtitleTrack.
            PlayerSubtitleTrack emptySub = new PlayerSubtitleTrack();
            emptySub.language = null; // language code
            emptySub.name = ConfigProperties.getProperty("player.languages.subtitles_off"); // name
            emptySub.subtitleId = null;

            subtitles.add(emptySub);
            subtitles.addAll(player.getSubtitleTracks());

            subtitleAdapter = new SubtitleTrackAdapter(subtitles);
            dialogBinding.secondList.setAdapter(subtitleAdapter);
            // The off row shifts every track by one, so the current track is looked up in the
            // combined list; the player's second subtitle sits at index 2. With no current track,
            // the off row is selected.
            if (player.getSubtitleTrack() != null)
                subtitleAdapter.selectItem(subtitles.indexOf(player.getSubtitleTrack()));
            else
                subtitleAdapter.selectItem(0);
            ItemClickHelper.from(dialogBinding.secondList).itemClickListener =
                    new SubtitleSelectListener(TrackSelectionDialog.this);
        } else dialogBinding.secondContainer.setVisibility(View.GONE);

        // A single audio track gives nothing to choose. getAudioTracks must not return null here,
        // since size is called on it.
        if (player.getAudioTracks().size() > 1) {
            // Row positions follow the order of getAudioTracks, which the indexOf lookup below
            // also uses.
            audioAdapter = new AudioTrackAdapter(player.getAudioTracks());
            dialogBinding.firstList.setAdapter(audioAdapter);

            if (player.getAudioTrack() != null)
                audioAdapter.selectItem(player.getAudioTracks().indexOf(player.getAudioTrack()));
            else
                audioAdapter.selectItem(0);

            ItemClickHelper.from(dialogBinding.firstList).itemClickListener =
                    new AudioSelectListener(TrackSelectionDialog.this);
        } else dialogBinding.firstContainer.setVisibility(View.GONE);

        // The hosting activity must be a SkinnedActivity, or this cast throws.
        SkinnedAlertBuilder dialogBuilder = new SkinnedAlertBuilder((SkinnedActivity) getActivity());
        dialogBuilder.blurBackground = true;
        return dialogBuilder
                .setPositiveButton(
                        ConfigProperties.getProperty("common.button.ok"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tracks are compared by reference, so only a selection that is a
                                // different object from the player's current track triggers a
                                // setter call.
                                if (audioAdapter != null) {
                                    PlayerAudioTrack selectedTrack = (PlayerAudioTrack) audioAdapter.getSelectedItem();
                                    if (selectedTrack != player.getAudioTrack()) {
                                        player.setAudioTrack(selectedTrack);
                                    }
                                }
                                if (subtitleAdapter != null) {
                                    PlayerSubtitleTrack selectedSubtitle = (PlayerSubtitleTrack) subtitleAdapter.getSelectedItem();
                                    // With no current subtitle the preselected off row still
                                    // differs from null, so OK passes the synthetic track to
                                    // setSubtitleTrack as well.
                                    if (selectedSubtitle != player.getSubtitleTrack()) {
                                        player.setSubtitleTrack(selectedSubtitle);
                                    }
                                }
                            }
                        })
                .setTitle("")
                .setNegativeButton(ConfigProperties.getProperty("common.button.cancel"), null)
                .setView(dialogBinding.getRoot())
                .create();
    }
}
