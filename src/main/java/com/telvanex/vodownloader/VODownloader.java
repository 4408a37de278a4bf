/*
 * Java side of a native downloader. It defines numeric status codes, track-info holders filled by
 * native calls, and many native methods that carry out the work. The libraries are loaded in a
 * static field initializer. Only if that load succeeds does the static block call a static native
 * method once per class load. Native events come back through postEventFromNative with a weak
 * reference to the owning downloader. finalize clears the handler and then calls an instance
 * native method.
 */
package com.telvanex.vodownloader;

import android.content.Context;
import android.os.Handler;

import com.telvanex.common.VOLibraryLoader;

import java.lang.ref.WeakReference;

public class VODownloader
{		
	/*
	 *  Downloader status definition
	*/
	public static final int DOWNLOADER_ERROR_UNKNOWN 				= 200;
	/**
	 * Error codes run upward from 200 and info codes upward from 100, so the hundreds digit tells
	 * the family. The values 207 to 211 are not defined in this class.
	 */
	public static final int DOWNLOADER_ERROR_NETWORK_BROKEN	 		= 201;
	public static final int DOWNLOADER_ERROR_NOMORESPACE     		= 202;
	public static final int DOWNLOADER_ERROR_VERSION_UNSUPPORTED 	= 203;
	public static final int DOWNLOADER_ERROR_LIVE_UNSUPPORTED    	= 204;
	public static final int DOWNLOADER_ERROR_BAD_URL     			= 205;
	public static final int DOWNLOADER_ERROR_CACHEALLOWFLAG_NO    	= 206;
	/**
	 * OFFLINE_NOT_ALLOWED exists as error 212 and as info 107. Handling must compare the numeric
	 * value, not the name.
	 */
	public static final int DOWNLOADER_ERROR_OFFLINE_NOT_ALLOWED 	= 212;	
	
	public static final int DOWNLOADER_INFO_UNKNOWN 				= 100;
	public static final int DOWNLOADER_INFO_NETWORK_DOWN     		= 101;
	public static final int DOWNLOADER_INFO_NETWORK_BACK 			= 102;
	public static final int DOWNLOADER_INFO_DOWNLOAD_PROGRESS 		= 103;
	public static final int DOWNLOADER_INFO_DOWNLOAD_COMPLETED 		= 104;
	public static final int DOWNLOADER_INFO_LOWSPACE  				= 105;
	public static final int DOWNLOADER_INFO_DOWNLOAD_SPEED   		= 106;
	public static final int DOWNLOADER_INFO_OFFLINE_NOT_ALLOWED 	= 107;
	public static final int DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_STARTED		= 108;
	public static final int DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_COMPLETED		= 109;
	public static final int DOWNLOADER_INFO_OFFLINE_KEYS_RENEWAL_INTERRUPTED	= 110;
	public static final int DOWNLOADER_INFO_FRAGMENT_SKIPPED   		= 111;
	
	/**
	 * Static initializers run in textual order, so this field is set before the static block below
	 * reads it. If the block were moved above this line, it would see the default false.
	 */
	public static boolean nativeLoaded = VOLibraryLoader.loadLibraries();
	public DownloadHandler handler;
	public long mNativeContext;
	
	static {
		
		// When library loading fails, the static native call is skipped so the class still loads.
		// Any later native call would then throw UnsatisfiedLinkError.
		if (true == nativeLoaded)
			SqNfDlDGDFGDHDZARDDEOUA123003();
	}
	
	/**
	 * Plain holders with public fields. Arrays of this type and AudioTrackInfo are returned by the
	 * native methods SqNfDlDGDFGDHDZARDDEOUA123011 and SqNfDlDGDFGDHDZARDDEOUA12300z.
	 */
	public static final class SubtitleTrackInfo {
		public String name;
		public String language;
		public int downloadedDuration;
		public boolean isForce;
		public boolean isDefault;
	}
	
	public static final class AudioTrackInfo {
		public String name;
		public String language;
		public int downloadedDuration;
		public boolean isDefault;
	}
	
	/**
	 * Has no fields. Arrays of it come from the static native SqNfDlDGDFGDHDZARDDEOUA123002.
	 */
	public static final class MediaInfo2 {
	}
	
	/**
	 * An inner, non-static Handler subclass with no overrides, so each instance holds a reference
	 * to the VODownloader that created it.
	 */
	public final class DownloadHandler extends Handler {
	}
	
	/**
	 * The static natives here and on the next two lines can be called without a VODownloader
	 * instance.
	 */
	public static native String[] JarSoAlignedSqNfDl1080803(String path);
	public static native MediaInfo2[] SqNfDlDGDFGDHDZARDDEOUA123002(String path, String masterUrl);
	public static final native void SqNfDlDGDFGDHDZARDDEOUA123003();
	private native void SqNfDlDGDFGDHDZARDDEOUA1230032();
	/**
	 * Declares IllegalStateException, so callers may see it unchecked even though the compiler
	 * does not require handling it.
	 */
	private final native void SqNfDlDGDFGDHDZARDDEOUA123004(Object weakThis, String path, String masterUrl) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA123006();
	private native void SqNfDlDGDFGDHDZARDDEOUA123007();
	private native void SqNfDlDGDFGDHDZARDDEOUA123008();
	private native void SqNfDlDGDFGDHDZARDDEOUA123009(boolean allowed);
	private native int SqNfDlDGDFGDHDZARDDEOUA12300F();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300L(String path);
	private native int SqNfDlDGDFGDHDZARDDEOUA12300a(int type);
	private native int SqNfDlDGDFGDHDZARDDEOUA12300b();
	private native int SqNfDlDGDFGDHDZARDDEOUA12300c();
	private native int SqNfDlDGDFGDHDZARDDEOUA12300d(String path);
	private native int SqNfDlDGDFGDHDZARDDEOUA12300e();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300g();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300h(int pId);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300hByIndex(int index);	
	private native void SqNfDlDGDFGDHDZARDDEOUA12300j(String url, int pId);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300k(String url, int pId, String language, int codecId);	
	private native void SqNfDlDGDFGDHDZARDDEOUA12300m(String key, String value);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300n(String audioLanguage);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300o(String subLanguage);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300p(String ua);
	private native String SqNfDlDGDFGDHDZARDDEOUA12300q();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300r(int priority);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300s();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300t();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300u();
	private native void SqNfDlDGDFGDHDZARDDEOUA12300v(String drmFilePath, int maxBandwidth, int allowedTracks, String keyUrl, String license);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300w(String license);
	private native void SqNfDlDGDFGDHDZARDDEOUA12300x() throws IllegalStateException, UnsupportedOperationException;
	private native void SqNfDlDGDFGDHDZARDDEOUA12300y();
	private native AudioTrackInfo[] 	SqNfDlDGDFGDHDZARDDEOUA12300z() throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA123010(String[] tracks) throws IllegalStateException;
	private native SubtitleTrackInfo[] 	SqNfDlDGDFGDHDZARDDEOUA123011() throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA123012(String[] tracks) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA123013(String info) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA123014(String info) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA123015(String metaTitle);
	private native void SqNfDlDGDFGDHDZARDDEOUA123016(String metaDesc);
	private native void SqNfDlDGDFGDHDZARDDEOUA123017(String metaStorage);
	private native void SqNfDlDGDFGDHDZARDDEOUA123018(String metaKey);
	private native void SqNfDlDGDFGDHDZARDDEOUA12301E(String value) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA12301G(String value) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA12301a(Context context, String str, boolean parse) throws IllegalStateException;
	private native void SqNfDlDGDFGDHDZARDDEOUA12301b() ;
	private native int SqNfDlDGDFGDHDZARDDEOUA12301c() ;
	/**
	 * The only native here that declares IllegalArgumentException, thrown for an unaccepted mode
	 * value.
	 */
	private native void SqNfDlDGDFGDHDZARDDEOUA12301d(int mode) throws IllegalArgumentException, IllegalStateException;
	public static native String SqNfDlDGDFGDHDZARDDEOUA12301f();
	private native void SqNfDlDGDFGDHDZARDDEOUA12301h(boolean isOffline) throws IllegalStateException;
	private native int[] SqNfDlDGDFGDHDZARDDEOUA12301j(int offlineMode);
	
	public static void postEventFromNative(Object voDownloader_ref, int what, int ext1, int ext2, Object obj) {
		// The first argument must be a WeakReference to a VODownloader, or the casts fail. get()
		// returns null once the downloader has been collected, so downloader can be null.
		VODownloader downloader = (VODownloader) ((WeakReference<?>) voDownloader_ref).get();
	}
	
	@Override
	public void finalize() throws Throwable {	
		// The handler is cleared before the native call, and super.finalize runs last. Weak
		// references are cleared before finalization, so by this point postEventFromNative already
		// resolves to null for this object.
		handler = null;
		SqNfDlDGDFGDHDZARDDEOUA123006();
		super.finalize();
	}
}
