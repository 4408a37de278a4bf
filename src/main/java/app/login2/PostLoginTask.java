/*
 * Loads post-login data in one background pass. Five requests are queued with callbacks that write
 * their results into the shared ChannelGuide, SubscriptionHolder and OperatorConfig state.
 * Purchases, merged channels with EPG and favourite lists are fetched inline, and the queued
 * callbacks may finish before or after that inline part. Every step calls activityRef.get()
 * without a null check, so the activity must stay reachable for the whole run. Each callback's
 * onError is empty, leaving the previous value in place.
 */
package app.login2;

import android.os.AsyncTask;

import d.g.DeviceUtils;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.CategoryImage;
import hr.cs.aviion.core.model.ChannelCategory;
import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.Emission;

import app.callback.Callback;
import app.dialog.BaseActivity;
import app.epg.EpgMergeTask;
import app.epg3.ChannelGuide;
import app.epg3.SubscriptionHolder;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

/**
 * Loads the data needed to build the UI: category images, content ratings, profiles, subscriptions,
 * blocked channels, channels with their EPG and the favourite lists.
 */
public class PostLoginTask extends AsyncTask<Void, Void, Void> {

    public WeakReference<BaseActivity> activityRef;

    public PostLoginTask(BaseActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public Void doInBackground(Void... params) {

        // load category images in background
        activityRef.get().getCloudService().getCategoryImages().enqueue(new CategoryCallback());
        // load content ratings in background
        activityRef.get().getCloudService().getContentRatings().enqueue(new PlaylistCallback());

        activityRef.get().getCloudService().getProfiles().enqueue(new ConfigCallback());

        // Subscriptions are stored in SubscriptionHolder, and blocked channels are stored in
        // ChannelGuide.favouriteChannelIds, by the callbacks defined below.
        activityRef.get().getCloudService().getSubscription(d.g.DeviceUtils.getNetworkType(activityRef.get())).enqueue(new ChannelListCallback());
        activityRef.get().getCloudService().getBlockedChannels().enqueue(new FavouriteListCallback());

        // Fetched before the channels so that the purchases can be attached to them below.
        ArrayList<Emission> ppvpurchases = (ArrayList<Emission>) activityRef.get().getCloudService().getPpvPurchases().getResult();

        // load channels and epg
        EpgMergeTask epgMergeTask = new EpgMergeTask(activityRef.get().getCloudService(), null);

        // A non-null list replaces the guide's channels, resets the selection to the first channel
        // and marks today as fetched under both flag values. A null list clears the guide.
        ArrayList channels = epgMergeTask.loadMergedChannels();
        if (channels != null) {
            ChannelGuide.getInstance().lastUpdate = System.currentTimeMillis();
            ChannelGuide.getInstance().setChannels(channels);
            ChannelGuide.getInstance().currentChannelIndex = 0;

            // mark today's epg as fetched
            ChannelGuide.getInstance().addFetchedDate(new Date(), false);
            ChannelGuide.getInstance().addFetchedDate(new Date(), true);

            ChannelGuide.getInstance().setPurchasedEmissions(ppvpurchases);
        } else {
            ChannelGuide.getInstance().clearChannels();
        }
        // retrieve favourite list from the defined service

        ArrayList<ChannelFavouriteList> lists = (ArrayList<ChannelFavouriteList>) activityRef.get().getCloudService().getFavoriteLists().getResult();
        // With no lists, the guide's first favourite is activated. Otherwise the lists are
        // installed with the text of the property favoriteActivate.list.all_channels.
        if (lists == null || lists.isEmpty()) {
            ChannelGuide.getInstance().activateFirstFavourite();
        } else {
            ChannelGuide.getInstance().setFavouriteLists(activityRef.get(), lists, ConfigProperties.getProperty("favoriteActivate.list.all_channels"));
        }

        return null;
    }

    public class CategoryCallback implements Callback {

        @Override
        public void onOkResult(Object o) {
            // A null or empty result returns early and keeps the existing categories. Otherwise
            // each image becomes a category holding only its reference id and path, and the new
            // list replaces the old one.
            ArrayList<CategoryImage> categoryImages = (ArrayList<CategoryImage>) o;
            if (categoryImages == null || categoryImages.isEmpty()) {
                return;
            }
            ArrayList<ChannelCategory> categories = new ArrayList<>();
            for (CategoryImage categoryImage : categoryImages) {
                ChannelCategory category = new ChannelCategory(categoryImage.getReferenceID(), null, null, categoryImage.getPath());
                categories.add(category);
            }
            ChannelGuide.getInstance().categories = categories;
        }

        @Override
        public void onError(CloudServiceException e) {

        }
    }

    public class PlaylistCallback implements Callback {

        @Override
        public void onOkResult(Object o) {
            // Stores the content ratings requested in doInBackground.
            OperatorConfig.contentRatings = (ArrayList) o;
        }

        @Override
        public void onError(CloudServiceException e) {

        }
    }

    public class ConfigCallback implements Callback {

        @Override
        public void onOkResult(Object o) {
            // The master profile is selected after the list is replaced, so the choice is made
            // from the new profiles.
            OperatorConfig.profiles = (ArrayList) o;
            OperatorConfig.selectMasterProfile();
        }

        @Override
        public void onError(CloudServiceException e) {

        }
    }

    public class ChannelListCallback implements Callback {

        @Override
        public void onOkResult(Object o) {
            SubscriptionHolder.getInstance().subscriptions = (ArrayList) o;

        }

        @Override
        public void onError(CloudServiceException e) {

        }
    }

    public class FavouriteListCallback implements Callback {

        @Override
        public void onOkResult(Object o) {
            ChannelGuide.getInstance().favouriteChannelIds = (ArrayList) o;
        }

        @Override
        public void onError(CloudServiceException e) {

        }
    }
}
