/*
 * Shows the details of one emission. newInstance stores the emission in the fragment arguments,
 * onCreate reads it back, and onCreateView inflates the binding. onResume then asks the cloud
 * service for fuller details and binds whichever emission the fragment holds after the reply. The
 * host must be a BaseScreenActivity, because onResume uses the service that onAttach takes from
 * it.
 */
package app.epg2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.callback.Callback;
import app.cloud.CloudService;
import app.home.actions.BaseScreenActivity;
import app.ui.binding.EpgGridDetailsBinding;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Emission;

public class EmissionDetailFragment extends Fragment {

	public CloudService cloudService;
	public EpgGridDetailsBinding binding;

	public Emission emission;

	public static EmissionDetailFragment newInstance(Emission emission) {

		Bundle args = new Bundle();
		args.putParcelable("originalEmission", emission);

		EmissionDetailFragment fragment = new EmissionDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		FragmentActivity activity = getActivity();
		// cloudService stays null unless the host is a BaseScreenActivity.
		if(activity instanceof BaseScreenActivity) {
			BaseScreenActivity parentalActivity = (BaseScreenActivity)activity;
			cloudService = parentalActivity.service;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The emission stays null when there are no arguments or no parcel under the key. onResume
		// reads its IDs, so creating the fragment through newInstance is a precondition.
		if(getArguments()!= null && getArguments().getParcelable("originalEmission") != null) {
			emission = (Emission) getArguments().getParcelable("originalEmission");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = EpgGridDetailsBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume sends a new request. On success the returned emission replaces the stored
		// one. On error the emission from the arguments is bound, so the view still shows that
		// data.
		cloudService.getEpgDetails(emission.getChannelReferenceID(), emission.getReferenceID()).enqueue(new Callback() {
			@Override
			public void onOkResult(Object result) {
				emission = (Emission) result;
				binding.setEmission(emission);
			}
			@Override
			public void onError(CloudServiceException ex) {
				binding.setEmission(emission);
			}
		});
	}
}
