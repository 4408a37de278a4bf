package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * Skinnable implementation of ListPreference
 */

public class SkinnableListPreference extends ListPreference {
    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attribute set
     */
    public SkinnableListPreference(Context context, AttributeSet attrs) {
        // Preference XML inflation calls this two-argument constructor.
        super(context, attrs);
    }
}
