/*
 * Passes the context and XML attributes straight to Preference and adds no behaviour of its own.
 */
package hr.cs.aviion.core.skin.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class SkinnablePreferences extends Preference {
    public SkinnablePreferences(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
