/*
 * Handles the submit button of the PIN dialog and decides whether the entered PIN unlocks what the
 * dialog was opened for. It dismisses the dialog, reads the PIN, strategy and user data from it,
 * and finds the profile with that PIN. The strategy picks the rule: 0 and 1 settings changes, 2 a
 * channel, 3 an emission or EPG item, 4 a VOD item, 5 a video store item, 6 the master profile
 * only. On success, except for strategy 6, it stores a new PinSession in the AccessControl
 * singleton, which hasValidPinSession accepts for ten minutes. The result goes to the static
 * PinDialogFragment.listener.
 */
package app.pin;

import android.view.View;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.util.Date;
import java.util.HashMap;

import app.epg3.ChannelGuide;
import app.pin.PinDialogFragment.PinListener;
import org.apache.commons.lang3.StringUtils;
import d.e.a.b.e.n.BooleanFlags;

/**
 * Default handler - validate if the PIN applies to a content rating
 */
public class PinSubmitListener implements View.OnClickListener {

    /**
     * Source of the entered PIN, the strategy and the user data, all read after the dialog is
     * dismissed.
     */
    private final PinDialogFragment dialog;

    public PinSubmitListener( final PinDialogFragment dialog ) {
        this.dialog = dialog;
    }

    @Override
    public void onClick( View v ) {
        // dismiss the dialog and return control to the calling activity
        dialog.dismiss();

        // the PIN dialog keeps the listener for result handling
        final PinListener listener = PinDialogFragment.listener;
        // The fragment's fields stay readable after dismiss, so the input is taken here rather
        // than before dismissing.
        final String pin = dialog.pinInput.getText().toString();
        final int strategy = dialog.strategy;
        final HashMap<String, Object> userData = dialog.userData;
        // Three states: null means no profile has this PIN, false means the profile lacks the
        // rights, true means access is granted.
        Boolean verificationSuccess = null;

        // An empty PIN is reported with its own id before any lookup, and the PIN session is left
        // unchanged.
        if( StringUtils.isEmpty( pin ) ) {
            listener.userFailedValidPIN( userData, R.id.profilePinEmpty );
            return;
        }

        // check pin. If the pin is ok, the user gets a 10-min session to interact with associated profile
        final Profile profile = AccessControl.findProfileByPin( pin );

        // With no matching profile, verificationSuccess stays null and the caller is told the PIN
        // was not found.
        if( profile != null ) {
            switch( strategy ) {
                case 0:
                case 1:
                    // Same rule as AccessControl.checkChangesAllowed: the master profile, or a
                    // profile allowed to make changes.
                    verificationSuccess = BooleanFlags.orFalse( profile.getMasterProfile() ) || BooleanFlags.orFalse( profile.getChangesAllowed() );
                    break;
                case 2:
                    // channel zapping or fullscreen activation
                    final Channel channel = (Channel) userData.get( "channel" );

                    // favorite channels profile
                    if( ChannelGuide.getInstance().isFavourite( channel ) && BooleanFlags.isNotTrue( profile.getBlockedChannelsAllowed() ) ) {
                        // A favourite channel refuses the PIN unless the profile's
                        // blocked-channels flag is true, whatever the rating.
                        verificationSuccess = false;
                    }
                    else {
                        // check PIN against ongoing emission content rating or channel rating
                        final Emission now = ChannelGuide.getInstance().getCurrentEmission( channel.getEpgList() );
                        // Prefers the rating of the emission on air now and falls back to the
                        // channel's rating, as checkChannelAccess does.
                        verificationSuccess = checkContentRating( profile, now != null ? now.getContentRating() : channel.getContentRating(), channel.getAdultContent() );
                    }
                    break;
                case 3: // pin on locked emission
                    verificationSuccess = false;
                    // Get emission object
                    final Emission selectedEmission = (Emission) userData.get( "epg" );
                    final GenericItem selectedGenericItem = (GenericItem) userData.get( "generic_item" );
                    String channelReferenceId = null;
                    String contentRating = null;
                    Boolean adultContent = false;

                    // An emission under "epg" takes precedence over a generic item's EPG data.
                    if( selectedEmission != null ) {
                        channelReferenceId = selectedEmission.getChannelReferenceID();
                        contentRating = selectedEmission.getContentRating();
                        adultContent = selectedEmission.getAdultContent();
                    }
                    else if( selectedGenericItem != null && selectedGenericItem.getEpgData() != null ) {
                        channelReferenceId = selectedGenericItem.getEpgData().getChannelReferenceId();
                        contentRating = selectedGenericItem.getEpgData().getContentRating();
                        adultContent = selectedGenericItem.getEpgData().isAdultContent();
                    }

                    //check favorite channel of the emission
                    if( StringUtils.isNotEmpty( channelReferenceId ) ) {
                        final Channel channelOfThisEmission = ChannelGuide.getInstance().getChannelById( channelReferenceId );

                        if( channelOfThisEmission != null &&
                            ChannelGuide.getInstance().isFavourite( channelOfThisEmission ) &&
                            BooleanFlags.isNotTrue( profile.getBlockedChannelsAllowed() ) ) {
                            verificationSuccess = false;
                        }
                        else {
                            // No rating for the emission?
                            if( StringUtils.isEmpty( contentRating ) && channelOfThisEmission != null ) {
                                // An emission without a rating takes the channel's rating and
                                // adult flag instead.
                                contentRating = channelOfThisEmission.getContentRating();
                                adultContent = channelOfThisEmission.getAdultContent();
                            }
                            verificationSuccess = checkContentRating( profile, contentRating, adultContent );
                        }
                    }
                    else {
                        // Without a channel reference, for example a generic item that has no EPG
                        // data, the PIN is refused.
                        verificationSuccess = false;
                    }

                    break;
                case 4: // pin on VOD item
                    verificationSuccess = false;
                    // Get VOD asset objects
                    final Asset selectedAsset = (Asset) userData.get("asset");
                    final GenericItem selectedVodItem = (GenericItem) userData.get("generic_item");

                    String contentRating1 = null;

                    // An asset under "asset" takes precedence over a generic item's VOD data.
                    if( selectedAsset != null ) {
                        contentRating1 = selectedAsset.getContentRating();
                    }
                    else if( selectedVodItem != null && selectedVodItem.getVodData() != null ) {
                        contentRating1 = selectedVodItem.getVodData().getContentRating();
                    }

                    // If neither is present the rating stays null, and isContentAllowed returns
                    // true for no rating and no adult flag.
                    verificationSuccess = checkContentRating( profile, contentRating1, false );

                    break;
                case 5: // pin on video store item
                    verificationSuccess = false;
                    final VideoStoreItem selectedVideoStoreItem = (VideoStoreItem) userData.get( "video_store_item" );
                    final Channel channelOfVideoStoreItem = ChannelGuide.getInstance().getChannelById( selectedVideoStoreItem.getChannelReferenceId() );

                    // The same favourite-channel rule as for channels, applied to the channel the
                    // video store item belongs to.
                    if( ChannelGuide.getInstance().isFavourite( channelOfVideoStoreItem ) && BooleanFlags.isNotTrue( profile.getBlockedChannelsAllowed() ) ) {
                        verificationSuccess = false;
                    }
                    else {
                        // check PIN against video store rating
                        verificationSuccess = checkContentRating( profile, selectedVideoStoreItem.getContentRating(), false );
                    }

                    break;
                case 6: // master profile only
                    // Only the master profile passes here, and no session is opened for it.
                    verificationSuccess = BooleanFlags.orFalse( profile.getMasterProfile() );
                    break;
                default:
                    // Any strategy not listed refuses the PIN.
                    verificationSuccess = false;
                    break;
            }

            // the master profile check opens no PIN session
            if( verificationSuccess && strategy != 6 ) {
                // initiate 10-minute profile active period, store user profile associated with pin session
                AccessControl.getInstance().pinSession = new PinSession( pin, new Date(), AccessControl.getProfileRating( pin ) );
            }
        }

        // notify the caller
        if( null == verificationSuccess ) {
            // Reached only when no profile matched the PIN.
            listener.userFailedValidPIN( userData, R.id.profilePinNotFound );
        }
        else if( verificationSuccess ) {
            listener.userEnteredValidPIN( userData );
        }
        else {
            // A profile matched but the strategy's rule refused it.
            listener.userFailedValidPIN( userData, R.id.profilePinNoRights );
        }
    }

    /** check if the pin allows to access the new content */
    private boolean checkContentRating( final Profile profile, final String contentRating, final Boolean adultContent ) {
        // The master profile passes any rating; otherwise a rating value of 19 or more depends
        // only on the adult-content flag. For example, a profile without it is refused at value
        // 19. A profile that views PIN content is refused above the master profile's rating.
        return AccessControl.isContentAllowed( profile, contentRating, adultContent );
    }


}
