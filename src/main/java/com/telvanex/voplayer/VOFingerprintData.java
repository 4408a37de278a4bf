/*
 * Plain holder for a buffer with its byte size, width, height and top and left percentages.
 */
package com.telvanex.voplayer;

import java.nio.ByteBuffer;

public class VOFingerprintData
{
	public final static String TAG = "VOFingerprintData";

	public ByteBuffer mBuffer = null;

	public int mBufferSize = 0;
	public int mWidth = 0;
	public int mHeight = 0;
	public int mTopPercent = 0;
	public int mLeftPercent = 0;

}
