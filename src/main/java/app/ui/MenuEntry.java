package app.ui;

/**
 * SymbolTable's entry for text that parses: its number, gender and text.
 */
 
public class
MenuEntry {
public String description = "",
              value       = "";

public int    number      = 0,
              gender      = 0;

/**
 * The text after number and gender.
 */

public String name        = "";

/**
 * Arguments run number, gender, name, description, value.
 */
public
MenuEntry(int number, int gender, String n, String d, String v) {
	description = d;
	value       = v;
	this.number = number;
	this.gender = gender;
	name        = n;
}
}
