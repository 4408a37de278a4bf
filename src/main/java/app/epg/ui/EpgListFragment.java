/*
 * Shows the recordings returned by getNpvrRecordings as a list in the home content area, and opens
 * a recording's details when its row is clicked. onCreate starts the request behind a progress
 * dialog. EmissionsLoadCallback stores the result in ChannelGuide and in the emissions field, then
 * binds a new EpgAdapter to the right-hand list. Row focus updates the background image after a
 * delay and expands the side menu for the first three rows. Clicks pass through
 * AccessRules.checkEmissionAccess with this fragment as PIN listener, and the two PIN callbacks
 * either open details or show the PIN error.
 */
package app.epg.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.epg3.ItemClickHelper;
import app.home.actions.AccessRules;
import app.home.actions.HomeMenuHelper;
import app.home.actions.PinDialogFragment;
import app.home.actions.SessionData;
import app.ui.helpers.AppUiUtils;
import app.image.ImageRequest;
import app.locale.SelectableAdapter;
import app.tv.sidemenu.HomeContentFragment;
import app.ui.binding.TvHomeEmissionItemBinding;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EpgListFragment extends HomeContentFragment<Emission> implements PinDialogFragment.PinListener {

    /**
     * Stays null until a non-empty result arrives; rows, and so focus and click events, exist only
     * after that.
     */
    public EpgAdapter adapter;
    /**
     * Click positions index this list while the adapter shows ChannelGuide.getRecordings(), so the
     * two must list items in the same order.
     */
    public ArrayList<Emission> emissions;
    /**
     * Copy of emissions taken each time a click opens details.
     */
    public ArrayList<Emission> previousEmissions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress dialog stays up until one of the callback methods dismisses it.
        host.showProgressDialog(true);
        // Runs once per fragment creation; results arrive in EmissionsLoadCallback.
        host.service.getNpvrRecordings().execute(new EpgListFragment.EmissionsLoadCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ItemClickHelper.from(binding.rightList).itemFocusListener = new ItemClickHelper.OnItemFocusChangeListener() {
            @Override
            public void onItemFocusChange(final RecyclerView parent, final int position, View v, boolean hasFocus) {
                if (hasFocus) {
                    // The 600 ms delay and the position check below skip rows that focus only
                    // passes through: when the task runs, only a row that is still focused changes
                    // the background.
                    binding.rightList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (position == binding.rightList.getFocusedChildPosition()) {
                                // The image is shown only when the rating is allowed for the
                                // session or a PIN session is valid; otherwise the background is
                                // cleared with null.
                                if (position >= 0 && position < adapter.getItemCount() && SessionData.instance.isContentAllowed(((Emission) adapter.getItems().get(position)).getContentRating())
                                        || AccessRules.isPinSessionValid()) {
                                    showBackground(((Emission) adapter.getItems().get(position)).getImagePath());
                                } else {
                                    showBackground(null);
                                }
                            }
                        }
                    }, 600);

                    // Posting defers the menu change until the current focus handling ends.
                    // Example: focusing row 2 expands the menu, and row 3 collapses it.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against host being null by the time the posted task runs.
                            if (host != null) {
                                host.setMenuExpanded(position < 3);
                            }
                        }
                    });
                }
            }
        };

        ItemClickHelper.from(binding.rightList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View v) {
                // The position indexes emissions, not the adapter's list.
                Emission emission = emissions.get(position);

                // The emission travels under the "epg" key so that userEnteredValidPIN can read it
                // back after PIN entry.
                HashMap<String, Object> userData = new HashMap<>();
                userData.put("epg", emission);

                // True means details may open now; the fragment and userData are passed along so
                // that a PIN prompt can report back here.
                if(AccessRules.checkEmissionAccess(emission, host, EpgListFragment.this, userData)){
                    previousEmissions = new ArrayList<>();
                    previousEmissions.addAll(emissions);

                    host.goToEmissionDetails(emission.getReferenceID(), emission.getChannelReferenceID(), null, null, TAG);
                }
            }
        };

        return binding.getRoot();
    }

    @Override
    public void userEnteredValidPIN(Map<String, Object> userData) {
        // The cast relies on the "epg" entry that the click listener put in the map.
        Emission emission = (Emission) userData.get("epg");
        host.goToEmissionDetails(emission.getReferenceID(), emission.getChannelReferenceID(), null, null, TAG);
    }

    @Override
    public void userFailedValidPIN(Map<String, Object> userData, int errorCode) {
        // Skips the error dialog when the activity is gone or finishing.
        if(host != null && !host.isFinishing()) host.showPinInvalidDialog(errorCode);
    }

    public class EmissionsLoadCallback implements Callback {
        @Override
        public void onError(CloudServiceException exception) {
            host.dismissProgressDialog();

            // A cause of UnknownHostException is treated as no connectivity; any other failure
            // gets the general error.
            if (exception.getCause() instanceof UnknownHostException) {
                host.showNoInternetDialog();
            } else {
                host.showGeneralError();
            }
        }

        @Override
        public void onOkResult(Object result) {
            ArrayList<Emission> newValue = (ArrayList<Emission>) result;
            host.dismissProgressDialog();
            // A null or empty result leaves the list and adapter as they were.
            if (newValue != null && !newValue.isEmpty()) {
                ChannelGuide.getInstance().setRecordings(newValue);
                emissions = newValue;
                // A new adapter is built for each non-empty result rather than updating the old
                // one.
                adapter = new EpgAdapter(ChannelGuide.getInstance().getRecordings());
                binding.rightList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public class EpgAdapter extends adapter.ChannelListAdapter {

        public EpgAdapter(ArrayList<Emission> items) {
            super(items);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            SelectableAdapter.BindingViewHolder bindingHolder = (SelectableAdapter.BindingViewHolder) holder;
            Emission emission = (Emission) items.get(i);
            ((TvHomeEmissionItemBinding) bindingHolder.binding).timeView.setText(emission.getTitle());

            // The formatted time goes into titleView below, and the title into timeView above.
            String timeString = HomeMenuHelper.formatEmissionTime(emission);

            // The poster loads only for an allowed rating or a valid PIN session; otherwise no
            // poster request is made for this row.
            if(SessionData.instance.isContentAllowed(emission.getContentRating()) || AccessRules.isPinSessionValid()){
                ImageRequest posterRequest = new ImageRequest(host);
                posterRequest.imageUrl = emission.getImagePath();
                // The request size comes from iconOne's layout params.
                int width = ((TvHomeEmissionItemBinding) bindingHolder.binding).iconOne.getLayoutParams().width;
                int height = ((TvHomeEmissionItemBinding) bindingHolder.binding).iconOne.getLayoutParams().height;
                posterRequest.width = width;
                posterRequest.height = height;
                posterRequest.placeholder = AppUiUtils.getPlaceholder();
                posterRequest.errorPlaceholder = AppUiUtils.getPlaceholder();
                posterRequest.into(((TvHomeEmissionItemBinding) bindingHolder.binding).iconOne);
            }

            // When the emission carries no icon, the channel found in ChannelGuide supplies one;
            // with neither, no icon request is made.
            String iconUrl = emission.getChannelIcon();
            if (iconUrl == null && emission.getChannelReferenceID() != null) {
                Channel channel = ChannelGuide.getInstance().getChannelById(emission.getChannelReferenceID());
                if (channel != null) iconUrl = channel.getIcon();
            }
            if (iconUrl != null) {
                ImageRequest iconRequest = new ImageRequest(getContext());
                iconRequest.imageUrl = iconUrl;
                iconRequest.circular = true;
                ImageRequest.TransitionType transition = ImageRequest.TransitionType.TRANSITION;
                // Requests that have transitions turned off fall back to no transition.
                if (iconRequest.transitionsDisabled) {
                    iconRequest.transitionType = ImageRequest.TransitionType.NON;
                } else {
                    iconRequest.transitionType = transition;
                }
                iconRequest.prepare();
                iconRequest.into(((TvHomeEmissionItemBinding) bindingHolder.binding).image);
            }

            ((TvHomeEmissionItemBinding) bindingHolder.binding).titleView.setText(timeString);
            ((TvHomeEmissionItemBinding) bindingHolder.binding).iconFour.setImageDrawable(
                    AppUiUtils.getRecordingIcon(emission));
            ((TvHomeEmissionItemBinding) bindingHolder.binding).iconFour.setVisibility(View.VISIBLE);
        }
    }
}
