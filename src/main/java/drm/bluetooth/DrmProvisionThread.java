/*
 * Provisions the device for the MediaDrm scheme from a background thread. The constructor leaves
 * fallback false only when the security level is L3 and opening a session reports the device as
 * not provisioned. SDK below 18, another security level, an unsupported scheme or an already
 * provisioned device set fallback, and run() then only releases MediaDrm. getInstance lazily
 * creates one shared instance, and the caller starts it.
 */
package drm.bluetooth;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;

import player.core.util.HttpClient;
import player.core.util.HttpClient.HttpResponse;

import java.nio.charset.Charset;
import java.util.UUID;

public final class DrmProvisionThread extends Thread {
	// Widevine DRM scheme UUID
	public static final UUID drmSchemeUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
	public static DrmProvisionThread instance = null;
	public boolean fallback;
	public MediaDrm mediaDrm;

	@Override
	public final void run() {
		if (mediaDrm != null) {
			if (!fallback) {
				try {
					MediaDrm.ProvisionRequest request = mediaDrm.getProvisionRequest();
					// The request data is decoded with the platform charset and appended to the
					// default URL as the signedRequest value.
					String requestUrl = request.getDefaultUrl() + "&signedRequest="
							+ (new String(request.getData(), Charset.defaultCharset()));
					byte[] body = null;
					boolean retry = true;
					// retry every two seconds until the server answers with a response body
					while (retry) {
						HttpResponse response = HttpClient.request(requestUrl, "POST", null, null, false);
						if (response != null) {
							body = response.body;
							if (body != null) {
								try {
									mediaDrm.provideProvisionResponse(body);
									retry = false;
									continue;
								} catch (DeniedByServerException e) {
									// A server refusal ends the loop, and fallback is still set
									// after it.
									break;
								}
							}
						}
						try {
							Thread.sleep(2000L);
						} catch (InterruptedException e1) {
						}
					}
					fallback = true;
				} catch (IllegalStateException e) {
				}
			}
			mediaDrm.release();
		}
	}

	public DrmProvisionThread() {
		boolean gotSendableData;
		fallback = false;
		mediaDrm = null;
		if (HttpClient.sdkVersion < 18) {
			fallback = true;
		} else
			try {
				mediaDrm = new MediaDrm(drmSchemeUuid);
				gotSendableData = false;
				if (!mediaDrm.getPropertyString("securityLevel").equals("L3")) {
					fallback = true;
					return;
				}
				try {
					byte[] sessionId = mediaDrm.openSession();
					mediaDrm.closeSession(sessionId);
					gotSendableData = true;
				} catch (NotProvisionedException e1) {
				} catch (Exception e1) {
					// Any other error returns with fallback still false, so run() still attempts
					// provisioning.
					return;
				}
				// a session could be opened, so the device is already provisioned
				if (gotSendableData) {
					fallback = true;
				}
			} catch (UnsupportedSchemeException e4) {
				fallback = true;
			} catch (Exception e5) {
				fallback = true;
			}
	}

	public static DrmProvisionThread getInstance() {
		synchronized (DrmProvisionThread.class) {
			if (instance == null) {
				instance = new DrmProvisionThread();
			}
		}
		return instance;
	}

}
