/*
 * Builds today's channel list with program guides attached, on a background thread.
 * loadMergedChannels loads channels and nPVR recordings from CloudService, stores the recordings
 * in ChannelGuide, and fetches the guide for every channel reference id through EpgRequest. It
 * then copies each feed channel's programs onto the matching loaded channel, tagging each program
 * with channel details and a recording indicator. onPostExecute maps null to onError2, an empty
 * list to onEmpty and anything else to onLoaded, and does nothing when no listener is set.
 */
package app.epg;

import static java.util.Objects.nonNull;

import android.os.AsyncTask;

import app.cloud.CloudService;
import app.epg3.ChannelGuide;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class EpgMergeTask extends AsyncTask<Void, Void, ArrayList> {

    public CloudService source;
    public EpgListener listener;

    public EpgMergeTask(CloudService source, EpgListener listener) {
        this.source = source;
        this.listener = listener;
    }

    /**
     * Returns null when channels are missing or empty or when any step throws. A guide response
     * with no result still returns the channels, only without guide data.
     */
    public ArrayList loadMergedChannels() {
        try {
            // Load all channels
            ArrayList<Channel> channels = (ArrayList<Channel>) source.getChannels().execute();
            if (channels == null || channels.isEmpty()) {
                return null;
            }

            // Date range covering today
            Date startDate = DateTime.now().withTimeAtStartOfDay().toDate();
            // The end is 23:59 of the current day; its seconds and milliseconds come from the
            // current time, not zero.
            Date endDate = DateTime.now().withHourOfDay(23).withMinuteOfHour(59).toDate();

            ArrayList<Emission> recordings = (ArrayList<Emission>) source.getNpvrRecordings().execute();
            if (recordings == null) {
                recordings = new ArrayList<>();
            }

            // The recordings are published on the ChannelGuide singleton before the guide is
            // fetched, so they stay set even if the fetch later fails.
            ChannelGuide.getInstance().recordings = recordings;

            ArrayList<String> referenceIds = new ArrayList<>();
            for (Channel channel : channels) {
                referenceIds.add(channel.getReferenceID());
            }

            // Fetch EPG for whole day
            EpgResponse response = new EpgRequest(startDate, endDate, referenceIds).fetch();

            if (nonNull(response) && nonNull(response.result) && nonNull(response.result.getResult())) {
                for (Channel channelFromFeed : response.result.getResult()) {

                    // Try to find same channel by reference id
                    Channel foundedChannel = null;
                    // This is a linear search per feed channel, and the first loaded channel with
                    // an equal reference id wins. A loaded channel with a null reference id throws
                    // here, and the whole load then returns null.
                    for (Channel loadedChannel : channels) {
                        if (loadedChannel.getReferenceID().equals(channelFromFeed.getReferenceID())) {
                            foundedChannel = loadedChannel;
                            break;
                        }
                    }

                    // If channel is found add epg
                    if (nonNull(foundedChannel)) {
                        ArrayList<Emission> epg = channelFromFeed.getEpgList();
                        for (Emission program : epg) {
                            program.setChannelReferenceID(foundedChannel.getReferenceID());
                            program.setChannelIcon(foundedChannel.getIcon());
                            program.setChannelName(foundedChannel.getName());

                            // Add nPVR indicator
                            if (recordings.contains(program)) {
                                program.setNPVRIndicator(Emission.NPVR_RECORDED);
                            } else {
                                program.setNPVRIndicator(Emission.NPVR_POSSIBLE);
                            }
                        }
                        // This replaces any guide the loaded channel had; programs from feed
                        // channels with no matching loaded channel are dropped.
                        foundedChannel.setEpgList(epg);
                    }
                }
            }

            return channels;
        } catch (Exception e) { }

        return null;
    }

    @Override
    public ArrayList doInBackground(Void... params) {
        return loadMergedChannels();
    }

    @Override
    public void onPostExecute(ArrayList channels) {
        if (nonNull(this.listener)) {
            if (channels == null) {
                this.listener.onError2();
            } else if (channels.isEmpty()) {
                this.listener.onEmpty();
            } else {
                this.listener.onLoaded(channels);
            }
        }
    }

}
