/*
 * Shows a dialog that lists the episodes of a season and reports back the reference id of the
 * episode the user picks. The caller sets the episode list, the current reference id and the
 * callback through the setters before the dialog is shown. onCreateView then prepares the window
 * and builds the content in createView, where an inner adapter renders each row. The adapter reads
 * currentItemReferenceId from the enclosing fragment to highlight one row, and it splits a
 * progress bar by watched state. Picking a row calls back and dismisses, while the close button
 * only dismisses.
 */
package at.rallevex.android.multiscreen.ui.player;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import at.rallevex.android.multiscreen.R;

import app.ui.helpers.AppUiUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import app.ui.binding.SeasonEpisodesBinding;
import app.ui.binding.VideoStoreItemBinding3;

import hr.cs.aviion.core.model.VideoStoreItem;

import java.util.ArrayList;

public class EpisodeListDialogFragment extends DialogFragment {

    /**
     * Receives the reference id of the picked episode. While it is null, tapping a row does
     * nothing and the dialog stays open.
     */
    public EpisodeListCallbackInterface callbackInterface;
    public ArrayList<VideoStoreItem> episodeList;
    /**
     * Compared with each row's reference id on every getView call, so a change here only affects
     * rows that are bound afterwards.
     */
    public String currentItemReferenceId;

    public interface EpisodeListCallbackInterface {
        void onItemSelected(String referenceId);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so none of the
     * state is taken here.
     */
    public EpisodeListDialogFragment() {
    }

    private View createView() {

        // The parent is null and attach is false because the root view is returned from
        // onCreateView as the dialog's content.
        SeasonEpisodesBinding binding = (SeasonEpisodesBinding) DataBindingUtil
                .inflate(getActivity().getLayoutInflater(), R.layout.dialog_episode_list, null, false);

        EpisodeListAdapter adapter = new EpisodeListAdapter(getActivity(), episodeList);
        binding.episodeListView.setAdapter(adapter);
        binding.episodeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callbackInterface != null) {
                    // The position indexes episodeList directly because the adapter wraps that
                    // same list.
                    callbackInterface.onItemSelected(episodeList.get(position).getReferenceID());
                    // The dialog is dismissed after the callback, so the caller gets the id first.
                    dismiss();
                }
            }
        });

        // The header's series name and season number come from the first entry only.
        VideoStoreItem itemData = episodeList.get(0);
        binding.setTitle(itemData.getSeriesName());
        binding.setSeasonIndex(itemData.getSeasonNr());

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog title bar, and the MinWidth theme gives the dialog a
        // minimum width.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The window is made non-focusable before it shows and takes the activity's system UI
        // visibility flags, so it appears with the same system bar state. Focus is given back in
        // onShow.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        getDialog().getWindow().getDecorView().setSystemUiVisibility(
                getActivity().getWindow().getDecorView().getSystemUiVisibility());

        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {

                // Once the dialog is showing, clearing the flag lets it take key focus again.
                // updateViewLayout pushes the changed attributes to the window, which is already
                // attached.
                getDialog().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                ((WindowManager) getActivity().getSystemService("window"))
                        .updateViewLayout(getDialog().getWindow().getDecorView(),
                                getDialog().getWindow().getAttributes());
            }
        });

        // createView reads episodeList, so setEpisodeList must be called before the dialog is
        // shown.
        return createView();
    }

    public void setCallbackInterface(EpisodeListCallbackInterface callbackInterface) {
        this.callbackInterface = callbackInterface;
    }

    public void setEpisodeList(ArrayList<VideoStoreItem> episodeList) {
        this.episodeList = episodeList;
    }

    public void setCurrentItemReferenceId(String currentItemReferenceId) {
        this.currentItemReferenceId = currentItemReferenceId;
    }

    /**
     * It is an inner class so that getView can reach getActivity() and currentItemReferenceId of
     * the dialog.
     */
    public class EpisodeListAdapter extends ArrayAdapter<VideoStoreItem> {

        public ArrayList<VideoStoreItem> items;

        public EpisodeListAdapter(Context context, ArrayList<VideoStoreItem> items) {
            // The resource id is 0 because getView inflates each row itself through data binding
            // instead of using ArrayAdapter's default view.
            super(context, 0, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            VideoStoreItemBinding3 binding;

            // Recycled rows keep their binding in the view tag, so inflation happens only for new
            // rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                binding = (VideoStoreItemBinding3) DataBindingUtil.inflate(inflater,
                        R.layout.item_episode, parent, false);
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (VideoStoreItemBinding3) convertView.getTag();
            }

            VideoStoreItem item = items.get(position);

            binding.setItem(item);

            // StringUtils.equals treats two nulls as equal, so an item with no reference id is
            // highlighted while currentItemReferenceId is also null.
            if (org.apache.commons.lang3.StringUtils.equals(item.getReferenceID(), currentItemReferenceId)) {
                binding.subtitleText.setTextColor(AppUiUtils.getColor("highlight_primary").intValue());
                binding.titleText.setTextColor(AppUiUtils.getColor("highlight_primary").intValue());
            } else {
                binding.subtitleText.setTextColor(AppUiUtils.getColor("text_primary").intValue());
                binding.titleText.setTextColor(AppUiUtils.getColor("text_primary").intValue());
            }

            // The two values are layout weights of two zero-width views placed side by side, so
            // they share the row width in that proportion.
            float unwatchedFraction, watchedFraction;

            // The current episode, or one with a bookmark above 0, gets 0.5 and 0.5, a half-filled
            // bar whatever the real position is. A watched one gets 1 and 0, a full bar, and any
            // other gets 0 and 1, an empty bar. The current check comes first, so a watched
            // episode that is playing still shows half.
            if (org.apache.commons.lang3.StringUtils.equals(item.getReferenceID(), currentItemReferenceId) || item.getBookmark() > 0) {
                watchedFraction = 0.5f;
                unwatchedFraction = 0.5f;
            } else if (item.getWatched()) {
                watchedFraction = 1.0f;
                unwatchedFraction = 0.0f;
            } else {
                unwatchedFraction = 1.0f;
                watchedFraction = 0.0f;
            }

            // New params are set on every bind because a recycled row still carries the weights of
            // its previous item.
            binding.dividerView.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, watchedFraction));
            binding.backgroundView.setLayoutParams(
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, unwatchedFraction));

            return convertView;
        }
    }
}
