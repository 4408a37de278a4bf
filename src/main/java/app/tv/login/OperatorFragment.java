/*
 * Last step of the first-access flow, shown after the operator list has loaded. Its single button
 * may store the operator and suboperator keys in default shared preferences. It then launches
 * PlaceholderActivity as the root of a fresh task.
 */
package app.tv.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.rallevex.android.multiscreen.R;

import app.locale.OperatorConfig;
import app.ui.binding.FirstAccessSuccessBinding;
import app.ui.launch.PlaceholderActivity;

import androidx.fragment.app.FragmentActivity;


import org.apache.commons.lang3.StringUtils;

public class OperatorFragment extends Fragment {
    public static final String FRAGMENT_TAG = OperatorFragment.class.getCanonicalName();

    /**
     * Set only when the host is FirstAccessActivity2. The click handler uses it for resources,
     * preferences and startActivity.
     */
    public FirstAccessActivity2 activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof FirstAccessActivity2)
            this.activity = (FirstAccessActivity2) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FirstAccessSuccessBinding binding = FirstAccessSuccessBinding.inflate(inflater, container, false);

        d.g.DeviceUtils.setGradientBackground(binding.actionButton, app.ui.helpers.AppUiUtils.getColor("colour_shape_2"), app.ui.helpers.AppUiUtils.getColor("colour_shape_1"));
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirstAccessActivity2 accessActivity = activity;
                // Operator keys are written only when StringUtils.isEmpty accepts this build's
                // operatorReferenceID string.
                if (StringUtils.isEmpty(accessActivity.getResources().getString(R.string.operatorReferenceID))) {
                    SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(accessActivity.getApplicationContext());
                    SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                    editor.putString("operator_key", OperatorConfig.getOperatorReferenceId());
                    editor.putString("suboperator_key", OperatorConfig.suboperatorReferenceId);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so readers in the next activity already see both keys.
                    editor.apply();
                }
                Intent intent = new Intent(accessActivity, PlaceholderActivity.class);
                // NEW_TASK together with CLEAR_TASK finishes every activity in the existing task,
                // so pressing back in PlaceholderActivity cannot return to this flow.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The extra's key is the skipCheckByIdentifier string resource, and its value is
                // true.
                intent.putExtra(accessActivity.getString(R.string.skipCheckByIdentifier), true);
                accessActivity.startActivity(intent);
            }
        });

        return binding.getRoot();
    }
}
