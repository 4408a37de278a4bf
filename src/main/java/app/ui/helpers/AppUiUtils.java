package app.ui.helpers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.cloud.CloudService;
import app.epg3.ChannelGuide;
import app.home.actions.AccessRules;
import app.home.actions.PinDialogFragment;
import app.home.actions.SessionData;
import app.image.ImageRequest;
import app.locale.ConfigProperties;
import app.locale.OperatorConfig;
import app.pin.PinSession;
import app.ui.skin.SkinnedActivity;
import app.ui.skin.dialog.SkinnedAlertBuilder;
import at.rallevex.android.multiscreen.R;

import d.a.a.a.DialogHelper;
import d.e.a.b.e.n.BooleanFlags;
import d.g.DeviceUtils;
import hr.cs.aviion.core.model.Asset;
import hr.cs.aviion.core.model.AssetInterface;
import hr.cs.aviion.core.model.Channel;
import hr.cs.aviion.core.model.ContentRating;
import hr.cs.aviion.core.model.Customer;
import hr.cs.aviion.core.model.Device;
import hr.cs.aviion.core.model.Emission;
import hr.cs.aviion.core.model.Profile;
import hr.cs.aviion.core.model.Skin;
import hr.cs.aviion.core.model.VideoStoreItem;
import hr.cs.aviion.core.model.generic.GenericItem;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;

import org.joda.time.DateTime;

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
     * The skin colour of the key, boxed as the bindings unbox it. A key the skin lacks takes the
     * colour of the string resource {@code default_<key>}; with neither, it is transparent.
     */
    public static Integer getColor(String key) {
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

    /** A disabled control's colour: its normal colour, dimmed, so it reads as one that takes no taps. */
    private static final float DISABLED_ALPHA = 0.35f;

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
     * The skin image of the key, tinted with the skin colour of colorKey; dimmed while disabled.
     */
    public static Drawable getDrawableWithColor(String key, String colorKey) {
        Drawable drawable = getSkinDrawable(key);
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setTintList(getTextColor(colorKey, colorKey));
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
     * pressed; dimmed while disabled.
     */
    public static ColorStateList getTextColor(String normalKey, String focusedKey) {
        int focused = getColor(focusedKey);
        return new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_focused},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_pressed},
                        new int[0]},
                new int[]{getColorWithAlpha(normalKey, DISABLED_ALPHA), focused, focused, focused, getColor(normalKey)});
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

    // ---- The names the screens and bindings call for the roles above

    /** The skin colour of the key, boxed. */
    public static Integer getThemeColor(String key) {
        return getColor(key);
    }

    public static int getColorValue(String key) {
        return getColor(key);
    }

    public static Drawable getThemeDrawable(String key) {
        return getSkinDrawable(key);
    }

    public static Drawable getThemeDrawable(String normalKey, String focusedKey) {
        return getShapeDrawable(normalKey, focusedKey);
    }

    public static Drawable getDrawable(String key) {
        return getSkinDrawable(key);
    }

    public static Drawable createTintedDrawable(String key, String colorKey) {
        return getDrawableWithColor(key, colorKey);
    }

    public static ColorDrawable createColorDrawable(String key) {
        return new ColorDrawable(getColor(key));
    }

    /** One colour in every state. */
    public static ColorStateList getColorStateList(String key) {
        return ColorStateList.valueOf(getColor(key));
    }

    public static ColorStateList getColorStateList(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    public static ColorStateList createColorStateList(String key) {
        return getColorStateList(key);
    }

    public static ColorStateList createTwoColorStateList(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    /**
     * The icon tinted with normalKey's colour, and with pressedKey's while pressed, focused or
     * selected; dimmed while disabled.
     */
    public static Drawable createPressedDrawable(Drawable icon, String normalKey, String pressedKey) {
        if (icon == null) {
            return null;
        }
        Drawable pressed = tinted(icon, getColor(pressedKey));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, tinted(icon, getColorWithAlpha(normalKey, DISABLED_ALPHA)));
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[]{android.R.attr.state_focused}, pressed);
        states.addState(new int[]{android.R.attr.state_selected}, pressed);
        states.addState(new int[0], tinted(icon, getColor(normalKey)));
        return states;
    }

    /**
     * The icon tinted with normalKey's colour, and with selectedKey's while selected, activated
     * or checked; dimmed while disabled.
     */
    public static Drawable createSelectableDrawable(Drawable icon, String normalKey, String selectedKey) {
        if (icon == null) {
            return null;
        }
        Drawable selected = tinted(icon, getColor(selectedKey));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, tinted(icon, getColorWithAlpha(normalKey, DISABLED_ALPHA)));
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[]{android.R.attr.state_activated}, selected);
        states.addState(new int[]{android.R.attr.state_checked}, selected);
        states.addState(new int[0], tinted(icon, getColor(normalKey)));
        return states;
    }

    public static Drawable createTintedImageDrawable(String iconKey, String normalKey, String pressedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, pressedKey);
    }

    private static Drawable tinted(Drawable drawable, int color) {
        Drawable copy = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable;
        copy = copy.mutate();
        copy.setTint(color);
        return copy;
    }

    /**
     * The skin icon on a circle in the highlight colour.
     */
    public static Drawable getHighlightCircleDrawable(String iconKey) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(getColor("highlight_primary"));
        Drawable icon = getSkinDrawable(iconKey);
        return icon == null ? circle : new LayerDrawable(new Drawable[]{circle, icon});
    }

    /**
     * Transparent, filled with the key's colour while focused, selected or pressed.
     */
    public static Drawable getHighlightDrawable(String key) {
        ColorDrawable highlight = new ColorDrawable(getColor(key));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, highlight);
        states.addState(new int[]{android.R.attr.state_selected}, highlight);
        states.addState(new int[]{android.R.attr.state_pressed}, highlight);
        states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return states;
    }

    /**
     * An input frame: a rounded outline in the highlight colour.
     */
    public static Drawable createHighlightRing() {
        GradientDrawable ring = new GradientDrawable();
        ring.setColor(Color.TRANSPARENT);
        ring.setCornerRadius(8f);
        ring.setStroke(4, getColor("highlight_primary"));
        return ring;
    }

    /**
     * With highlight on, the field's underline takes the highlight colour while focused.
     */
    public static void setFocusHighlight(View view, Boolean highlight) {
        if (highlight != null && highlight) {
            ViewCompat.setBackgroundTintList(view, getTextColor("text_secondary", "highlight_primary"));
        }
    }

    /** The localized text of the key. */
    public static void setLocalizedText(TextView view, String key) {
        setTextIfChanged(view, ConfigProperties.getProperty(key));
    }

    public static void setCheckBoxLabel(TextView view, String key) {
        setLocalizedText(view, key);
    }

    /** Sets the text only when it differs, so the view is not laid out again for nothing. */
    public static void setTextIfChanged(TextView view, CharSequence text) {
        if (!TextUtils.equals(view.getText(), text)) {
            view.setText(text);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        setTextIfChanged(view, text);
    }

    public static void bindText(TextView view, CharSequence text) {
        setTextIfChanged(view, text);
    }

    public static void setCheckedIfChanged(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /** Loads the image of the URL into the view, cross-fading unless transitions are off. */
    public static void loadImageWithTransition(ImageView view, String url) {
        ImageRequest request = new ImageRequest(view.getContext());
        request.imageUrl = url;
        request.transitionType = request.transitionsDisabled ? ImageRequest.TransitionType.NON : ImageRequest.TransitionType.TRANSITION;
        request.into(view);
    }

    /**
     * The poster placeholder: the skin's no-image icon centred on the tertiary background.
     */
    public static Drawable getPlaceholderLandscape() {
        Drawable icon = getSkinDrawable("a1_noimage");
        ColorDrawable background = new ColorDrawable(getColor("background_tertiary"));
        if (icon == null) {
            return background;
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, icon});
        layers.setLayerGravity(1, Gravity.CENTER);
        return layers;
    }

    public static Drawable getPlaceholderPortrait() {
        return getPlaceholderLandscape();
    }

    // ---- More of the names the bindings and screens call

    public static ColorStateList getTextColors(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    public static ColorStateList getTextColorStateList(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    public static ColorStateList getTextColorSelector(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    public static ColorStateList getSelectorColor(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    public static ColorStateList getThemeColorWithFallback(String normalKey, String focusedKey) {
        return getTextColor(normalKey, focusedKey);
    }

    public static Drawable getSelectorBackground(String normalKey, String focusedKey) {
        return getShapeDrawable(normalKey, focusedKey);
    }

    public static Drawable getThemedDrawable(String iconKey, String colorKey) {
        return getDrawableWithColor(iconKey, colorKey);
    }

    public static Drawable getIcon(String key) {
        return getSkinDrawable(key);
    }

    public static Drawable iconFor(String key) {
        return getSkinDrawable(key);
    }

    public static Drawable getIconDrawable(String key) {
        return getSkinDrawable(key);
    }

    public static Drawable getIconDrawable(String iconKey, String normalKey, String focusedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, focusedKey);
    }

    public static Drawable getStateIcon(String iconKey, String normalKey, String focusedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, focusedKey);
    }

    public static Drawable getTintedDrawable(String iconKey, String normalKey, String focusedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, focusedKey);
    }

    public static Drawable getSelectorDrawable(String iconKey, String normalKey, String focusedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, focusedKey);
    }

    public static Drawable createStateDrawable(String iconKey, String normalKey, String focusedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, focusedKey);
    }

    public static Drawable getTintedSkinDrawable(String iconKey, String normalKey, String focusedKey) {
        return createPressedDrawable(getSkinDrawable(iconKey), normalKey, focusedKey);
    }

    public static Drawable tintDrawable(Drawable icon, String normalKey, String focusedKey) {
        return createPressedDrawable(icon, normalKey, focusedKey);
    }

    public static Drawable getSelectableDrawable(String iconKey, String normalKey, String selectedKey) {
        return createSelectableDrawable(getSkinDrawable(iconKey), normalKey, selectedKey);
    }

    /**
     * The key's colour fading to transparent in the orientation's direction.
     */
    public static Drawable createGradientDrawable(String key, GradientDrawable.Orientation orientation) {
        return new GradientDrawable(orientation, new int[]{getColor(key), Color.TRANSPARENT});
    }

    public static Drawable createBottomTopGradient(String key) {
        return createGradientDrawable(key, GradientDrawable.Orientation.BOTTOM_TOP);
    }

    /** A rounded rectangle in the key's colour. */
    public static Drawable createCornerDrawable(String key) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(getColor(key));
        shape.setCornerRadius(8f);
        return shape;
    }

    public static Drawable getBackgroundDrawable(String key) {
        return createCornerDrawable(key);
    }

    /** A circle filled with fillKey's colour (transparent when null), outlined in strokeKey's. */
    public static Drawable createStrokedRadioDrawable(String fillKey, String strokeKey) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(fillKey == null ? Color.TRANSPARENT : getColor(fillKey));
        circle.setStroke(4, getColor(strokeKey));
        circle.setSize(36, 36);
        return circle;
    }

    /** A radio button: an outlined circle, filled with the highlight colour when checked. */
    public static Drawable getRadioDrawable() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, createStrokedRadioDrawable("highlight_primary", "highlight_primary"));
        states.addState(new int[0], createStrokedRadioDrawable(null, "text_secondary"));
        return states;
    }

    public static Drawable createRadioDrawable() {
        return getRadioDrawable();
    }

    public static Drawable getRadioButtonDrawable() {
        return getRadioDrawable();
    }

    /** The skin check mark in the highlight colour while checked, nothing otherwise. */
    public static Drawable getCheckMarkDrawable() {
        StateListDrawable states = new StateListDrawable();
        Drawable check = getDrawableWithColor("checkmark", "colour_shape_1");
        if (check != null) {
            states.addState(new int[]{android.R.attr.state_checked}, check);
        }
        states.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
        return states;
    }

    /** A text field: outlined in the secondary text colour, in the highlight colour while focused. */
    public static Drawable getInputBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.TRANSPARENT);
        normal.setStroke(2, getColor("text_secondary"));
        GradientDrawable focused = new GradientDrawable();
        focused.setColor(Color.TRANSPARENT);
        focused.setStroke(4, getColor("highlight_primary"));
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_focused}, focused);
        states.addState(new int[0], normal);
        return states;
    }

    /**
     * A progress bar: the track in backgroundKey's colour, the secondary progress in
     * secondaryKey's and the progress in progressKey's.
     */
    public static Drawable createLayerDrawable(String backgroundKey, String secondaryKey, String progressKey) {
        LayerDrawable layers = new LayerDrawable(new Drawable[]{
                new ColorDrawable(getColor(backgroundKey)),
                new ClipDrawable(new ColorDrawable(getColor(secondaryKey)), Gravity.START, ClipDrawable.HORIZONTAL),
                new ClipDrawable(new ColorDrawable(getColor(progressKey)), Gravity.START, ClipDrawable.HORIZONTAL)});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    public static Drawable getProgressDrawable(String backgroundKey, String secondaryKey, String progressKey) {
        return createLayerDrawable(backgroundKey, secondaryKey, progressKey);
    }

    public static Drawable createProgressDrawable(String backgroundKey, String secondaryKey, String progressKey) {
        return createLayerDrawable(backgroundKey, secondaryKey, progressKey);
    }

    public static Drawable getPlaceholder() {
        return getPlaceholderLandscape();
    }

    public static Drawable getPosterPlaceholder() {
        return getPlaceholderPortrait();
    }

    public static Drawable getEmissionPlaceholder() {
        return getPlaceholderLandscape();
    }

    public static Drawable getChannelPlaceholder() {
        return getPlaceholderLandscape();
    }

    public static Drawable placeholderFor() {
        return getPlaceholderLandscape();
    }

    /** The colour behind a poster while it loads. */
    public static int getPlaceholderColor() {
        return getColor("background_tertiary");
    }

    public static int getEpgPlaceholderColour() {
        return getPlaceholderColor();
    }

    public static int getVodPlaceholderColour() {
        return getPlaceholderColor();
    }

    public static void setSelectedState(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** A null value (nothing bound yet) counts as not selected. */
    public static void setSelectedValue(View view, Boolean selected) {
        view.setSelected(BooleanFlags.orFalse(selected));
    }

    public static void setChecked(CompoundButton view, boolean checked) {
        setCheckedIfChanged(view, checked);
    }

    public static void setLocalizedCheckBoxText(TextView view, String key) {
        setLocalizedText(view, key);
    }

    /** The text in typographic quotes. */
    public static void setQuotedText(TextView view, String text) {
        setTextIfChanged(view, text == null ? "" : "\u201C" + text + "\u201D");
    }

    public static void bindQuoteText(TextView view, String text) {
        setQuotedText(view, text);
    }

    public static void loadImage(ImageView view, String url) {
        ImageRequest request = new ImageRequest(view.getContext());
        request.imageUrl = url;
        request.into(view);
    }

    public static void loadImageInto(ImageView view, String url) {
        loadImage(view, url);
    }

    public static void setImage(ImageView view, String url) {
        loadImage(view, url);
    }

    /** "S1, E2", as the player titles write season and episode. */
    public static String formatSeasonEpisode(int season, int episode) {
        return String.format(Locale.getDefault(), "S%d, E%d", season, episode);
    }

    public static String formatEpisode(int episode) {
        return String.format(Locale.getDefault(), "E%d", episode);
    }

    /** Season and episode, or no text when there is no season. */
    public static void setEpgSeasonEpisode(TextView view, int season, int episode) {
        setTextIfChanged(view, season > 0 ? formatSeasonEpisode(season, episode) : "");
    }

    public static void setSeasonEpisode(TextView view, int season, int episode) {
        setEpgSeasonEpisode(view, season, episode);
    }

    /** "HH:mm - HH:mm", or no text without both times. */
    public static void setProgramTimeText(TextView view, Date start, Date end) {
        setTextIfChanged(view, start != null && end != null ? BooleanFlags.formatTimeRange(start, end) : "");
    }

    public static void setProgramTime(TextView view, Date start, Date end) {
        setProgramTimeText(view, start, end);
    }

    public static Drawable getValue(String key) {
        return getSkinDrawable(key);
    }

    public static Drawable getTintedIcon(String key, String colorKey) {
        return getDrawableWithColor(key, colorKey);
    }

    /** The app's drawable of that name (or the skin image), tinted with the key's colour. */
    public static Drawable getResourceDrawable(String name, String colorKey) {
        return getDrawableWithColor(name, colorKey);
    }

    /** The skin colour of key, or of fallbackKey when the skin has no key, in every state. */
    public static ColorStateList getColorOrFallback(String key, String fallbackKey) {
        return ColorStateList.valueOf(getColorFallback(key, fallbackKey));
    }

    /** The skin colour of key, or of fallbackKey when the skin has no key. */
    public static int getColorFallback(String key, String fallbackKey) {
        Skin skin = OperatorConfig.skin;
        boolean present = skin != null && skin.getColors() != null && skin.getColors().containsKey(key);
        return present ? getColor(key) : getColor(fallbackKey);
    }

    /**
     * The operator settings the app reads, fetched by key (SettingsKeyValuesGet) together with the
     * customer's language id; null when the request fails.
     */
    public static HashMap<String, String> fetchSettingsKeyValues(Context context, CloudService cloudService) {
        String keys = TextUtils.join(",", OPERATOR_SETTING_KEYS) + "," + Customer.getInstance().getLanguageExternalID();
        @SuppressWarnings("unchecked")
        HashMap<String, String> settings = (HashMap<String, String>) cloudService.getSettingValues(keys).execute();
        return settings;
    }

    public static final String[] OPERATOR_SETTING_KEYS = {
            "SessionPingUrl", "SessionPingInterval", "DynamicCataloguesEnabled", "RadioEnabled", "VideostoreEnabled",
            "CriticalUpdateUrl", "SessionTimeout", "OpenIdEnabled", "KeepAliveSessionInterval", "EpgDaysAvailableFuture",
            "EpgDaysAvailablePast", "ChannelEpgFileDownloadEnabled", "AdvertisingEnabled", "AdServerUrl", "AdvertisingInterval",
            "TermsUrl", "PolicyUrl", "PolicyAndroidUrl", "NetPerformEnabled", "NetPerformPolicyUrl", "ZeroUserEnabled",
            "MailVerificationDeadlineInDays", "AutologinEnabled", "AsmpProxyUrl", "PPVRedirectUrl",
            "PPVCancellationPeriodMinutes", "VRAllowed", "VRInfoUrl", "SubscriptionUpgradeUrl",
            "MigrationSubscriberPopupEnabled", "MigrationSubscriberPopupUrl", "MigrationSubscriberPopupClosable",
            "MigrationNonSubscriberPopupEnabled", "MigrationNonSubscriberPopupUrl", "MigrationNonSubscriberPopupClosable",
            "AnonymousMode", "ChannelsToShowOnHomeScreenForBoxNext", "PasswordRecoveryUrl", "SecretHashKey", "SearchSuggestUrl",
            "ImageTranscoderUrl", "EpgGridSourceUrl"};

    /** Names the cast receiver's device instance (DeviceInstanceSetName) after the cast device. */
    public static void registerDevice(CloudService cloudService, String deviceName) {
        if (cloudService != null && deviceName != null) {
            cloudService.operatorApi.setDeviceName(deviceName, null, "20").executeAsync(null);
        }
    }

    /** The device language as a three-letter code ("eng"), or "" when it has none. */
    public static String getIso3Language() {
        try {
            return Locale.getDefault().getISO3Language();
        } catch (MissingResourceException e) {
            return "";
        }
    }

    /** A position or duration in milliseconds as "H:MM:SS", or "MM:SS" under an hour. */
    public static String formatDurationMillis(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long hours = seconds / 3600L;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, (seconds / 60L) % 60L, seconds % 60L)
                : String.format(Locale.US, "%02d:%02d", seconds / 60L, seconds % 60L);
    }

    /** The same for an int position, as a seek bar gives it. */
    public static String formatMillisShort(int millis) {
        return formatDurationMillis(millis);
    }
    // ---- The names the sign-in screens call

    /** The device id, the key of the DRM client (the Android id). */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Names this device after its maker and model, unless the customer has named it already. */
    public static void setDefaultDeviceName(CloudService cloudService) {
        if (TextUtils.isEmpty(Customer.getInstance().getDeviceInstanceName())) {
            String name = Build.MANUFACTURER + " " + Build.MODEL;
            Customer.getInstance().setDeviceInstanceName(name);
            cloudService.operatorApi.setDeviceName(name, null, null).executeAsyncQuiet();
        }
    }

    /**
     * The master profile of the first access: the master PIN, the chosen content rating, and
     * whether blocked channels ask for the PIN (null: they do not).
     */
    public static Profile createMasterProfile(Context context, String pin, String contentRatingReferenceId, Boolean pinForBlockedChannels) {
        Profile profile = new Profile();
        profile.setMasterProfile(true);
        profile.setName(TextUtils.isEmpty(Customer.getInstance().getFirstName()) ? "Master" : Customer.getInstance().getFirstName());
        profile.setPIN(pin);
        profile.setContentRatingReferenceID(contentRatingReferenceId);
        profile.setViewPinContent(true);
        profile.setViewAdultContent(false);
        profile.setPurchasingAllowed(true);
        profile.setBlockedChannelsAllowed(!BooleanFlags.orFalse(pinForBlockedChannels));
        profile.setChangesAllowed(true);
        return profile;
    }

    /** Forgets the chosen operator and starts over at the launcher, the splash (operator selection). */
    public static void restartWithoutOperator(Activity activity) {
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .remove("operator_key").remove("suboperator_key").apply();
        OperatorConfig.operatorReferenceId = null;
        OperatorConfig.suboperatorReferenceId = null;
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** The theme colour of key with the given opacity (0 transparent, 1 opaque). */
    public static int getThemeColor(String key, float alpha) {
        return DeviceUtils.withAlpha(getColor(key), alpha);
    }

    /** The earliest day the EPG is loaded for: the start of today minus epg_past_days. */
    public static Date getEpgPastLimit(Resources resources) {
        return new DateTime().withTimeAtStartOfDay()
                .minusDays(resources.getInteger(R.integer.epg_past_days)).toDate();
    }

    /** The first day the EPG is no longer loaded for: the start of today plus epg_future_days. */
    public static Date getEpgFutureLimit(Resources resources) {
        return new DateTime().withTimeAtStartOfDay()
                .plusDays(resources.getInteger(R.integer.epg_future_days)).toDate();
    }

    /** The localization key of a device type (Device.TYPE_*); null for an unknown type. */
    public static String getDeviceTypeKey(int deviceType) {
        switch (deviceType) {
            case Device.TYPE_SMARTPHONE: return "device.type.phone";
            case Device.TYPE_TABLET: return "device.type.tablet";
            case Device.TYPE_COMPUTER:
            case Device.TYPE_GENERIC_BROWSER: return "device.type.computer";
            case Device.TYPE_STB: return "deviceDetails.type.stb.stb";
            case Device.TYPE_SMART_TV:
            case Device.TYPE_ANDROID_TV:
            case Device.TYPE_APPLE_TV: return "device.type.tv";
            case Device.TYPE_CHROMECAST: return "device.type.chromecast";
            default: return null;
        }
    }

    /** The skin icon key of a device type (Device.TYPE_*). */
    public static String getDeviceIconName(int deviceType) {
        switch (deviceType) {
            case Device.TYPE_SMARTPHONE: return "icon_device_phone";
            case Device.TYPE_TABLET: return "icon_device_tablet";
            case Device.TYPE_COMPUTER:
            case Device.TYPE_GENERIC_BROWSER: return "icon_device_computer";
            case Device.TYPE_CHROMECAST: return "icon_device_chromecast";
            case Device.TYPE_STB:
            case Device.TYPE_SMART_TV:
            case Device.TYPE_ANDROID_TV:
            case Device.TYPE_APPLE_TV: return "icon_device_tv";
            default: return "icon_device_unknown";
        }
    }

    /** The text with the characters from start to end in the skin colour of colorKey. */
    public static CharSequence createColoredSpan(String colorKey, String text, int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(getColor(colorKey)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The category of an EPG item; other items show their channel's name, and null when none. */
    public static String getCategoryLabel(AssetInterface item) {
        if (item instanceof Emission) {
            return ((Emission) item).getCategory();
        }
        return item.getChannelName();
    }

    public static String getSubtitle(AssetInterface item) {
        return getCategoryLabel(item);
    }

    /** Whether the item airs at that time: from its start up to, not including, its end. */
    public static boolean isOnAir(Date date, AssetInterface item) {
        return item.getTimeStart() != null && item.getTimeEnd() != null
                && !date.before(item.getTimeStart()) && date.before(item.getTimeEnd());
    }

    public static boolean isAiringAt(Date date, AssetInterface item) {
        return isOnAir(date, item);
    }

    /** Whether the item has been recorded (nPVR indicator RECORDED). */
    public static boolean isPurchased(AssetInterface item) {
        return item.getNPVRIndicator() == Emission.NPVR_RECORDED;
    }

    public static boolean isCompleted(AssetInterface item) {
        return isPurchased(item);
    }

    /** Whether a recording of the item is scheduled (nPVR indicator SCHEDULED). */
    public static boolean isRecordable(AssetInterface item) {
        return item.getNPVRIndicator() == Emission.NPVR_SCHEDULED;
    }

    public static boolean isHighlighted(AssetInterface item) {
        return isRecordable(item);
    }

    /** The operator's content ratings without the first (global) entry. */
    public static ArrayList<ContentRating> getRatingsWithoutGlobal() {
        ArrayList<ContentRating> ratings = new ArrayList<>();
        if (OperatorConfig.getContentRatings() != null && OperatorConfig.getContentRatings().size() > 1) {
            for (Object rating : OperatorConfig.getContentRatings().subList(1, OperatorConfig.getContentRatings().size())) {
                ratings.add((ContentRating) rating);
            }
        }
        return ratings;
    }

    /** checkedColor while checked, normalColor otherwise. */
    public static ColorStateList createCheckedColorStateList(Integer checkedColor, Integer normalColor) {
        return new ColorStateList(new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{checkedColor, normalColor});
    }

    /** A check box button: a square in the highlight colour when checked, outlined otherwise. */
    public static Drawable createCheckboxDrawable() {
        GradientDrawable checked = new GradientDrawable();
        checked.setColor(getColor("highlight_primary"));
        checked.setSize(48, 48);
        GradientDrawable unchecked = new GradientDrawable();
        unchecked.setStroke(4, getColor("text_primary"));
        unchecked.setSize(48, 48);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_checked}, checked);
        states.addState(new int[0], unchecked);
        return states;
    }

    /** The device settings' error dialog: the general message with the device code 622 (as SettingsDevicesActivity's), and OK. */
    public static void showErrorDialog(Activity activity) {
        new SkinnedAlertBuilder((SkinnedActivity) activity)
                .setTitle(ConfigProperties.getProperty("error.general.title"))
                .setMessage(MessageFormat.format(ConfigProperties.getProperty("error.general.message"), "622"))
                .setPositiveButton(ConfigProperties.getProperty("common.button.ok"), null)
                .show();
    }

    /** The channel's loaded programmes that overlap the span from start to end. */
    public static ArrayList<Emission> getChannelEmissions(Context context,
            Channel channel, Date start, Date end) {
        ArrayList<Emission> result = new ArrayList<>();
        if (channel.getEpgList() != null) {
            for (Emission emission : channel.getEpgList()) {
                if (emission.getTimeStart() != null && emission.getTimeEnd() != null
                        && emission.getTimeStart().before(end) && emission.getTimeEnd().after(start)) {
                    result.add(emission);
                }
            }
        }
        return result;
    }

    public static ArrayList<Emission> getEmissionsBetween(Context context,
            Channel channel, Date start, Date end) {
        return getChannelEmissions(context, channel, start, end);
    }

    /**
     * Moves the channel with that id from one list to the other (appended at its end) and
     * refreshes both lists' views.
     */
    public static void removeChannelFromList(String channelId, ArrayList<Channel> from,
            ArrayList<Channel> to,
            RecyclerView fromView, RecyclerView toView) {
        for (int i = 0; i < from.size(); i++) {
            if (from.get(i).getReferenceID().equals(channelId)) {
                to.add(from.remove(i));
                if (fromView.getAdapter() != null) fromView.getAdapter().notifyDataSetChanged();
                if (toView.getAdapter() != null) toView.getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    public static void moveChannel(String channelId, ArrayList<Channel> from,
            ArrayList<Channel> to,
            RecyclerView fromView, RecyclerView toView) {
        removeChannelFromList(channelId, from, to, fromView, toView);
    }

    /**
     * After the device instance is deleted: forgets the customer and the consent prompts, and
     * starts the TV splash screen in a new task.
     */
    public static void logoutToTvSplash(Activity activity, Application application) {
        Customer.clear();
        activity.getSharedPreferences("gdprPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("gdprShown", false).putBoolean("consentShown", false).apply();
        Intent intent = new Intent().setClassName(application,
                "at.rallevex.android.multiscreen.tvstarinski.ropotarnica.TvSplashScreenActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** The Facebook application id from the manifest's meta-data; null when the app has none. */
    public static String getFacebookAppId(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    // ---- The names the VOD and EPG detail bindings call

    /** The watch-later icon shows the selected state while the asset is on the list. */
    public static void setWatchLater(ImageView view, Boolean watchLater) {
        setSelectedState(view, BooleanFlags.orFalse(watchLater));
    }

    public static void bindWatchLater(ImageView view, Boolean watchLater) {
        setWatchLater(view, watchLater);
    }

    /**
     * "<duration> / <rating label> 12 / 2019 / HD": the duration only when positive, SD when the
     * asset has no HD file; no text without rating and year.
     */
    public static void setContentRatingText(TextView view, int durationInFrames, String productionYear, String contentRating, String filenameHD) {
        String text = "";
        if (!TextUtils.isEmpty(productionYear) && !TextUtils.isEmpty(contentRating)) {
            text = String.format("%s %s / %s / %s", ConfigProperties.getProperty("common.label.content_rating"), contentRating, productionYear, TextUtils.isEmpty(filenameHD) ? "SD" : "HD");
            if (durationInFrames > 0) {
                text = BooleanFlags.formatDuration(durationInFrames / 25 / 60) + " / " + text; // 25 frames a second
            }
        }
        setTextIfChanged(view, text);
    }

    public static void bindDurationInfo(TextView view, int durationInFrames, String productionYear, String contentRating, String filenameHD) {
        setContentRatingText(view, durationInFrames, productionYear, contentRating, filenameHD);
    }

    /**
     * The title; an episode reads "<series> - S1, E2" (its own title when it has no series name).
     */
    public static void setEpgTitleText(TextView view, String title, String seriesName, int season, int episode, String type) {
        String text = title;
        if ("episode".equals(type) && season > 0) {
            text = String.format(Locale.getDefault(), "%s - %s", TextUtils.isEmpty(seriesName) ? title : seriesName, formatSeasonEpisode(season, episode));
        }
        setTextIfChanged(view, text);
    }

    public static void bindTitle(TextView view, String title, String seriesName, int season, int episode, String type) {
        setEpgTitleText(view, title, seriesName, season, episode, type);
    }

    /**
     * Loads the image, else the default image of the category, over the poster placeholder; blurred
     * when the rating is not allowed and no PIN session is open (as HomeTileAdapter does).
     */
    public static void loadImageOrPlaceholder(ImageView view, String imagePath, String categoryReferenceId, String contentRating) {
        ImageRequest request = new ImageRequest(view.getContext());
        request.imageUrl = imagePath;
        request.categoryReferenceId = categoryReferenceId;
        request.blurred = !SessionData.instance.isContentAllowed(contentRating) && !AccessRules.isPinSessionValid();
        request.placeholder = getPlaceholderLandscape();
        request.into(view);
    }
    /** Sets the text size in pixels; a missing view is skipped. */
    public static void applyTextSize(TextView view, float sizePx) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
    }

    public static void setSelectedValue(View view, boolean selected) {
        view.setSelected(selected);
    }

    // ---- EPG and details screens

    /**
     * A scene of the root whose enter action lays the views out for one state.
     */
    public static Object createTransitionScene(ViewGroup root, Runnable layout) {
        Scene scene = new Scene(root);
        scene.setEnterAction(layout);
        return scene;
    }

    /**
     * Animates into a scene made by createTransitionScene.
     */
    public static void goTransition(Object scene, Transition transition) {
        TransitionManager.go((Scene) scene, transition);
    }

    /**
     * The nPVR icon of a programme: the customer's recording (indicator 2; scheduled, recording or
     * recorded by its time, as the guide tells them apart), recordable (1) or none.
     */
    public static Drawable getRecordingIcon(Emission emission) {
        Date now = AccessRules.now();
        switch (emission.getNPVRIndicator()) {
            case 2:
                return getSkinDrawable(emission.getTimeStart().after(now) ? "icon_rec_schedule"
                        : emission.getTimeEnd().before(now) ? "icon_rec_done" : "icon_rec_ongoing");
            case 1:
                return getSkinDrawable("a1_rec_enabled");
            default:
                return null;
        }
    }

    /**
     * Shows the title; a click on it opens the full description in a dialog.
     */
    public static void setupClickableText(final SkinnedActivity activity, TextView view, final String title, final String description) {
        view.setText(title);
        if (TextUtils.isEmpty(description)) {
            view.setOnClickListener(null);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showWithButton("common.button.ok",
                        new SkinnedAlertBuilder(activity).setTitle(title).setMessage(description), null);
            }
        });
    }

    /**
     * A length in milliseconds as "H:mm:ss", or "mm:ss" under an hour.
     */
    public static String formatLongDuration(long millis) {
        long seconds = Math.max(0, millis / 1000);
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * The skin's badge for a content rating, or none.
     */
    public static Drawable getContentRatingDrawable(String contentRating) {
        return TextUtils.isEmpty(contentRating) ? null : getSkinDrawable("content_rating_" + contentRating.toLowerCase(Locale.US));
    }

    /**
     * The start of a channel's catch-up window: now minus the lesser of the channel's and the
     * customer's historic EPG hours (none when the channel is unknown).
     */
    public static Date getHistoricEpgStart(String channelReferenceId) {
        Channel channel = ChannelGuide.getInstance().getChannelById(channelReferenceId);
        int hours = channel == null ? 0 : Math.min(channel.getHistoricEPGHours(), Customer.getInstance().getHistoricEPGHours());
        return new Date(System.currentTimeMillis() - hours * 3600000L);
    }

    /**
     * True on the live player opened for a PPV event (LivePlayerActivity.USE_PPV_CHANNELS in its intent).
     */
    public static boolean isPpvLivePlayer(Activity activity) {
        return activity != null && activity.getIntent() != null
                && activity.getIntent().getBooleanExtra("usePpvChannels", false);
    }

    /**
     * Hides the status bar and the navigation bar while on (the landscape player), shows them again
     * while off.
     */
    public static void setFullscreen(Activity activity, boolean fullscreen) {
        View decor = activity.getWindow().getDecorView();
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * Checks the PIN entered in the PIN dialog for the strategy the dialog was opened with (0/1
     * settings, 2 channel, 3 emission, 4 VOD, 5 video store item, 6 master profile only) and tells
     * the listener, by PinSubmitListener's rules on the TV profiles: a PIN of no profile is not
     * found, a profile's PIN without the rights is refused. A valid PIN, except for strategy 6,
     * opens a 10-minute PIN session.
     */
    public static void validatePin(PinDialogFragment.PinListener listener, String pin, int strategy, HashMap<String, Object> userData) {
        if (org.apache.commons.lang3.StringUtils.isEmpty(pin)) {
            listener.userFailedValidPIN(userData, R.id.profilePinEmpty);
            return;
        }
        Profile profile = AccessRules.findProfileByPin(pin);
        if (profile == null) {
            listener.userFailedValidPIN(userData, R.id.profilePinNotFound);
            return;
        }
        boolean valid;
        switch (strategy) {
            case 0:
            case 1:
                valid = BooleanFlags.orFalse(profile.getMasterProfile()) || BooleanFlags.orFalse(profile.getChangesAllowed());
                break;
            case 2: {
                Channel channel = (Channel) userData.get("channel");
                if (ChannelGuide.getInstance().isFavourite(channel) && !BooleanFlags.orFalse(profile.getBlockedChannelsAllowed())) {
                    valid = false;
                } else {
                    Emission current = ChannelGuide.getInstance().getCurrentEmission(channel.getEpgList());
                    valid = AccessRules.isProfileAllowedRating(profile, current != null ? current.getContentRating() : channel.getContentRating(), channel.getAdultContent());
                }
                break;
            }
            case 3: {
                Emission emission = (Emission) userData.get("epg");
                GenericItem item = (GenericItem) userData.get("generic_item");
                String channelId = null;
                String rating = null;
                Boolean adult = false;
                if (emission != null) {
                    channelId = emission.getChannelReferenceID();
                    rating = emission.getContentRating();
                    adult = emission.getAdultContent();
                } else if (item != null && item.getEpgData() != null) {
                    channelId = item.getEpgData().getChannelReferenceId();
                    rating = item.getEpgData().getContentRating();
                    adult = item.getEpgData().isAdultContent();
                }
                Channel channel = org.apache.commons.lang3.StringUtils.isNotEmpty(channelId) ? ChannelGuide.getInstance().getChannelById(channelId) : null;
                if (!org.apache.commons.lang3.StringUtils.isNotEmpty(channelId)) {
                    valid = false;
                } else if (channel != null && ChannelGuide.getInstance().isFavourite(channel) && !BooleanFlags.orFalse(profile.getBlockedChannelsAllowed())) {
                    valid = false;
                } else {
                    if (org.apache.commons.lang3.StringUtils.isEmpty(rating) && channel != null) {
                        rating = channel.getContentRating();
                        adult = channel.getAdultContent();
                    }
                    valid = AccessRules.isProfileAllowedRating(profile, rating, adult);
                }
                break;
            }
            case 4: {
                Asset asset = (Asset) userData.get("asset");
                GenericItem item = (GenericItem) userData.get("generic_item");
                String rating = asset != null ? asset.getContentRating()
                        : (item != null && item.getVodData() != null ? item.getVodData().getContentRating() : null);
                valid = AccessRules.isProfileAllowedRating(profile, rating, false);
                break;
            }
            case 5: {
                VideoStoreItem videoStoreItem = (VideoStoreItem) userData.get("video_store_item");
                Channel channel = ChannelGuide.getInstance().getChannelById(videoStoreItem.getChannelReferenceId());
                valid = !(ChannelGuide.getInstance().isFavourite(channel) && !BooleanFlags.orFalse(profile.getBlockedChannelsAllowed()))
                        && AccessRules.isProfileAllowedRating(profile, videoStoreItem.getContentRating(), false);
                break;
            }
            case 6:
                valid = BooleanFlags.orFalse(profile.getMasterProfile());
                break;
            default:
                valid = false;
                break;
        }
        if (valid && strategy != 6) {
            SessionData.instance.pinSession = new PinSession(pin, new Date(), AccessRules.getMaxRatingLevel(pin));
        }
        if (valid) {
            listener.userEnteredValidPIN(userData);
        } else {
            listener.userFailedValidPIN(userData, R.id.profilePinNoRights);
        }
    }
}
