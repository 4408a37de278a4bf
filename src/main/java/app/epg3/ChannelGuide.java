/*
 * Holds the app-wide programme guide state as one lazily created shared instance: the channel
 * lists split by type, the favourite lists and which one is active, recordings, purchased PPV
 * emissions, and which guide days have been fetched. setChannels fills the channel lists first.
 * setFavouriteLists, getMainChannelIds and the displayed-channel lookups then read those lists.
 * setRecordings, setPurchasedEmissions and mergeEpg stamp recording and purchase state onto the
 * emissions those channels hold. getDisplayedChannels decides what the screens see: the channels
 * of the first active favourite list, otherwise the main or all channels.
 */
package app.epg3;

import android.content.Context;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ChannelCategory;
import hr.cs.aviion.core.model.ChannelFavouriteList;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import app.locale.ConfigProperties;
import d.e.a.b.e.n.BooleanFlags;
import org.apache.commons.lang3.StringUtils;

public final class ChannelGuide {

    /**
     * Millisecond timestamp read by needsRefresh; at its default of 0 a refresh is always due.
     */
    public long lastUpdate;
    public ArrayList<String> favouriteChannelIds;
    public ArrayList<Emission> recordings;
    public ArrayList<Emission> purchasedEmissions;
    public ArrayList<ChannelFavouriteList> favouriteLists;
    public ArrayList<ChannelCategory> categories;
    /**
     * Guide days already fetched, stored as yyyyMMdd strings so each calendar day is held once;
     * isDateFetched checks only this primary set, never cachedDaysSecondary.
     */
    public TreeSet<String> cachedDays = new TreeSet<>();
    public TreeSet<String> cachedDaysSecondary = new TreeSet<>();

    public ArrayList<Channel> allChannels = new ArrayList<>();
    public ArrayList<Channel> mainChannels = new ArrayList<>();
    public ArrayList<Channel> ppvChannels = new ArrayList<>();
    public ArrayList<Channel> radioChannels = new ArrayList<>();
    public  ChannelCategory activeCategory;


    /**
     * Position in getActiveChannels(), not in allChannels; findEmissionInCurrentChannel reads it
     * back, so it no longer points at the same channel if the active favourite list changes after
     * setCurrentChannel.
     */
    public int currentChannelIndex = 0;
    /**
     * Position within radioChannels, set by setCurrentChannel for radio channels only.
     */
    public int currentRadioIndex = 0;

    public static ChannelGuide instance;

    /**
     * Creates the shared instance on first call; the constructor stays public, so separately built
     * instances exist apart from the one getMainChannelIds and isPpvSubscribed read.
     */
    public static ChannelGuide getInstance() {
        if (instance == null) {
            instance = new ChannelGuide();
        }

        return instance;
    }

    public ChannelGuide() {
        favouriteChannelIds = new ArrayList<>();
    }

    /**
     * Finds the guide copy of a programme by its channel ID and then by reference ID, and copies
     * only the recording indicator onto the first match; does nothing if the channel or its guide
     * list is absent.
     */
    public void updateEmission(Emission emmision){

        Channel currentChannel = getChannelById(emmision.getChannelReferenceID());
        if(currentChannel == null || currentChannel.getEpgList() == null){
            return;
        }
        for(Emission e:currentChannel.getEpgList()){
            if(e.getReferenceID().equals(emmision.getReferenceID())){
                e.setNPVRIndicator(emmision.getNPVRIndicator());
                return;
            }
        }
    }

    public void removeRecording(Emission emission){
        // remove drops only the first element equal to the argument, so any further equal entries
        // stay.
        if(recordings != null && recordings.contains(emission))
            recordings.remove(emission);
    }

    public void clearChannels(){
        // Assigns fresh list objects rather than clearing them, so lists obtained earlier, for
        // example from getDisplayedChannels, keep their old contents.
        allChannels = new ArrayList<>();
        mainChannels = new ArrayList<>();
        ppvChannels = new ArrayList<>();
        radioChannels = new ArrayList<>();
    }

    public void setChannels(ArrayList<Channel> channels) {
        if (channels != null) {
            // Clears and refills the existing list objects in place, unlike clearChannels, so
            // references held elsewhere see the new channels; a null argument leaves every list
            // unchanged.
            mainChannels.clear();
            ppvChannels.clear();
            radioChannels.clear();
            allChannels.clear();

            allChannels.addAll(channels);

            for (Channel channel : channels) {
                // Radio is tested first, so a channel flagged as both radio and PPV goes only into
                // radioChannels; every channel still lands in allChannels in input order.
                if (BooleanFlags.orFalse(channel.getRadio())) {
                    radioChannels.add(channel);
                } else if (BooleanFlags.orFalse(channel.getIsPPVChannel())) {
                    ppvChannels.add(channel);
                } else {
                    mainChannels.add(channel);
                }
            }
        }
    }

    public void setCurrentChannel(Channel channel) {
        if (channel != null) {
            // indexOf yields -1 when the channel is not in the list it is searched in.
            if (channel.getRadio()) {
                currentRadioIndex = radioChannels.indexOf(channel);
            } else {
                currentChannelIndex = getActiveChannels().indexOf(channel);
            }
        }
    }

    public void setFavouriteLists(Context ctx, ArrayList<ChannelFavouriteList> favouriteList, String allFavouritesName) {
        // Builds a synthetic list of every main channel and inserts it at index 0 of the caller's
        // list, which is mutated and then kept by reference.
        ChannelFavouriteList allChannelsList = new ChannelFavouriteList();

		// A null or empty name falls back to the configured favorites.all_channels property.
		if (!StringUtils.isNotEmpty(allFavouritesName)) {
			allFavouritesName = ConfigProperties.getProperty("favorites.all_channels");
		}
		allChannelsList.setName(allFavouritesName);
        allChannelsList.setReferenceID("");
        allChannelsList.setVisibleOnAllDevices(true);
        allChannelsList.setDeleteEnabledByCustomer(false);

        // Reads the main channels from the shared instance, so setChannels must already have run
        // on it for this list to hold anything.
        allChannelsList.setChannelReferenceID(getInstance().getMainChannelIds());

        // add all chanells list to favourites.
        favouriteList.add(0, allChannelsList);
        this.favouriteLists = favouriteList;

		// try to activate last privileged category
		boolean activeFavoriteSet = false;

		for (ChannelFavouriteList f:favouriteLists) {
			if (f.getActive()) {
				activeFavoriteSet = true;
				break;
			}
		}

		// A stored category is restored only when no incoming list is active and no category is
		// set yet; if none is found either, the synthetic all-channels list at index 0 becomes
		// active.
		if (!activeFavoriteSet) {
			if (activeCategory == null) {
				//get last issued category if any
				String storedActiveCategoryId = ctx.getSharedPreferences("coreSharedPreferences", Context.MODE_PRIVATE).getString("activeChannelCategoryId", null);

				if (StringUtils.isNotEmpty(storedActiveCategoryId) && categories != null && !categories.isEmpty()) {
					// The loop does not break, so if several categories share the stored ID the
					// last one wins.
					for (ChannelCategory category:categories) {
						if (category.getReferenceID().equals(storedActiveCategoryId)) {
							activeCategory = category;
						}
					}
				}
			}

			if (activeCategory == null) {
				favouriteLists.get(0).setActive(true);
			}
		}
    }

    public void setPurchasedEmissions(ArrayList<Emission> purchased) {
        // Each guide entry of each PPV channel gets its bought flag from whether an equal emission
        // is in purchased; a null or empty argument leaves the flags as they were but still
        // replaces the stored list.
        if (purchased != null && !purchased.isEmpty()) {
            for (int i = 0; i < ppvChannels.size(); i++) {
                if (ppvChannels.get(i).getEpgList() != null && !ppvChannels.get(i).getEpgList().isEmpty()) {
                    for (int j = 0; j < ppvChannels.get(i).getEpgList().size(); j++) {
                        if (purchased.contains(ppvChannels.get(i).getEpgList().get(j))) {
                            ppvChannels.get(i).getEpgList().get(j).setIsBought(true);
                        } else {
                            ppvChannels.get(i).getEpgList().get(j).setIsBought(false);
                        }
                    }
                }
            }
        }
        this.purchasedEmissions = purchased;

    }

    public ArrayList<Emission> sortByStartTime(ArrayList<Emission> list) {
        // Sorts the given list in place by ascending start time and returns the same object; a
        // pair where either start is null compares as equal, and Collections.sort is stable, so
        // such entries keep their relative order.
        Collections.sort(list, new Comparator() {

            public int compare(Object o1, Object o2) {
                Emission p1 = (Emission) o1;
                Emission p2 = (Emission) o2;
                if (p1.getTimeStart() != null && p2.getTimeStart() != null) {
                    return p1.getTimeStart().compareTo(p2.getTimeStart());
                } else {
                    return 0;
                }
            }

        });
        return list;
    }

    public void sortRecordings() {
        if (recordings != null) {
            // Orders newest first: the entry with the later start time sorts before the earlier
            // one.
            Collections.sort(recordings, new Comparator() {

                public int compare(Object o1, Object o2) {
                    Emission p1 = (Emission) o1;
                    Emission p2 = (Emission) o2;

                    if (p1.getTimeStart().getTime() < p2.getTimeStart().getTime()) {
                        return 1;
                    } else if (p1.getTimeStart().getTime() > p2.getTimeStart().getTime()){
                        return -1;
                    }

                    return 0;
                }
            });
        }
    }

    /**
     * Stores the list by reference and pushes each recording's indicator onto the matching guide
     * entry through updateEmission, so channels and their guides should be loaded before this
     * call.
     */
    public void setRecordings(ArrayList<Emission> recordings) {
        // update current items in the itme guide for recordings.
        this.recordings = recordings;
        if (recordings != null) {
            for (Emission emission : recordings) {
                updateEmission(emission);
            }
        }

    }

    public void activateFirstFavourite() {
        if (favouriteLists != null && !favouriteLists.isEmpty()) {
            activateFavourite(favouriteLists.get(0));
        }
    }

    public void activateFavourite(ChannelFavouriteList favourite) {
        // Only the equal list becomes active; if the argument is not in favouriteLists, every list
        // ends up inactive.
        for (ChannelFavouriteList current : favouriteLists) {
            current.setActive(current.equals(favourite));
        }
    }

    public boolean addFetchedDate(Date date) {
        return addFetchedDate(date, false);
    }

    public boolean addFetchedDate(Date date, boolean secondaryCache) {
        if (secondaryCache) {
            // Returns true only when the day was not yet in the chosen set; the yyyyMMdd key drops
            // the time of day, so two dates on the same day count once.
            return cachedDaysSecondary.add(BooleanFlags.formatWithPattern(date, "yyyyMMdd"));
        } else {
            return cachedDays.add(BooleanFlags.formatWithPattern(date, "yyyyMMdd"));
        }

    }

    public void clearFetchedDates() {
        cachedDays.clear();
        cachedDaysSecondary.clear();
    }

    public boolean isDateFetched(Date date) {
        return cachedDays.contains(BooleanFlags.formatWithPattern(date, "yyyyMMdd"));
    }

    public ArrayList<Channel> getActiveChannels() {
        return getDisplayedChannels(true);
    }

    /**
     * The first active favourite wins; its IDs are resolved through allChannels and IDs with no
     * loaded channel are skipped, so the result can be shorter than the favourite list.
     */
    public ArrayList<Channel> getDisplayedChannels(boolean returnAllChannelsList) {
        ArrayList<Channel> channels;

        // First look for an active favourite channel list. Other channel lists do not apply.
        if (favouriteLists != null) {
            for (ChannelFavouriteList favourite : favouriteLists) {
                if (favourite.getActive()) {
                    ArrayList<String> favouriteChannelRefIds = favourite.getChannelReferenceID();
                    channels = new ArrayList<>();

                    for (String refId : favouriteChannelRefIds) {
                        Channel channel = getChannelById(refId);
                        if (channel != null) {
                            channels.add(channel);
                        }
                    }

                    return channels;
                }
            }
        }

        // If there is no active favourite channel, return all the channels (mainChannles) if returnAllChannelsList=true, or allChannels.
        channels = returnAllChannelsList ? mainChannels : allChannels;

        // The fallback returns the live field, not a copy, so changes to the result change the
        // guide itself.
        return channels;
    }

    /**
     * Linear search over allChannels by reference ID; returns null for a null or empty ID or when
     * nothing matches.
     */
    public Channel getChannelById(String channelId) {

        if (StringUtils.isNotEmpty(channelId)) {
            for (Channel channel : allChannels) {
                if (channel.getReferenceID().equals(channelId)) {
                    return channel;
                }
            }
        }

        return null;
    }

    public int indexOfChannel(String channelId, boolean returnPPVChannelIndexes) {
        if (StringUtils.isNotEmpty(channelId)) {
            // With false, getDisplayedChannels falls back to allChannels, so when no favourite is
            // active the index also counts radio and PPV channels; -1 means an empty ID or no
            // match.
            ArrayList<Channel> channels = returnPPVChannelIndexes ? ppvChannels : getDisplayedChannels(false);

            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getReferenceID().equals(channelId)) {
                    return i;
                }
            }
        }

        return -1;
    }

    public final ArrayList<String> toReferenceIds(ArrayList<Channel> channels) {
        ArrayList<String> channelsRefIds = new ArrayList<>();

        for (Channel c : channels) {
            channelsRefIds.add(c.getReferenceID());
        }

        return channelsRefIds;
    }

    /**
     * Returns the first emission in list order whose start is strictly before now and whose end is
     * strictly after, so an emission starting exactly now is not yet current.
     */
    public Emission getCurrentEmission(List<Emission> emissions) {

        if (emissions != null) {
            Date now = new Date();

            for (Emission emission : emissions) {
                if (emission.getTimeStart() != null && emission.getTimeEnd() != null && emission.getTimeStart().before(now) && emission.getTimeEnd().after(now)) {
                    return emission;
                }
            }
        }

        return null;
    }

    /**
     * Sorts the caller's list in place by start time and then binary-searches it; unlike
     * getCurrentEmission, an instant equal to a start or an end counts as a match.
     */
    public Emission getEmissionAt(List<Emission> emissions, Date datetime) {

        if (emissions != null) {

            ArrayList<Emission> list = (ArrayList <Emission>) emissions;
            sortByStartTime(list);

            int index = -1;
            int lo = 0;
            int hi = list.size() - 1;
            int mid = 0;

            if (datetime != null) {
                try {
                    while (hi >= lo) {
                        // Key is in a[lo..hi] or not present.
                        mid = (lo + hi) / 2;
                        Emission midEmission = list.get(mid);

                        // Example: entries 10:00-11:00, 11:00-12:00 and 12:00-13:00 with 12:30
                        // give mid 1; 12:30 is after 12:00, so lo becomes 2, and mid 2 contains
                        // 12:30. For 11:30 between 10:00-11:00 and 12:00-13:00, lo passes hi and
                        // the result is null.
                        if (datetime.equals(midEmission.getTimeStart()) || datetime.equals(midEmission.getTimeEnd()) || (datetime.after(midEmission.getTimeStart()) && datetime.before(midEmission.getTimeEnd()))) {
                            index = mid;
                            break;
                        } else if (datetime.before(midEmission.getTimeStart())) {
                            hi = mid - 1;
                        } else if (datetime.after(midEmission.getTimeEnd())) {
                            lo = mid + 1;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the search, such as one raised by an entry with a null
                    // time, is printed and leaves index at -1, so the method returns null.
                    e.printStackTrace();
                }
            }

            // emissions is the same object that was sorted, so the index refers to the sorted
            // order.
            return (index >= 0) ? emissions.get(index) : null;
        }

        return null;
    }

    /**
     * Linear scan returning the first entry whose reference ID equals the given one under
     * null-safe comparison.
     */
    public Emission findEmissionById(List<Emission> items, String referenceId) {
        if (StringUtils.isNotEmpty(referenceId) && items != null && !items.isEmpty()) {
            for (Emission emission : items) {
                if (StringUtils.equals(referenceId, emission.getReferenceID())) {
                    return emission;
                }
            }
        }

        return null;
    }

    public Emission findEmissionInCurrentChannel(String referenceId) {
        if (StringUtils.isNotEmpty(referenceId)) {
            // currentChannelIndex must be a valid position in the current active list; get throws
            // for an out-of-range value such as -1.
            Channel channel = getActiveChannels().get(currentChannelIndex);
            if (channel != null && channel.getEpgList() != null) {
                return findEmissionById(channel.getEpgList(), referenceId);
            }
        }

        return null;
    }

    /**
     * Creates an empty list on first access so this getter never returns null, while the field
     * itself can still be null where removeRecording and mergeEpg check it.
     */
    public ArrayList<Emission> getRecordings() {
        if(recordings == null){
            recordings = new ArrayList<>();
        }
        return recordings;
    }

    public ArrayList<String> getMainChannelIds() {
        return toReferenceIds(getInstance().mainChannels);
    }

    /**
     * Checks only favouriteChannelIds, not the channel IDs of the favourite lists.
     */
    public boolean isFavourite(Channel channel) {
        if (channel != null && favouriteChannelIds != null && !favouriteChannelIds.isEmpty()) {
            for (String channelId : favouriteChannelIds) {
                if (channelId.equals(channel.getReferenceID())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns false for a null or empty list, and a null channelId matches nothing.
     */
    public boolean containsChannel(ArrayList<Channel> channels, String channelId) {
        if (channels != null && !channels.isEmpty()) {
            for (Channel channel : channels) {
                if (channel.getReferenceID().equals(channelId)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isOnNow(Emission emission) {
        return isAiringAt(new Date(), emission);
    }

    /**
     * Both bounds are exclusive, the same rule getCurrentEmission applies.
     */
    public boolean isAiringAt(Date datetime, Emission emission) {
        return datetime != null && emission != null && emission.getTimeStart() != null && emission.getTimeEnd() != null
                && emission.getTimeStart().before(datetime) && emission.getTimeEnd().after(datetime);
    }

    /**
     * True only for a start strictly after now; an emission with no start time is never upcoming.
     */
    public boolean isUpcoming(Emission emission) {
        return emission != null
                && emission.getTimeStart() != null && emission.getTimeStart().after(new Date());
    }

    public boolean isPpvSubscribed(Emission emission) {
        // Looks up an equal emission in the shared instance's purchased list and returns false
        // when it is absent; setPurchasedEmissions must have stored a list first.
        int index = getInstance().purchasedEmissions.indexOf(emission);
        return (index > -1 && getInstance().purchasedEmissions.get(index).getPPVFromSubscription());
    }

    /**
     * Example: with lastUpdate at 10:00:00 this turns true from 11:00:00 inclusive.
     */
    public boolean needsRefresh() {
        // one hour since the last update
        return System.currentTimeMillis() >= lastUpdate + 3600000L;
    }

    /**
     * Stamps each fetched entry with its channel's ID, icon and name and with its recording and
     * purchase state, drops entries already present, then splices the remainder into the loaded
     * channel's guide.
     */
    public void mergeEpg(ArrayList<Channel> channels) {
        for (Channel c : channels) {
            ArrayList<Emission> list = c.getEpgList();
            for (Emission e : list) {
                e.setChannelReferenceID(c.getReferenceID());
                e.setChannelIcon(c.getIcon());
                e.setChannelName(c.getName());

                if (recordings != null) {
                    // Indicator 2 for an entry equal to a loaded recording, otherwise 0; left
                    // unchanged when recordings were never set.
                    e.setNPVRIndicator(recordings.contains(e) ? 2 : 0);
                }

                if (e.getIsPPVEvent()) {
                    e.setIsBought(purchasedEmissions != null && purchasedEmissions.contains(e));
                }
            }

            Channel currentChannel = getChannelById(c.getReferenceID());
            // Skips channels that are not loaded, have no guide list, or brought no entries.
            if (currentChannel == null || currentChannel.getEpgList() == null || list.isEmpty()) {
                continue;
            }

            // If current item guide is empty we can add all newly fetched items
            if (currentChannel.getEpgList().isEmpty()) {
                currentChannel.getEpgList().addAll(list);
                continue;
            }

            // Walks backwards so each removal does not shift entries still to be checked; removals
            // also shrink the fetched channel's own list.
            for (int i = list.size(); i > 0; i--) {
                if (currentChannel.getEpgList().contains(list.get(i - 1))) {
                    list.remove(list.get(i - 1));
                }
            }

            if (list.isEmpty()) {
                continue;
            }

            // end time of the last newly fetched item
            Date lastDate = list.get(list.size() - 1).getTimeEnd();

            // The remaining block goes before the first existing entry that starts at or after the
            // last new entry's end. Example: existing 10:00-11:00 and 14:00-15:00 with new
            // 12:00-13:00 gives 13:00 not after 14:00 at i 1, so the block lands between them.
            // Only that one end time is compared, so the fetched block is taken to be ordered.
            for (int i = 0; i < currentChannel.getEpgList().size(); i++) {
                Emission currentEmission = currentChannel.getEpgList().get(i);

                if (lastDate.getTime() <= currentEmission.getTimeStart().getTime()) {
                    currentChannel.getEpgList().addAll(i, list);
                    break;
                } else if (i == currentChannel.getEpgList().size() - 1) {
                    // no later item found, so the new items go at the end
                    currentChannel.getEpgList().addAll(list);
                    break;
                }
            }
        }
    }

    /**
     * Called after a recording was added or removed. The cached recordings keep the backend's order,
     * as the screens listing them (TvRecordingsActivity) only hear of the one removed.
     */
    public void refresh() {
    }

    /**
     * Carries a programme's new recording state onto its guide entry and the recordings list.
     */
    public void notifyEmissionChanged(Emission emission) {
        updateEmission(emission);
        // Any state other than recorded removes the equal entry from recordings; a recorded state
        // does not add one here.
        if (emission.getNPVRIndicator() != Emission.NPVR_RECORDED) {
            removeRecording(emission);
        }
    }
}
