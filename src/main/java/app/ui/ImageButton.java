/*
 * Draws a canvas button from one of four state images, with an optional icon and centered text.
 * When a press is released over the button, it sends its listeners an ActionEvent carrying its
 * command string. Mouse handlers update pressed, hovered and state, then either repaint or redraw
 * just the label. paint runs paintBackground before paintLabel, because the background pass
 * records the image size and press offset that the label centering reads. Every constructor first
 * calls initButton, which fills the images from ColorScheme and registers the button as its own
 * mouse listener.
 */
package app.ui;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import app.resources.ColorScheme;

/*
 * A generic image button.
 * We currently support 4 states.
 */

public class
 ImageButton extends Canvas implements MouseListener {
// Button states
public static final int STATE_NORMAL  = 0;
public static final int STATE_PRESSED = 1;
public static final int STATE_DISABLED= 2;
public static final int STATE_CHECKED = 3;
public static final int STATE_LIMIT   = 4;
 
private ActionListener actionListener;

private Image[]  images;
private String   text;
private Image    icon;

/**
 * Width and height of the last state image painted, zero before the first such paint; paintLabel
 * centers the text within them.
 */
private int      imageWidth    = 0,
                 imageHeight   = 0,
                 iconX         = 3,
                 iconY         = 3,
                 pressOffset;
                 
/**
 * When false, the icon sits at the left edge, the state image is drawn after it, and the preferred
 * width grows by the icon width.
 */
private boolean  iconFirst     = true;

private FontMetrics fontMetrics;

private int      spacing, textHeight    = 0,
                 textWidth     = 0,
                 textBaseline  = 0;
 
/**
 * Command to fire to the host. String may contain
 * arbitrary data.
 */
protected String  command;
protected int     state      = STATE_NORMAL;
protected boolean hovered    = false,
                  pressed    = false;

/*
 * Paint the backgroung for the button.
 */
public void paintBackground(Graphics g) {
	// Checked on each paint, so a disabled button paints its disabled state; setEnabled resets the
	// state when the flag changes.
	if (!isEnabled()) state = STATE_DISABLED;
	
	// looks like it's ok to paint w/o images.
	if (images[state] != null) {
		// clear background.
		g.setColor(getBackground());
		g.fillRect(0, 0, getSize().width, getSize().height);
		
		if (iconFirst || icon == null) g.drawImage(images[state], 0, 0, this);
		else                           g.drawImage(images[state], icon.getWidth(this), 0, this); 

		imageWidth  = images[state].getWidth(this);
		imageHeight = images[state].getHeight(this);
	}
	
	// image offset for pressed buttons.
	pressOffset = 0;
	// Pressed and disabled buttons shift icon and text one pixel right and down.
	if (state == STATE_DISABLED || state == STATE_PRESSED) pressOffset = 1;

	if (icon != null) {
		if (iconFirst) g.drawImage(icon, iconX + pressOffset, iconY + pressOffset, this);
		else           g.drawImage(icon, 0, 0, this);
	}
}

/*
 * Paint the button label.
 */
public void paintLabel(Graphics g) {
	// mouseEntered and mouseExited pass getGraphics, which is null when the button is not
	// displayable.
	if (g == null) return;

	// Gray for disabled wins over blue for hover, which wins over black.
	g.setColor(Color.black);
	if (hovered) g.setColor(Color.blue);
	if (state == STATE_DISABLED) g.setColor(Color.gray);

	if (text != null) {
		fontMetrics = g.getFontMetrics();
		textHeight  = fontMetrics.getMaxAscent()
		            + fontMetrics.getMaxDescent()
			    + fontMetrics.getLeading();
		textWidth   = fontMetrics.stringWidth(text);
		textBaseline= fontMetrics.getMaxAscent() + fontMetrics.getLeading();
		// Centers the text in the space right of the icon: image width 80, text 40 and icon 16
		// give x = (80-40-16)/2 + 16 = 28, plus the press offset.
		if (icon != null) g.drawString(text,
			(imageWidth - textWidth - icon.getWidth(this)) / 2
		      + pressOffset + icon.getWidth(this),
			  	(imageHeight - textHeight - iconY * 2) / 2 + textBaseline
		      + iconY + pressOffset);
		else              g.drawString(text,
			(imageWidth - textWidth) / 2 + pressOffset,
			  	(imageHeight - textHeight - iconY * 2) / 2 + textBaseline
		      + iconY + pressOffset);
	}
}

public void mouseClicked(MouseEvent e) { /* stub.*/ }

public void
mousePressed(MouseEvent e) {
	pressed = true;
	state   = STATE_PRESSED;
	repaint();
}

public String
getCommand() { return command; }

public void
setCommand(String s) { command = s; }

public ImageButton() { initButton(true); }

public void
mouseReleased(MouseEvent e) {
	pressed = false;
	state   = STATE_NORMAL;
	repaint();
	// AWT delivers the release to the pressed component even after the pointer has left it; the
	// action fires only where the pointer is still on the button, carrying the event modifiers.
	if (contains(e.getX(), e.getY())) fireActionPerformed(new ActionEvent(this,
		ActionEvent.ACTION_PERFORMED,
		command, e.getModifiers()));
}

/**
 * With false, the checked image stays null, and paintBackground then draws no image for that
 * state.
 */
public ImageButton(boolean graphical) { initButton(graphical); }

public ImageButton(String text) {
	initButton(true);
	setText(text);
}

public ImageButton(String text, Image icon) {
	initButton(true);
	setText(text);
	setIcon(icon);
}

/**
 * Override base method: paint background and label.
 */

public void
paint(Graphics g) {
	paintBackground(g);
	paintLabel(g);
}

public void removeActionListener(ActionListener l) {
	if (l != null) actionListener =
		AWTEventMulticaster.remove(actionListener, l);
}

public void setIcon(Image icon) { this.icon = icon; }

/**
 * Override base method. Don't clear the background.
 **/
public void
update(Graphics g) { paint(g); }

public void mouseEntered(MouseEvent e) {
	setCursor(new Cursor(Cursor.HAND_CURSOR));
	hovered = true;
	
	if (state == STATE_PRESSED) return;
	
	// mouseExited resets state but keeps pressed, so re-entering while the button is still held
	// shows the pressed look again.
	state = pressed ? STATE_PRESSED : STATE_NORMAL;
	// Only the label is redrawn here, not the background.
	Graphics g = getGraphics();
	paintLabel(g);
	if (g != null) g.dispose();
}

public void mouseExited(MouseEvent e) {
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	
	hovered = false;
	state   = STATE_NORMAL;
	Graphics g = getGraphics();
	paintLabel(g);
	if (g != null) g.dispose();
}

protected void fireActionPerformed(ActionEvent e) {
	if (actionListener != null) actionListener.actionPerformed(e);
}
 
public void addActionListener(ActionListener l) {
	if (l != null) actionListener =
		AWTEventMulticaster.add(actionListener, l);
}

public void setIconFirst(boolean b) { iconFirst = b; }

public void setImage(int index, Image image) { images[index] = image; }

public Dimension
getPreferredSize() {
	// Sized from the current state's image, so the preferred size can change with the state.
	int width  = images[state].getWidth(this);
	int height = images[state].getHeight(this);

	if (!iconFirst && icon != null) width += icon.getWidth(this);

	return new Dimension(width, height);
}

public Dimension getMinimumSize() { return getPreferredSize(); }

public void
setEnabled(boolean b) {
	// Acts only on a change, returning to the normal state either way.
	if (isEnabled() != b) {
		state = STATE_NORMAL;
		super.setEnabled(b);
		repaint();
	}
}

public void
setText(String l) {
	text = l;

	fontMetrics = null; // cause recomputation.
}

public void
 initButton(boolean graphical) {
	images          = new Image[STATE_LIMIT];
	command         = "";
 
	addMouseListener(this);
	
	if (graphical) {
		setImage(STATE_NORMAL, ColorScheme.buttonImage);
		setImage(STATE_PRESSED, ColorScheme.buttonPressedImage);
		setImage(STATE_DISABLED, ColorScheme.buttonDisabledImage);
		setImage(STATE_CHECKED, ColorScheme.buttonCheckedImage);
		
	} else {
		setImage(STATE_NORMAL, ColorScheme.plainButtonImage);
		setImage(STATE_PRESSED, ColorScheme.plainButtonPressedImage);
		setImage(STATE_DISABLED, ColorScheme.plainButtonDisabledImage);
	}
}
}
