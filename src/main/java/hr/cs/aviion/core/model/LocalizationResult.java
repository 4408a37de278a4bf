/*
 * Pairs a loaded Properties set with the Language it belongs to. Both are set in the constructor,
 * and the class offers no setters.
 */
package hr.cs.aviion.core.model;

import java.io.Serializable;
import java.util.Properties;

public class LocalizationResult implements Serializable {

	public Properties properties;
	public Language language;

	public LocalizationResult(Properties _properties, Language _language) {
		this.properties = _properties;
		this.language = _language;
	}

	public Language getLanguage() {
		return language;
	}

	public Properties getProperties() {
		return properties;
	}
}
