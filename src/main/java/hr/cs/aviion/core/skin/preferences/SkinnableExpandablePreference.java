package hr.cs.aviion.core.skin.preferences;

public class SkinnableExpandablePreference extends SkinnablePreferences {

    /**
     * Constructor
     */
    protected SkinnableExpandablePreference() {
        // No context or attributes are supplied; both reach Preference as null.
        super(null, null);
    }
}
