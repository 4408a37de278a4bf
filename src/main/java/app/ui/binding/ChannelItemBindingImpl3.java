/*
 * Binds a channel row layout whose look comes only from theme lookups. No variable or observable
 * field feeds it, so one dirty bit drives a single styling pass. The constructor maps sixteen
 * views, hands them to the superclass, registers this binding on the root and calls invalidateAll,
 * which sets the bit and asks for a rebind. executeBindings later clears the bit under the lock
 * and, if it was set, paints backgrounds, text colours and the chevron image from AppUiUtils.
 * hasPendingBindings reports true between those two steps.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

import app.ui.binding.ChannelItemBinding6;
import app.ui.helpers.AppUiUtils;

public class ChannelItemBindingImpl3 extends ChannelItemBinding6 {

    /**
     * Maps view ids to slots 12 to 15 of the bindings array, for views found by id rather than by
     * a binding tag; mapBindings fills the other twelve slots, 0 to 11, from the tags in the
     * layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageview_channel_logo, 12);
        sViewsWithIds.put(R.id.imageview_channel_emission_poster, 13);
        sViewsWithIds.put(R.id.imageview_channel_progress_passed, 14);
        sViewsWithIds.put(R.id.imageview_channel_emission_record, 15);
    }
    public final ConstraintLayout rootLayout;
    public final View separatorView;
    public long dirtyFlags;

    public ChannelItemBindingImpl3(DataBindingComponent bindingComponent, View root) {
        // The 16 is the size of the bindings array, one slot per mapped view, indices 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }

    private ChannelItemBindingImpl3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 12 to 15 are passed on with their tags untouched; the tagged views below have
        // their tags cleared once mapping has used them, leaving the tag free for other use.
        super(bindingComponent, root, 0, (ImageView) bindings[13], (ImageView) bindings[15], (ImageView) bindings[12], (ImageView) bindings[8], (ImageView) bindings[14], (ImageView) bindings[11], (ImageView) bindings[10], (LinearLayout) bindings[7], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[2], (View) bindings[1], (View) bindings[4], (View) bindings[3]);
        // Every bit is dirty until invalidateAll at the end of the constructor narrows it to bit
        // 1.
        dirtyFlags = -1L;
        progressBackground.setTag(null);
        chevronIcon.setTag(null);
        gradientBackground.setTag(null);
        secondaryBackground.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        separatorView = (View) bindings[5];
        separatorView.setTag(null);
        subtitleText.setTag(null);
        titleText.setTag(null);
        timeText.setTag(null);
        progressTrack.setTag(null);
        recordTrack.setTag(null);
        highlightBar.setTag(null);
        // Registering on the root lets DataBindingUtil.getBinding find this binding from the
        // inflated view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the one in executeBindings, so a reset from another thread cannot
        // fall between that method's read and clear.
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
            // The copy and the clear happen in one locked step, so an invalidateAll arriving
            // during the painting below sets the bit again and schedules another pass instead of
            // being wiped.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Bit 1 is the only flag this binding tests, so the first pass after each invalidateAll
        // repaints everything and later passes do nothing.
        if ((flags & 0x1L) != 0) {
            progressBackground.setBackground(new ColorDrawable(AppUiUtils.getColor("progress_bar_background")));
            chevronIcon.setImageDrawable(AppUiUtils.getSkinDrawable("a1_chevron_right"));
            gradientBackground.setBackground(AppUiUtils.createGradientDrawable("background_secondary", GradientDrawable.Orientation.LEFT_RIGHT));
            // Alpha 0.8F is applied to the same background key used for the gradient above and for
            // both tracks below.
            secondaryBackground.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_secondary", 0.8F)));
            separatorView.setBackground(new ColorDrawable(AppUiUtils.getColor("background_tertiary")));
            // safeUnbox yields 0 when the colour lookup gives null, so the text becomes fully
            // transparent rather than throwing.
            subtitleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            titleText.setBackground(AppUiUtils.createBottomTopGradient("background_secondary"));
            titleText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_primary")));
            timeText.setTextColor(ViewDataBinding.safeUnbox(AppUiUtils.getColor("text_secondary")));
            progressTrack.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_secondary", 0.8F)));
            recordTrack.setBackground(new ColorDrawable(AppUiUtils.getColorWithAlpha("background_secondary", 0.8F)));
            highlightBar.setBackground(new ColorDrawable(AppUiUtils.getColor("highlight_primary")));
            // Image tinting needs API level 21
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                chevronIcon.setImageTintList(ColorStateList.valueOf(AppUiUtils.getColor("text_secondary")));
            }
        }
    }

}
