/*
 * Abstract data-binding base that keeps a guide grid view and its title text for a concrete layout
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import hr.cs.aviion.core.tv.grid.TvEpgGuideView;

/**
 * Subclasses reach guideView and guideTitleView as public final fields assigned once in the
 * constructor.
 */
public abstract class EpgGuideBinding2 extends ViewDataBinding {

    public final TvEpgGuideView guideView;
    public final TextView guideTitleView;

    public EpgGuideBinding2(Object bindingComponent, View root,
                            int localFieldCount,
                            FrameLayout spinner,
                            LinearLayout footer,
                            TvEpgGuideView guideView,
                            TextView guideTitleView) {
        super(bindingComponent, root, localFieldCount);
        this.guideView = guideView;
        this.guideTitleView = guideTitleView;
    }
}
