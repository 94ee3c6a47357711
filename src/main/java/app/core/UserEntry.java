package app.core;

import java.awt.Color;

/**
 * A user in the nick list: the nick and its mode bits, with the text colour of each mode.
 */
public class UserEntry {
	public static final Color OWNER  = new Color(160, 0, 0);
	public static final Color ADMIN  = new Color(160, 80, 0);
	public static final Color OP     = new Color(0, 128, 0);
	public static final Color HOP    = new Color(0, 128, 128);
	public static final Color VOICED = new Color(0, 0, 255);

	private String nick;
	private int modes;

	public UserEntry(String nick, int modes) {
		this.nick = nick;
		this.modes = modes;
	}

	public String getNick() {
		return nick;
	}

	public int getModes() {
		return modes;
	}
}
