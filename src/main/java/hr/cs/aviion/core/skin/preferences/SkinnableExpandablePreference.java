package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class SkinnableExpandablePreference extends SkinnablePreferences {

    /**
     * Constructor
     */
    protected SkinnableExpandablePreference(Context context, AttributeSet attrs) {
        // The subclass's context and attributes reach Preference, which reads its style from them.
        super(context, attrs);
    }
}
