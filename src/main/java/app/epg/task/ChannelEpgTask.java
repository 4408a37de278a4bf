/*
 * Fetches the programme guide for a date range on a background thread and hands it to a callback
 * on the UI thread. With geoblockCheck off, it posts a JSON request for the listed channels to the
 * REST service and streams the reply into a RootWrapperReduced. With it on, it loads the daily EPG
 * file through EpgTask, marks emissions listed in geoblockedContent as geoblocked, and falls back
 * to the REST path when the file yields nothing. doInBackground turns every exception into a null
 * result, which onPostExecute reports through listener.onError.
 */
package app.epg.task;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import d.g.DeviceUtils;

import app.callback.Callback;
import app.epg3.ChannelGuide;
import app.json.date.JsonDateFormat;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.async.listener.CloudServiceException;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.GeoblockedContent;
import hr.cs.aviion.core.model.RootWrapperReduced;
import hr.cs.aviion.core.model.generic.GeoblockedItem;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class ChannelEpgTask extends AsyncTask<Void, Void, RootWrapperReduced> {
    public final Date startDate;
    public final Date endDate;
    public final List<String> channelIds;
    public Callback<RootWrapperReduced> listener;
    /**
     * Chooses the branch in fetchChannelEpg; a run clears it when the file branch returns null,
     * and the task object keeps that change afterwards.
     */
    public boolean geoblockCheck;
    /**
     * Read only in fetchChannelEpg, so it has to be assigned before the task runs; when null, the
     * file result is returned unmarked.
     */
    public GeoblockedContent geoblockedContent;

    public ChannelEpgTask(Date startDate, Date endDate, List<String> channelIds, Callback<RootWrapperReduced> listener, boolean geoblockCheck) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.channelIds = channelIds;
        this.listener = listener;
        this.geoblockCheck = geoblockCheck;
    }

    @Override
    public RootWrapperReduced doInBackground(Void... params) {
        RootWrapperReduced channelEpg = null;
        try {
            // Network, parsing and null-field failures all land here and become a null result.
            channelEpg = fetchChannelEpg();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelEpg;
    }

    public RootWrapperReduced fetchChannelEpg() throws Exception {
        RootWrapperReduced rootWrapper = null;

        if (!geoblockCheck) {
            JsonObject obj = new JsonObject();
            Gson gson = new Gson();

            JsonObject requestObject = new JsonObject();
            // Dates are sent as epoch milliseconds inside "/Date(...)/" with a fixed +0100 suffix;
            // a getTime() of 1000 gives "/Date(1000+0100)/".
            requestObject.addProperty("dateStart", "/Date(" + startDate.getTime() + "+0100)/");
            requestObject.addProperty("dateEnd", "/Date(" + (endDate.getTime()) + "+0100)/");
            requestObject.addProperty("operatorReferenceId", OperatorConfig.getOperatorReferenceId());
            requestObject.addProperty("secretHash", DeviceUtils.getSecretHash());
            requestObject.addProperty("version", "1");
            requestObject.addProperty("deviceSerial", OperatorConfig.authToken);
            requestObject.add("channelReferenceIds", gson.toJsonTree(channelIds));
            obj.add("request", requestObject);

            // The reply stream is parsed directly without buffering it as a string; the outer
            // finally closes it even when parser creation or mapping fails.
            InputStream resultStream = DeviceUtils.postJson(OperatorConfig.getPreferredName() + "/restService/ChannelEpgGetByDateIntervalReduced", obj);
            try {
                JsonParser parser = new JsonFactory().createParser(resultStream);
                try {
                    ObjectMapper objectMapper = new ObjectMapper();
                    // PascalCase keys map onto camelCase fields and unknown keys are ignored;
                    // dates use JsonDateFormat here, while EpgTask uses MicrosoftDateFormat.
                    objectMapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
                    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                    objectMapper.setDateFormat(new JsonDateFormat());
                    parser.setCodec(objectMapper);
                    rootWrapper = parser.readValueAs(RootWrapperReduced.class);
                } finally {
                    parser.close();
                }
            } finally {
                if (resultStream != null) {
                    resultStream.close();
                }
            }
        } else {
            // the EPG comes from the static files; if that fails the REST service is asked instead
            rootWrapper = new EpgTask(listener, startDate, endDate, OperatorConfig.getPreferredName(), true).loadEpg();
            if (rootWrapper != null &&
                    this.geoblockedContent != null &&
                    rootWrapper.response.getResult() != null &&
                    !rootWrapper.response.getResult().isEmpty()) {
                // Each channel is matched against every geoblocked entry by reference id, then
                // each of its emissions against every blocked id; matches become TRUE, others stay
                // as parsed, so repeated ids are harmless.
                for (Channel channel : rootWrapper.response.getResult()) {
                    for (int i = 0; i < this.geoblockedContent.getResults().size(); i++) {
                        if (channel.getReferenceID().equals(this.geoblockedContent.getResults().get(i).getChannelReferenceId())) {
                            ChannelGuide.getInstance();
                            List<String> blockedEventIds = this.geoblockedContent.getResults().get(i).getBlockedEventReferenceIds();
                            // mark the channel's blocked events as geoblocked
                            if (channel.getEpgList() != null && !channel.getEpgList().isEmpty()
                                    && blockedEventIds != null && !blockedEventIds.isEmpty()) {
                                for (Emission emission : channel.getEpgList()) {
                                    for (int j = 0; j < blockedEventIds.size(); j++) {
                                        if (emission.getReferenceID().equals(blockedEventIds.get(j))) {
                                            emission.setGeoblocked(Boolean.TRUE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (rootWrapper == null) {
                // Clearing the flag first sends the recursive call down the REST branch, so
                // recursion stops after one level; only that branch uses channelIds.
                this.geoblockCheck = false;
                rootWrapper = fetchChannelEpg();
            }

            return rootWrapper;
        }

        return rootWrapper;
    }

    @Override
    public void onPostExecute(RootWrapperReduced result) {
        if (result == null) {
            listener.onError(new CloudServiceException(new Exception("result is null")));
        } else {
            // endDate is recorded here, whereas EpgTask records startDate.
            ChannelGuide.getInstance().addFetchedDate(endDate);
            listener.onOkResult(result);
        }
    }
}
