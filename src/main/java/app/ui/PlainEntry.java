package app.ui;

/**
 * SymbolTable's entry for text that does not parse.
 */
public class PlainEntry {
	public String name, description, value;

	public PlainEntry(String name, String description, String value) {
		this.name        = name;
		this.description = description;
		this.value       = value;
	}
}
