/*
 * Represents a selectable language identified by its reference ID. equals and hashCode compare
 * only languageReferenceID. toString gives a display label taken from configuration when a name is
 * set, and otherwise the upper-cased code.
 */
package hr.cs.aviion.core.model;

import app.locale.ConfigProperties;

import java.io.Serializable;

import app.text.StringUtils;

public class Language implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java-serialized instances readable while the class changes
	 * compatibly.
	 */
	public static final long serialVersionUID = -8187307128224083790L;

	public String languageName;
	public String languageReferenceID;
	public String languageCode;

	public Language() {

	}

	public Language(String languageReferenceID, String languageCode) {
		super();
		this.languageReferenceID = languageReferenceID;
		this.languageCode = languageCode;
	}

	public Language(String languageName, String languageReferenceID, String languageCode) {
		super();
		this.languageName = languageName;
		this.languageReferenceID = languageReferenceID;
		this.languageCode = languageCode;
	}

	public String getLanguageName() {
		return languageName;
	}

	public String getLanguageReferenceID() {
		return languageReferenceID;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public void setLanguageReferenceID(String languageReferenceID) {
		this.languageReferenceID = languageReferenceID;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Language)) {
			return false;
		}
		Language l = (Language) o;
		// Two languages with the same reference ID are equal even if their name or code differ;
		// two with null IDs are also equal.
		return languageReferenceID != null ? languageReferenceID.equals(l.languageReferenceID) : l.languageReferenceID == null;
	}

	@Override
	public int hashCode() {
		return languageReferenceID != null ? languageReferenceID.hashCode() : 0;
	}

	@Override
	public String toString() {
		if (StringUtils.hasText(languageName)) {
			// Example: languageName "croatian" looks up the property key
			// "common.language.croatian".
			return StringUtils.toDisplay(ConfigProperties.getProperty("common.language." + languageName));
		}
		// Returns null when there is neither a usable name nor a code; a code of "hr" becomes
		// "HR".
		return languageCode == null ? null : languageCode.toUpperCase();
	}

}
