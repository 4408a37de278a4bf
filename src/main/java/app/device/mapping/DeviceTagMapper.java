/*
 * Translates playback states into fixed integer codes and copies known device-information entries
 * into a map under short tag keys. The two methods share no state, and the tag map starts from the
 * sch entry, adding each further tag only when its source key is present.
 */
package app.device.mapping;

import app.events.queue.SessionMonitor;
import d.a.a.a.DialogHelper;

import java.util.HashMap;
import java.util.Map;

public class DeviceTagMapper
{
    // Maps a playback state to its numeric code
    public static int stateToCode(SessionMonitor.PlaybackState state)
    {
        if (state == SessionMonitor.PlaybackState.STOPPED)
            return 1;
        if (state == SessionMonitor.PlaybackState.PLAYING)
            return 3;
        if (state == SessionMonitor.PlaybackState.BUFFERING)
            return 6;
        if (state == SessionMonitor.PlaybackState.PAUSED)
            return 12;
        if (state == SessionMonitor.PlaybackState.NOT_MONITORED)
            return 98;
        // Any state not matched above, including null, falls through to 100; the checks use ==, so
        // a null state never throws here.
        return 100;
    }

    // Builds device tags from device information
    public Map<String, String> buildDeviceTags(Map<String, String> additional)
    {
        HashMap<String, String> result = DialogHelper.mapOf("sch", "sdk.android.1");
        // Each check copies one key only if present, so absent keys add no tag, while a key
        // present with a null value still adds a tag mapped to null; for example {deviceBrand=X}
        // adds dvb=X beside sch.
        if (additional.containsKey("androidBuildModel"))
            result.put("abm", additional.get("androidBuildModel"));
        if (additional.containsKey("operatingSystemVersion"))
            result.put("osv", additional.get("operatingSystemVersion"));
        if (additional.containsKey("deviceBrand"))
            result.put("dvb", additional.get("deviceBrand"));
        if (additional.containsKey("deviceManufacturer"))
            result.put("dvma", additional.get("deviceManufacturer"));
        if (additional.containsKey("deviceModel"))
            result.put("dvm", additional.get("deviceModel"));
        if (additional.containsKey("deviceType"))
            result.put("dvt", additional.get("deviceType"));
        if (additional.containsKey("deviceVersion"))
            result.put("dvv", additional.get("deviceVersion"));
        if (additional.containsKey("frameworkName"))
            result.put("fw", additional.get("frameworkName"));
        if (additional.containsKey("frameworkVersion"))
            result.put("fwv", additional.get("frameworkVersion"));
        return result;
    }
}
