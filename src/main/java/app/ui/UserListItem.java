/*
 * Paints one row of a user list: an optional highlight fill, a mode icon or text mode prefix, then
 * the label shifted past the widest icon. The first constructor loads the icons once into a static
 * array, and all items share the static prefixWidth. addMode and setModes reselect the icon
 * through setShowPrefix, while clearMode only drops it. computeSize reports the same layout that
 * paint uses.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.SystemColor;
import app.resources.ColorScheme;
import app.text.TextFormat;

public class
UserListItem extends Component {
protected String  label; // displayed name.
/**
 * Bitmask of modes; the constructor's 1 matches none of the bits setShowPrefix checks, so a new
 * item starts without an icon.
 */
protected int     modes;
protected boolean highlighted;

private ColorScheme iconLoader;

// colors.
private Color
	backgroundColor = SystemColor.text,
	          textColor = SystemColor.textText,
	                      selectionColor = SystemColor.textHighlight,
	                                       highlightTextColor = SystemColor.textHighlightText;

//////////////////////////////////////////////////////
// statics: icons.
//////////////////////////////////////////////////////

private final static int OP    = 0,
                        HOP   = 1,
                        VOICED= 2,
                        ADMIN = 3,
                        OWNER = 4,

                        ICON_COUNT = 5;

// widest of the icons.
private static int prefixWidth;

private static boolean iconsLoaded;
private static final int DEFAULT_MODE = VOICED;
private static Image    icons[];

private Image prefixIcon;
private boolean showPrefix;

//////////////////////////////////////////////////////

public String
getLabel() { return label; }

public void
setLabel(String s) { label = s; }

public void
setHighlighted(boolean b) { highlighted = b; }

public Color
getTextColor() { return textColor; }

public void
setTextColor(Color c) { textColor = c; }

public Color
getHighlightTextColor() { return highlightTextColor; }

public
UserListItem(String label) {
	modes      = 1;
	setLabel(label);
	
	if (!iconsLoaded) loadIcons();
}

public void setShowPrefix(boolean b) {
	showPrefix = b;
	
	// mode bits, checked from owner down to voiced.
	if (showPrefix) {
		// The highest mode wins in the order owner, admin, op, hop, voiced, so 0x0A (op and
		// voiced) selects the op icon.
		if      ((modes & 0x20) != 0) prefixIcon = icons[OWNER];
		else if ((modes & 0x10) != 0) prefixIcon = icons[ADMIN];
		else if ((modes & 2)    != 0) prefixIcon = icons[OP];
		else if ((modes & 4)    != 0) prefixIcon = icons[HOP];
		else if ((modes & 8)    != 0) prefixIcon = icons[VOICED];
		else                          prefixIcon = null;
	} else
		prefixIcon = null;
		
	// compute the maximal extent.
	prefixWidth = 0;
	
	// busy-wait until each image is available.
	for (int i = 0;;) {
		// getWidth returns -1 while an image is still loading, and the index then does not
		// advance, so the calling thread waits here for every icon. The result goes into the
		// static prefixWidth, which shifts every item's layout.
		final int w = icons[i].getWidth(this);
		if (w == -1) continue;
		
		prefixWidth = Math.max(prefixWidth, w);
		if (++i >= ICON_COUNT) break;
	}
}

public void paint(Graphics g) {
	final int gap = 4;
	
	// The clip rectangle stands in for the row area, both for the highlight fill and for centering
	// the icon.
	final Rectangle r     = g.getClipBounds();
	
	int x = 0, y;

	// default color.
	Color fg = getTextColor();

	// compute baseline.
	final FontMetrics fm  = g.getFontMetrics();
	y = fm.getLeading() + fm.getMaxAscent();
	
	// paint background.
	if (isHighlighted()) {
		g.setColor(getSelectionColor());
		g.fillRect(r.x, r.y, r.width, r.height);
		
		// switch colors.
		fg = getHighlightTextColor();
	}

	// reset color.	
	g.setColor(fg);
	
	// centralize the prefix icon.
	final int oy = (r.height - prefixWidth) / 2;

	// Without an icon, the text prefix from TextFormat is drawn at x 0 instead.
	if (prefixIcon != null && showPrefix)
		g.drawImage(prefixIcon, 2, oy, this);
	else
                g.drawString(TextFormat.getModePrefix(modes), x, y);
	
	// shift from the prefix icon.
	x += prefixWidth + gap;
	
	// draw the nick.
	g.drawString(label, x, y);
}

public boolean isHighlighted() { return highlighted; }

public void clearMode(int mode) {
	// Drops the icon without reselecting one, so a remaining lower mode shows as the text prefix
	// until addMode, setModes or setShowPrefix runs.
	modes   &= ~mode;
	prefixIcon = null;
}

public void addMode(int mode) {
	modes |= mode;
	setShowPrefix(showPrefix);
}

public Color getBackgroundColor() { return backgroundColor; }

public void
setBackgroundColor(Color c) { backgroundColor = c; }

public Color getSelectionColor() { return selectionColor; }

public void
setSelectionColor(Color c) { selectionColor = c; }

private void
loadIcons() {
	// Set first, so loading happens once for the whole class.
	iconsLoaded = true;
	icons       = new Image[ICON_COUNT];
	
	icons[OP]     = ColorScheme.getImage("op");
	icons[HOP]    = ColorScheme.getImage("hop");
	icons[VOICED] = ColorScheme.getImage("voiced");
        icons[ADMIN]  = ColorScheme.getImage("admin");
	icons[OWNER]  = ColorScheme.getImage("owner");
}

public void
setHighlightTextColor(Color c) { highlightTextColor = c; }

public Dimension computeSize(Graphics g) {
	final FontMetrics fm  = g.getFontMetrics();
	
	final Dimension d = new Dimension(
		fm.stringWidth(label),
		fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent());

	// Adds the widest icon and the same 4-pixel gap that paint uses, so the label fits after the
	// prefix.
	d.width += prefixWidth + 4;

	return d;
}

public int
getModes() { return modes; }

public void
setModes(int m) {
	modes = m;
	setShowPrefix(showPrefix);
}
}
