/*
 * Fetches the program guide for a date range and a list of channel reference ids from the operator
 * REST service on a background thread. doInBackground posts a JSON body wrapped in a "request"
 * property, then maps the streamed reply through EpgResponse with the same Jackson settings as the
 * cached download. onPostExecute splits the outcome three ways for the listener: null after any
 * failure, an empty list, or a loaded list whose start date is first recorded in ChannelGuide.
 */
package app.epg;

import android.os.AsyncTask;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import d.g.DeviceUtils;

import app.epg3.ChannelGuide;
import app.locale.OperatorConfig;

import hr.cs.aviion.core.model.Channel;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChannelEpgTask extends AsyncTask<Object, Integer, ArrayList<Channel>> {

    public EpgListener listener;
    /**
     * Kept as a field because onPostExecute needs it to mark the date as fetched.
     */
    public Date startDate;

    public ChannelEpgTask(EpgListener listener) {
        this.listener = listener;
    }

    @Override
    public ArrayList<Channel> doInBackground(Object[] paramArray) {

        long currentTimeMillis = System.currentTimeMillis();
        JsonObject empty = new JsonObject();
        InputStream responseStream = null;
        JsonParser parser = null;

        try {
            // paramArray holds startDate, endDate and the channel reference id list in that order.
            // Unlike the cached task, a wrong type or length is caught here and ends as null.
            startDate = (Date) paramArray[0];
            Date endDate = (Date) paramArray[1];
            List<String> referenceIdList = (List<String>) paramArray[2];

            Gson gson = new Gson();

            JsonObject request = new JsonObject();

            // Dates are sent as /Date(millis+0100)/ strings, so 1000 ms becomes /Date(1000+0100)/.
            // The offset text is fixed whatever the device zone, while the millis stay an absolute
            // instant.
            request.addProperty("dateStart", "/Date(" + startDate.getTime() + "+0100)/");
            request.addProperty("dateEnd", "/Date(" + endDate.getTime() + "+0100)/");
            request.addProperty("operatorReferenceId", OperatorConfig.getOperatorReferenceId());
            request.addProperty("secretHash", DeviceUtils.getSecretHash());
            request.addProperty("version", "1");
            request.add("channelReferenceIds", gson.toJsonTree(referenceIdList));
            empty.add("request", request);

            responseStream = DeviceUtils.postJson(OperatorConfig.getPreferredName() + "/restService/ChannelEpgGetByDateIntervalReduced", empty);

            JsonFactory jsonFactory = new JsonFactory(null);
            parser = jsonFactory.createParser(responseStream);

            ObjectMapper mapper = new ObjectMapper(null, null, null);
            mapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.setDateFormat(new WcfDateFormat());
            parser.setCodec(mapper);

            EpgResponse epgResponse = parser.readValueAs(EpgResponse.class);

            ArrayList<Channel> list = epgResponse.result.getResult();

            currentTimeMillis = System.currentTimeMillis();
            return list;
        } catch (Exception e) {
            // Every failure returns null, which onPostExecute reports as onError2 rather than
            // onEmpty.
            return null;
        } finally {
            // The parser is closed before the stream it reads.
            closeQuietly(parser);
            closeQuietly(responseStream);
        }
    }

    /**
     * This close accepts null and swallows IOException, so a failing close in the finally block
     * cannot replace the value or exception leaving the try.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onPostExecute(ArrayList<Channel> channels) {

        if (channels == null) {
            this.listener.onError2();
            return;
        }

        if (channels.size() == 0) {
            this.listener.onEmpty();
            return;
        }

        ChannelGuide.getInstance().addFetchedDate(this.startDate);
        this.listener.onLoaded(channels);
    }
}
