package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/**
 * Skinnable implementation of PreferenceCategory
 */

public class SkinnablePreferencesCategory extends PreferenceCategory {
    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attribute set
     */
    public SkinnablePreferencesCategory(Context context, AttributeSet attrs) {
        // The (Context, AttributeSet) signature lets this category be inflated from preference
        // XML.
        super(context, attrs);
    }
}
