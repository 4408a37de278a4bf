/*
 * Abstract binding for a season row in the videostore series screen, exposing its single title
 * text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.R;

public abstract class VideostoreSeasonItemBinding extends ViewDataBinding {

    public final TextView seasonTitle;

    public VideostoreSeasonItemBinding(Object bindingComponent, View root, int localFieldCount,
                                       TextView seasonTitle) {
        super(bindingComponent, root, localFieldCount);
        this.seasonTitle = seasonTitle;
    }

    public static VideostoreSeasonItemBinding inflate(LayoutInflater inflater,
                                                      ViewGroup root,
                                                      boolean attachToRoot) {
        // Uses the default binding component; the cast needs the generated binding for
        // tv_videostore_series_season_item to extend this class.
        return (VideostoreSeasonItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tv_videostore_series_season_item,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
