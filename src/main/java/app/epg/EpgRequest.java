/*
 * Holds one guide query, a date range plus channel reference ids, and runs it with fetch on the
 * calling thread. fetch posts the same request body as ChannelEpgTask to the
 * ChannelEpgGetByDateIntervalReduced endpoint and maps the reply into EpgResponse. Reply dates are
 * read with JsonDateFormat rather than WcfDateFormat.
 */
package app.epg;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import d.g.DeviceUtils;

import app.json.date.JsonDateFormat;
import app.locale.OperatorConfig;

import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class EpgRequest {

    public final Date startDate;
    public final Date endDate;
    public final List<String> referenceIds;

    public EpgRequest(Date startDate, Date endDate, List<String> referenceIds) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.referenceIds = referenceIds;
    }

    /**
     * Unlike the task classes, this catches nothing: any network or parsing exception reaches the
     * caller. try-with-resources closes the parser first, then the stream, when the block ends.
     */
    public EpgResponse fetch() throws Exception {
        JsonObject empty = new JsonObject();
        Gson gson = new Gson();

        JsonObject request = new JsonObject();
        // Dates use the same /Date(millis+0100)/ form as the REST task.
        request.addProperty("dateStart", "/Date(" + startDate.getTime() + "+0100)/");
        request.addProperty("dateEnd", "/Date(" + endDate.getTime() + "+0100)/");
        request.addProperty("operatorReferenceId", OperatorConfig.getOperatorReferenceId());
        request.addProperty("secretHash", DeviceUtils.getSecretHash());
        request.addProperty("version", "1");
        request.add("channelReferenceIds", gson.toJsonTree(referenceIds));
        empty.add("request", request);

        JsonFactory jsonFactory = new JsonFactory(null);
        try (InputStream responseStream = DeviceUtils.postJson(OperatorConfig.getPreferredName() + "/restService/ChannelEpgGetByDateIntervalReduced", empty);
             JsonParser parser = jsonFactory.createParser(responseStream)) {

            ObjectMapper mapper = new ObjectMapper(null, null, null);
            mapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            mapper.setDateFormat(new JsonDateFormat());
            parser.setCodec(mapper);

            return parser.readValueAs(EpgResponse.class);
        }
    }

}
