package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import b.j.d_2;

/**
 * Binding with no variables and no theme work. The root view in slot 0 is the season title, and
 * c() only clears the pending flag.
 */
public class TextOnlyBinding2 extends VideostoreSeasonItemBinding  {

    public TextOnlyBinding2(d_2 bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.k(bindingComponent, root, 1, null, null));
    }
    private TextOnlyBinding2(d_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.seasonTitle.setTag(null);
        root.setTag(b.j.g.a_2.dataBinding, this);
        h();
    }

    @Override
    public void h() {
        synchronized(this) {
                // Marks a pass as pending, so f() reports true until c() clears it.
                mDirtyFlags = 0x1L;
        }
        m();
    }

    @Override
    public boolean f() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void c() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
