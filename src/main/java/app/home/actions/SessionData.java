package app.home.actions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;

import at.rallevex.android.multiscreen.R;

import app.epg3.ChannelGuide;
import app.pin.PinSession;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.OpenIdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** client side session data and cache */
public class SessionData {
    /**
     * Created only by initFonts. Calling it again replaces the whole session, dropping profiles,
     * ratings and the PIN session.
     */
    public static SessionData instance;

    //regular font (Roboto-Regular)
    public Typeface regularFont = null;
    //medium font (Roboto-Medium)
    public Typeface mediumFont = null;

    /**
     * Must be set before setProfiles, or the master profile's rating is not resolved.
     */
    public List<ContentRating> contentRatings = null;

    //profiles belonging to current customer
    public ArrayList<Profile> profiles = null;

    //master profile of current customer
    public Profile masterProfile = null;

    //current PIN session
    public PinSession pinSession = null;

    public HashMap<String, Object> extras = new HashMap<>();

    //cached video store items
    public ArrayList<VideoStoreItem> videoStoreItems = new ArrayList<>();

    //identity provider configurations list
    public ArrayList<OpenIdProvider> openIdProviders;

    public boolean loaded = false;

    /**
     * Create the session data instance and its regular and medium fonts
     *
     * @param context calling context (needed to load resources)
     */
    public static void initFonts(Context context) {
        instance = new SessionData();

        Resources resources = context.getResources();
        instance.regularFont = Typeface.create(resources.getString(R.string.roboto_regular), Typeface.NORMAL);
        instance.mediumFont = Typeface.create(resources.getString(R.string.roboto_medium), Typeface.NORMAL);
    }

    /** Check if adult ContentRating could be applied to specified channel */
    public Boolean isAdultRestricted(String channelId) {

        Channel channel = ChannelGuide.getInstance().getChannelById(channelId);
        if (channel == null) {
            return false;
        }

        ContentRating adutlRating = null;
        if (channel.getAdultContent()) {
            // contentRatings must be loaded for adult channels. The first rating in list order at
            // level 19 or above is used.
            for (ContentRating rating : contentRatings) {
                if (rating.getValue() >= 19) {
                    adutlRating = rating;
                    break;
                }
            }
        }

        if (adutlRating == null) {
            return false;
        } else {
            // masterProfile must be set here. Restriction applies only when the master profile's
            // level is below 19.
            ContentRating currentRating = masterProfile.getContentRatingRaw();
            return currentRating.getValue() < 19 && currentRating.getValue() <= adutlRating.getValue();
        }
    }

    public ContentRating findContentRating(String name) {
        if (contentRatings != null) {
            for (ContentRating contentRating : contentRatings) {
                // Exact, case-sensitive name match where the first match wins. Returns null when
                // the name is unknown or the ratings are not loaded.
                if (contentRating.getName().equals(name))
                    return contentRating;
            }
        }
        return null;
    }

    public boolean isContentAllowed(String rating) {
        // Zero user should not be restricted
        if (Customer.getInstance().isZeroUser())
            return true;

        if (TextUtils.isEmpty(rating))
            return true;

        if (masterProfile == null) {
            return false;
        }

        ContentRating cr = findContentRating(rating);
        // With the master below 19, an unknown rating name is refused just like level 19.
        if (masterProfile.getContentRatingRaw().getValue() < 19 && (cr == null || cr.getValue() >= 19)) {
            return false;
        }

        return true;
    }

    /** Store profiles and pick the master profile, resolving its content rating */
    public void setProfiles(ArrayList<Profile> profiles) {
        this.profiles = profiles;
        // Cleared first, so a list without a master profile leaves it null.
        masterProfile = null;
        if (profiles != null) {
            for (Profile profile : profiles) {
                // The first profile flagged master wins. Its rating stays unchanged when no
                // reference ID matches.
                if (profile.getMasterProfile()) {
                    masterProfile = profile;
                    if (instance.contentRatings != null) {
                        for (ContentRating contentRating : instance.contentRatings) {
                            if (contentRating.getReferenceID().equals(masterProfile.getContentRatingReferenceID())) {
                                masterProfile.setContentRatingRaw(contentRating);
                                return;
                            }
                        }
                    }
                    return;
                }
            }
        }
    }

    /** The operator runs in anonymous mode (the settings_anonymous_mode setting). */
    public boolean anonymousMode = false;

    public boolean isRatingAllowed(String rating) {
        return isContentAllowed(rating);
    }

    /** The channel carries adult content above the master profile's rating (isAdultRestricted). */
    public boolean isChannelLocked(String channelId) {
        return isAdultRestricted(channelId);
    }
}
