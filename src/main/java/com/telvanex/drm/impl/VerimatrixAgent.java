/*
 * Checks that four connection settings are present and passes them to JniDrmManager.provision
 * through a private wrapper. serverUrl and customerId belong to each instance, while storagePath
 * and deviceId are static and shared by every instance.
 */
package com.telvanex.drm.impl;

import com.telvanex.exceptions.VOException;
import com.telvanex.exceptions.VOStatusCode;

import streaming.mode.agent.StreamingAgent;

public class VerimatrixAgent implements StreamingAgent {

	public String	 		   serverUrl = null;
    public String	 		   customerId = null;
    /**
     * Static, so this value must be assigned before initialize is called on any instance.
     */
    public static String	   storagePath;
    public static String	   deviceId;
	public static VerimatrixAgent instance;
	
	public VerimatrixAgent() {}
	
	public VerimatrixAgent(byte byteValue) {}
	
	// The native side is the DRM licence service; its stand-in (JniDrmManager) refuses.
	private void JarSoAlignedSqNVxlDGDF1080803(String serverUrl, String customerId, String storagePath, String deviceId) { JniDrmManager.provision(serverUrl, customerId, storagePath, deviceId); }
	private void SqNVxDlDGDFGDHDZARDDEOUB123002() { }
	
	public synchronized void initialize() throws VOException {
		
		// Any null setting stops here with ERROR_BAD_ARGUMENTS, so the provision call never
		// receives a null value.
		if (serverUrl == null || customerId == null || storagePath == null || deviceId == null)
			throw new VOException(VOStatusCode.ERROR_BAD_ARGUMENTS);
		
		JarSoAlignedSqNVxlDGDF1080803(serverUrl, customerId, storagePath, deviceId);
	}
}
