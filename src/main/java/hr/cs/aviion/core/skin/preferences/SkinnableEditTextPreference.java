package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class SkinnableEditTextPreference extends SkinnablePreferences {

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attribute set
     */
    public SkinnableEditTextPreference(Context context, AttributeSet attrs) {
        // Forwards to SkinnablePreferences so the preference can be inflated from XML.
        super(context, attrs);
    }
}
