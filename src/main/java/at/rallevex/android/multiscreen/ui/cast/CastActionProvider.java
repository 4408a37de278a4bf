/*
 * Supplies the toolbar's cast button and replaces the stock media route dialogs with the app's
 * own. A click or a long click opens a controls dialog when CastManager reports a connected
 * session that has a remote media client, and otherwise opens a route chooser bound to this
 * provider's route selector. The button also tints its remote indicator by the connection state
 * each time the framework sets that drawable.
 */
package at.rallevex.android.multiscreen.ui.cast;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.mediarouter.app.MediaRouteActionProvider;
import androidx.mediarouter.app.MediaRouteButton;

import app.ui.helpers.AppUiUtils;

import app.cast.controls.CastManager;
import app.cast.controls.dialog.ChooserDialogFragment;
import app.cast.controls.dialog.ConnectedDialogFragment;

public class CastActionProvider extends MediaRouteActionProvider
{

    public CastActionProvider(Context context)
    {
        super(context);
    }


    /**
     * Does nothing unless the context is an AppCompatActivity, because both dialogs are shown
     * through its support fragment manager. All three checks must pass for the controls dialog, so
     * a connected state without a session or without a remote media client still falls through to
     * the chooser.
     */
    private void mediaRouteButtonClicked(Context context)
    {
        if (context instanceof AppCompatActivity)
        {
            FragmentActivity appCompatActivity = (AppCompatActivity) context;
            if (CastManager.getInstance().isConnected() && CastManager.getInstance().getCastSession() != null && CastManager.getInstance().getCastSession().getRemoteMediaClient() != null)
            {
                // Controls Dialog
                ConnectedDialogFragment mediaRouteDialogFragment = new ConnectedDialogFragment();
                mediaRouteDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "CustomConnectedDialogFragment");
            }
            else
            {
                // Chooser Dialog
                ChooserDialogFragment mediaRouteDialogFragment = new ChooserDialogFragment();
                // The chooser lists only the routes that match the selector set on this provider.
                mediaRouteDialogFragment.setRouteSelector(getRouteSelector());

                mediaRouteDialogFragment.show(appCompatActivity.getSupportFragmentManager(), "CastRouteChooserDialogFragment");
            }

        }
    }

    @Override
    public MediaRouteButton onCreateMediaRouteButton()
    {
        MediaRouteButton mMediaRouteButton = new MediaRouteButton(getContext())
        {
            @Override
            public void setRemoteIndicatorDrawable(Drawable d)
            {
                // The colour is picked when the drawable is set, so the tint follows the
                // connection state only when the framework sets the indicator again.
                if (CastManager.getInstance().isConnected())
                {

                    d.setColorFilter(AppUiUtils.getColor("highlight_primary"), PorterDuff.Mode.SRC_ATOP);
                }
                else
                {

                    d.setColorFilter(AppUiUtils.getColor("text_primary"), PorterDuff.Mode.SRC_ATOP);
                }
                super.setRemoteIndicatorDrawable(d);
            }


            @Override
            public boolean showDialog()
            {
                // The default route dialog is not shown; the click listeners open the custom dialogs.
                return true;
            }
        };
        mMediaRouteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mediaRouteButtonClicked(getContext());
            }
        });

        // The long click opens the same dialogs as a plain click.
        mMediaRouteButton.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View view)
            {
                mediaRouteButtonClicked(getContext());
                // Returning true consumes the long click.
                return true;
            }
        });
        return mMediaRouteButton;
    }
}
