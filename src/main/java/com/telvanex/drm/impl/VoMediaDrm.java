/*
 * Static wrappers around android.media.MediaDrm that take the MediaDrm as their first argument.
 * Most catch only NullPointerException, which turns into a null return or a no-op. Checked DRM
 * exceptions such as NotProvisionedException or DeniedByServerException reach the caller. A
 * typical sequence is mediaDrm to build an instance for a scheme UUID, then openSession,
 * getKeyRequest, provideKeyResponse, and finally closeSession and release. Every event the
 * instance raises is forwarded to the native VoMediaDrmOnEvent.
 */
package com.telvanex.drm.impl;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.MediaDrm.CryptoSession;
import android.media.MediaDrm.KeyRequest;
import android.media.MediaDrm.OnEventListener;
import android.media.MediaDrm.ProvisionRequest;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public final class VoMediaDrm
{
	public static void closeSession(MediaDrm mediaDrm, byte[] sessionID) {
		
		try {
			mediaDrm.closeSession(sessionID);
		} 
		catch (NullPointerException ex) {}
	}
	
	public static CryptoSession getCryptoSession(MediaDrm mediaDrm, byte[] sessionID, String macAlgo, String encryptAlgo) {
		
		CryptoSession crypto = null;
		
		try {
			// The MAC and encryption algorithm names are passed through unchanged, and the result
			// is null if a NullPointerException occurs.
			crypto = mediaDrm.getCryptoSession(sessionID, macAlgo, encryptAlgo);
		} 
		catch (NullPointerException ex) {}
		
		return crypto;
	}
	
	public static byte[] getDeviceIDByteArray(MediaDrm mediaDrm) {
		// Returns the PROPERTY_DEVICE_UNIQUE_ID property as raw bytes, or null under the same
		// NullPointerException rule as getPropertyByteArray.
		return getPropertyByteArray(mediaDrm, MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
	}
	
	public static KeyRequest getKeyRequest(MediaDrm mediaDrm, byte[] scope, byte[] init, String mimeType, int keyType, String optionalParameters) throws NotProvisionedException {
		
		KeyRequest keyRequest = null;
		
		try {
			HashMap<String, String> optParams = null;
			
			if (optionalParameters != null) {
				
				// optionalParameters is a flat list of alternating keys and values separated by
				// ";". For example, "a;1;b;2" becomes {a=1, b=2}.
				String[] temp = optionalParameters.split(";");
				
				if (temp != null) {
					
					optParams = new HashMap<String, String>();
					int index = 0;
					
					// The loop needs both index and index+1 in range, so an odd element at the end
					// is dropped: "a;1;b" yields only {a=1}.
					while (index + 1 < temp.length) {
						optParams.put(temp[index], temp[index + 1]);
						index += 2;
					}
				}
			}
			
			// If optionalParameters is null, optParams stays null and is handed to MediaDrm as is.
			keyRequest = mediaDrm.getKeyRequest(scope, init, mimeType, keyType, optParams);
		} 
		catch (NullPointerException ex) {}
		
		return keyRequest;
	}
	
	public static byte[] getPropertyByteArray(MediaDrm mediaDrm, String propertyName) {
		
		byte[] propertyValue = null;
		
		try {
			propertyValue = mediaDrm.getPropertyByteArray(propertyName);
		} 
		catch (NullPointerException ex) {}
		
		return propertyValue;
	}
	
	public static String getPropertyString(MediaDrm mediaDrm, String propertyName) {
		
		String propertyValue = null;
		
		try {
			propertyValue = mediaDrm.getPropertyString(propertyName);
		} 
		catch (Exception ex) {}
		
		return propertyValue;
	}
	
	public static ProvisionRequest getProvisionRequest(MediaDrm mediaDrm) {
		
		ProvisionRequest provisionRequest = null;
		
		try {
			provisionRequest = mediaDrm.getProvisionRequest();
		} 
		catch (NullPointerException ex) {}
		
		return provisionRequest;
	}
	
	public static boolean isCryptoSchemeSupported(long mostSigBits, long leastSigBits) {
		// The scheme UUID arrives as its two 64-bit halves and is rebuilt here with new UUID(most,
		// least).
		return MediaDrm.isCryptoSchemeSupported(new UUID(mostSigBits, leastSigBits));
	}
	
	public static MediaDrm mediaDrm(long mostSigBits, long leastSigBits) throws UnsupportedSchemeException {
		
		// An UnsupportedSchemeException from the constructor goes to the caller, and no listener
		// is registered in that case.
		MediaDrm mediaDrm = new MediaDrm(new UUID(mostSigBits, leastSigBits));
		// The listener is attached before the instance is returned, so no event from it is missed.
		mediaDrm.setOnEventListener(new OnEventListener() {
			
			@Override
			public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
				VoMediaDrmOnEvent(mediaDrm, sessionId, event, extra, data);
			}
		});
		
		return mediaDrm;
	}
	
	public static byte[] openSession(MediaDrm mediaDrm) throws NotProvisionedException, ResourceBusyException {
		
		byte[] sessionID = null;
		
		try {
			sessionID = mediaDrm.openSession();
		} 
		catch (NullPointerException ex) {}
		
		return sessionID;
	}
	
	/**
	 * Returns the key set ID that MediaDrm gives back, or null if a NullPointerException occurs.
	 */
	public static byte[] provideKeyResponse(MediaDrm mediaDrm, byte[] sessionID, byte[] response) throws NotProvisionedException, DeniedByServerException {
		
		byte[] keySetID = null;
		
		try {
			keySetID = mediaDrm.provideKeyResponse(sessionID, response);
		} 
		catch (NullPointerException ex) {}
		
		return keySetID;
	}
	
	public static void provideProvisionResponse(MediaDrm mediaDrm, byte[] response) throws DeniedByServerException {
		
		try {
			mediaDrm.provideProvisionResponse(response);
		}
		catch (NullPointerException ex) {}
	}
	
	public static String queryKeyStatus(MediaDrm mediaDrm, byte[] sessionID) {
		
		String queryKeyStatus = null;
		
		try {
			HashMap<String, String> status = mediaDrm.queryKeyStatus(sessionID);
			
			// A null or empty status map leaves the result as null rather than an empty string.
			if (status != null && status.size() > 0) {
				queryKeyStatus = "";
				
				Iterator<?> it = status.keySet().iterator();
				
				while (it.hasNext()) {
					
					String key = (String) it.next();
					// Each key and its value are both terminated by ";". For example, {k1=usable,
					// k2=expired} yields "k1;usable;k2;expired;", with the order set by HashMap
					// iteration.
					queryKeyStatus += key + ";" + status.get(key) + ";";
				}
			}
		} 
		catch (NullPointerException ex) {}
		  catch (IllegalStateException ex) {
			// An IllegalStateException from the query is absorbed here, so the method returns
			// null.
			ex.getMessage();
		}
		
		return queryKeyStatus;
	}
	
	public static void release(MediaDrm mediaDrm) {
		
		try {
			mediaDrm.release();
		} 
		catch (NullPointerException ex) {}
	}
	
	public static void removeKeys(MediaDrm mediaDrm, byte[] keySetID) {
		
		try {
			mediaDrm.removeKeys(keySetID);
		} 
		catch (NullPointerException ex) {}
	}
	
	public static void restoreKeys(MediaDrm mediaDrm, byte[] sessionID, byte[] keySetID) {
		
		try {
			mediaDrm.restoreKeys(sessionID, keySetID);
		} 
		catch (NullPointerException ex) {}
	}
	
	public static void setPropertyByteArray(MediaDrm mediaDrm, String propertyName, byte[] value) {
		
		try {
			mediaDrm.setPropertyByteArray(propertyName, value);
		}
		catch (NullPointerException ex) {}
	}
	
	public static void setPropertyString(MediaDrm mediaDrm, String propertyName, String value) {
		
		try {
			mediaDrm.setPropertyString(propertyName, value);
		} 
		catch (NullPointerException ex) {}
	}
	
	/**
	 * Implemented in native code. It receives the raw MediaDrm event fields unchanged from the
	 * listener registered in mediaDrm.
	 */
	public static native void VoMediaDrmOnEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data);
}
