/*
 * Keeps typed references to the main screen's bottom navigation, content layout, floating action
 * button, fragment container, header image, progress bar and recycler view. It also holds the
 * binding of an included toolbar header. A concrete subclass passes these in, and the constructor
 * stores them. When a header binding is present, the constructor also registers this binding as
 * its container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class MainBinding extends ViewDataBinding {

    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout contentLayout;
    public final FloatingActionButton fab;
    public final FrameLayout fragmentContainer;
    public final ImageView headerImage;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final ToolbarHeaderBinding viewState;

    public MainBinding(Object dataBindingComponent, View view, int i, BottomNavigationView pNavigation, ConstraintLayout pContentLayout, FloatingActionButton pFab, FrameLayout pFrame, ImageView pImage, ProgressBar pProgressBar, RecyclerView pRecyclerView, TextView tStatusText, ToolbarHeaderBinding pViewState) {
        super(dataBindingComponent, view, i);
        this.bottomNavigation = pNavigation;
        this.contentLayout = pContentLayout;
        this.fab = pFab;
        this.fragmentContainer = pFrame;
        this.headerImage = pImage;
        this.progressBar = pProgressBar;
        this.recyclerView = pRecyclerView;
        this.viewState = pViewState;
        // Links the included header binding to this one
        if (pViewState != null) {
            // Once the header is contained, its rebind requests go through this binding. A null
            // header is skipped, which leaves viewState null, so callers must check it before use.
            setContainedBinding(pViewState);
        }
    }
}
