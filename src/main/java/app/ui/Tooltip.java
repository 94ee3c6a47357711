package app.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

public class
Tooltip extends Canvas {
// This is the tooltip padding.
private final int padding     = 2,
                  borderWidth = 2;

// Used to store the preferred tooltip width.
public  static int tooltipWidth= 150,
                   tooltipHeight= 14;
         
private Graphics bufferGraphics;
private Image    buffer;

private String  tooltipText;
private boolean visible  = true;
private Rectangle bounds;

// helper for backbuffers.
private boolean dirty;

/**
 * Moves only the drawing bounds, not the component.
 */
public void setLocation(Point p) { bounds.setLocation(p); }
public Point getLocation() { return new Point(bounds.x, bounds.y); }

public String
getTooltipText() { return tooltipText; }

/**
 * Turns on tooltiptext.
 **/
public void
setTooltipText(String tooltipText) {
	this.tooltipText = tooltipText;
	setVisible(true);
}

public
Tooltip() {
	setBackground(Color.white);
	
	// Rectangle(width, height): the bounds start at the origin, 150 wide and 0 high. Width and
	// height are static and shared by all tooltips.
	bounds = new Rectangle(tooltipWidth, 0);
}

public void
paint(Graphics g) {
	if (!visible || buffer == null) return;

	// make sure the tooltip is visible in the parent container.
	Dimension size = getParent().getSize();
	
	// Clamps the tip into the parent: with parent width 300 and tip width 150, x 200 becomes 150.
	bounds.x = Math.min(bounds.x, size.width - bounds.width);
	bounds.x = Math.max(bounds.x, 0);

	// The tip is raised by its height so it sits above the given point.
	int y = bounds.y - bounds.height;
	y = Math.min(y, size.height - bounds.height);
	y = Math.max(y, 0);
	
	g.drawImage(buffer, bounds.x, y, this);
}

public void
setVisible(boolean visible) {
	this.visible = visible;

	if (this.visible) {
		showTooltip(tooltipText);
	} else {
		// Hiding drops text and buffer; the next show builds a new buffer from the current font.
		tooltipText = null;
		
		if (bufferGraphics != null) {
			buffer = null;
			bufferGraphics.dispose();
		}
	}
}

/**
 * Overridden to paint without clearing the background.
 **/
public void
update(Graphics g) { paint(g); }

/**
 * Overridden to apply the font to the backbuffer.
 **/
public void
setFont(Font f) {
	// Affects only the backbuffer, one point smaller and plain; the component font, from which a
	// new buffer is derived, stays unchanged.
	if (bufferGraphics != null)
		bufferGraphics.setFont(new Font(f.getName(), Font.PLAIN, f.getSize() - 1));
}

// to sync with the symboltable color computation.
private Color
computeColor(String text) {
	return SymbolTable.getColor(text);
}

// helper for showTooltip.
private void
paintTooltip(Graphics g) {
	FontMetrics fm     = g.getFontMetrics();
	String      displayText;
	int         height = fm.getLeading()
	                   + fm.getAscent()
			   + fm.getDescent(),
		    baseline = fm.getLeading() + fm.getAscent();
	
	bounds.height = height + padding * 2;

	// fill content.
	displayText  = buildText(tooltipText);

	Color color = computeColor(tooltipText),
	      color2;

	int r = color.getRed(), g1 = color.getGreen(), b = color.getBlue();
	int deflate = 128;

	// Lightens each channel by 128, capped at 255: (100, 200, 50) becomes (228, 255, 178).
	r  += deflate;
	g1 += deflate;
	b  += deflate;
	
	if (r  > 255) r  = 255;
	if (g1 > 255) g1 = 255;
	if (b  > 255) b  = 255;
	
	color2 = new Color(r, g1, b);

	// Painted in order: black shadow offset by the border, outer frame in the symbol color,
	// lighter inner fill, then the text.
	g.setColor(Color.black);
	g.fillRect(borderWidth, borderWidth, tooltipWidth - borderWidth,
		tooltipHeight - borderWidth);
	g.setColor(color);
	g.fillRect(0, 0, tooltipWidth - 1, tooltipHeight - 1);
	g.setColor(color2);
	g.fillRect(1, 1, tooltipWidth - 3, tooltipHeight - 3);
	g.setColor(Color.black);
	g.drawString(displayText, borderWidth,
		baseline + borderWidth);
}

/**
 * Paints the tooltip text into the backbuffer,
 * creating it as necessary. Does nothing without text.
 **/
 
private void
showTooltip(String text) {
	// no text, no go!
	if (tooltipText == null || tooltipText.equals("")) return;

	// Built once, so later font changes do not resize it. Leading 1, ascent 10, descent 3 and
	// padding 2 give a height of 18.
	if (buffer == null) {
		// derive backfont.
		Font font = new Font(getFont().getName(), Font.PLAIN, getFont().getSize() - 1);

		// compute desired tip size.
		FontMetrics fm = getFontMetrics(font);
		tooltipHeight  = fm.getLeading()
			       + fm.getAscent()
			       + fm.getDescent()
			       + padding * 2;
		// create buffered drawing.
		buffer = createImage(tooltipWidth, tooltipHeight);
		bufferGraphics = buffer.getGraphics();
		bufferGraphics.setFont(font);
	}
	
	this.tooltipText = text;

	visible = true;
	paintTooltip(bufferGraphics);
	dirty   = false;
}

/**
 * Layouts see a 0x0 preferred size, while getSize reports the static tooltip size.
 */
public Dimension getPreferredSize() { return new Dimension(0, 0); }
public Dimension getSize() { return new Dimension(tooltipWidth, tooltipHeight); }

public Dimension getMinimumSize() { return getPreferredSize(); }

private String
buildText(String text) {
	// build our tooltip text:
	String displayText = "";
	// we rely on these being brutally consistent.
	int    number      = SymbolTable.getNumber(text);
	char   gender      = SymbolTable.getGenderLetter(text);
	String content     = SymbolTable.getDisplayText(text);
	String longName    = SymbolTable.getLongName(text);

	// A long name replaces everything; otherwise number 5, gender 'f' and no content give "5 f ".
	// Negative numbers show as 0.
	if (longName == null)
		displayText = (number >= 0 ? number : 0) + " "
			+ gender + " " + (content != null ? content : "");
	else
		displayText = longName;
	return displayText;
}

public void setLocation(int i, int j) { bounds.setLocation(i, j); }

}
