/*
 * Reads the ro.cm.stb.STBID system property by running getprop and takes the first line of its
 * output. Only a 32-character value is kept: characters 12 to 14 become the model code, and
 * everything from index 20, twelve characters, becomes the serial number. isSupported and the
 * B860H model name both require model code 357. A read failure, a blank value or any other length
 * leaves every field null.
 */
package app.stb;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.commons.lang3.StringUtils;

public class ZteStbInfo implements StbDetector.StbSource {
	public String stbId;
    public String modelCode;
    public String serialNumber;
    public String modelName;

    public ZteStbInfo() {
	    Process process = null;
	    InputStreamReader in = null;
	    BufferedReader byf = null;
	    try {
		    String[] arr = {"/system/bin/getprop", "ro.cm.stb.STBID"};
		    process = Runtime.getRuntime().exec(arr);
		    in = new InputStreamReader(process.getInputStream());
		    byf = new BufferedReader(in);

		    // Only the first output line is read; a blank or missing line becomes null below.
		    stbId = byf.readLine();
	    } catch (IOException ignore) {
	    } finally {
		    if (null != in) try {
			    in.close();
		    } catch (IOException ignore) {
			    // ignore
		    }
		    if (null != byf) try {
			    byf.close();
		    } catch (IOException ignore) {
			    // ignore
		    }
		    // The child process is destroyed once its first line has been read or the read has
		    // failed.
		    if (null != process) {
			    process.destroy();
		    }
	    }

	    if (StringUtils.isBlank(stbId)) {
		    stbId = null;
	    }

	    // Example: a 32-character ID yields modelCode from indices 12, 13 and 14 and serialNumber
	    // from its last 12 characters.
	    if (stbId != null && stbId.length() == 32) {
			modelCode = stbId.substring(12, 15);
		    serialNumber = stbId.substring(20);
	    }
	    else {
		    stbId = null;
	    }

	    if (modelCode != null && modelCode.equals("357")) {
		    modelName = "B860H";
	    }
    }

	@Override
	public String getStbId() {
		return stbId;
	}

	@Override
    public String getVendor() {
        return "ZTE";
    }

	@Override
	public String getModelName() {
		return modelName;
	}

	@Override
	public String getModelCode() {
		return modelCode;
	}

	@Override
    public String getSerialNumber() {
        return serialNumber;
    }


	@Override
	public boolean isSupported() {
		return modelCode != null && modelCode.equals("357");
	}
}
