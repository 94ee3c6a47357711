package app.ui;

/**
 * A menu entry.
 */
 
public class
MenuEntry {
public String description = "",
              value       = "";

public int    kind        = 0,
              order       = 0;

/**
 * Menu item id.
 */

public String name        = "";

/**
 * Arguments run kind, order, name, description, value.
 */
public
MenuEntry(int kind, int o, String n, String d, String v) {
	description = d;
	value       = v;
	this.kind   = kind;
	order       = o;
	name        = n;
}
}
