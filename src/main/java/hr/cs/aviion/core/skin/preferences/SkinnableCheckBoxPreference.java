package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

/**
 * Skinnable implementation of CheckBoxPreference
 */

public class SkinnableCheckBoxPreference extends CheckBoxPreference {
    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attribute set
     */
    public SkinnableCheckBoxPreference(Context context, AttributeSet attrs) {
        // The (Context, AttributeSet) signature lets this preference be inflated from preference
        // XML.
        super(context, attrs);
    }
}
