package d.a.a.a;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.locale.ConfigProperties;
import app.locale.FocusScaleListener;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's small builders for request parameters and texts.
 */
public final class DialogHelper {

    public static HashMap<String, Object> singleEntryMap(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map<String, Object> pairMap(String key, Object value) {
        return singleEntryMap(key, value);
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String appendFormat(String text, String format) {
        return startBuilder(text).append(format).toString();
    }

    /**
     * The builder with the localized text of messageKey as its message.
     */
    public static AlertDialog.Builder withMessage(String messageKey, AlertDialog.Builder builder, boolean cancelable) {
        return builder.setMessage(ConfigProperties.getProperty(messageKey)).setCancelable(cancelable);
    }

    /**
     * Shows the dialog with one positive button, labelled with the localized text of buttonKey.
     */
    public static AlertDialog showWithButton(String buttonKey, AlertDialog.Builder builder, DialogInterface.OnClickListener listener) {
        return builder.setPositiveButton(ConfigProperties.getProperty(buttonKey), listener).show();
    }

    public static <T extends ViewDataBinding> T inflate(ViewGroup view, int layoutId, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), layoutId, parent, attachToParent);
    }

    public static Bundle singleEntryBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static <T extends ViewDataBinding> T inflateLayout(ViewGroup view, int layoutId, ViewGroup parent, boolean attachToParent) {
        return inflate(view, layoutId, parent, attachToParent);
    }

    public static HashMap<String, String> mapOf(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static StringBuilder newStringBuilder(String text) {
        return startBuilder(text);
    }

    public static String concat(String text, Object value) {
        return startBuilder(text).append(value).toString();
    }

    /** The string member of a JSON object. */
    public static String readString(JsonElement json, String key) {
        return json.getAsJsonObject().get(key).getAsString();
    }

    /** The view grows by the factor while it has the focus. */
    public static void scaleView(float scaleFactor, View view) {
        view.setOnFocusChangeListener(new FocusScaleListener(scaleFactor));
    }

    public static void applyFocusScale(float scaleFactor, View view) {
        scaleView(scaleFactor, view);
    }

    /** value * numerator / denominator, at least minimum (the ad banner's height from the video width). */
    public static int scale(int value, int numerator, int denominator, int minimum) {
        return Math.max(minimum, value * numerator / denominator);
    }
}
