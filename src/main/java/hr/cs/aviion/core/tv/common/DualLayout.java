/*
 * Gives an owner control over focus movement in a LinearLayout through two optional listeners,
 * with no subclassing needed. Focus searches ask the search listener first and fall back to the
 * platform search when it returns null. Requests to focus a descendant go wholly to the
 * child-focus listener when one is set. Each change of focused child is reported to that listener
 * after the platform has recorded it. With both listeners null it behaves as a plain LinearLayout.
 */
package hr.cs.aviion.core.tv.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DualLayout extends LinearLayout {
    public OnChildFocusListener childFocusListener;
    public OnFocusSearchListener focusSearchListener;

    public interface OnChildFocusListener {
        boolean requestFocusInDescendants(int i, Rect rect);

        void onChildFocus(View child, View focused);
    }

    public interface OnFocusSearchListener {
        View findNextFocus(View view, int i);
    }

    public DualLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public View focusSearch(View view, int i) {
        View findNextFocus;
        OnFocusSearchListener onFocusSearchListener = this.focusSearchListener;
        // A null answer from the listener means it has no preference, so the normal search
        // decides.
        if (onFocusSearchListener != null && (findNextFocus = onFocusSearchListener.findNextFocus(view, i)) != null) {
            return findNextFocus;
        }
        return super.focusSearch(view, i);
    }

    public OnChildFocusListener getOnChildFocusListener() {
        return this.childFocusListener;
    }

    public OnFocusSearchListener getOnFocusSearchListener() {
        return this.focusSearchListener;
    }

    @Override
    public boolean onRequestFocusInDescendants(int i, Rect rect) {
        OnChildFocusListener onChildFocusListener = this.childFocusListener;
        // With a listener set the platform default is never called, so the listener alone must
        // move focus and return whether it did.
        return onChildFocusListener != null ? onChildFocusListener.requestFocusInDescendants(i, rect) : super.onRequestFocusInDescendants(i, rect);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        OnChildFocusListener onChildFocusListener = this.childFocusListener;
        if (onChildFocusListener != null) {
            onChildFocusListener.onChildFocus(child, focused);
        }
    }

    public void setOnChildFocusListener(OnChildFocusListener onChildFocusListener) {
        this.childFocusListener = onChildFocusListener;
    }

    public void setOnFocusSearchListener(OnFocusSearchListener onFocusSearchListener) {
        this.focusSearchListener = onFocusSearchListener;
    }
}
