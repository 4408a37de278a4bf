package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

/**
 * Skinnable implementation of SwitchPreference
 */

public class SkinnableSwitchPreference extends SwitchPreference {
    /**
     * Constructor
     *
     * @param context context
     * @param attrs   atribute set
     */
    public SkinnableSwitchPreference(Context context, AttributeSet attrs) {
        // The (Context, AttributeSet) signature lets this switch be inflated from preference XML.
        super(context, attrs);
    }
}
