/*
 * Emission converter with no members of its own; the ChannelService argument is ignored.
 */
package app.service.parse;

import hr.cs.aviion.core.model.Emission;

import app.network.rest.request.EmissionListRequest;

public class EmissionParser implements EmissionListRequest.EmissionConverter<Emission> {

    public EmissionParser(ChannelService service) { }

}
