package d.g;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import app.epg3.Layouts;
import app.locale.OperatorConfig;
import app.stb.StbDetector;
import app.ui.metrics.ViewMetrics;
import hr.cs.aviion.core.model.CustomerWcag;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's device, network and hash helpers.
 */
public final class DeviceUtils {

    public static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Hex SHA-256 of the text.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The operator setting that holds the secret of the request hashes.
     */
    public static final String SECRET_HASH_SETTING = "SecretHashKey";

    /**
     * The value hashed together with the operator's secret (the SecretHashKey setting, empty while
     * the operator has none) and today's UTC date, so a hash holds for one day.
     */
    public static String hashWithSecret(String value) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        String secret = OperatorConfig.operatorSettings == null ? null : OperatorConfig.operatorSettings.get(SECRET_HASH_SETTING);
        return hash(value + (secret == null ? "" : secret) + day.format(new Date()));
    }

    public static String getSecretHash() {
        return hashWithSecret(OperatorConfig.getOperatorReferenceId());
    }

    /**
     * Devices with little memory skip animations.
     */
    public static boolean isLowPerformance() {
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    /** Set while a DRM agent setup runs (DrmInitTask), so only one runs at a time. */
    public static volatile boolean inProgress;

    /**
     * Where an image subtitle goes in a view of the given size: the cue's region (percent of the
     * view) when it has one, the whole view otherwise.
     */
    public static app.drm.check.image.ImageBounds computeImageBounds(int width, int height, com.telvanex.voplayer.VOSubtitle subtitle) {
        app.drm.check.image.ImageBounds bounds = new app.drm.check.image.ImageBounds(new app.drm.check.image.ImageSpec());
        com.telvanex.voplayer.VOSubtitleSettingsAttributes region = subtitle.getSettingsAttributes();
        if (region == null) {
            bounds.width = width;
            bounds.height = height;
        } else {
            bounds.left = width * region.left / 100;
            bounds.top = height * region.top / 100;
            bounds.width = width * (region.right - region.left) / 100;
            bounds.height = height * (region.bottom - region.top) / 100;
        }
        return bounds;
    }

    /**
     * The colour with its alpha set to the given fraction (0 to 1).
     */
    public static int withAlpha(int color, float alpha) {
        return ColorUtils.setAlphaComponent(color, Math.round(alpha * 255));
    }

    /**
     * The colour moved towards black by the fraction; its alpha is kept.
     */
    public static int darken(int color, float fraction) {
        return ColorUtils.setAlphaComponent(ColorUtils.blendARGB(color, Color.BLACK, fraction), Color.alpha(color));
    }

    /**
     * The colour moved towards white by the fraction; its alpha is kept.
     */
    public static int lighten(int color, float fraction) {
        return ColorUtils.setAlphaComponent(ColorUtils.blendARGB(color, Color.WHITE, fraction), Color.alpha(color));
    }

    /**
     * A pressed shade: dark colours get lighter, light ones darker.
     */
    public static int shadeColor(int color, float fraction) {
        return ColorUtils.calculateLuminance(color) < 0.5 ? lighten(color, fraction) : darken(color, fraction);
    }

    /**
     * The colour at the given fraction of opacity, for ripples and pressed states.
     */
    public static int blendColor(int color, float alpha) {
        return withAlpha(color, alpha);
    }

    /**
     * The colour at 38% opacity, as disabled views show it.
     */
    public static int disabledColor(int color) {
        return withAlpha(color, 0.38f);
    }

    /**
     * A solid shape in the colour; FULL rounds every corner, TOP and BOTTOM only those of that
     * side, NONE none.
     */
    public static Drawable createShape(int color, Layouts.Position position) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        float r = 10f;
        if (position == Layouts.Position.FULL) {
            shape.setCornerRadius(r);
        } else if (position == Layouts.Position.TOP) {
            shape.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        } else if (position == Layouts.Position.BOTTOM) {
            shape.setCornerRadii(new float[]{0, 0, 0, 0, r, r, r, r});
        }
        return shape;
    }

    public static ColorStateList singleColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    /**
     * normal by default; accent while checked, selected, focused or activated.
     */
    public static ColorStateList createColorStateList(int normal, int accent) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_selected},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated},
                new int[0]},
                new int[]{accent, accent, accent, accent, normal});
    }

    /**
     * Hint colour of a text field while focused: primary, else the text colour.
     */
    public static ColorStateList createFocusedColorStateList(int textColor, int primaryColor) {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_focused}, new int[0]},
                new int[]{primaryColor, textColor});
    }

    /**
     * Hint colour of a text field: the text colour, dimmed while disabled.
     */
    public static ColorStateList createDefaultColorStateList(int textColor) {
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]},
                new int[]{disabledColor(textColor), textColor});
    }

    /**
     * Button text: focused colour while focused or pressed, else the text colour.
     */
    public static ColorStateList createTextColors(int textColor, int focusedColor) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[0]},
                new int[]{focusedColor, focusedColor, textColor});
    }

    /**
     * List row text: one colour each for the rest, focused, pressed and selected (the callers give the plain
     * colour first).
     */
    public static ColorStateList createItemTextColors(int normal, int focused, int pressed, int selected) {
        return new ColorStateList(new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_selected},
                new int[0]},
                new int[]{focused, pressed, selected, normal});
    }

    /**
     * Tints the text field's underline and cursor handles with the accent colour.
     */
    public static void applyAccentColor(EditText editText, int accentColor) {
        ViewCompat.setBackgroundTintList(editText, ColorStateList.valueOf(accentColor));
        editText.setHighlightColor(withAlpha(accentColor, 0.4f));
    }

    /**
     * A stroked background in borderColor that fills with fillColor while focused or pressed.
     */
    public static void setBorderBackground(View view, int borderColor, int fillColor) {
        int stroke = Math.max(1, Math.round(2 * view.getResources().getDisplayMetrics().density));
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.TRANSPARENT);
        normal.setStroke(stroke, borderColor);
        GradientDrawable filled = new GradientDrawable();
        filled.setColor(fillColor);
        filled.setStroke(stroke, borderColor);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, filled);
        states.addState(new int[]{android.R.attr.state_pressed}, filled);
        states.addState(new int[0], normal);
        view.setBackground(states);
    }

    /**
     * Button background normalColor, focusedColor while focused or pressed.
     */
    public static void setButtonColors(View button, int normalColor, int focusedColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, new ColorDrawable(focusedColor));
        states.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(focusedColor));
        states.addState(new int[0], new ColorDrawable(normalColor));
        button.setBackground(states);
    }

    /**
     * The customer's accessibility setting with that reference id (or description), or null.
     */
    public static CustomerWcag findWcag(List<CustomerWcag> wcags, String key) {
        if (wcags != null) {
            for (CustomerWcag wcag : wcags) {
                if (key.equals(wcag.getReferenceId()) || key.equals(wcag.getDescription())) {
                    return wcag;
                }
            }
        }
        return null;
    }

    /**
     * A blurred copy of the screen shot: scaled to offsetX x offsetY (the whole size when 0),
     * shrunk by lineSpacing, box-blurred with radius textSize and tinted with the padding colour.
     */
    public static Bitmap blurBitmap(Context context, Bitmap source, ViewMetrics metrics) {
        int width = metrics.offsetX > 0 ? metrics.offsetX : source.getWidth();
        int height = metrics.offsetY > 0 ? metrics.offsetY : source.getHeight();
        int sampling = Math.max(1, metrics.lineSpacing);
        width = Math.max(1, width / sampling);
        height = Math.max(1, height / sampling);
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int radius = Math.max(0, metrics.textSize);
        if (radius > 0) {
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] out = new int[pixels.length];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -radius; dy <= radius; dy += Math.max(1, radius / 2)) {
                        int yy = Math.min(height - 1, Math.max(0, y + dy));
                        for (int dx = -radius; dx <= radius; dx += Math.max(1, radius / 2)) {
                            int p = pixels[yy * width + Math.min(width - 1, Math.max(0, x + dx))];
                            a += Color.alpha(p); r += Color.red(p); g += Color.green(p); b += Color.blue(p); n++;
                        }
                    }
                    out[y * width + x] = Color.argb(a / n, r / n, g / n, b / n);
                }
            }
            bitmap.setPixels(out, 0, width, 0, 0, width, height);
        }
        new Canvas(bitmap).drawColor(withAlpha(metrics.padding, 0.6f));
        return bitmap;
    }

    /**
     * Whether the TV interface is on: the stored tv_gui preference, by default whether the device
     * is a set-top box.
     */
    public static boolean useTvLayout(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        return preferences.getBoolean("tv_gui", StbDetector.getInstance(context).isStbDevice());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Whether the device is a television (TV UI mode or a leanback device).
     */
    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature("android.software.leanback");
    }

    /**
     * POSTs the JSON body to the URL and returns the response body.
     */
    public static InputStream postJson(String url, JsonObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return connection.getInputStream();
    }

    /**
     * The password of an account signed in through an outside provider: the hash of the user name
     * and the operator's secret (the SecretHashKey setting).
     */
    public static String derivePassword(String username) {
        String secret = OperatorConfig.operatorSettings == null ? null : OperatorConfig.operatorSettings.get(SECRET_HASH_SETTING);
        return hash(username + (secret == null ? "" : secret));
    }

    public static boolean hasNetworkConnection(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isOnMobileNetwork(Context context) {
        return isMobileConnected(context);
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(at.rallevex.android.multiscreen.R.bool.isTablet);
    }

    public static boolean isTv(Context context) {
        return useTvLayout(context);
    }

    public static boolean isAmazonDevice(Context context) {
        return context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    public static Drawable createBackground(int color, Layouts.Position position) {
        return createShape(color, position);
    }

    /** Whether the operator chosen on the selection screen is kept for the next start. */
    public static void setSaveOperatorSelection(Context context, boolean save) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean("save_operator_selection", save).apply();
    }

    /** Whether the operator's localization file has been loaded once. */
    public static void setLocalizationDone(Context context, boolean done) {
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean("localization_done", done).apply();
    }

    /** This device's unique identifier from the backend, as login stored it ("unique_id_key"). */
    public static String getUniqueDeviceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("unique_id_key", OperatorConfig.authToken);
    }

    /** A deep copy through serialization; null when the value cannot be copied. */
    @SuppressWarnings("unchecked")
    public static <T extends java.io.Serializable> T deepCopy(T value) {
        try {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(bytes)) {
                out.writeObject(value);
            }
            try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** A deep copy of the profile, for editing without touching the shown one. */
    public static hr.cs.aviion.core.model.Profile copyProfile(hr.cs.aviion.core.model.Profile profile) {
        return org.apache.commons.lang3.SerializationUtils.clone(profile);
    }

    /** A deep copy of the favourite list, for saving without touching the shown one. */
    public static hr.cs.aviion.core.model.ChannelFavouriteList copy(hr.cs.aviion.core.model.ChannelFavouriteList list) {
        return org.apache.commons.lang3.SerializationUtils.clone(list);
    }

    /**
     * A button background running from the start colour to the end colour, left to right.
     */
    public static void setGradientBackground(View button, Integer startColor, Integer endColor) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor == null ? Color.DKGRAY : startColor, endColor == null ? Color.GRAY : endColor});
        button.setBackground(gradient);
    }

    /**
     * Turns the view half a turn about the named property (e.g. "rotationX"), forward or back,
     * and tells the listener when done.
     */
    public static void animateProperty(View view, android.animation.Animator.AnimatorListener listener, String property, boolean forward) {
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, property, forward ? 0f : 180f, forward ? 180f : 360f);
        animator.setDuration(300);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * The channels a guide shows for [start, end]: the modern guide keeps only channels with a
     * programme in that range, the classic grid keeps every channel.
     */
    public static java.util.ArrayList<hr.cs.aviion.core.model.Channel> filterChannels(java.util.ArrayList<hr.cs.aviion.core.model.Channel> channels, Enum<?> style, Date start, Date end) {
        java.util.ArrayList<hr.cs.aviion.core.model.Channel> result = new java.util.ArrayList<>();
        if (channels == null) {
            return result;
        }
        for (hr.cs.aviion.core.model.Channel channel : channels) {
            if (!"MODERN".equals(style.name())) {
                result.add(channel);
                continue;
            }
            if (channel.getEpgList() == null) {
                continue;
            }
            for (hr.cs.aviion.core.model.Emission emission : channel.getEpgList()) {
                if (emission.getTimeStart() != null && emission.getTimeEnd() != null
                        && emission.getTimeStart().before(end) && emission.getTimeEnd().after(start)) {
                    result.add(channel);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * The half-hour marks from start to end, for the guide's time ruler.
     */
    public static java.util.ArrayList<org.joda.time.DateTime> buildDateRange(Date start, Date end) {
        java.util.ArrayList<org.joda.time.DateTime> result = new java.util.ArrayList<>();
        org.joda.time.DateTime time = new org.joda.time.DateTime(start).withSecondOfMinute(0).withMillisOfSecond(0);
        time = time.withMinuteOfHour(time.getMinuteOfHour() < 30 ? 0 : 30);
        while (!time.toDate().after(end)) {
            result.add(time);
            time = time.plusMinutes(30);
        }
        return result;
    }

    /**
     * The breadcrumb a screen logs when it is attached, e.g. "PlayerControlsFragment attached".
     */
    public static String attachTag(String name) {
        return name + " attached";
    }

    /**
     * The breadcrumb a screen logs when it is detached.
     */
    public static String detachTag(String name) {
        return name + " detached";
    }

    /**
     * The TV grid's rows: a copy of each channel whose programme list covers start to end without
     * gaps, so that the row's widths add up to the time since start. Gaps (and the parts before
     * the first and after the last programme) get a filler programme without a reference id,
     * which the grid keeps invisible; programmes outside the range are left out.
     */
    public static java.util.ArrayList<hr.cs.aviion.core.model.Channel> buildChannelGrid(java.util.ArrayList<hr.cs.aviion.core.model.Channel> channels, Enum<?> style, Date start, Date end) {
        java.util.ArrayList<hr.cs.aviion.core.model.Channel> result = new java.util.ArrayList<>();
        if (channels == null) {
            return result;
        }
        for (hr.cs.aviion.core.model.Channel channel : channels) {
            java.util.ArrayList<hr.cs.aviion.core.model.Emission> row = new java.util.ArrayList<>();
            Date covered = start;
            if (channel.getEpgList() != null) {
                for (hr.cs.aviion.core.model.Emission emission : channel.getEpgList()) {
                    if (emission.getTimeStart() == null || emission.getTimeEnd() == null
                            || !emission.getTimeEnd().after(covered) || !emission.getTimeStart().before(end)) {
                        continue;
                    }
                    if (emission.getTimeStart().after(covered)) {
                        row.add(gridFiller(channel, covered, emission.getTimeStart()));
                    }
                    row.add(emission);
                    covered = emission.getTimeEnd();
                }
            }
            if (covered.before(end)) {
                row.add(gridFiller(channel, covered, end));
            }
            hr.cs.aviion.core.model.Channel copy = new hr.cs.aviion.core.model.Channel(channel);
            copy.setEpgList(row);
            result.add(copy);
        }
        return result;
    }

    private static hr.cs.aviion.core.model.Emission gridFiller(hr.cs.aviion.core.model.Channel channel, Date from, Date to) {
        hr.cs.aviion.core.model.Emission filler = new hr.cs.aviion.core.model.Emission();
        filler.setChannelReferenceID(channel.getReferenceID());
        filler.setTimeStart(from);
        filler.setTimeEnd(to);
        return filler;
    }

    /**
     * Debug trace of a backend call.
     */
    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    /** The network type for analytics: WIFI, ETHERNET, 4G, 3G, 2G, MOBILE or NONE. */
    public static String getNetworkType(android.content.Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() == android.net.ConnectivityManager.TYPE_ETHERNET) return "ETHERNET";
        switch (info.getSubtype()) {
            case android.telephony.TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case android.telephony.TelephonyManager.NETWORK_TYPE_UMTS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPA:
            case android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3G";
            case android.telephony.TelephonyManager.NETWORK_TYPE_GPRS:
            case android.telephony.TelephonyManager.NETWORK_TYPE_EDGE:
                return "2G";
            default:
                return "MOBILE";
        }
    }

    /** The breadcrumb of a fragment attached to its screen. */
    public static app.ui.model.NamedValue createAttachBreadcrumb(String name) {
        return new app.ui.model.NamedValue(name, "onAttach");
    }

    /** The breadcrumb of a fragment detached from its screen. */
    public static app.ui.model.NamedValue createDetachBreadcrumb(String name) {
        return new app.ui.model.NamedValue(name, "onDetach");
    }

    /** Stores the tv_gui choice (the TV interface on or off). */
    public static void setTvGui(Context context, boolean tvGui) {
        android.preference.PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit().putBoolean("tv_gui", tvGui).apply();
    }
}
