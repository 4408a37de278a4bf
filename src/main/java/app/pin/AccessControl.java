package app.pin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.rallevex.android.multiscreen.R;
import at.rallevex.android.multiscreen.player.item.ChannelPlayerItem;
import at.rallevex.android.multiscreen.player.item.EmissionPlayerItem;

import app.dialog.ErrorActivity;
import app.dialog.BaseActivity;
import app.epg3.ChannelGuide;
import app.epg3.SubscriptionHolder;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.pin.PinDialogFragment.PinListener;
import app.tv.stub.OverlayActivity;
import app.tv.stub.OverlayHostActivity;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.Subscription;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;
import hr.cs.aviion.player.item.PlayerItem;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import org.apache.commons.lang3.StringUtils;
import d.e.a.b.e.n.BooleanFlags;

/*
* Access control class for entitlement and PIN checks
* */
public final class AccessControl {
    /** Singleton instance */
    public static AccessControl instance = null;

    /**
     * Singleton accessor
     * */
    public static AccessControl getInstance() {
        // Created on first use; all static helpers below read pinSession and timeOffsetMinutes
        // through this one instance.
        if( instance == null )
            instance = new AccessControl();
        return instance;
    }

    /** the current PIN session, verified PIN and verification time (if any) */
    public PinSession pinSession = null;

    /** --------------------------------------------------------------------
     * Time offset in minutes applied to "now"
     * */
    public int timeOffsetMinutes;

    /** set the time offset as the distance in minutes between now and the given time */
    public void setTimeOffset( Date clockTime ) {
        // A null clock time leaves the previous offset unchanged.
        if( clockTime == null )
            return;

        Date now = new Date( );
        Calendar dateNow = Calendar.getInstance( );
        dateNow.setTime( now );
        Calendar dateWithNewTime = Calendar.getInstance( );
        dateWithNewTime.setTime( clockTime );

        // calculate difference in minutes
        if( dateNow.getTimeInMillis() >= dateWithNewTime.getTimeInMillis() ) {
            // Both branches store the difference with the remainder truncated, negative when the
            // clock is behind, so a clock 150 s away gives 150000 / 60000 = 2 or -2 minutes.
            timeOffsetMinutes = -(int)( ( dateNow.getTimeInMillis() - dateWithNewTime.getTimeInMillis() ) / ( 1000 * 60 ) );
        }
        else {
            timeOffsetMinutes = (int)( ( dateWithNewTime.getTimeInMillis() - dateNow.getTimeInMillis() ) / ( 1000 * 60 ) );
        }
    }

    /** return object with joda.DateTime current date/time with timezone and time offset applied */
    public org.joda.time.MutableDateTime getAdjustedNow() {
        // A new object on each call, in the fixed CET zone with the offset added, so callers may
        // shift it freely.
        final org.joda.time.MutableDateTime dateTime = org.joda.time.MutableDateTime.now( org.joda.time.DateTimeZone.forID( "CET" ) );
        dateTime.addMinutes( timeOffsetMinutes );
        return dateTime;
    }

    /** return Date object with current date/time adjusted by app time offset */
    public Date getAdjustedDate() {
        // Same offset as getAdjustedNow, but the calendar uses the device's default zone; the
        // returned Date is an instant, so only field arithmetic is affected.
        final Date now = new Date( );
        final Calendar dateNow = Calendar.getInstance( );
        dateNow.setTime( now );
        dateNow.add( Calendar.MINUTE, timeOffsetMinutes );
        return dateNow.getTime();
    }

    /** validate if rating is allowed by selected profile */
    public boolean isRatingAllowed( final String rating ) {
        //an empty rating is always allowed
        if( !TextUtils.isEmpty( rating ) ) {
            // An empty rating returns true before this point, so the master profile is only
            // required for rated content.
            final Profile active = OperatorConfig.getMasterProfile( );

            //no profiles, no content
            if( active == null )
                return false;

            //set locked content depending on profile
            if( !TextUtils.isEmpty( rating ) ) {
                final ContentRating contentRating = findContentRating( rating );
                // A rating name missing from the configured list is handled like value 19 and is
                // blocked unless the master profile allows adult ratings.
                if( !active.isAdultContentRating() && ( contentRating == null || contentRating.getValue() >= 19 ) ) {
                    return false;
                }
            }
            else {
                if( active.isAdultContentRating() )
                    return true;
            }
        }

        return true;
    }

    /** find content rating object by name, return null if not found */
    public ContentRating findContentRating( final String name ) {
        // The match is exact and case-sensitive. The first match wins, and a null name finds
        // nothing.
        if( OperatorConfig.getContentRatings( ) != null ) {
            for( ContentRating rating: OperatorConfig.getContentRatings( ) ) {
                if( rating.getName( ).equals( name ) )
                    return rating;
            }
        }
        return null;
    }


    /** customer has no subscription entitlement to view the asset; notify the user */
    public static void showNoSubscriptionDialog( final Activity context ) {
        // Only skinned activities can host this alert; any other activity, or null, shows nothing.
        if( context instanceof SkinnedActivity ) {
            final SkinnedAlertBuilder builder = new SkinnedAlertBuilder((SkinnedActivity) context);
            // Overlay screens blur the content behind the dialog.
            if ( ( context instanceof OverlayActivity ) || ( context instanceof OverlayHostActivity )) {
                builder.blurBackground = true;
            }

            builder.setTitle( ConfigProperties.getProperty( "voddetails.error.no_subscription.title" ) )
                    .setMessage( ConfigProperties.getProperty( "voddetails.error.no_subscription.message" ) )
                    .setPositiveButton( ConfigProperties.getProperty( "common.upgrade" ), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog, int which ) {
                            // The upgrade URL template is looked up when the button is pressed,
                            // not when the dialog is built.
                            final String upgradeUrl = OperatorConfig.operatorSettings.get( context.getString( R.string.setting_subscription_upgrade_url ) );
                            if( upgradeUrl != null ) {
                                // MessageFormat puts the customer reference ID into {0}, so
                                // "…?id={0}" with ID "ABC" gives "…?id=ABC". An apostrophe in the
                                // template starts quoted text and is not copied literally.
                                final String url = MessageFormat.format( upgradeUrl, Customer.getInstance().getReferenceID() );

                                // start the system browser
                                final Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ) );
                                context.startActivity( intent );
                            } else {
                                Toast.makeText( context, "Missing URL in operator settings", Toast.LENGTH_SHORT ).show();
                            }
                        }
                    } ).setNegativeButton( ConfigProperties.getProperty( "common.button.cancel" ), null )
                    .setCancelable( true )
                    .show();
        }
    }

    /** show dialog to the user and prompt for PIN */
    public static void showPinDialog( final AppCompatActivity activity, final PinListener listener, final int ratingValue, final Serializable data, final int strategy ) {
        // Fragments cannot be shown on a null or finishing activity, and ErrorActivity never hosts
        // the PIN prompt.
        if( activity == null || activity.isFinishing() || activity instanceof app.dialog.ErrorActivity ) {
            return;
        }

        // show the PIN dialog popup
        final Bundle dataBundle = new Bundle();
        // Values passed as arguments survive recreation of the fragment, unlike fields set on the
        // dialog object.
        dataBundle.putSerializable( activity.getString( R.string.pinPopupUserData ), data );
        dataBundle.putInt( "contentRatingValue", ratingValue );
        dataBundle.putInt( "strategy", strategy );

        PinDialogFragment dialog = new PinDialogFragment(  );
        dialog.setArguments( dataBundle );
        // The listener is held in a static field, so only one is kept at a time and each call
        // replaces the previous one.
        PinDialogFragment.listener = listener;
        // Checked again right before the fragment transaction.
        if( !activity.isFinishing() ) {
            dialog.show( activity.getSupportFragmentManager(), PinDialogFragment.TAG );
        }
    }


    /** check if content rating value is permitted by the active profile
     * @param contentRating parental control content rating string
     * @param adultContent true if content is marked as containing adult themes
     */
    public static boolean checkContentRating( final String contentRating, final Boolean adultContent, final AppCompatActivity activity, final PinListener listener, final Serializable userData, final int strategy ) {
        // Rules in order: zero user, rating name or adult flag, master profile rating, session
        // profile rating, then the PIN prompt.
        int itemRating = 0;

        // No restriction for the zero-user
        if( Customer.getInstance().isZeroUser() )
            return true;

        //check content object rating
        if( StringUtils.isNotEmpty( contentRating ) ) {
            final ContentRating rating = AccessControl.getInstance().findContentRating( contentRating );
            if( rating != null ) {
                itemRating = rating.getValue();
            }
            else {
                // An unrecognised rating name is let through here, whereas isRatingAllowed blocks
                // it.
                return true;
            }
        } else if( BooleanFlags.orFalse( adultContent ) ) {
            // An adult flag with no rating maps to 19, the top value this class uses for adult
            // content.
            itemRating = 19;
        }
        else {
            // no restriction for zero rating
            return true;
        }

        //no profiles, no content
        final Profile max = OperatorConfig.getMasterProfile();
        // Without a master profile, all rated content is refused and no prompt is shown.
        if( max == null )
            return false;

        // With a master rating of 16, an item rated 12 plays directly and an item rated 18 needs a
        // PIN.
        if( itemRating <= max.getContentRatingRaw().getValue() ) {
            // the content is allowed without PIN, show it
            return true;
        }

        // check if there is a valid session PIN
        if( hasValidPinSession() && itemRating <= getProfileRating( getInstance().pinSession.pin ) ) {
            // the content was allowed by the user profile, show it
            return true;
        }

        // prompt the user for PIN
        if( listener != null )
            showPinDialog( activity, listener, itemRating, userData, strategy );

        // Also false when the dialog was shown; the outcome arrives later through the listener.
        return false;
    }

    /**
     * Checks in order: null channel, subscription (non-PPV only), favourite-channel lock, then
     * content rating with strategy 2.
     */
    public static boolean checkChannelAccess( final Channel channel, final AppCompatActivity activity, final PinListener listener, final Serializable item ) {
        // check if user has subscription to view the channel
        if( channel == null ) {
            if( activity instanceof BaseActivity ) {
                ((BaseActivity)activity).showErrorMessage();
            }
            else if( activity instanceof ErrorActivity ) {
            }
            return false;
        }

        // PPV channels skip the subscription check. hasChannelSubscription itself shows the
        // no-subscription dialog when it fails.
        if( !channel.getIsPPVChannel() ) {
            if( !hasChannelSubscription( channel.getReferenceID(), activity ) ) {
                // notify user the channel cannot be viewed
                return false;
            }
        }

        //check if favorite channel profile allows it
        if( ChannelGuide.getInstance().isFavourite( channel ) ) {
            // Without a valid PIN session this is null, so a favourite channel always prompts in
            // that case.
            final Profile profile = getActiveProfile();
            if( profile == null || BooleanFlags.isNotTrue( profile.getBlockedChannelsAllowed() ) ) {
                // Favorite channels profile restrictions apply
                // a channel that's executed by user action is either Channel or VideoStoreItem
                final HashMap<String, Object> hashMap = (HashMap<String, Object>)item;
                if( hashMap.containsKey( "channel" ) ) {
                    showPinDialog( activity, listener, 0, item, 2 );
                    return false;
                }
                else if( hashMap.containsKey( "video_store_item" ) ) {
                    showPinDialog( activity, listener, 0, item, 5 );
                    return false;
                }
            }
        }

        // The rating of the programme on now overrides the channel's own rating. The channel
        // rating applies only when the guide has no current emission.
        Emission currentEmission = ChannelGuide.getInstance().getCurrentEmission( channel.getEpgList() );

        String rating =  ( currentEmission == null ) ? channel.getContentRating() : currentEmission.getContentRating();
        if(
            checkContentRating(
                rating,
                channel.getAdultContent(),
                activity,
                listener,
                item,
                2
            )
        ) {
            return true;
        }

        return false;
    }

    /**
     * The emission must be non-null. No subscription check is made here, unlike
     * checkChannelAccess.
     */
    public static boolean checkEmissionAccess( final Emission emission, final AppCompatActivity activity, final PinListener listener, final Serializable item ) {
        // check if user has subscription to view the channel of emission
        final Channel emissionChannel = ChannelGuide.getInstance().getChannelById( emission.getChannelReferenceID() );

        // check if favorite channel profile allows it
        if( ChannelGuide.getInstance().isFavourite( emissionChannel ) ) {
            final Profile profile = getActiveProfile();
            if( profile == null || BooleanFlags.isNotTrue( profile.getBlockedChannelsAllowed() ) ) {
                // Favorite channels profile restrictions apply, ask for PIN
                if( listener != null )
                    showPinDialog( activity, listener, 0, item, 3 );
                // Refused even when no listener was given and so no prompt appeared.
                return false;
            }
        }

        if(
            checkContentRating(
                emission.getContentRating(),
                emission.getAdultContent(),
                activity,
                listener,
                item,
                3
            )
        ) {
            return true;
        }

        return false;
    }

    /**
     * Video store items are checked by rating only, with no adult flag; strategy 5 tells the
     * submit handler to read "video_store_item".
     */
    public static boolean checkVideoStoreAccess( final VideoStoreItem videoStoreItem, final AppCompatActivity activity, final PinListener listener, final Serializable item ) {
        if(
            checkContentRating(
                videoStoreItem.getContentRating(),
                false,
                activity,
                listener,
                item,
                5
            )
        ) {
            return true;
        }

        return false;
    }

    public static boolean checkGenericItemAccess( final GenericItem genericItem, final AppCompatActivity activity, final PinListener listener, final Serializable item ) {
        // EPG data takes precedence and uses strategy 3, while VOD, episode or series data use
        // strategy 4.
        if( genericItem.getEpgData() != null ) {
            // check if user has subscription to view the channel of emission
            final Channel emissionChannel = ChannelGuide.getInstance().getChannelById( genericItem.getEpgData().getChannelReferenceId() );

            // check if favorite channel profile allows it
            if( ChannelGuide.getInstance().isFavourite( emissionChannel ) ) {
                final Profile profile = getActiveProfile();
                if( profile == null || BooleanFlags.isNotTrue( profile.getBlockedChannelsAllowed() ) ) {
                    // Unlike checkEmissionAccess, this prompts without testing the listener for
                    // null.
                    showPinDialog( activity, listener, 0, item, 3 );
                    return false;
                }
            }

            if(
                checkContentRating(
                    genericItem.getEpgData().getContentRating(),
                    genericItem.getEpgData().isAdultContent(),
                    activity,
                    listener,
                    item,
                    3
                )
            ) {
                return true;
            }
        }
        else {
            String rating = "";

            // The first non-null of VOD, episode and series data supplies the rating; with none
            // the rating stays empty.
            if( genericItem.getVodData() != null )
                rating = genericItem.getVodData().getContentRating();
            else if( genericItem.getEpisodeData() != null )
                rating = genericItem.getEpisodeData().getContentRating();
            else if( genericItem.getSeriesData() != null )
                rating = genericItem.getSeriesData().getContentRating();
            if(
                checkContentRating(
                    rating,
                    false,
                    activity,
                    listener,
                    item,
                    4
                )
            ) {
                return true;
            }
        }
        return false;
    }

    /** the rules of access control for each profile */
    public static boolean isContentAllowed( final Profile profile, final String contentRating, final Boolean adultContent ) {
        //the master profile can access everything
        if( BooleanFlags.orFalse( profile.getMasterProfile() ) )
            return true;

        int itemRating = 0;
        if( StringUtils.isNotEmpty( contentRating ) ) {
            AccessControl control = AccessControl.getInstance();
            final ContentRating cr = control.findContentRating( contentRating );
            if( cr != null ) {
                // An unknown rating name leaves itemRating at 0, which passes both rules below.
                itemRating = cr.getValue();
            }
        }
        else if( BooleanFlags.orFalse( adultContent ) ) {
            itemRating = 19;
        }
        else {
            // Content with neither a rating nor an adult flag is always allowed.
            return true;
        }

        //item rating
        final int content = itemRating;

        boolean canAccess = true;

        // profiles that view PIN content cannot go above the master profile rating
        if( BooleanFlags.orFalse( profile.getViewPinContent() ) && content > OperatorConfig.getMasterProfile().getContentRatingRaw().getValue() )
            canAccess = false;

        // adult content depends only on the adult content permission
        if( content >= 19 )
            canAccess = BooleanFlags.orFalse( profile.getViewAdultContent() );

        return canAccess;
    }

    /** returns true if a recording can be played according to NPVR entitlement */
    public static boolean canPlayRecording( final Emission emission ) {
        // The checks run in this order, and the first failure returns false.
        if( emission == null )
            return false;

        if( !hasNpvrEntitlement() )
            return false;

        if( !Customer.getInstance().getReplayEnabled() )
            return false;

        if( !emission.getNpvr() )
            return false;

        // to play, the emission must be aired historically
        if( !emission.getHistoricEPG() )
            return false;

        // Indicators 0 and 1 need the replay service to have started by the emission start and the
        // emission to be inside the historic window. Indicator 2 needs no time check, and any
        // other value is refused.
        switch( emission.getNPVRIndicator() ) {
            case 0:
                if( !isReplayAvailableAt( emission.getTimeStart() ) )
                    return false;
                if( !isHistoricAvailable( emission ) )
                    return false;
                return true;

            case 1:
                if( !isReplayAvailableAt( emission.getTimeStart() ) )
                    return false;
                if( !isHistoricAvailable( emission ) )
                    return false;
                return true;

            case 2:
                return true;
        }

        return false;
    }


    /** returns true if the emission of the player item can be played as a recording */
    public static boolean canPlayTimeShifted( final PlayerItem playerItem ) {
        // Live items use the channel's current emission; the three time-shift types use their own
        // emission. A live item that is not a ChannelPlayerItem gets false.
        if( playerItem == null || playerItem.streamUrl == null )
            return false;

        switch( playerItem.streamUrl ) {
            case "live":
                Channel channel = null;
                final PlayerItem item = playerItem;
                if( item instanceof ChannelPlayerItem )
                    channel = ((ChannelPlayerItem)item).channel;

                if( channel != null ) {
                    final Emission nowEmission = ChannelGuide.getInstance().getCurrentEmission( channel.getEpgList() );
                    return canPlayRecording( nowEmission );
                }
                break;
            case "historicEPG":
            case "startOver":
            case "nPVR":
                if( playerItem instanceof EmissionPlayerItem ) {
                    final EmissionPlayerItem emissionItem = (EmissionPlayerItem)playerItem;
                    return canPlayRecording( emissionItem.emission );
                }
                break;
        }


        return false;
    }

    /** validate if emission is in historic entitlement for eligible user */
    public static boolean canPlayHistoric( final Emission emission ) {
        // All four conditions must hold. The start must be strictly after the window start, so
        // starting exactly at the limit is refused.
        if( emission == null || emission.getChannelReferenceID( ) == null )
            return false;

        final Date historic = getHistoricEpgStart( emission.getChannelReferenceID( ) );

        return  // don't allow replay until operator replay service date
                isReplayAvailableAt( emission.getTimeStart( ) ) &&
                // the program must be on now
                ChannelGuide.getInstance().isOnNow( emission ) &&
                // check whether emission authorization switched to historic window
                emission.getHistoricEPG() &&
                // don't allow playing more than maximum subscribed historic window
                emission.getTimeStart( ).after( historic );
    }

    /** check if playerItem can be played according to current user entitlements */
    public static boolean canPlayItem( final PlayerItem playerItem ) {
        // playerItem.streamUrl must be non-null, since a switch on a null String throws
        // NullPointerException.
        if( null == playerItem )
            return false;

        switch( playerItem.streamUrl ) {
            case "historicEPG":
            case "nPVR":
            case "startOver":
            case "TVOD":
            case "SVOD":
            case "episode":
                return true;

            case "live": // need to know the current emission for this, get from guide and apply historic authorization rules
                // A "live" item must be a ChannelPlayerItem, or this cast throws.
                final Channel channel = ((ChannelPlayerItem)playerItem).channel;
                if( channel != null ) {
                    final Emission nowEmission = ChannelGuide.getInstance().getCurrentEmission( channel.getEpgList() );
                    if( nowEmission != null ) {
                        return canPlayHistoric( nowEmission );
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * return SVOD or TVOD types
     */
    public static boolean isSvodOrTvod( final PlayerItem item ) {
        // item and item.streamUrl must be non-null.
        switch( item.streamUrl ) {
            case "SVOD":
            case "TVOD":
                return true;
        }
        return false;
    }

    /** Is replay available to the customer */
    public static boolean isReplayAvailable( ) {
        // without subscriptions, allowed if customer has NPVR-hours set
        if( SubscriptionHolder.getInstance( ).subscriptions == null ) {
            return Customer.getInstance( ).getNPVRHours() > 0;
        }

        // otherwise, first check if customer has replay enabled
        if( !Customer.getInstance( ).getReplayEnabled( ) )
            return false;

        // .. and check if customer has nPVR entitlement
        return hasNpvrEntitlement( );
    }

    /** Is operator replay service available for this or not */
    public static boolean isReplayAvailableAt( final Date when ) {
        // With no start date only the replay flag counts. Otherwise a start equal to when is
        // allowed, since only a later start refuses.
        if( when == null || Customer.getInstance( ).getReplayServiceStart( ) == null )
            return Customer.getInstance().getReplayEnabled( );

        return Customer.getInstance().getReplayEnabled( ) && !Customer.getInstance().getReplayServiceStart( ).after( when );
    }

    /** is restart TV service enabled for this customer, either by customer setting or by an active subscription */
    public static boolean isRestartTvAvailable( ) {
        if( Customer.getInstance().getRestartTVEnabled() )
            return true;

        // Restart needs a subscription that has the restart flag and is also active.
        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( subscription.getRestartTv() && SubscriptionHolder.isActive( subscription ) )
                    return true;
            }
        }

        return false;
    }

    /** can restart the emission that is On-Now or in Historic Window */
    public static boolean canStartOver( final Emission emission ) {
        // The emission must be non-null, allow start-over and have restart available. It must also
        // be on now or inside the historic window.
        return    !( emission == null || !emission.getStartOver( ) || !isRestartTvAvailable( ) ) &&
                  ( ChannelGuide.getInstance( ).isOnNow( emission ) || isWithinHistoricWindow( emission ) );
    }

    /** retrieve the start of the historic window for a channel, in settings and entitlements */
    public static Date getHistoricEpgStart( final String channelReferenceId ) {
        // return  the lesser value for channel or customer subscription
        final org.joda.time.MutableDateTime historicWindowStart = AccessControl.getInstance().getAdjustedNow( );

        // establish the historic EPG limit which applies to the channel
        final Channel channel = ChannelGuide.getInstance().getChannelById( channelReferenceId );
        // An unknown channel leaves the start at adjusted now, a zero-length window. Channel 72 h
        // and customer 48 h give now minus 48 h.
        if( channel != null )
            historicWindowStart.addHours( -Math.min( channel.getHistoricEPGHours(), AccessControl.getHistoricEpgHours() ) );

        return historicWindowStart.toDate();
    }

    /** returns true if historic EPG is enabled and the emission is within the historic window */
    public static boolean isHistoricAvailable( final Emission emission ) {
        // check whether emission was within historic window
        return isHistoricEpgEnabled( ) && isWithinHistoricWindow( emission );
    }

    /** check if availability is in operator historic window, (but ignore auth state) */
    public static boolean isWithinHistoricWindow( final Emission emission ) {
        if( emission != null ) {
            final Channel channel = ChannelGuide.getInstance().getChannelById( emission.getChannelReferenceID( ) );

            // An unknown channel counts as 0 hours, so its emissions are never inside the window.
            final int channelHistoricHours = channel != null ? channel.getHistoricEPGHours( ) : 0;

            // for historic, we get the lesser of the two
            final int historicEpgHours = Math.min( getHistoricEpgHours( ), channelHistoricHours );

            if( historicEpgHours > 0 ) {
                // With 24 hours, an emission that started 23 hours ago is inside and one that
                // started exactly 24 hours ago is not.
                final Date historicWindowStart = new DateTime( AccessControl.getInstance().getAdjustedNow() ).minusHours( historicEpgHours ).toDate();
                final Date emissionStart = emission.getTimeStart( );
                return historicWindowStart.before( emissionStart );
            }
        }

        return false;
    }

    /**
     * is historic EPG enabled for the customer, either by customer setting or by an active subscription
     */
    public static boolean isHistoricEpgEnabled( ) {
        if( Customer.getInstance().getHistoricEPGEnabled() )
            return true;

        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( subscription.getHistoricEpg() && SubscriptionHolder.isActive( subscription ) )
                    return true;
            }
        }

        return false;
    }

    /** retrieve number of hours for the authorized window for a channel, not limited by channel entitlement */
    public static int getHistoricEpgHours( ) {
        // Hours add up rather than taking the largest: customer 24 plus active subscriptions of 48
        // and 72 gives 144.
        int hours = Customer.getInstance().getHistoricEPGHours();

        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( subscription.getHistoricEpg() && SubscriptionHolder.isActive( subscription ) )
                    hours += subscription.getHistoricEpgHours();
            }
        }

        return hours;
    }

    /** total nPVR hours of the customer and its active subscriptions */
    public static int getNpvrHours( ) {
        // Customer hours plus the hours of every active nPVR subscription.
        int hours = Customer.getInstance().getNPVRHours();

        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( subscription.getNpvr() && SubscriptionHolder.isActive( subscription ) )
                    hours += subscription.getNpvrHours();
            }
        }

        return hours;
    }

    /** check if the customer has any active subscription */
    public static boolean hasActiveSubscription( ) {
        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( SubscriptionHolder.isActive( subscription ) )
                    return true;
            }
        }

        return false;
    }

    /** check if an active subscription includes the channel, otherwise notify the user */
    public static boolean hasChannelSubscription( final String channelReferenceId, final Activity activity ) {
        // A null list also ends in the no-subscription dialog and false, as a side effect of this
        // check.
        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( subscription.getChannelReferenceIDs().contains( channelReferenceId ) && SubscriptionHolder.isActive( subscription ) )
                    return true;
            }
        }

        showNoSubscriptionDialog( activity );
        return false;
    }

    /** check if the active profile may change settings, otherwise ask the activity's user for PIN */
    public static boolean checkChangesAllowed( final AppCompatActivity activity, final Serializable userData, final int strategy ) {
        final Profile profile = getActiveProfile();
        // A master or changes-allowed profile with a valid session passes without a prompt.
        if( profile != null && ( BooleanFlags.orFalse( profile.getMasterProfile() ) || BooleanFlags.orFalse( profile.getChangesAllowed() ) ) )
            return true;

        // the activity itself receives the PIN result
        if( activity instanceof PinListener )
            showPinDialog( activity, (PinListener) activity, 0, userData, strategy );

        return false;
    }

    /** check if the customer is authorized for NPVR - has entitlement from a specific subscription, or has NPVR-hours set */
    public static boolean hasNpvrEntitlement( ) {
        //check if the customer has subscription authorized for nPVR
        if( SubscriptionHolder.getInstance().subscriptions != null ) {
            // An active nPVR subscription grants entitlement even when the customer has 0 nPVR
            // hours.
            for ( Subscription subscription : SubscriptionHolder.getInstance().subscriptions ) {
                if ( subscription.getNpvr() && SubscriptionHolder.isActive( subscription ) )
                    return true;
            }
        }

        // otherwise check if customer has NPVR-hours set
        if( Customer.getInstance().getNPVRHours() <= 0 ) {
            //A message should be shown to indicate that the user has not subscribed for this content
            showNoSubscriptionDialog( null );
            return false;
        }

        return true;
    }

    /** profile of the current PIN session, if the session is valid */
    public static Profile getActiveProfile() {
        //must have valid profile password
        if( !hasValidPinSession( ) ) {
            return null;
        }

        // Resolved again on each call, so changes to the profile list take effect while a session
        // is open.
        final Profile currentProfile = findProfileByPin( getInstance().pinSession.pin );

        //profile exists
        if( currentProfile != null )
            return currentProfile;

        return null;
    }

    /** find a profile with matching PIN */
    public static Profile findProfileByPin( final String pin ) {
        final List<Profile> profile = OperatorConfig.getProfiles();
        if( profile != null ) {
            for( final Profile element : profile ) {
                // Every profile must have a non-null PIN. If two profiles share a PIN, the earlier
                // one in the list wins.
                if( element.getPIN().equals( pin ) ) {
                    return element;
                }
            }
        }
        return null;
    }

    /** find the profile by matching PIN and return its maximum rating */
    public static int getProfileRating( final String pin ) {
        // Master gives 19, PIN-content viewers get the master rating, others get 19 or 18 by adult
        // permission, and no match gives -1.
        Profile profile = findProfileByPin( pin );
        if( profile != null ) {
            if( BooleanFlags.orFalse( profile.getMasterProfile() ) ) {
                //master profile has no limitations
                return 19;
            }

            // A null flag here throws on unboxing, unlike the checks elsewhere.
            if( profile.getViewPinContent() ) {
                // user profile can see up to the master profile rating
                return OperatorConfig.getMasterProfile().getContentRatingRaw().getValue();
            }
            else {
                return profile.getViewAdultContent() ? 19 : 18;
            }
        }
        // profile not found
        return -1;
    }
    
    /** is a PIN session not expired and ok */
    public static boolean hasValidPinSession() {
        // Uses the plain device clock, not the adjusted time offset.
        final PinSession session = AccessControl.getInstance().pinSession;

        // session present
        if( null == session || session.verifiedAt == null )
            return false;

        // 10-minutes rule to maintain temporary PIN session
        final Date now = new Date();
        // The limit is 600000 ms. An age of exactly 10 minutes is still valid; one more
        // millisecond expires it.
        if( now.getTime() - session.verifiedAt.getTime() > 1000 * 60 * 10 ) {
            // expired
            return false;
        }

        return true;
    }

    /** clear the currently saved profile PIN */
    public static void clearPinSession() {
        // The session object stays in place. A null verifiedAt alone makes hasValidPinSession
        // return false.
        if( AccessControl.getInstance().pinSession != null ) {
            AccessControl.getInstance().pinSession.pin = "";
            AccessControl.getInstance().pinSession.verifiedAt = null;
        }
    }

    /** The app's clock, as the screens read it. */
    public interface TimeProvider {
        Date getCurrentDate();
    }

    /** The current date with the app's time offset (getAdjustedDate of the shared instance). */
    public static TimeProvider getTimeProvider() {
        return new TimeProvider() {
            @Override
            public Date getCurrentDate() {
                return getInstance().getAdjustedDate();
            }
        };
    }
}
