package app.ui.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Skin;

/**
 * The app's colour and UI helper: colours and drawables of the operator skin, with the
 * {@code default_<key>} resources as the fallback, and the anonymous-user gate.
 */
public final class AppUiUtils {

    public static Context context;
    public static Context application;

    /**
     * The context that resources are read from: the skin's, else the last one handed in.
     */
    public static Context resourceContext() {
        Skin skin = OperatorConfig.skin;
        if (skin != null && skin.getContext() != null) {
            return skin.getContext();
        }
        return context != null ? context : application;
    }

    /**
     * The skin colour of the key. A key the skin lacks takes the colour of the string resource
     * {@code default_<key>}; with neither, the colour is transparent.
     */
    public static int getColor(String key) {
        Skin skin = OperatorConfig.skin;
        if (skin != null && skin.getColors() != null) {
            Integer color = skin.getColors().get(key);
            if (color != null) {
                return color;
            }
        }
        Context ctx = resourceContext();
        if (ctx != null) {
            Resources resources = ctx.getResources();
            int id = resources.getIdentifier("default_" + key, "string", ctx.getPackageName());
            if (id != 0) {
                try {
                    return Color.parseColor(resources.getString(id).trim());
                } catch (IllegalArgumentException e) {
                    // not a colour: transparent below
                }
            }
        }
        return Color.TRANSPARENT;
    }

    /**
     * The skin colour of the key with its alpha set to the given fraction (0 to 1).
     */
    public static int getColorWithAlpha(String key, float alpha) {
        int color = getColor(key);
        return Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The skin image of the key, else the app's drawable resource of that name, else null.
     */
    public static Drawable getSkinDrawable(String key) {
        Skin skin = OperatorConfig.skin;
        if (skin != null && skin.getImages() != null) {
            Drawable drawable = skin.getImages().get(key);
            if (drawable != null) {
                return drawable;
            }
        }
        Context ctx = resourceContext();
        if (ctx != null) {
            int id = ctx.getResources().getIdentifier(key, "drawable", ctx.getPackageName());
            if (id != 0) {
                return ContextCompat.getDrawable(ctx, id);
            }
        }
        return null;
    }

    /**
     * The skin image of the key, tinted with the skin colour of colorKey.
     */
    public static Drawable getDrawableWithColor(String key, String colorKey) {
        Drawable drawable = getSkinDrawable(key);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTint(getColor(colorKey));
        }
        return drawable;
    }

    /**
     * A background in the colour of normalKey that turns to the colour of focusedKey while
     * focused, selected or pressed.
     */
    public static Drawable getShapeDrawable(String normalKey, String focusedKey) {
        StateListDrawable states = new StateListDrawable();
        ColorDrawable focused = new ColorDrawable(getColor(focusedKey));
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[]{android.R.attr.state_selected}, focused);
        states.addState(new int[]{android.R.attr.state_pressed}, focused);
        states.addState(new int[0], new ColorDrawable(getColor(normalKey)));
        return states;
    }

    /**
     * Text in the colour of normalKey, and in the colour of focusedKey while focused, selected or
     * pressed.
     */
    public static ColorStateList getTextColor(String normalKey, String focusedKey) {
        int focused = getColor(focusedKey);
        return new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[0]},
                new int[]{focused, focused, focused, getColor(normalKey)});
    }

    /**
     * The anonymous-user gate. Returns true when the signed-in customer is anonymous, so the
     * caller must not go on; with showDialog it then tells the user to sign in. Returns false for
     * every other customer.
     */
    public static boolean showAnonymousDialog(Activity activity, boolean showDialog) {
        Customer customer = Customer.getInstance();
        if (customer == null || !customer.getAnonymous()) {
            return false;
        }
        if (showDialog && activity instanceof SkinnedActivity && !activity.isFinishing()) {
            new SkinnedAlertBuilder((SkinnedActivity) activity)
                    .setTitle(ConfigProperties.getProperty("anonymous.warning.title"))
                    .setMessage(ConfigProperties.getProperty("anonymous.warning.message"))
                    .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
        return true;
    }

    /**
     * Whether the operator asks customers to move to the new service: its migration popup is on
     * for subscribers or for non-subscribers.
     */
    public static boolean needsMigration(Context context) {
        return OperatorConfig.getBooleanSetting("MigrationSubscriberPopupEnabled", false)
                || OperatorConfig.getBooleanSetting("MigrationNonSubscriberPopupEnabled", false);
    }

    /**
     * Throws IllegalStateException with the message when called off the main thread.
     */
    public static void assertMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
