/*
 * Settings screen that lists the customer's profiles with the master profile first, and hands both
 * new and existing profiles to the activity's profile editor. Each onResume wires the save button
 * and item clicks and requests the profiles from the activity's service. The reply installs a
 * fresh ProfileAdapter and closes the progress dialog. A delayed task then moves focus to the last
 * clicked row, or to the first row. The activity field is set in onAttach and the binding in
 * onCreateView, so both must exist before onResume runs.
 */
package app.tv.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.tvstarinski.settings.TvSettingsActivity;

import app.ui.binding.ProfileListBinding;
import app.ui.binding.ProfileItemBindingBase;

import app.home.actions.SessionData;
import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;
import app.epg3.ItemClickHelper;
import app.callback.Callback;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Profile;

import java.net.UnknownHostException;
import java.util.ArrayList;

public class ProfileListFragment extends Fragment {
	public static final String TAG = ProfileListFragment.class.getCanonicalName();

	public TvSettingsActivity activity;
	public ProfileListBinding binding;

	public ArrayList<Profile> profiles;
	/**
	 * Position of the last clicked row. It is -1 until a click, and the focus task resets it to 0
	 * whenever it is out of range.
	 */
	public int selectedPosition = -1;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		activity = (TvSettingsActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ProfileListBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();

		activity.clearHeader();
		binding.saveButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Profile masterProfile = SessionData.instance.masterProfile;

				// The new profile copies all three content-rating fields from the session's master
				// profile. It is marked as not master, and every permission flag is set to true.
				Profile newProfile = new Profile();
				newProfile.setContentRatingRaw(masterProfile.getContentRatingRaw());
				newProfile.setContentRating(masterProfile.getContentRating());
				newProfile.setContentRatingReferenceID(masterProfile.getContentRatingReferenceID());

				newProfile.setMasterProfile(false);
				newProfile.setViewPinContent(true);
				newProfile.setBlockedChannelsAllowed(true);
				newProfile.setPurchasingAllowed(true);
				newProfile.setViewAdultContent(true);
				newProfile.setChangesAllowed(true);

				activity.showProfileEditor(newProfile);
			}
		});

		ItemClickHelper.from(binding.profileList).itemClickListener = new ItemClickHelper.OnItemClickListener() {
			@Override public void onItemClick(RecyclerView recyclerView, int position, View view) {
				selectedPosition = position;
				// A click that arrives before the profiles reply, or with a position outside the
				// list, only records the position.
				if (profiles != null) {
					if ((position >= 0) && (position < profiles.size()))
						activity.showProfileEditor(profiles.get(position));
				}
			}
		};

		activity.service.getProfiles().enqueue(new Callback() {
			@Override public void onOkResult(Object response) {
				ArrayList<Profile> customerProfiles = (ArrayList<Profile>) response;
				profiles = customerProfiles;
				// Move the master profile to the top of the list
				for (Profile profile : customerProfiles) {
					if (profile.getMasterProfile()) {
						// The removal happens inside the for-each loop and is followed straight
						// away by break. Iteration therefore stops before the changed list can
						// throw a ConcurrentModificationException.
						profiles.remove(profile);
						profiles.add(0, profile);
						break;
					}
				}
				// The same reordered list object is passed to the session and to the new adapter.
				SessionData.instance.setProfiles(profiles);
				binding.profileList.setAdapter(new ProfileAdapter(profiles));
				activity.dismissProgressDialog();
			}

			@Override public void onError(CloudServiceException e) {
				if (activity != null && !activity.isFinishing()) {
					if (e.getCause() instanceof UnknownHostException) {
						activity.showNoInternetDialog();
					} else {
						activity.showErrorDialog(ConfigProperties.getProperty("error.general.title"), ConfigProperties.getProperty("error.general.message"));
					}
					// Whatever the error type, the screen is left with a back press after the
					// dialog is shown.
					activity.onBackPressed();
				}
			}
		});

		// Runs once, 700 ms after resume. If the profiles reply has not set an adapter by then, it
		// returns without focusing anything and is not retried.
		binding.profileList.postDelayed(new Runnable() {
			@Override
			public void run() {
				RecyclerView.Adapter<?> adapter = binding.profileList.getAdapter();
				if (adapter == null)
					return;
				if (selectedPosition < 0 || selectedPosition >= adapter.getItemCount())
					selectedPosition = 0;
				// The holder is null when that row is not laid out, and focus is then left where
				// it is.
				RecyclerView.ViewHolder selectedHolder = binding.profileList.findViewHolderForAdapterPosition(selectedPosition);
				if (selectedHolder != null)
					selectedHolder.itemView.requestFocus();
			}
		}, 700);
	}

	public class ProfileAdapter extends RecyclerView.Adapter {

		public ArrayList<Profile> profiles;

		public ProfileAdapter(ArrayList<Profile> profiles) {
			this.profiles = profiles;
		}

		@Override public int getItemCount() {
			return profiles.size();
		}

		@Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
			profileHolder.binding.setProfile(profiles.get(position));
		}

		@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			ProfileItemBindingBase binding = ProfileItemBindingBase.inflate(inflater, parent, false);
			// Each row gets a FocusScaleListener at 1.08 built around a FocusBackgroundListener.
			// This mirrors the scale-plus-tint pairing that SettingsMenuFragment sets up through
			// the delegate field.
			binding.getRoot().setOnFocusChangeListener(new FocusScaleListener(1.08f, new FocusBackgroundListener(this)));
			return new ProfileViewHolder(binding);
		}

		public class ProfileViewHolder extends RecyclerView.ViewHolder {

			public ProfileItemBindingBase binding;

			public ProfileViewHolder(ProfileItemBindingBase binding) {
				super(binding.getRoot());
				this.binding = binding;
			}
		}
	}
}
