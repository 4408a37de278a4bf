/*
 * Builds alert dialogs colored from the activity's skin palette, in one of two ways chosen by
 * OperatorConfig.deviceType. Each setter it overrides copies its arguments into public fields
 * before passing them on, so create can still use them after clearing the base builder. For the
 * two device type values checked in the constructor and create, create empties the base builder
 * and inflates its own layout for the title, message, custom view or item list, icon and three
 * buttons. That dialog paints a blurred or solid window background when shown. For every other
 * device type the stock dialog is kept and recolored in an on-show listener, which styles its
 * buttons with styleButton and recolors its list rows.
 */
package app.ui.skin.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import app.epg.binding.AppIds;
import app.epg.binding.DimenResources;
import app.epg.binding.DrawableIds;
import app.epg.binding.IdResources;
import app.epg.binding.StyleRes;
import app.locale.FocusScaleListener;
import app.locale.OperatorConfig;
import app.ui.skin.SkinColors;
import app.ui.skin.SkinnedActivity;
import f.a.a.a.t.drawable.BorderSelectorDrawable;
import f.a.a.a.t.drawable.ColorSelectorDrawable;
import f.a.a.a.t.drawable.CornerSelectorDrawable;
import f.a.a.a.t.drawable.RippleStateDrawable;
import f.a.a.a.t.wrapper.TintedDrawableBuilder;

import app.ui.base.ColorPalette;

import hr.cs.aviion.core.model.Customer;

import app.ui.metrics.ViewMetrics;

import app.text.TextChecks;

import d.g.DeviceUtils;

public class SkinnedAlertBuilder 
    extends AlertDialog.Builder
{
    /**
     * main skin provider
     */
    public SkinColors colors;

    /*
     * Values mirrored from the AlertDialog.Builder setters
     */

    public ColorStateList tintList;

    /**
     * Null means no override: the custom layout then uses the text color and the stock dialog the
     * accent color.
     */
    public Integer titleColor;

    /**
     * Filled by either setIcon overload, so the custom layout can still show the icon after create
     * clears the base builder's icon.
     */
    public Drawable icon;

    public CharSequence title;

    public CharSequence message;

    public CharSequence negativeText;

    public CharSequence neutralText;

    public CharSequence positiveText;

    public DialogInterface.OnClickListener itemsListener;

    public DialogInterface.OnClickListener negativeListener;

    public DialogInterface.OnClickListener neutralListener;

    public DialogInterface.OnClickListener positiveListener;


    /**
     * When set, it takes the place of both the message and the item list in the custom layout.
     */
    public View customView;

    public CharSequence[] items;

    /**
     * The default of -1 matches no row, so no check mark is drawn unless setSingleChoiceItems
     * supplies an index.
     */
    public int checkedItem = -1;

    /**
     * Set only by setSingleChoiceItems; setItems leaves it unchanged.
     */
    public boolean singleChoice;

    /**
     * Read when the custom-layout dialog is shown: when false the screen behind is blurred, and
     * when true a solid windowBackground color is used.
     */
    public boolean blurBackground;

    /**
     * Supplies the resources, theme and window used for inflation, drawables and the background
     * snapshot.
     */
    public SkinnedActivity activity;

    public SkinnedAlertBuilder(SkinnedActivity activity)
    {
        // The dialog theme is picked from the same two device type values that create tests. A
        // theme id of 0 lets the base builder resolve the default alert dialog theme from the
        // activity.
        super(
            activity,
            OperatorConfig.deviceType.equals("201")
            ||
            OperatorConfig.deviceType.equals("fire")
                ? StyleRes.Theme_Skinnable_AndroidTv_Dialog
                : 0
        );
        // The colors are read once here, so the activity must already have passed
        // SkinnedActivity.onCreate, which sets them; a later skin change is not seen by this
        // builder.
        this.colors   = activity.getSkinColors();
        this.activity = activity;
    }

    /**
     * Set title color for the dialog.
     *
     * @param titleColor int
     *
     * @return builder
     */
    public SkinnedAlertBuilder setTitleColor(int titleColor)
    {
        // Overrides the title color in both create paths; it returns the builder typed as
        // SkinnedAlertBuilder so custom calls can be chained.
        this.titleColor = titleColor;

        return this;
    }

    public final void styleButton(AppCompatButton button)
    {
        // A null button is ignored. Otherwise the text takes the accent color, and the background
        // is a BorderSelectorDrawable built from the accent and from the accent lightened by 0.2,
        // which is passed twice.
        if(button != null) {
            button.setTextColor(((ColorPalette)colors).accentColor());
            int fillLight = DeviceUtils.lighten(((ColorPalette) colors).accentColor(), 0.2f);

            BorderSelectorDrawable drawable = new BorderSelectorDrawable(
                getContext().getResources(),
                fillLight, fillLight, ((ColorPalette) colors).accentColor(),
                0
            );

            button.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Looks up the button for one slot in the custom layout and shows it only when its text has
     * content. With empty text or an unknown type nothing changes, so the slot keeps whatever
     * visibility the layout gives it.
     */
    public final void configureButton(DialogInterface dialog, View dialogLayout, int type, CharSequence text, DialogInterface.OnClickListener clickListener)
    {
        Button button = null;
        if (TextChecks.hasText(text)) {
            switch (type) {
            case DialogInterface.BUTTON_NEUTRAL:
                button = (Button) dialogLayout.findViewById(AppIds.alert_dialog_neutral_button);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                button = (Button) dialogLayout.findViewById(AppIds.alert_dialog_negative_button);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                button = (Button) dialogLayout.findViewById(AppIds.alert_dialog_positive_button);
                break;
            }
        }
        if(button != null) {

            // The high-visibility corner background is used only when a customer exists, has an
            // "IncreaseVisibility" entry and that entry is enabled. If any link is missing, the
            // plain bordered background is used.
            if ((Customer.getInstance() != null ? DeviceUtils.findWcag(Customer.getInstance().getCustomerWcags(), "IncreaseVisibility") != null ?
                    DeviceUtils.findWcag(Customer.getInstance().getCustomerWcags(), "IncreaseVisibility").getEnabled().booleanValue() : false : false)) {

                button.setBackground(new CornerSelectorDrawable(getContext().getResources(),
                        ((ColorPalette) colors).accentColor(),
                        ((ColorPalette) colors).borderColor(),
                        ((ColorPalette) colors).textColor(), false, false, true));

            } else {
                DeviceUtils.setBorderBackground(button, ((ColorPalette) colors).borderColor(),
                        ((ColorPalette) colors).accentColor());
            }

            button.setTextColor(DeviceUtils.createTextColors(
                ((ColorPalette)colors).textColor(),
                ((ColorPalette)colors).focusedColor()
            ));

            button.setVisibility(View.VISIBLE);
            button.setOnFocusChangeListener(new FocusScaleListener());
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // A click reports the slot type, for example BUTTON_POSITIVE, to the caller's
                    // listener and then always dismisses the dialog, even when no listener was
                    // given.
                    if (clickListener != null) {
                        clickListener.onClick(dialog, type);
                    }
                    dialog.dismiss();
                }
            });
        }
    }

    @Override
    public AlertDialog create()
    {
        // clear the icon set on the base builder
        super.setIcon(null);
        // These calls go to super, so the mirrored icon field survives for the custom layout;
        // clearing both the drawable and the resource form leaves the base builder without an
        // icon.
        super.setIcon(0);

        // Both values match the constructor's theme check, so this path always runs with the theme
        // chosen there.
        if(OperatorConfig.deviceType.equals("201")
            ||
            OperatorConfig.deviceType.equals("fire")) {
            // The base builder is emptied so the stock dialog draws nothing of its own. Because
            // these are super calls, the overrides below do not run and the mirrored fields still
            // hold the content for the custom layout.
            super.setTitle(null);
            super.setMessage(null);
            super.setPositiveButton(null, null);
            super.setNegativeButton(null, null);
            super.setNeutralButton(null, null);
            super.setItems(null, null);

            // The dialog is created before the layout is filled, because the button and item
            // listeners need the dialog instance to report to and to dismiss.
            AlertDialog alertDialog = super.create();
            // The layout is inflated without a parent, so its views' layout params are set by hand
            // below.
            View dialogLayout = LayoutInflater.from(getContext()).inflate(IdResources.tv_alert_dialog_layout, null, false);

            ViewGroup customViewParent = (ViewGroup) dialogLayout.findViewById(AppIds.alert_dialog_custom_view);
            ViewGroup mainLayout = (ViewGroup) dialogLayout.findViewById(AppIds.alert_dialog_root);

            // The root is sized to the configured screen width and height, while the custom view
            // area takes a fixed width from resources and wraps its height.
            mainLayout.setLayoutParams(new LinearLayout.LayoutParams(OperatorConfig.screenWidth, OperatorConfig.screenHeight));
            customViewParent.setLayoutParams(new LinearLayout.LayoutParams(
                    activity.getResources().getDimensionPixelSize(DimenResources.tv_alert_dialog_custom_view_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            mainLayout.setPadding(
                    activity.getResources().getDimensionPixelSize(DimenResources.tv_alert_dialog_padding),
                    activity.getResources().getDimensionPixelSize(DimenResources.tv_alert_dialog_padding),
                    activity.getResources().getDimensionPixelSize(DimenResources.tv_alert_dialog_padding),
                    activity.getResources().getDimensionPixelSize(DimenResources.tv_alert_dialog_padding));

            // title
            TextView title = dialogLayout.findViewById(AppIds.alert_dialog_title);

            // A null or empty title hides the title view; titleColor overrides the text color only
            // when it was set.
            if (TextChecks.hasText(this.title)) {
                title.setText(this.title);
                title.setTextColor(titleColor != null ? titleColor.intValue() : ((ColorPalette) colors).textColor());
            } else {
                title.setVisibility(View.GONE);
            }

            // message
            ScrollView messageScroll = (ScrollView) dialogLayout.findViewById(AppIds.alert_dialog_message_scroll);
            messageScroll.setFocusable(false); // the remote's focus starts on the first button, not the message
            TextView message = dialogLayout.findViewById(AppIds.alert_dialog_message);
            message.setText(this.message);
            message.setTextColor(((ColorPalette) colors).textColor());

            // custom view and items
            if (customView != null) {
                // A custom view wins over items: when both are set, only the custom view is shown,
                // and the message is hidden in either case.
                messageScroll.setVisibility(View.GONE);
                customViewParent.addView(customView);
            } else if (items != null) {
                messageScroll.setVisibility(View.GONE);
                dialogLayout.findViewById(AppIds.alert_dialog_items_scroll).setVisibility(View.VISIBLE);
                LinearLayout itemRoot = (LinearLayout) dialogLayout.findViewById(AppIds.alert_dialog_items);
                // Each item becomes a focusable, centered row added in order, so row i shows
                // items[i] and is handed to DialogButtonListener with that same index.
                for (int i = 0; i < items.length; i++) {
                    CharSequence item = items[i];

                    TextView itemView = new TextView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins and padding here are raw pixel values and are not scaled for screen
                    // density.
                    layoutParams.setMargins(0, 0, 0, 20);
                    itemView.setPadding(100, 20, 100, 20);
                    itemView.setGravity(Gravity.CENTER);
                    itemView.setLayoutParams(layoutParams);
                    itemView.setText(item);

                    // Only the row at checkedItem gets the check mark and the selected state. For
                    // setSingleChoiceItems(items, 2, l) that is the third row; an index of -1 or
                    // one past the end marks none.
                    if (singleChoice && i == checkedItem) {
                        Drawable d = ResourcesCompat.getDrawable(activity.getResources(), DrawableIds.ic_check_mark, activity.getTheme());
                        // The check mark is tinted with the text color, gets an extra tint for the
                        // focused state and an explicit selected-state variant in the text color,
                        // and is then built into one state drawable.
                        TintedDrawableBuilder checkMark = new TintedDrawableBuilder(d, ((ColorPalette) colors).textColor());
                        checkMark.addFocusedTint(((ColorPalette) colors).focusedColor());
                        Drawable selectedMark = checkMark.tint(checkMark.baseDrawable, ((ColorPalette) colors).textColor());
                        checkMark.stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedMark);
                        Drawable markDrawable = checkMark.build();

                        itemView.setCompoundDrawablePadding(20);
                        itemView.setCompoundDrawablesWithIntrinsicBounds(markDrawable, null, null, null);

                        itemView.setSelected(true);
                    }
                    // The size is read from resources already in pixels, so COMPLEX_UNIT_PX keeps
                    // it from being scaled a second time.
                    itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(DimenResources.text_size_large));
                    itemView.setTextColor(DeviceUtils.createItemTextColors(
                        ((ColorPalette)colors).textColor(),
                        ((ColorPalette)colors).focusedColor(),
                        ((ColorPalette)colors).focusedColor(),
                        ((ColorPalette)colors).textColor()
                    ));

                    activity.getResources();

                    itemView.setBackground(new ColorSelectorDrawable(
                            ((ColorPalette) colors).borderColor(),
                            ((ColorPalette) colors).accentColor(),
                            ((ColorPalette) colors).accentColor(),
                            ((ColorPalette) colors).borderColor()));
                    itemView.setFocusable(true);
                    itemView.setOnFocusChangeListener(new FocusScaleListener());
                    // The listener receives the row index, not the row text.
                    itemView.setOnClickListener(new DialogButtonListener(this, alertDialog, i));

                    itemRoot.addView(itemView);
                }
            }

            // icon
            ImageView iconImage = dialogLayout.findViewById(AppIds.alert_dialog_icon);
            // The icon is drawn in the skin's text color through an SRC_ATOP filter, which keeps
            // its shape; without an icon the image view is removed from the layout.
            if (icon != null) {
                iconImage.setColorFilter(((ColorPalette) colors).textColor(), PorterDuff.Mode.SRC_ATOP);
                iconImage.setImageDrawable(icon);
                iconImage.setVisibility(View.VISIBLE);
            } else {
                iconImage.setVisibility(View.GONE);
            }

            // wire buttons
            configureButton(alertDialog, dialogLayout, DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);

            configureButton(alertDialog, dialogLayout, DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);

            configureButton(alertDialog, dialogLayout, DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener);

            // The filled layout becomes the dialog's content, so nothing from the emptied base
            // builder shows.
            alertDialog.setView(dialogLayout);

            // blurBackground and the colors are read at show time, so changes made between create
            // and show still apply.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    Dialog dialog1 = alertDialog;
                    Bitmap bitmap = null;
                    Window window = dialog1.getWindow();
                    // Without a window nothing is painted.
                    if (window != null) {
                        if (!blurBackground) {
                            View root = activity.getWindow().getDecorView();
                            // The activity's decor view is captured through its drawing cache as
                            // the image to blur.
                            root.setDrawingCacheEnabled(true);
                            root.buildDrawingCache();
                            Bitmap b = root.getDrawingCache();

                            // The metrics start from the configured screen size; only their two
                            // offsets are changed by the retries below.
                            ViewMetrics metrics = new ViewMetrics();
                            metrics.offsetY = OperatorConfig.screenHeight;
                            metrics.offsetX = OperatorConfig.screenWidth;

                            metrics.textSize = 8;
                            metrics.lineSpacing = 8;
                            metrics.padding = DeviceUtils.darken(((ColorPalette)colors).windowBackground(), 0.8f);

                            // Without a snapshot no blur is tried, and the darkened solid color
                            // below is used.
                            if (b != null) {
                                // Up to three blur attempts are made. Each OutOfMemoryError cuts
                                // both offsets tenfold before the next attempt, for example 1920
                                // by 1080, then 192 by 108, then about 19 by 10. Any other
                                // exception stops the retries and leaves bitmap null.
                                try {
                                    bitmap = DeviceUtils.blurBitmap(activity, b, metrics);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } catch (OutOfMemoryError e) {
                                    // retry with a smaller target size
                                    metrics.offsetX /= 10;
                                    metrics.offsetY /= 10;
                                    try {
                                        bitmap = DeviceUtils.blurBitmap(activity, b, metrics);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    } catch (OutOfMemoryError error) {
                                        metrics.offsetX /= 10;
                                        metrics.offsetY /= 10;

                                        try {
                                            bitmap = DeviceUtils.blurBitmap(activity, b, metrics);
                                        } catch (Exception | OutOfMemoryError last) {
                                            last.printStackTrace();
                                        }
                                    }
                                }
                                // The cache is released after the attempts, whether or not a blur
                                // succeeded.
                                root.destroyDrawingCache();
                            }

                            // If every attempt failed, the window falls back to the window
                            // background darkened by 0.9.
                            if (bitmap != null) {
                                window.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), bitmap));
                            } else {
                                window.setBackgroundDrawable(new ColorDrawable(
                                        DeviceUtils.darken(((ColorPalette) colors).windowBackground(), 0.9f)));
                            }
                        } else {
                            // With blurBackground set, no snapshot is taken and the plain window
                            // background color is used.
                            window.setBackgroundDrawable(new ColorDrawable(((ColorPalette) colors).windowBackground()));
                        }
                    }
                }
            });

            return alertDialog;
        } else {

            final AlertDialog dialog = super.create();

            // The stock dialog's views and buttons exist only once it is shown, so all recoloring
            // happens in this listener.
            AlertDialog.OnShowListener whenShown = new AlertDialog.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface iDialog)
                {
                    // compute main colors
                    int bgColor = ((ColorPalette)colors).dialogBackground();
                    // Unlike the custom layout, this path defaults the title color to the accent
                    // color.
                    int titleColor = SkinnedAlertBuilder.this.titleColor != null ?
                        SkinnedAlertBuilder.this.titleColor : ((ColorPalette)colors).accentColor();
                    int messageColor = ((ColorPalette)colors).textColor();

                    // rounded window background
                    Window window = dialog.getWindow();
                    // The eight values are the x and y radii of the four corners, so every corner
                    // is rounded by 5 pixels.
                    float[] corners = new float[] { 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f };
                    RoundRectShape rr = new RoundRectShape(corners, null, corners);
                    ShapeDrawable back = new ShapeDrawable(rr);
                    back.getPaint().setColor(bgColor);
                    // Replacing the window background swaps the theme's own dialog background for
                    // the skin's dialogBackground color.
                    window.setBackgroundDrawable(back);

                    // color as needed
                    TextView title = (TextView)window.findViewById(AppIds.alertTitle);
                    if(title != null) {
                        title.setTextColor(titleColor);
                    }

                    // Both the AppCompat title id and the platform title id are tried, since
                    // either may be present; a missing view is skipped.
                    title = (TextView)window.findViewById(android.R.id.title);
                    if(title != null) {
                        title.setTextColor(titleColor);
                    }

                    TextView message = (TextView)window.findViewById(android.R.id.message);
                    if(message != null) {
                        message.setTextColor(messageColor);
                    }

                    // style buttons as needed
                    styleButton((AppCompatButton)dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                    // All three button slots go through styleButton, which skips a null result.
                    styleButton((AppCompatButton)dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
                    styleButton((AppCompatButton)dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

                    // style list items as needed
                    if(dialog.getListView() != null) {

                        // The list selector uses the accent lightened by 0.2, the same fill
                        // styleButton uses.
                        int menuBg = DeviceUtils.lighten(((ColorPalette) colors).accentColor(), 0.2f);

                        dialog.getListView().setSelector(
                            new RippleStateDrawable(
                                getContext().getResources(),
                                menuBg
                            )
                        );
                        // Rows the list adds later are handed to ChildViewSkinner, while the loop
                        // below styles only the rows already present when the dialog is shown.
                        dialog.getListView().setOnHierarchyChangeListener(new ChildViewSkinner(SkinnedAlertBuilder.this));

                        // style the child views
                        for(int i = 0; i < dialog.getListView().getChildCount(); i++) {
                            View child = dialog.getListView().getChildAt(i);

                            if(child != null && child instanceof TextView) {

                                TextView menuItem = (TextView)child;
                                menuItem.setTextColor(((ColorPalette) colors).textColor());

                                // tint drawable to the left if found
                                if(menuItem.getCompoundDrawables() != null &&
                                    menuItem.getCompoundDrawables()[0] != null && tintList != null) {

                                    // Rows with a left compound drawable are tinted only when
                                    // tintList is set: through setTintList on API 21 and up, and
                                    // otherwise with an accent SRC_ATOP filter.
                                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        menuItem.getCompoundDrawables()[0].setTintList(tintList);
                                    }
                                    else {
                                        menuItem.getCompoundDrawables()[0].setColorFilter(
                                            ((ColorPalette) colors).accentColor(),
                                            PorterDuff.Mode.SRC_ATOP
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            };

            dialog.setOnShowListener(whenShown);

            return dialog;
        }
    }

    @Override
    public AlertDialog.Builder setIcon(Drawable drawable)
    {
        // The drawable is mirrored before it is forwarded, so the custom layout still has it after
        // create clears the base builder.
        this.icon = drawable;
        return super.setIcon(drawable);
    }

    @Override
    public AlertDialog.Builder setIcon(int i)
    {
        // The resource id is resolved with the activity's theme and stored in icon; the base
        // builder receives the drawable, not the id.
        return super.setIcon(
            icon=ResourcesCompat.getDrawable(
                activity.getResources(),
                i,
                activity.getTheme()
            )
        );
    }

    @Override
    public AlertDialog.Builder setItems(CharSequence[] charSequences, DialogInterface.OnClickListener onClickListener)
    {
        // Items and listener are mirrored for the custom layout; singleChoice and checkedItem keep
        // their earlier values.
        this.items = charSequences;
        this.itemsListener = onClickListener;
        return super.setItems(charSequences, onClickListener);
    }

    @Override
    public AlertDialog.Builder setMessage(CharSequence charSequence)
    {
        this.message = charSequence;
        return super.setMessage(charSequence);
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId)
    {
        // The resource-id overloads resolve their text with getContext().getText and then go
        // through the CharSequence overloads, so the mirroring happens in one place.
        return setMessage(getContext().getText(messageId));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener onClickListener)
    {
        return setNegativeButton(getContext().getText(textId), onClickListener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(int textId, DialogInterface.OnClickListener onClickListener)
    {
        return setNeutralButton(getContext().getText(textId), onClickListener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener onClickListener)
    {
        return setPositiveButton(getContext().getText(textId), onClickListener);
    }

    @Override
    public AlertDialog.Builder setTitle(int titleId)
    {
        return setTitle(getContext().getText(titleId));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener)
    {
        // The text and listener are mirrored for configureButton and still forwarded to the base
        // builder, which the stock path uses to build its buttons.
        this.negativeText = charSequence;
        this.negativeListener = onClickListener;
        return super.setNegativeButton(charSequence, onClickListener);
    }

    @Override
    public AlertDialog.Builder setNeutralButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener)
    {
        this.neutralText = charSequence;
        this.neutralListener = onClickListener;
        return super.setNeutralButton(charSequence, onClickListener);
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence charSequence, DialogInterface.OnClickListener onClickListener)
    {
        this.positiveText = charSequence;
        this.positiveListener = onClickListener;
        return super.setPositiveButton(charSequence, onClickListener);
    }

    @Override
    public AlertDialog.Builder setSingleChoiceItems(CharSequence[] charSequences, int i, DialogInterface.OnClickListener onClickListener)
    {
        this.items = charSequences;
        // The index is kept for the check mark in the custom layout; in the stock path the base
        // builder handles the selection.
        this.checkedItem = i;
        this.itemsListener = onClickListener;
        this.singleChoice = true;

        return super.setSingleChoiceItems(charSequences, i, onClickListener);
    }

    @Override
    public AlertDialog.Builder setTitle(CharSequence charSequence)
    {
        this.title = charSequence;
        return super.setTitle(charSequence);
    }

    @Override
    public AlertDialog.Builder setView(View view)
    {
        // Stored so the custom layout can add it to its own container; the stock path shows it
        // through the base builder.
        this.customView = view;
        return super.setView(view);
    }
}
