/*
 * Maps a device's codec setup to a small integer level and returns -1 when no rule matches. Three
 * methods apply fixed rules to a hardware string, a codec name with color format and type, or a
 * CPU architecture, each split by SDK version. Three others scan semicolon-separated files held in
 * the static File fields. The only other shared state is the XOR key.
 */
package app.subtitle;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public final class CodecExceptionLookup {
    public static final String[] csvFileNames = { "faas_v1-codecexceptionbybrandandcolorformat.csv","faas_v1-codecexceptionbymodelname.csv", "faas_v1-exceptionsfordevicemodels_vsc_sdk.csv" };

    /**
     * Each file must be set before its lookup runs; otherwise FileInputStream throws
     * FileNotFoundException, which the lookups pass on.
     */
    public static File nameCsv;
    public static File modelCsv;
    public static File vendorCsv;

    /**
     * Any hardware string containing sofia3g gives 1 from SDK 16 on and 5 below; a null string is
     * caught and gives -1.
     */
    public static int lookupSofiaLevel(final int sdkVersion, final String hardware) {
        try {
            if (hardware.contains("sofia3g")) {
                if (sdkVersion >= 16) {
                    return 1;
                }
                return 5;
            }
        } catch (Exception ex2) {}
        return -1;
    }



    /**
     * The first matching substring wins, so order matters: Exynos is tested before SEC, and SEC
     * before ST. Example: a name containing only ST gives 4 at SDK 18 and 2 at SDK 20. Matching is
     * case-sensitive.
     */
    public static int resolveVendorLevel(final int sdkVersion, final String codecName, final int colorFormat, final int codecType) {
        try {
            if (codecType == 3 && codecName.contentEquals("OMX.ST.VFM.H264Dec") && colorFormat == 2141192192) {
                return 4;
            }
            // An Nvidia name with any other color format goes on to the substring checks in the
            // else branch.
            if (codecName.contains("Nvidia") && colorFormat == 19) {
                if (sdkVersion < 20) {
                    return 4;
                }
                return 0;
            } else {
                if (codecName.contains("DUCATI1")) {
                    if (sdkVersion >= 20) {
                        return 2;
                    }
                    return 4;
                } else if (codecName.contains("Exynos")) {
                    if (sdkVersion >= 16) {
                        return 2;
                    }
                    return 4;
                } else if (codecName.contains("SEC")) {
                    if (sdkVersion >= 16) {
                        return 2;
                    }
                    return 4;
                } else if (codecName.contains("MSVDX")) {
                    if (sdkVersion >= 16) {
                        return 2;
                    }
                    return 4;
                } else if (codecName.contains("k3")) {
                    if (sdkVersion >= 16) {
                        return 1;
                    }
                    return 5;
                } else if (codecName.contains("MARVELL")) {
                    if (sdkVersion >= 16) {
                        return 2;
                    }
                    return 5;
                } else if (codecName.contains("MTK")) {
                    if (sdkVersion >= 18) {
                        return 2;
                    }
                    if (sdkVersion >= 16) {
                        if (colorFormat == 2130706433 || colorFormat == 2130706944) {
                            return 1;
                        }
                        return 2;
                    } else {
                        return 5;
                    }
                } else if (codecName.contains("ST")) {
                    if (sdkVersion >= 20) {
                        return 2;
                    }
                    if (sdkVersion >= 16) {
                        return 4;
                    }
                    return 5;
                } else if (codecName.contains("amlogic")) {
                    if (sdkVersion >= 16) {
                        return 6;
                    }
                    return 5;
                }
            }
        } catch (Exception ex) {}
        return -1;
    }

    /**
     * Returns the fourth field of the first line whose second field equals the model and whose
     * third field parses to colorFormat. Only IOException is caught, so a short or non-numeric
     * line reaches the caller as a runtime exception.
     */
    public static int lookupByModel(final String model, final int colorFormat) throws FileNotFoundException {
        final FileInputStream fileInputStream = new FileInputStream(modelCsv);
        try {
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                final String[] split = line.split(";");
                if (split[1].contentEquals(model) && Integer.parseInt(split[2]) == colorFormat) {
                    return Integer.parseInt(split[3]);
                }
            }
            bufferedReader.close();
        } catch (IOException ex) {}
        return -1;
    }

    /**
     * The three x86 names give 2 from SDK 16 on and 5 below; other names give -1.
     */
    public static int lookupArchLevel(final int sdkVersion, final String arch) {
        try {
            if (arch.contentEquals("i686") || arch.contentEquals("x86_64") || arch.contentEquals("x86")) {
                if (sdkVersion >= 16) {
                    return 2;
                }
                return 5;
            }
        } catch (Exception ex2) {}
        return -1;
    }

    /**
     * Takes the fourth field from SDK 20 on and the third field below that. For example, the line
     * name;x;3;2 gives 2 at SDK 21 and 3 at SDK 19.
     */
    public static int lookupByName(final int sdkVersion, final String modelName) throws FileNotFoundException {
        FileInputStream fileInputStream = new FileInputStream(nameCsv);
        try {
            final BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(fileInputStream));
            String readLine;
            while ((readLine = bufferedReader.readLine()) != null) {
                final String[] split = readLine.split(";");
                if (split[0].contentEquals(modelName)) {
                    if (sdkVersion >= 20) {
                        return Integer.parseInt(split[3]);
                    }
                    return Integer.parseInt(split[2]);
                }
            }
            bufferedReader.close();
        } catch (IOException ex) {}
        return -1;
    }

    /**
     * The file is opened only when the model contains vsc and the vendor contains sec, both
     * ignoring case. A codec name in the first field of any line then gives 2 from SDK 16 on and 5
     * below.
     */
    public static int lookupVendorException(final String model, final int sdkVersion, final String codecName, final String codecVendor) throws FileNotFoundException {
        if (model.toLowerCase().contains("vsc")
                && codecVendor.toLowerCase().contains("sec")) {
            final FileInputStream fileInputStream = new FileInputStream(vendorCsv);
            try {
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream));
                String readLine;
                while ((readLine = bufferedReader.readLine()) != null) {
                    if (readLine.split(";")[0].contentEquals(codecName)) {
                        if (sdkVersion >= 16) {
                            return 2;
                        }
                        return 5;
                    }
                }
                bufferedReader.close();
            } catch (IOException ex) {}
        }
        return -1;
    }

    /**
     * Overwritten by every xorDecrypt call, so each result depends on all earlier calls.
     */
    public static byte[] xorKey;

    // XORs the buffer in place with the key and keeps the result as the next key
    public static void xorDecrypt(final byte[] array, final int length) {
        // xorKey must be non-null and at least length bytes long, and bytes past length are left
        // unchanged. Example: key 0x0F with data 0x05 gives 0x0A in both arrays.
        for (int i = 0; i < length; ++i) {
            final byte b = (byte)((int)CodecExceptionLookup.xorKey[i] ^ array[i]);
            array[i] = b;
            CodecExceptionLookup.xorKey[i] = b;
        }
    }
}
