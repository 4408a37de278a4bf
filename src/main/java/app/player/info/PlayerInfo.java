/*
 * Builds the analytics metadata that describes this app, the device and its network for one
 * playback session. The constructor does all the work: it fills the inherited custom map with
 * fixed app values, then with carrier, battery, memory, Wi‑Fi and screen readings taken once at
 * that moment. The player-item factories create one instance per item and then add their content
 * keys to the same map. Without a context, only the fixed values and the connection type are
 * recorded.
 */
package app.player.info;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.conviva.api.ContentMetadata;
import com.telvanex.exceptions.VOException;
import com.telvanex.voplayer.VOPlayer;

import app.locale.OperatorConfig;
import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;

import hr.cs.aviion.core.model.Customer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * A ContentMetadata whose applicationName, viewerId and custom entries are filled from the device
 * when it is constructed; nothing refreshes them later.
 */
public class PlayerInfo extends ContentMetadata {

    /**
     * Kept after construction; the constructor reads services through this field as well as
     * through the parameter.
     */
    public Context context;

    public PlayerInfo(Context context) {
        this.context = context;
        applicationName = "VO Player";
        this.viewerId = Customer.getInstance().getReferenceID();

        // A new map replaces whatever custom map the superclass held, so every key below starts
        // from empty.
        custom = new HashMap<>();
        custom.put("operator", OperatorConfig.getOperatorReferenceId());
        custom.put("applicationVersion", String.format("%s", "5.5.20"));
        custom.put("versionCode", String.format("%s", 2020102803));
        custom.put("streamProtocol", "HLS");
        custom.put("playerVendor", "Viaccess-Orca");

        try {
            // If VOPlayer.U throws, the error is only printed and the playerVersion key stays
            // absent.
            custom.put("playerVersion", VOPlayer.U(context));
        } catch (VOException e) {
            e.printStackTrace();
        }

        custom.put("connectionType", DeviceUtils.getNetworkType(context));

        // Carrier, MCC and MNC are written only when a telephony service exists; otherwise those
        // keys are missing.
        if (context != null && context.getSystemService(Context.TELEPHONY_SERVICE) != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null, empty or whitespace-only operator name is reported as "n/a".
            String carrier = (telephonyManager != null && !StringUtils.isBlank(telephonyManager.getNetworkOperatorName()))
                    ? telephonyManager.getNetworkOperatorName() : "n/a";

            custom.put("carrier", carrier);

            String networkOperator = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
            if (!TextUtils.isEmpty(networkOperator)) {
                try {
                    // The first three digits are the MCC and the rest the MNC: "12345" gives MCC
                    // 123 and MNC 45, and "12305" gives MNC 5 because parsing drops the leading
                    // zero.
                    int mcc = Integer.parseInt(networkOperator.substring(0, 3)),
                            mnc = Integer.parseInt(networkOperator.substring(3));
                    custom.put("MCC", String.valueOf(mcc));
                    custom.put("MNC", String.valueOf(mnc));
                } catch (NumberFormatException e) {
                    // A non-numeric operator code is logged as non-fatal and both values fall back
                    // to "n/a".
                    BooleanFlags.logNonFatal(e);
                    custom.put("MCC", "n/a");
                    custom.put("MNC", "n/a");
                }
            } else {
                custom.put("MCC", "n/a");
                custom.put("MNC", "n/a");
            }
        }

        if (context != null) {
            // TV-layout devices get no batteryLevel entry.
            if (DeviceUtils.useTvLayout(context)) {
                custom.put("androidTV", "True");
            } else {
                custom.put("androidTV", "False");
                IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                // Passing a null receiver only returns the last sticky battery intent; no receiver
                // is registered, so nothing needs unregistering.
                Intent batteryStatus = this.context.registerReceiver(null, filter);

                int level = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1,
                        scale = batteryStatus != null ? batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
                // For example, level 45 on a scale of 100 gives 45.0, stored as "45%".
                float batteryPct = level / (float) scale * 100;

                custom.put("batteryLevel", String.format("%s%%", Math.round(batteryPct)));
            }

            ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            // For example, 1.5 GB free of 4 GB gives 37.5, which rounds to "38%".
            float availablePct = (float) memoryInfo.availMem / (float) memoryInfo.totalMem * 100;
            custom.put("availableRAM", String.format("%s%%", Math.round(availablePct)));
            // The total is stored as a short human-readable size rather than a raw byte count.
            custom.put("totalRAM", Formatter.formatShortFileSize(this.context, memoryInfo.totalMem));

            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

            // "-" is kept unless the active network is a connected Wi‑Fi network.
            String ssid = "-";
            if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected()) {
                WifiManager wifiManager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                ssid = wifiManager.getConnectionInfo().getSSID();
            }
            custom.put("wifiSSID", ssid);

            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            Point size = new Point();
            display.getSize(size);
            int width = size.x,
                    height = size.y;

            // The diagonal in inches is found with Pythagoras on pixels divided by dpi per axis:
            // 1080x1920 at 400 dpi gives 2.7 and 4.8, so sqrt(7.29 + 23.04) ≈ 5.507.
            double x = Math.pow(width / metrics.xdpi, 2);
            double y = Math.pow(height / metrics.ydpi, 2);
            double screenInches = Math.sqrt(x + y);

            DecimalFormat format = new DecimalFormat("#.#");
            // Ceiling rounding to one decimal turns 5.507 into "5.6''".
            format.setRoundingMode(RoundingMode.CEILING);

            custom.put("screen", String.format("%sx%s", width, height));
            custom.put("screenSize", String.format("%s''", format.format(screenInches)));
            // Long side over short side, rounded half-up to three decimals, so 1920x1080 gives
            // 1.778 in either orientation.
            custom.put("screenRatio", String.valueOf(new BigDecimal(width > height ? (float) width / height : (float) height / width).setScale(3, RoundingMode.HALF_UP).doubleValue()));

            // Any orientation other than portrait, including undefined, is reported as landscape.
            if (this.context.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT)
                custom.put("screenOrientation", "portrait");
            else
                custom.put("screenOrientation", "landscape");
        }
    }
}
