package app.text;

public class TextFormat {

	/**
	 * The prefix of the highest mode: owner, admin, op, half-op, voiced; "" for none.
	 */
	public static String getModePrefix(int modes) {
		if ((modes & 0x20) != 0) return "~";
		if ((modes & 0x10) != 0) return "&";
		if ((modes & 0x02) != 0) return "@";
		if ((modes & 0x04) != 0) return "%";
		if ((modes & 0x08) != 0) return "+";
		return "";
	}
}
