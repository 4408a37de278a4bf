/*
 * Collects playback quality statistics for one player session and formats them as text. The player
 * feeds events through updateStat by string key, which updates the sessionStats map (network,
 * bandwidth, bitrate, switches, rebuffering, durations) or the deviceInfo map. startSession and
 * endSession bracket the timed session, and buildReportString refreshes running durations before
 * writing both maps out. Session timing fields are guarded by sessionLock and rebuffering fields
 * by rebufferingLock; the other keys run without a lock.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class VOPlaybackSessionReport
{
    public Context context = null;
    /**
     * Every key is put in the constructor, so later reads by updateStat and the report methods
     * always find an entry.
     */
    public Map sessionStats = null;
    /**
     * Sums and sample counts behind the average bandwidth and bitrate; the sums hold values
     * already divided by 1000.
     */
    public Integer bandwidthSampleCount = 0;
    public Integer bandwidthSum = 0;
    public Integer bitrateSampleCount = 0;
    public Integer bitrateSum = 0;
    /**
     * Accumulated session time in milliseconds, excluding the part since sessionStartTime that
     * updateDurations or endSession has not yet added.
     */
    public long sessionDurationMs = 0;
    public long rebufferingTimeMs = 0;
    public Integer rebufferingCount = 0;
    public Map deviceInfo = null;
    public int currentBitrate = 0;
    /**
     * Counts down calls with the bandwidth key; a sample is taken only when it is zero, starting
     * with the very first call.
     */
    public int bandwidthCountdown = 0;
    /**
     * Counts down taken bandwidth samples until the next network type check.
     */
    public int reportCountdown = 0;
    public Boolean sessionActive = false;
    public long sessionStartTime = 0;
    public Boolean rebuffering = false;
    public long rebufferStartTime = 0;
    private final Object sessionLock = new Object();
    private final Object rebufferingLock = new Object();

    
	/**
	 * Seeds every statistic with a default so the report methods can print all keys before any
	 * event; the network type starts as Unknown, which updateStat treats as replaceable.
	 */
	public VOPlaybackSessionReport(Context peerContext)
    {
        context = peerContext;
        sessionStats = new HashMap();
        sessionStats.put("network_type",new String("Unknown"));
        sessionStats.put("average_bandwidth",0);
        sessionStats.put("average_bitrate",0);
        sessionStats.put("nb_alternate_switch_up",0);
        sessionStats.put("nb_alternate_switch_dn",0);
        sessionStats.put("session_type", "Unknown");
        sessionStats.put("session_duration",0);
        sessionStats.put("content_duration",0);
        sessionStats.put("rooted_device",0);
        sessionStats.put("rebuffering_count",0);
        sessionStats.put("average_time_in_rebuffering",0);

        deviceInfo = new HashMap();
        deviceInfo.put("decoder_type", new String("Unknown"));
        deviceInfo.put("terminated_code", new String(""));
        deviceInfo.put("android_version", android.os.Build.VERSION.RELEASE);
        deviceInfo.put("chipset", android.os.Build.HARDWARE);

        deviceInfo.put("device_model", android.os.Build.MODEL);
        deviceInfo.put("videoShield", new String("Unknown"));
        VOSystemInfo sysInfo = VOSystemInfoRetriever.getSystemInfo(context);
        // The larger dimension goes first, so 1080 by 1920 in either orientation becomes
        // 1920x1080.
        String screenRes = new String(Math.max(sysInfo.screenWidth, sysInfo.screenHeight) + "x" + Math.min(sysInfo.screenWidth, sysInfo.screenHeight));
        deviceInfo.put("screen_size", screenRes);
    }


	/**
	 * Only reports a type when Wi-Fi or mobile is both available and connected, Wi-Fi taking
	 * precedence; with neither, the stored type is left unchanged. It goes through updateStat so
	 * the OFFLINE and MIXED rules apply.
	 */
	public final void detectNetworkType()
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (wifiNetwork != null && wifiNetwork.isAvailable() && wifiNetwork.isConnected())
        {
            updateStat("network_type", "WIFI");
        }
        else if (mobileNetwork != null && mobileNetwork.isAvailable() && mobileNetwork.isConnected())
        {
            updateStat("network_type", "CELLULAR");
        }
    }

    
    /**
     * Adds the time elapsed since the last checkpoint to any running session or rebuffering period
     * and moves the checkpoint to now, so repeated calls never count the same interval twice. The
     * division by rebufferingCount is reached only while rebuffering is true, which new_buffering
     * sets after incrementing the count, so the count is at least one.
     */
    public final void updateDurations()
    {
        // Session duration
        synchronized(sessionLock)
        {
            if (sessionActive)
            {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - sessionStartTime;
                sessionStartTime = System.currentTimeMillis();
                sessionDurationMs += diff;
                sessionStats.put("session_duration", (int)(sessionDurationMs / 1000));
            }
        }

        // Average time in rebuffering
        synchronized(rebufferingLock)
        {
            if (rebuffering)
            {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - rebufferStartTime;
                rebufferingTimeMs += diff;
                rebufferStartTime = System.currentTimeMillis();

                Integer bufferingTimeSec = (int)(rebufferingTimeMs / 1000);
                sessionStats.put("average_time_in_rebuffering", bufferingTimeSec/rebufferingCount);
            }
        }
    }

	 
    /**
     * Applies one event or value under a string key and returns true when the key is known, false
     * otherwise. Each key has its own rule for combining with what is stored, and object must be
     * the Integer or String its branch casts to, else a ClassCastException is thrown.
     */
    public boolean updateStat(String key, Object object)
    {
        if (key.equals("network_type"))
        {
            String networkType = (String)sessionStats.get("network_type");
            // OFFLINE is final: once stored, later network types are ignored.
            if (networkType.equalsIgnoreCase("OFFLINE"))
            {
                return true;
            }
            // A second, different known type turns the value into MIXED, e.g. WIFI then CELLULAR;
            // Unknown or the same type is simply replaced. Once MIXED, any type other than MIXED
            // keeps it MIXED.
            if ((networkType.equalsIgnoreCase("Unknown") == false) && (networkType.equalsIgnoreCase("OFFLINE") == false) && (networkType.equalsIgnoreCase((String)object) == false))
            {
                sessionStats.put("network_type","MIXED");
            }
            else
            {
                sessionStats.put("network_type",object);
            }
        }
        else if (key.equals("content_duration"))
        {
            sessionStats.put("content_duration",(Integer)object);
        }
        else if (key.equals("rooted_device"))
        {
            sessionStats.put("rooted_device",(Integer)object);
        }
        else if (key.equals("bandwidth"))
        {
            // Update session data after 10 calls

            if (bandwidthCountdown == 0)
            {
                // Average bandwidth and bitrate
                bandwidthSampleCount++;
                // Integer division by 1000 before summing, shown as kbps in the report; samples of
                // 2000000 and 3000000 average to 2500.
                bandwidthSum += ((Integer) object/1000);
                Integer averageBandwidth = bandwidthSum / bandwidthSampleCount;
                sessionStats.put("average_bandwidth",averageBandwidth);

                // Bitrate is averaged at the same sampled moments, but only once new_alt_bitrate
                // has set a positive rate.
                if (currentBitrate > 0)
                {
                    bitrateSampleCount++;
                    bitrateSum += (currentBitrate/1000);
                    Integer averageBitrate = bitrateSum / bitrateSampleCount;
                    sessionStats.put("average_bitrate",averageBitrate);
                }

                bandwidthCountdown = 10;

                // Network type
                if (reportCountdown == 0)
                {
                    detectNetworkType();
                    // The decrement below follows this reset, so the network is checked on sampled
                    // calls 1, 13, 25 and so on, which is once every 120 bandwidth calls.
                    reportCountdown = 12;
                }
                reportCountdown--;
            }

            // Runs after the reset too, which is why the next sample comes ten calls later: call 1
            // leaves 9, calls 2 to 10 bring it to 0, and call 11 is sampled.
            bandwidthCountdown--;
        }
        else if (key.equals("session_type"))
        {
            // Session type cannot be changed once it is EVENT
            if (sessionStats.get(key).equals("EVENT") == false) {
                sessionStats.put("session_type", (String) object);
            }
        }
        else if (key.equals("nb_alternate_switch_up"))
        {
            // Reached directly or from the new_alt_bitrate branch; object is ignored here and in
            // the down counter.
            Integer alternateSwitchUp = (Integer)sessionStats.get(key);
            alternateSwitchUp++;
            sessionStats.put(key,alternateSwitchUp);
        }
        else if (key.equals("nb_alternate_switch_dn"))
        {
            Integer alternateSwitchDn = (Integer)sessionStats.get(key);
            alternateSwitchDn++;
            sessionStats.put(key,alternateSwitchDn);
        }
        else if (key.equals("new_buffering"))
        {
            synchronized(rebufferingLock)
            {
                // A repeated start while already rebuffering is ignored, so each episode is
                // counted once and keeps its start time.
                if (rebuffering == false)
                {
                    rebufferingCount++;
                    rebuffering = true;
                    rebufferStartTime = System.currentTimeMillis();
                    sessionStats.put("rebuffering_count", rebufferingCount);
                }
            }
        }
        else if (key.equals("end_buffering"))
        {
            synchronized(rebufferingLock)
            {
                // An end without a matching start does nothing.
                if (rebuffering)
                {
                    rebuffering = false;

                    long currentTime = System.currentTimeMillis();
                    int diff = (int) (currentTime - rebufferStartTime);
                    rebufferingTimeMs += diff;

                    // The average is whole seconds over the count, both integers: 7500 ms over 2
                    // episodes gives 7 / 2 = 3.
                    Integer bufferingTimeSec = (int)(rebufferingTimeMs / 1000);
                    sessionStats.put("average_time_in_rebuffering", bufferingTimeSec/rebufferingCount);
                }
            }
        }
        else if (key.equals("new_alt_bitrate"))
        {
            int newBitrate = (Integer)object;

            // Count switches only once a previous bitrate is known
            if (currentBitrate > 0)
            {
                // Equal bitrates count as neither switch.
                if (newBitrate > currentBitrate)
                {
                    this.updateStat("nb_alternate_switch_up", null);
                }
                else if (newBitrate < currentBitrate)
                {
                    this.updateStat("nb_alternate_switch_dn", null);
                }
            }

            // Stored even for the first value so the next call can compare against it; it also
            // feeds the bitrate average in the bandwidth branch.
            currentBitrate = newBitrate;
        }

        // Next ones work on device report
        else if (key.equals("decoder_type"))
        {
            deviceInfo.put("decoder_type", (String)object);
        }
        else if (key.equals("terminated_code"))
        {
            deviceInfo.put("terminated_code", (String)object);
        }
        else if (key.equals("videoShield")) {
            deviceInfo.put("videoShield", (String)object);
        }
        else
        {
            return false;
        }

        return true;
    }


    /**
     * Repeated calls while active do nothing, so the start time is not reset; a session restarted
     * after endSession keeps adding to sessionDurationMs.
     */
    public void startSession()
    {
        synchronized(sessionLock)
        {
            if (sessionActive == false)
            {
                detectNetworkType();
                sessionStartTime = System.currentTimeMillis();
                sessionActive = true;
            }
        }
    }


    /**
     * Folds the time since the last checkpoint into the total and stops timing; the stored
     * duration is whole seconds truncated from milliseconds.
     */
    public void endSession()
    {
        synchronized(sessionLock)
        {
            if (sessionActive)
            {
                long currentTime = System.currentTimeMillis();
                long diff = currentTime - sessionStartTime;
                sessionDurationMs += diff;
                sessionStats.put("session_duration", (int)(sessionDurationMs / 1000));

                sessionActive = false;
            }
        }
    }


    /**
     * Calls updateDurations first so a session or rebuffering still in progress is counted up to
     * now. The output has three lines: network and session type, then playback figures, then
     * device details.
     */
    public final String buildReportString()
    {
        updateDurations();

        StringBuffer reportString = new StringBuffer("");
        reportString.append("," + sessionStats.get("network_type") + ",");
        reportString.append(sessionStats.get("session_type") + "\n");

        reportString.append("avgBw:" + sessionStats.get("average_bandwidth") + "kbps,");
        reportString.append("avgBr:" + sessionStats.get("average_bitrate") + "kbps,");
        reportString.append("sDur:" + sessionStats.get("session_duration") + "s,");
        reportString.append("cDur:" + sessionStats.get("content_duration") + "s,");
        reportString.append("nbSwUp:" + sessionStats.get("nb_alternate_switch_up") + ",");
        reportString.append("nbSwDown:" + sessionStats.get("nb_alternate_switch_dn") + ",");
        reportString.append("nbRebuf" + sessionStats.get("rebuffering_count") + ",");
        reportString.append("avgBufDur:" + sessionStats.get("average_time_in_rebuffering") + "s\n");

        reportString.append("root:" + sessionStats.get("rooted_device") + ",");
        reportString.append("api:" + deviceInfo.get("android_version") + ",");
        reportString.append("chips:" + deviceInfo.get("chipset") + ",");
        reportString.append("scrSize:" + deviceInfo.get("screen_size") + ",");
        reportString.append("mod:" + deviceInfo.get("device_model"));

        return reportString.toString();
    }


    /**
     * Unlike buildReportString, does not refresh durations, so running time since the last
     * checkpoint is not included.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("");
        sb.append("NETWORK_TYPE = " + sessionStats.get("network_type") + ", ");
        sb.append("AVERAGE_BANDWIDTH = " + sessionStats.get("average_bandwidth") + ", ");
        sb.append("AVERAGE_BITRATE = " + sessionStats.get("average_bitrate") + ", ");
        sb.append("SESSION_TYPE = " + sessionStats.get("session_type") + ", ");
        sb.append("SESSION_DURATION = " + sessionStats.get("session_duration") + ", ");
        sb.append("CONTENT_DURATION = " + sessionStats.get("content_duration") + ", ");
        sb.append("NB_ALTERNATE_SWITCH_UP = " + sessionStats.get("nb_alternate_switch_up") + ", ");
        sb.append("NB_ALTERNATE_SWITCH_DN = " + sessionStats.get("nb_alternate_switch_dn") + ", ");
        sb.append("REBUFFERING_COUNT = " + sessionStats.get("rebuffering_count") + ", ");
        sb.append("AVERAGE_TIME_IN_REBUFFERING = " + sessionStats.get("average_time_in_rebuffering") + ", ");
        sb.append("ROOTED_DEVICE = " + sessionStats.get("rooted_device"));

        return sb.toString();
    }
}
