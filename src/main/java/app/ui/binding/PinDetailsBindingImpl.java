/*
 * Styles a PIN entry panel made of a description, an input field, a confirm button and a message.
 * The constructor maps five tagged views, passes the button and field to ActionInputBinding, keeps
 * the root and the two texts itself and calls invalidateAll. executeBindings then builds selector
 * drawables from theme colours and sets text colours and localized texts once per invalidation.
 */
package app.ui.binding;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.helpers.AppUiUtils;
import app.locale.OperatorConfig;
import f.a.a.a.t.drawable.ShapeSelectorDrawable;
import f.a.a.a.t.drawable.StrokeSelectorDrawable;
import app.ui.binding.ActionInputBinding;
import app.ui.helpers.AppUiUtils;
import d.g.DeviceUtils;

public class PinDetailsBindingImpl extends ActionInputBinding {

    public final LinearLayout rootLayout;
    public final TextView descriptionText;
    public final TextView messageText;
    public long dirtyFlags;

    public PinDetailsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id map is given, so all five slots come from binding tags: 0 root, 1 description, 2
        // input, 3 button, 4 message.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private PinDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[3], (EditText) bindings[2]);
        dirtyFlags = -1L;
        confirmButton.setTag(null);
        inputField.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        descriptionText = (TextView) bindings[1];
        descriptionText.setTag(null);
        messageText = (TextView) bindings[4];
        messageText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // The read and clear happen under the lock, so a concurrent invalidateAll stays
            // pending for the next pass.
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            // One blended highlight value is computed once and passed as both the second and third
            // colour arguments of the button drawable below.
            int colourHighlight = DeviceUtils.withAlpha(
                    AppUiUtils.getThemeColor("colour_highlight"),
                    0.4F);
            // The button's own resources are passed here, while the input field below takes its
            // resources from OperatorConfig.skin.
            confirmButton.setBackground(new ShapeSelectorDrawable(confirmButton.getResources(),
                    AppUiUtils.getThemeColor("colour_shape_1"),
                    colourHighlight, colourHighlight, null,
                    ShapeSelectorDrawable.ButtonShape.RECTANGLE_FULL));
            confirmButton.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            inputField.setBackground(new StrokeSelectorDrawable(
                    OperatorConfig.skin.getResources(),
                    Color.WHITE,
                    AppUiUtils.getThemeColor("colour_shape_1")));
            descriptionText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_3")));
            AppUiUtils.setLocalizedText(descriptionText, "pin.description");
            messageText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getThemeColor("colour_text_2")));
            AppUiUtils.setLocalizedText(messageText, "pin.message");
        }
    }
}
