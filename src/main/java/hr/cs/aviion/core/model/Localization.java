/*
 * Holds a translation table for one language: translations maps string keys to translated text,
 * and languageCode names the language. Both are plain fields with no checks.
 */
package hr.cs.aviion.core.model;

import java.io.Serializable;
import java.util.HashMap;

public class Localization implements Serializable {

	public HashMap<String, String> translations;
	public String languageCode;

	public String getLanguageCode() {
		return languageCode;
	}

	public HashMap<String, String> getTranslations() {
		return translations;
	}

	public void setLanguageCode(String _languageCode) {
		this.languageCode = _languageCode;
	}

	public void setTranslations(HashMap<String, String> _translations) {
		this.translations = _translations;
	}
}
