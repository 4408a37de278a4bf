/*
 * Top-level reply shape shared by the REST call and the wrapped cached file; the guide channels
 * sit under the ChannelEpgGetByDateIntervalReducedResult property.
 */
package app.epg;

import com.fasterxml.jackson.annotation.JsonProperty;

import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.GenericResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class EpgResponse implements Serializable {

    @JsonProperty("ChannelEpgGetByDateIntervalReducedResult")
    public GenericResponse<ArrayList<Channel>> result;
}
