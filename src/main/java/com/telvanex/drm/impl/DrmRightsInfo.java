/*
 * Holds the rights of one piece of content for one DRM type. The constructor stores the values it
 * is given and parses the start and end times with DrmHelperUtils.getTimeFromString; the getters
 * return the stored fields. Apart from mDrmType, every field is public and non-final, so code
 * holding an instance can change it after construction.
 */
package com.telvanex.drm.impl;

import com.telvanex.drm.VOCommonDrmAgent;

import streaming.mode.StreamMode;

import java.util.Date;
import java.util.HashMap;

final public class DrmRightsInfo {

	public final StreamMode getLicenseType() {
	    //TODO
	    return StreamMode.STREAMING;
	}

	public final HashMap getKeyStatus() {
	    //TODO
	    return null;
	}

	public final VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo getStatus() {
	    return mStatus;
	}
	
	public final String getRenewalServerUrl() {
	    return "";
	}

    public final boolean isPlayAllowed() {
        return false;
    }

    public final boolean isPersistAllowed() {
        return false;
    }

    public final boolean isRenewAllowed() {
        return false;
    }

    public final boolean hasTimeConstraint() {
        return mHasTimeConstraint;
    }

    public final Date getStartTime() {
        return mStartTime;
    }

    public final Date getEndTime() {
        return mEndTime;
    }

    public final boolean hasIntervalConstraint() {
        return mHasIntervalConstraint;
    }

    /**
     * Reports -1 when there is no interval constraint, whatever value was stored in
     * mIntervalPeriodInSeconds.
     */
    public final long getIntervalPeriodInSeconds() {
        if (hasIntervalConstraint() == false)
            return -1;
        return mIntervalPeriodInSeconds;
    }

    public final boolean hasCountConstraint() {
        return mHasCountConstraint;
    }

    public final long getInitialCount() {
        return mInitialCount;
    }

    public final long getCountLeft() {
        return mCountLeft;
    }

    public final long getLicenseDurationRemaining() {
	    //TODO
	    return 0;
	}

	public final long getPlaybackDurationRemaining() {
	    //TODO
	    return 0;
	}

    public final DrmAgent.EDrmType mDrmType;
	public VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo mStatus;
	public boolean mHasTimeConstraint;
    public Date mStartTime;
    public Date mEndTime;
    public boolean mHasIntervalConstraint;
    public long mIntervalPeriodInSeconds;
    public boolean mHasCountConstraint;
    public long mInitialCount;
    public long mCountLeft;

	/**
	 * A null time string gives a null Date, and so does a string that does not match the
	 * "yyyy.MM.dd HH:mm:ss" pattern; mHasTimeConstraint is stored as given either way, so it can
	 * be true while a bound is null.
	 */
	public DrmRightsInfo(DrmAgent.EDrmType drmType, VOCommonDrmAgent.VODrmRightsInfo.EDrmRightsInfo status, boolean hasTimeConstraint, String strStartTime, String strEndTime, boolean hasIntervalConstraint, long intervalPeriodInSeconds,  boolean hasCountConstraint, long initialCount,  long countLeft) {
		mDrmType = drmType;
		mStatus = status;
        mHasTimeConstraint = hasTimeConstraint;
        mStartTime = strStartTime != null ? DrmHelperUtils.getTimeFromString(strStartTime) : null;
        mEndTime = strEndTime != null ? DrmHelperUtils.getTimeFromString(strEndTime) : null;
        mHasIntervalConstraint = hasIntervalConstraint;
        mIntervalPeriodInSeconds = intervalPeriodInSeconds;
        mHasCountConstraint = hasCountConstraint;
        mInitialCount = initialCount;
        mCountLeft = countLeft;
    }
}
