/*
 * Maps a JSON response object for Jackson. Each field is bound to one top-level result key, and
 * any key absent from the payload leaves its field null.
 */
package hr.cs.aviion.core.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class RootWrapperReduced implements Serializable {
    public static final long serialVersionUID = 8587999736470392939L;
    @JsonProperty("ChannelEpgGetByDateIntervalReducedResult")
    public GenericResponse<ArrayList<Channel>> response;
    @JsonProperty("CustomerRegistrationBasicResult")
    public GenericResponse<String> registrationResponse;
    @JsonProperty("QueueVerificationMailToZeroUserResult")
    public GenericResponse<String> responseMailResend;
    @JsonProperty("QueueVerificationMailToPPVUserResult")
    public GenericResponse<String> responsePpvMailResend;
    @JsonProperty("OpenIdZeroUserRegistrationResult")
    public GenericResponse<String> registrationResponseOpenID;

    public RootWrapperReduced() {
    }

    /**
     * Wraps an existing channel list as though it came from the date-interval result, leaving the
     * other four responses null.
     */
    public RootWrapperReduced(ArrayList<Channel> channels) {
        response = new GenericResponse<>();
        response.setResult(channels);
    }
}
