/*
 * Plain holder for a label, a value and a tooltip; the constructor takes the label first, then the
 * value, then the tooltip.
 */
package app.ui;

public class ItemInfo {	
	public String value = "";
	public String tooltip = "";
	public String label = "";
	
	public ItemInfo(String label, String value, String tooltip) {
		this.value = value;
		this.tooltip = tooltip;
		this.label = label;
	}
}
