/*
 * Final screen of the first-access flow, with one action button. The button may store operator and
 * suboperator references in default shared preferences, then opens the home activity as a fresh
 * task with the skip-check extra set. The handler uses the activity captured in onAttach, so the
 * fragment must be attached to a TvFirstAccessActivity, otherwise that field stays null.
 */
package app.tv.firstaccess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.tvstarinski.home.TvHomeActivity;
import at.rallevex.android.multiscreen.tvstarinski.login.TvFirstAccessActivity;

import app.ui.helpers.AppUiUtils;
import app.locale.OperatorConfig;
import app.tv.login.OperatorFragment;
import app.ui.binding.FirstAccessSuccessBinding;

import d.g.DeviceUtils;

public class ConfirmFirstAccessFragment extends Fragment {
    public static final String TAG = OperatorFragment.class.getCanonicalName();
    public TvFirstAccessActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof TvFirstAccessActivity) {
            this.activity = (TvFirstAccessActivity)activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final FirstAccessSuccessBinding binding = FirstAccessSuccessBinding.inflate(inflater, container, false);

        // The button background is a gradient between the two theme shape colours, looked up by
        // name when the view is created.
        DeviceUtils.setGradientBackground(binding.actionButton, AppUiUtils.getThemeColor("colour_shape_2"), AppUiUtils.getThemeColor("colour_shape_1"));
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remember the selected operator when an operator reference is configured
                if (org.apache.commons.lang3.StringUtils.isEmpty(activity.getResources().getString(R.string.operatorReferenceID))) {
                    // Preferences are written only when the operatorReferenceID string resource is
                    // empty. apply updates the in-memory preferences at once and writes to disk in
                    // the background, so starting the home activity right after does not wait on
                    // storage.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).edit();
                    editor.putString("operator_key", OperatorConfig.getOperatorReferenceId());
                    editor.putString("suboperator_key", OperatorConfig.suboperatorReferenceId);
                    editor.apply();
                }
                Intent intent = new Intent(activity, TvHomeActivity.class);
                // NEW_TASK together with CLEAR_TASK discards the first-access task, so Back from
                // home cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra(activity.getString(R.string.skipCheckByIdentifier), true);
                activity.startActivity(intent);
            }
        });
        return binding.getRoot();
    }
}
