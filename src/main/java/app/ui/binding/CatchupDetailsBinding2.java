/*
 * Abstract base binding for the catchup details screen: it keeps final references to the scroll
 * view, included toolbar binding, content layout, episode list and description text, plus a
 * nullable Emission variable. A generated subclass supplies the views by position and implements
 * setEmission. Callers get an instance through inflate, which lets the data binding library pick
 * that subclass from the layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.rallevex.android.multiscreen.R;

import hr.cs.aviion.core.model.Emission;

//
// CatchupDetailsBinding2
//
// Data binding for the fragment_catchup_details layout.
//

public abstract class CatchupDetailsBinding2 extends ViewDataBinding {

    public CatchupDetailsBinding2(Object bindingComponent, View root, int localFieldCount, ScrollView scrollView, EmissionDetailsBaseBinding epgToolbar, LinearLayout contentLayout, RecyclerView episodeList, TextView descriptionText) {
        super(bindingComponent, root, localFieldCount);
        this.scrollView = scrollView;

        this.epgToolbar = epgToolbar;

        // Registering the included toolbar as a contained binding links it to this binding as its
        // container; the call is skipped when the include is absent and the argument is null.
        if (epgToolbar != null)
            setContainedBinding(epgToolbar);

        this.contentLayout = contentLayout;
        this.episodeList = episodeList;
        this.descriptionText = descriptionText;
    }

    public final ScrollView scrollView;

    public final EmissionDetailsBaseBinding epgToolbar;

    public final LinearLayout contentLayout;

    public final RecyclerView episodeList;

    public final TextView descriptionText;

    public Emission emission = null;

    //
    // CatchupDetailsBinding2#setEmission
    //

    public abstract void setEmission(Emission emission);

    //
    // CatchupDetailsBinding2#inflate
    //

    public static CatchupDetailsBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (CatchupDetailsBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_catchup_details, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
}
