/*
 * Dialog for choosing an audio track and a subtitle track during playback. The caller passes
 * tracks, active tracks and a callback through the setters before the view is built. createView
 * puts a "subtitles off" entry first, shows each list only when it offers a real choice, and a tap
 * reports the track to the callback and dismisses. The window is created non-focusable with the
 * activity's system UI visibility copied onto it, and becomes focusable only once it is shown.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import at.rallevex.android.multiscreen.R;

import app.locale.ConfigProperties;
import app.ui.binding.AudioSubtitleBindingBase;
import app.ui.binding.SettingsListBaseBinding;

import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.player.model.PlayerAudioTrack;
import hr.cs.aviion.player.model.PlayerSubtitleTrack;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class AudioSubtitleDialogFragment extends DialogFragment {

    public PlayerAudioTrack activeAudioTrack;
    public PlayerSubtitleTrack activeSubtitleTrack;

    public ArrayList<PlayerAudioTrack> audioTracks = new ArrayList<PlayerAudioTrack>();
    public ArrayList<PlayerSubtitleTrack> subtitleTracks = new ArrayList<PlayerSubtitleTrack>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // No title bar, using the Holo light dialog theme with a minimum width.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // set the original systemUI flags
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // The dialog window takes the activity's current system UI visibility flags while it still
        // cannot take focus.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                getActivity().getWindow().getDecorView().getSystemUiVisibility());

        // after the dialog is shown, clean flags and update
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Clearing the flag alone does not change the already attached window;
                // updateViewLayout passes the changed attributes to the window manager.
                getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
                wm.updateViewLayout(getDialog().getWindow().getDecorView(), getDialog().getWindow().getAttributes());
            }
        });

        return createView();
    }

    private View createView() {

        final SettingsListBaseBinding binding = DataBindingUtil.inflate(getActivity().getLayoutInflater(), R.layout.dialog_audio_subtitle, null, false);

        // The off entry only has a name; its language is left unset, which the subtitle adapter
        // uses to recognise it.
        PlayerSubtitleTrack subtitleOff = new PlayerSubtitleTrack();
        subtitleOff.name = ConfigProperties.getProperty("player.languages.subtitles_off");

        // With no active subtitle, the off entry counts as the active one.
        if (activeSubtitleTrack == null) {
            activeSubtitleTrack = subtitleOff;
        }

        // Index 0 of subtitleTracks is always the off entry, and list positions match indices of
        // this list.
        subtitleTracks.add(0, subtitleOff);

        // The audio list is shown only with two or more tracks; otherwise its visibility is left
        // as the layout sets it.
        if (!audioTracks.isEmpty() && audioTracks.size() > 1) {
            binding.firstContainer.setVisibility(View.VISIBLE);
            binding.firstList.setAdapter(new AudioListAdapter(getActivity(), audioTracks));
        }
        // The off entry counts toward the size, so one real subtitle track (size 2) is enough to
        // show this list; note it is thirdContainer that holds secondList.
        if (subtitleTracks != null && subtitleTracks.size() > 1) {
            binding.thirdContainer.setVisibility(View.VISIBLE);
            binding.secondList.setAdapter(new SubtitleListAdapter(getActivity(), subtitleTracks));
        }
        if (binding.firstContainer.getVisibility() == View.VISIBLE && binding.thirdContainer.getVisibility() == View.VISIBLE){
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // Only when both lists are shown does each get a fixed width of 300 dp in pixels,
            // rounded by adding 0.5 before the cast; at density 1.5 that is 450.5, giving 450 px.
            int width = (int) (300 * displaymetrics.density + 0.5);
            binding.firstContainer.getLayoutParams().width = width;
            binding.thirdContainer.getLayoutParams().width = width;
        }
        binding.firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callbackInterface != null) {
                    // The adapter was built on this same list, so the tapped position indexes it
                    // directly.
                    callbackInterface.onAudioTrackSelected(audioTracks.get(position));
                }
                // The dialog closes even when no callback is set.
                dismiss();
            }
        });

        binding.secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callbackInterface != null) {
                    // Position 0 delivers the off entry, so the callback has to handle a track
                    // with no language.
                    callbackInterface.onSubtitleTrackSelected(subtitleTracks.get(position));
                }
                dismiss();
            }
        });

        return binding.getRoot();
    }

    /**
     * Recycles rows by keeping each row's binding in its view tag, and labels a track by its
     * language key or, with no language, by its own name.
     */
    public class SubtitleListAdapter extends ArrayAdapter<PlayerSubtitleTrack> {

        public ArrayList<PlayerSubtitleTrack> items;

        public SubtitleListAdapter(Context context, ArrayList<PlayerSubtitleTrack> items) {
            super(context, 0, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AudioSubtitleBindingBase binding;

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                binding = DataBindingUtil.inflate(inflater, R.layout.item_audio_subtitle, parent, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);

            } else {

                binding = (AudioSubtitleBindingBase) convertView.getTag();
            }

            String subtitleName;

            // A track with language "eng" is labelled by the property
            // "languages.threeletteriso.eng"; the off entry falls back to its name.
            if (StringUtils.isNotEmpty(items.get(position).language)) {
                subtitleName = ConfigProperties.getProperty(String.format(Locale.getDefault(), "languages.threeletteriso.%s", items.get(position).language));
            } else {
                subtitleName = items.get(position).name;
            }

            // Only the first character is upper-cased.
            binding.subtitleName.setText(StringUtils.capitalize(subtitleName));

            // Highlighting compares languages, so every track sharing the active track's language
            // is highlighted; with no active track the entries with an empty language are
            // highlighted.
            if ((activeSubtitleTrack == null && TextUtils.isEmpty(items.get(position).language) )
                    || (activeSubtitleTrack != null && TextUtils.equals(items.get(position).language, activeSubtitleTrack.language))) {

                binding.subtitleName.setTextColor(AppUiUtils.getColor("highlight_primary").intValue());
            } else {
                binding.subtitleName.setTextColor(AppUiUtils.getColor("text_primary"));
            }

            return convertView;

        }
    }

    /**
     * Like the subtitle adapter, but every label comes from the language key and there is no
     * fallback name.
     */
    public class AudioListAdapter extends ArrayAdapter<PlayerAudioTrack> {

        public ArrayList<PlayerAudioTrack> items;

        public AudioListAdapter(Context context, ArrayList<PlayerAudioTrack> items) {
            super(context, 0, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            AudioSubtitleBindingBase binding;

            if (convertView == null) {

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                binding = DataBindingUtil.inflate(inflater, R.layout.item_audio_subtitle, parent, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);

            } else {

                binding = (AudioSubtitleBindingBase) convertView.getTag();
            }

            String subtitleName = ConfigProperties.getProperty(String.format(Locale.getDefault(), "languages.threeletteriso.%s", items.get(position).language));

            binding.subtitleName.setText(StringUtils.capitalize(subtitleName));
            // activeAudioTrack must be set to a non-null track before the audio list is shown,
            // since its language is read for each row.
            if (StringUtils.equals(items.get(position).language, activeAudioTrack.language)) {
                binding.subtitleName.setTextColor(AppUiUtils.getColor("highlight_primary").intValue());
            } else {
                binding.subtitleName.setTextColor(AppUiUtils.getColor("text_primary"));
            }

            return convertView;
        }
    }

    /**
     * May be null; taps then only dismiss the dialog.
     */
    public AudioSubtitleListCallbackInterface callbackInterface;


    public void setCallbackInterface(AudioSubtitleListCallbackInterface callbackInterface) {

        this.callbackInterface = callbackInterface;
    }

    /**
     * Copies into the fragment's own list, so later changes to the caller's list are not seen.
     */
    public void setAudioTracks(ArrayList<PlayerAudioTrack> audioTracks) {

        this.audioTracks.clear();
        this.audioTracks.addAll(audioTracks);
    }

    /**
     * The off entry is added later in createView, so the list passed here should hold only real
     * subtitle tracks.
     */
    public void setSubtitleTracks(ArrayList<PlayerSubtitleTrack> subtitleTracks) {

        this.subtitleTracks.clear();
        this.subtitleTracks.addAll(subtitleTracks);
    }

    public void setActiveAudioTrack(PlayerAudioTrack activeAudioTrack) {
        this.activeAudioTrack = activeAudioTrack;
    }

    public void setActiveSubtitleTrack(PlayerSubtitleTrack activeSubtitleTrack) {
        this.activeSubtitleTrack = activeSubtitleTrack;
    }

    /**
     * Receives the track picked in either list; the dialog dismisses itself right after each call.
     */
    public interface AudioSubtitleListCallbackInterface {
        void onAudioTrackSelected(PlayerAudioTrack track);
        void onSubtitleTrackSelected(PlayerSubtitleTrack track);
    }
}
