package app.text;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Translator {

	/**
	 * The text's translation from the bundle app.text.messages for the default locale, the text
	 * itself where there is none, null for null.
	 */
	public static String translate(String text) {
		if (text == null) return null;
		try {
			return ResourceBundle.getBundle("app.text.messages").getString(text);
		} catch (MissingResourceException e) {
			return text;
		}
	}
}
