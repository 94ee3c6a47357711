package app.core;

import java.text.Collator;

public class CollatorFactory {

	/**
	 * The Collator of the default locale.
	 */
	public static Collator getCollator() {
		return Collator.getInstance();
	}
}
