/*
 * Sends the asset's reference ID to updateWishlist on the host activity, for BaseActivity and
 * BaseScreenActivity hosts alike. This happens only after checks that the fragment is attached,
 * the host is not finishing and the customer may use the wishlist.
 */
package app.home.actions;

import android.view.View;

import app.dialog.BaseActivity;
import app.ui.helpers.AppUiUtils;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Customer;

public class WishlistClickListener implements View.OnClickListener {
    public final Asset asset;
    public final BaseSeriesFragment fragment;

    public WishlistClickListener(BaseSeriesFragment fragment, Asset asset) {
        this.fragment = fragment;
        this.asset = asset;
    }

    @Override
    public void onClick(View v) {
        // getActivity() returns null once the fragment is detached, so this guard keeps a late
        // click from reaching a missing host.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            // Zero users never reach the wishlist. A true result from showAnonymousDialog also
            // stops here. Only BaseActivity or BaseScreenActivity hosts receive the update.
            if (!Customer.getInstance().isZeroUser()) {
                if (!AppUiUtils.showAnonymousDialog(this.fragment.getActivity(), true)) {
                    if (this.fragment.getActivity() instanceof BaseActivity) {
                        BaseActivity activity = (BaseActivity) this.fragment.getActivity();
                        activity.updateWishlist(this.asset.getReferenceID());
                    } else if (this.fragment.getActivity() instanceof BaseScreenActivity) {
                        BaseScreenActivity activity = (BaseScreenActivity) this.fragment.getActivity();
                        activity.updateWishlist(this.asset.getReferenceID());
                    }
                }
            }
        }
    }
}
