package com.telvanex.voplayer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaCodecList;
import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

public class VOPerformancePoint
{
	public static final String TAG = "VOPerformancePoint";

	public static List queryPerformancePoints(VideoCapabilities videoCapabilities) {

		if (videoCapabilities == null)
			throw new IllegalArgumentException();

		List performancePoints = null;

		/* we need to use Reflection for the type android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint
		 * because it is supported only from API level >= 29
		 *
		 * the code below will retrieve the necessary constructor and method
		 */
		int const_res = 0;
		if (29 <= Build.VERSION.SDK_INT) {
			try {
				if (PerformancePoint_class == null)
					PerformancePoint_class = Class.forName("android.media.MediaCodecInfo$VideoCapabilities$PerformancePoint");
				if (PerformancePoint_ctor == null)
					PerformancePoint_ctor = PerformancePoint_class.getConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE);
				if (PerformancePoint_covers == null)
					PerformancePoint_covers = PerformancePoint_class.getMethod("covers", PerformancePoint_class);
				const_res = 1;
			} catch (Exception e) {
				e.printStackTrace();
				const_res = 0;
			}
		}

		/* if all constructors are retrieved,
		 *
		 * query the video capabilities object for the supported performance points
		 */
		if (const_res != 0) {
            Object[] pps = null;
            try {
                /* use reflection
                 * precheck: device and OS version must support API level 29 or above*/
                Object eppSupported = VideoCapabilities.class.getMethod("getSupportedPerformancePoints").invoke(videoCapabilities);

                /* convert potential list supposed to be returned by getSupportedPerformancePoints() into Object[] */
                Method eppToArray = eppSupported.getClass().getMethod("toArray");
                pps = (Object[])eppToArray.invoke(eppSupported);
            } catch (Exception e) {
                /* ignore, fallback to few alternate codec-specific performance point */
            }

            if (pps != null) {

                performancePoints = new Vector();

                /* known performance points in order of ascending quality */
                int[][] knownPointSizesAndRates = {};

                /* for each performance point, query the highest frame rate supported and collect these */
                VOPerformancePoint lastPerformancePoint = null;
                for (int i = 0; i < knownPointSizesAndRates.length; i++) {
                    int[] known = knownPointSizesAndRates[i];
                    int m_frameRate = 0;
                    int width = known[0];
                    int height = known[1];
                    int frameRate = 24;

                    /* bisection to find the exact frame rate */
                    while (anyPointCovers(pps, createPerformancePoint(width, height, frameRate))) {
                        m_frameRate = frameRate;
                        frameRate *= 2;
                    }
                    while ((frameRate - m_frameRate) > 1) {
                        int test = (frameRate + m_frameRate) / 2;
                        if (anyPointCovers(pps, createPerformancePoint(width, height, test)))
                            m_frameRate = test;
                        else
                            frameRate = test;
                    }

                    if (m_frameRate == 0)
                        break; // greater points won't be supported
                    VOPerformancePoint performancePoint = new VOPerformancePoint(width, height, m_frameRate);
                    if (lastPerformancePoint != null &&  performancePoint.m_frameRate < lastPerformancePoint.m_frameRate)
                        performancePoints.add(lastPerformancePoint);
                    lastPerformancePoint = performancePoint;
                }
                if (lastPerformancePoint != null)
                    performancePoints.add(lastPerformancePoint);
            }
        }

        /* For older API level, fallback to known defaults */
		if(performancePoints == null) {

            /* not API level 29 or above? distinguish performance points based on areSizeAndRateSupported, here we may miss lower performance points */
            if (21 <= Build.VERSION.SDK_INT) {

                /* known performance points in order of ascending quality */
                int[][] knownPointSizesAndRates = {};

                /* for each performance point, query the highest frame rate supported and collect these */
                performancePoints = new Vector();

                VOPerformancePoint lastPerformancePoint = null;
                for (int i = 0; i < knownPointSizesAndRates.length; i++) {
                    int[] kp = knownPointSizesAndRates[i];
                    int frate = 0;
                    int w = kp[0];
                    int h = kp[1];

                    int frameRate = 24;

                    int tmpW = (w + 15) / 16 * 16;
                    int tmpH = (h + 15) / 16 * 16;

                    /* bisection to find the exact frame rate */
                    while (videoCapabilities.areSizeAndRateSupported(tmpW, tmpH, (double)frameRate)) {
                        frate = frameRate;
                        frameRate *= 2;
                    }
                    while ((frameRate - frate) > 1) {
                        int test = ((frameRate + frate) / 2);
                        if (videoCapabilities.areSizeAndRateSupported(tmpW, tmpH, (double)test))
                            frate = test;
                        else
                            frameRate = test;
                    }

                    if (frate == 0)
                        continue;
                    VOPerformancePoint performancePoint = new VOPerformancePoint(w, h, (int)(double)frate);
                    if(lastPerformancePoint != null && performancePoint.m_frameRate < lastPerformancePoint.m_frameRate) {
                        performancePoints.add(lastPerformancePoint);
                    }
                    lastPerformancePoint = performancePoint;
                }
                if (lastPerformancePoint != null) {
                    performancePoints.add(lastPerformancePoint);
                }
                if (performancePoints.isEmpty())
                    performancePoints = null;
            }
		}

		return performancePoints;
	}

	public static Class PerformancePoint_class = null;
	public static Constructor PerformancePoint_ctor = null;
	public static Method PerformancePoint_covers = null;

	public static Object createPerformancePoint(int width, int height, int frameRate) {
        try {
            return PerformancePoint_ctor.newInstance(width, height, frameRate);
        } catch (Exception e) {
            return null;
        }
    }

	public static boolean anyPointCovers(Object[] pointsTested, Object point) {
        try {
            for (Object t: pointsTested)
                if (Boolean.TRUE.equals(PerformancePoint_covers.invoke(t, point)))
                    return true;
        } catch (Exception e) {}

        return false;
    }
	
	public VOPerformancePoint(final int w, final int h, final int f)  {
		m_width = w;
		m_height = h;
		m_frameRate = f;
	}

	public static List getCodecPerformancePoints(String videoCodec, final String mime) {		
		if (videoCodec == null || videoCodec.isEmpty() || mime.isEmpty())
			throw new IllegalArgumentException();
		
		List performancePoints = null;
		if (21 <= android.os.Build.VERSION.SDK_INT) {

		final MediaCodecInfo[] codecsList = (new MediaCodecList(MediaCodecList.ALL_CODECS)).getCodecInfos();
		
		VideoCapabilities videoCapabilities = null;
        /* only the first codec with a matching name is considered */
        for (MediaCodecInfo codecInfo : codecsList) {
			if (videoCodec.equalsIgnoreCase(codecInfo.getName())) {
				try {
					videoCapabilities = codecInfo.getCapabilitiesForType(mime).getVideoCapabilities();
				} catch (IllegalArgumentException e) {/* not supported with this codec */}
				break;
			}
		}
		
		if (videoCapabilities != null) {
			performancePoints = queryPerformancePoints(videoCapabilities);
		}

		} else {
			performancePoints = new Vector();
			performancePoints.add(new VOPerformancePoint(1920, 1080, 30));
		}

		return performancePoints;
	}

	
	@Override
	public boolean equals(Object other)	{
		boolean eq = false;
		final VOPerformancePoint o = (other == null || VOPerformancePoint.class.equals(other.getClass()))
				? (VOPerformancePoint)other : null;
		if (o != null)
		{
			if (m_width == o.m_width &&
				m_height == o.m_height &&
				m_frameRate == o.m_frameRate)
				eq = true;
		}
		return eq;
	}
	
	@Override
	public String toString() {
		return VOPerformancePoint.class.getName() + '(' + m_width + "" + m_height + '@' + m_frameRate + ')';
	}
	
	public int m_width;
	public int m_height;
	public int m_frameRate;
}
