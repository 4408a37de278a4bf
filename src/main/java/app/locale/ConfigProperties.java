/*
 * Keeps one lazily created shared instance holding a Properties table and looks strings up by
 * lowercased key. While the instance or its table is null, getProperty gives back the key it was
 * asked for.
 */
package app.locale;

import java.util.Properties;

public class ConfigProperties
{
    public static ConfigProperties instance;
    public Properties properties;

    public ConfigProperties()
    {

    }

    public static ConfigProperties getInstance()
    {
        if (instance == null)
        {
            instance = new ConfigProperties();
        }

        return instance;
    }

    public static String getProperty(String property)
    {
        String val = null;

        if (property != null && instance != null && instance.properties != null)
        {
            val = instance.properties.getProperty(property.toLowerCase());
        }

        // Falls back to the key itself, so getProperty("Title") looks up "title" and returns
        // "Title" when that entry is missing.
        return (val != null) ? val : property;
    }

    public static boolean isLoaded()
    {
        return instance != null && instance.properties != null;
    }
}
