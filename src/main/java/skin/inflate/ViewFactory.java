/*
 * Builds the replacement widget for one inflated tag from its parent, tag name, context,
 * attributes, skin colours and full name.
 */
package skin.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import app.ui.skin.SkinColors;

public interface ViewFactory
{
    public View createView(View parent, String name, Context context, AttributeSet attrs, SkinColors colors, String nameFull);
}
