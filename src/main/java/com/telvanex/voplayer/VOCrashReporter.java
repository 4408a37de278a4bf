/*
 * Records uncaught Java exceptions through native code and, on a later call, uploads the stored
 * report as a gzip-compressed, XOR-masked JSON body. enable must run first, because it installs
 * CrashHandler and sets the context that every file operation uses. Logged events reach native
 * code only while the reporter is enabled. The report file is deleted only after a 200 reply, so a
 * failed upload is retried on the next call.
 */
package com.telvanex.voplayer;

import android.content.Context;
import android.util.Base64;

import player.core.util.HttpClient;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class VOCrashReporter
{
	/**
	 * enable compares against this flag so that handlers are swapped only when the setting
	 * changes.
	 */
	public static boolean enabled = false;
	public static Context context = null;

	public static ArrayList events = new ArrayList();
	
	public static native void nativeCR_enable(Boolean enable);
	
	public static native void nativeCR_logEvent(String line);

	public static native void nativeCR_writeReport(String exception, String stacktrace);

	public static void deleteCrashReport() {
		try {
			File file = new File(context.getFilesDir(), getCrashReportFilename());
			file.delete();
		} catch (Exception e) {}			
	}
	
	/**
	 * Without a context from enable, the file lookup throws, exist stays false and nothing is
	 * sent.
	 */
	public static void sendPendingCrashReport() {

		/* check if an exception has occured */
		boolean exist = false;
		try {
			File file = new File(context.getFilesDir(), getCrashReportFilename());
			exist = file.exists();
		} catch (Exception e) {}
		
		/* exception exist, build crash report */
		if (exist) {
			
			ArrayList<String> value = null;
			try {
				/* read exception file */
				value = readCrashReport();
				
				/* check file validity (must have at least 4 elements) */
				if (value.size() < 4) {
					// Fewer than four sections cannot fill the date, exception, stack and events
					// fields, so the file is dropped.
					try {
						File file = new File(context.getFilesDir(), getCrashReportFilename());
						file.delete();
					} catch (Exception e) {}
					return;
				}
				
				final Map<String, String> headers = new HashMap<String, String>();
				
				/* Get the version name */
				String namespace = "1.0";
				String name = context.getPackageName();
				try {
					// Keeps only the last dotted segment, so "a.b.player" yields "player"; a name
					// without dots stays whole.
					name = name.substring(name.lastIndexOf(".")+1);
				} catch (Exception ee) {}
				

				
				JSONObject jsonReport = new JSONObject();
					
				jsonReport.put("USER_CRASH_DATE", value.get(0));
				jsonReport.put("EXCEPTION", value.get(1));
				jsonReport.put("STACK_TRACE", value.get(2));
				jsonReport.put("EVENTSLOG", decodeEvents(value.get(3), value.get(0)));
				
				jsonReport.put("REPORT_ID", UUID.randomUUID());
				jsonReport.put("PACKAGE_NAME", context.getPackageName());
				jsonReport.put("APP_VERSION_CODE", namespace);
				jsonReport.put("APP_VERSION_NAME", name);
				jsonReport.put("BUILD", "1.0");
				jsonReport.put("PHONE_MODEL", android.os.Build.MODEL);
				jsonReport.put("PRODUCT", android.os.Build.BOARD);
				jsonReport.put("BRAND", android.os.Build.MANUFACTURER);
				jsonReport.put("OS_VERSION", "and "+android.os.Build.VERSION.RELEASE);
                jsonReport.put("SDK_VERSION", VOPlayer.getSdkVersion(context));
                jsonReport.put("SDK_LICENSE_OPTION", VOPlayer.getLicenseOption(context));


                /* generate authentication */
                String baseString = context.getPackageName();
                // The Authorization value is the package name, a colon, and the HMAC-SHA256 of the
                // package name as rendered by HttpClient.bytesToString, all Base64-encoded without
                // line breaks.
                Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
                SecretKeySpec secret_key = new SecretKeySpec(("").getBytes(), "HmacSHA256");
                sha256_HMAC.init(secret_key);
                baseString += ":" + HttpClient.bytesToString(sha256_HMAC.doFinal(context.getPackageName().getBytes()));
                String base64 = Base64.encodeToString(baseString.getBytes(), Base64.NO_WRAP);

                final byte[] body = compressReport(jsonReport.toString());

                headers.put("Content-type", "application/json");
				headers.put("Authorization", "Basic " + base64);
				headers.put("Content-Encoding", "gzip");

				// The upload runs on a new thread. Any status other than 200, or a null response,
				// keeps the file for the next attempt.
				new Thread(new Runnable() {public void run() {
                    final HttpClient.HttpResponse response = HttpClient.request("https://reports.example/crashreport/api", "POST", body, headers, false);
                    if (response != null && response.statusCode == 200)
                        deleteCrashReport();
				}}).start();
				
			} catch (Exception e) {
				return;
			}
			
		}
		
	}

	public static final byte[] reportKey = { /* key placeholder */ };

	/**
	 * Gzips the report, then XORs compressed byte p with reportKey[p % 158], so the key repeats
	 * every 158 bytes. If any step throws, the bytes of "gzip error" are returned instead.
	 */
	public static byte[] compressReport(String report) {
		try {
			ByteArrayOutputStream obj = new ByteArrayOutputStream(report.length());
			GZIPOutputStream gzip = new GZIPOutputStream(obj);
			gzip.write(report.getBytes());
			gzip.close();
			
			byte[] xor = obj.toByteArray();
			byte[] res = new byte[xor.length];
			
			int p = 0;
			for (int k : xor) {
				Arrays.fill(res, p, p+1, (byte)(k ^ reportKey[p % 158]));
				p++;
			}
			return res;
			
		} catch (Exception e) {}
		
		return "gzip error".getBytes();
	}
	
	public static final byte[] eventsKey = { /* key placeholder */ };

	/**
	 * Takes the text after the "Events : \n" header, Base64-decodes it, and XORs byte p with
	 * eventsKey[(p + keyIdx) % 59]. keyIdx is the first piece after "Crash time : " parsed as an
	 * integer, mod 59. With keyIdx 4, byte 0 uses eventsKey[4] and byte 55 wraps to eventsKey[0].
	 * On any failure the body is "no data", and the header is always put back.
	 */
	public static String decodeEvents(String eventsText, String time) {
		
		String decoded = "no data";
		try {
			byte[] data = eventsText.split("Events : \n")[1].getBytes();
			data = Base64.decode(data, Base64.NO_WRAP);
		
			byte[] res = new byte[data.length];
			int p = 0;
			String[] dd  = time.split("Crash time : ")[1].split("");
			int keyIdx = Integer.parseInt(dd[0]) % 59;
			for (byte k : data) {
				Arrays.fill(res, p, p+1, (byte)(k ^ eventsKey[(p + keyIdx) % 59]));
				p++;
			}
			decoded = new String(res);
		} catch (Exception e) {}
		return "Events : \n"+decoded;
	}

	public static String getCrashReportFilename() {
		return "crashreport.txt";		
	}
	
	/**
	 * Splits the file at each line equal, ignoring case, to sixteen dashes; every kept line gets a
	 * trailing newline. The text after the last separator is always added, so n separators give
	 * n+1 sections. A file that cannot be opened gives an empty list.
	 */
	public static ArrayList readCrashReport() {
		ArrayList values = new ArrayList();
		try {
			InputStream in = context.openFileInput(getCrashReportFilename());
			BufferedReader reader = null;
			InputStreamReader isr = new InputStreamReader(in);
			reader = new BufferedReader(isr);			
			String line = null;
			StringBuilder sb = new StringBuilder();
			while ((line = reader.readLine()) != null) {
				if (line.equalsIgnoreCase("----------------")) {
					values.add(sb.toString());
					sb = new StringBuilder();
				} else {
					sb.append(line + "\n");	
				}
			}
			values.add(sb.toString());
			reader.close();
			isr.close();
		} catch (Exception e) {}	
		return values;
	}
	
	public static Boolean init() {
		return true;
	}
	
	/**
	 * Only a change from false to true installs crashHandler, saving the current default so it can
	 * be chained and later restored. Only a change from true to false restores it, falling back to
	 * defaultHandler.
	 */
	public static void enable(Context c, boolean yes) {
		if (enabled == false && yes) {		
			previousHandler = Thread.getDefaultUncaughtExceptionHandler();			
			Thread.setDefaultUncaughtExceptionHandler(crashHandler);
			nativeCR_enable(true);
		} else if (enabled && yes == false) {
			nativeCR_enable(false);
			Thread.setDefaultUncaughtExceptionHandler(previousHandler != null ? previousHandler : defaultHandler);
		}
	
		context = c;
		enabled = yes;
	}	
	
	public final static class CrashHandler implements Thread.UncaughtExceptionHandler
	{
		public CrashHandler() {}
		
		@Override
		public final void uncaughtException(Thread t, Throwable e) {		
			try {
				String exception = "unknown";
				StringBuilder stack = new StringBuilder();
				try {
					if (e != null) {
						try {
							// Keeps the cause's text up to its first colon. When there is no cause
							// or no colon, the call throws and e.toString() is used instead.
							exception = e.getCause().toString().substring(0, e.getCause().toString().indexOf(":"));
						} catch (Exception ee) {
							try {
								exception = e.toString();
							} catch (Exception eee) {
								exception = "crash report error";
							}
						}

						stack.append(e.getLocalizedMessage());
						StackTraceElement elts[] = e.getStackTrace();
						for (StackTraceElement elt: elts) {
							stack.append(elt.getClassName()+"."+elt.getMethodName()+"("+elt.getLineNumber()+")\n");
						}
					}
					// Native writing is skipped until enable has set a context, but the handler
					// still forwards below.
					if (context != null) {
						nativeCR_writeReport(exception, stack.toString());
					}
				} catch (Exception exx) {}
			} catch (Exception ex) {}
			if (previousHandler != null) {
				previousHandler.uncaughtException(t, e);
			} else if (defaultHandler != null) {
				defaultHandler.uncaughtException(t, e);
			}
		}
	};
	
	/**
	 * Captured when the class initializes, before enable replaces the default, so it serves as the
	 * fallback when no previous handler was saved.
	 */
	public static Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	public static Thread.UncaughtExceptionHandler previousHandler = null;
	public static CrashHandler crashHandler = new CrashHandler();	


	/**
	 * Adds one " * key -> value" line per entry under a "[category] message" heading; attrs must
	 * not be null.
	 */
	public static void logEvent(String category, String message, Map attrs) {
		StringBuilder ev = new StringBuilder();
		Set entries = attrs.entrySet();
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry)iter.next();
			ev.append(" * "+e.getKey()+" -> "+e.getValue()+"\n");
		}
		logEvent("["+category+"] "+message+"\n"+ev.toString());		
	}

	public static void logEvent(String name, String tagname) {
		logEvent("["+name+"] "+tagname);
	}

    /**
     * All overloads end here, and lines are dropped unless enabled is true.
     */
    public static void logEvent(String line) {
        if (enabled) {
            nativeCR_logEvent(line);
        }
    }

	public static String getEvents() {
		String ev = "";
		for(Object k : events) {
			ev += k+"\n";			
		}		
		return ev;
	}
}
