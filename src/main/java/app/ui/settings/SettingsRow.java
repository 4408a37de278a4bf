package app.ui.settings;

/**
 * One row of the phone settings menu: localization keys of its label and description, the skin
 * icon key, whether it can be used, and whether it is a blank header row.
 */
public class SettingsRow {
    public String labelKey;
    public String iconKey;
    public String descriptionKey;
    public boolean enabled;
    public boolean header;

    public SettingsRow(String labelKey, String iconKey, String descriptionKey, boolean enabled, boolean header) {
        this.labelKey = labelKey;
        this.iconKey = iconKey;
        this.descriptionKey = descriptionKey;
        this.enabled = enabled;
        this.header = header;
    }
}
