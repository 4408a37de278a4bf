/*
 * Base view for home screen tiles. The constructor takes the hosting activity, the application and
 * its data service from the context, then calls init so each subclass can build its view.
 * Subclasses can inflate a data-bound layout straight into this frame with inflateBinding, and
 * reload their content through refresh.
 */
package at.rallevex.android.multiscreen.tvstarinski.ropotarnica;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.rallevex.android.multiscreen.XploreTVApplication;

import app.cloud.CloudService;

public abstract class AbstractHomeItem extends FrameLayout {

    public Context context;
    public AppCompatActivity activity;
    public XploreTVApplication app;
    public CloudService dataService;

    /**
     * Stays at -1 unless a subclass assigns a type.
     */
    public int homeItemType = -1;

    public AbstractHomeItem(Context context) {
        super(context);
        this.context = context;
        // The context must be an AppCompatActivity whose application is an XploreTVApplication,
        // otherwise these casts throw ClassCastException.
        this.activity = (AppCompatActivity) context;
        app = (XploreTVApplication) this.activity.getApplication();
        dataService = app.getDataManager();
        // Because init is called from this constructor, field initializers in subclasses have not
        // run yet when init executes.
        init();
    }

    public ViewDataBinding inflateBinding(int layoutResId) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as a child of this frame.
        return DataBindingUtil.inflate(inflater, layoutResId, this, true);
    }

    public int getHomeItemType() {
        return homeItemType;
    }

    public abstract void init();
    public abstract void refresh();

}
