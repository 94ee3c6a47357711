/*
 * Shows a grid of colored cells below a text field and inserts the chosen cell's position into
 * that field as text. The colors and the cell order are static and shared by every dialog.
 * setColors must therefore run before construction, because pack reaches ensureGridSize, which
 * reads the color count. setCellOrder must run before mouse or hex key events, which search
 * cellValues. paint, cellIndexAt and getPreferredSize share one column-major numbering and the
 * same insets, so drawing and hit-testing agree.
 */
package app.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;
import app.ui.emoticon.SymbolPanel;

/*
 * A color-chooser dialog that allows choosing from a palette
 * of colors.
 */

public class
ColorChooserDialog extends Dialog
                   implements KeyListener, MouseListener, MouseMotionListener {
/**
 * Handlers cast this to HistoryField, so any other TextField subclass fails there with
 * ClassCastException; show also reads its screen position.
 */
private TextField inputField;
private int       index = 0;

private static Vector cellColors;
private static int    cellValues[]; // our cell order.
private String        valueText; // code string we need.

// appearance.
private Dimension  cellSize, gridSize, gap;

// backbuffer.
private Image    buffer; 
private Graphics bufferGraphics;

private void
resizeBuffer(Dimension size) {
	buffer = createImage(size.width, size.height);
	if (bufferGraphics != null)
		bufferGraphics.dispose();
	bufferGraphics = buffer.getGraphics();
}

public Insets
getInsets() {
	Insets i = super.getInsets();
	return new Insets(i.top + 2, i.left + 2, i.bottom + 2, i.right + 2);
}

public String
getValueText() { return valueText; }
public void
setValueText(String t) { valueText = t; }

/**
 * Cells are counted column by column from the grid's corner inside the insets, as paint numbers
 * them: with a grid height of 4, column 1, row 2 gives 1*4+2 = 6.
 * Returns the position in cellValues holding that number, or -1 when none does.
 */
private int
cellIndexAt(Point p) {
	Dimension size = ensureGridSize();
	Insets in = getInsets();
	// Integer division gives each gap to the cell on its left or above: with cell width 16, gap 2
	// and left inset 6, x = 40 gives (40-6)/18 = 1.
	int x = (p.x - in.left) / (cellSize.width  + gap.width);
	int y = (p.y - in.top)  / (cellSize.height + gap.height);
	int i = x * size.height + y;
	for (int j = 0; j < cellValues.length; j++)
		if (i == cellValues[j]) return j;
	return -1;
}

public void
keyPressed(KeyEvent e) {
	char c = Character.toUpperCase(e.getKeyChar());

	if (c >= '0' && c <= '9'
	||  c >= 'A' && c <= 'F') {
	char ctext;
	
	// Turns the hex key into a cell number, so 'C' gives 12, the same label paint draws on cell
	// 12.
	if (c <= '9') ctext = (char)(c - '0');
	else          ctext = (char)(c - 'A' + 10);
	// Keeps the last position holding that number; when none does, i stays 1.
	int i = 1;
	for (int j = 0; j < cellValues.length; j++)
		if (ctext == cellValues[j]) i = j;
	
	setValueText(String.valueOf(i));
	HistoryField tf = (HistoryField)inputField; 
	if (tf != null)
		tf.insertText((char)3 + valueText); // ctrl-c
	return;
	}

	dispose();
}

public void
mouseReleased(MouseEvent e) {
	int i = cellIndexAt(e.getPoint());
	if (i == -1) return;

	// right button: 0 as foreground.
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
		setValueText(String.valueOf(i));
	// The two tests are complementary, so for position 5 a right-button release yields "0,5" and
	// any other release yields "5".
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
		setValueText(0 + "," + i);

	// inject.
	HistoryField tf = (HistoryField)inputField; 
	if (tf != null)
		tf.insertText((char)3 + valueText); // ctrl-c

	e.consume();
}

public static void
setCellOrder(int order[]) {
	cellValues = order;

	// The colors are copied first because the next loop writes into cellColors in place and would
	// otherwise read slots it has already overwritten. Color i then moves to slot order[i], so
	// order {2,0,1} turns A,B,C into B,C,A; cellColors must already hold at least order.length
	// colors.
	Vector newColors = new Vector(cellValues.length);

	for (int i = 0; i < cellValues.length; i++)
		newColors.addElement(cellColors.elementAt(i));

	for (int i = 0; i < cellValues.length; i++)
		cellColors.setElementAt(newColors.elementAt(i), cellValues[i]);
}

/**
 * Override base method. Just call paint.
 **/

public void
update(Graphics g) {
	paint(g);
}

// stub.
public void mouseEntered(MouseEvent e) {}
public void mouseExited(MouseEvent e) {
	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

public void setInputField(TextField tf) { inputField = tf; }
public Dimension getGap() { return gap; }
/**
 * Changes the Dimension in place, so the object passed to the constructor changes too; nothing is
 * laid out or repainted.
 */
public void setGap(Dimension d) { gap.setSize(d.width, d.height); }

// stub.
public void mouseClicked(MouseEvent e) {}
public void mousePressed(MouseEvent e) {}
public void mouseDragged(MouseEvent e) {}

public void
setBackground(Color c) {
	super.setBackground(c);
	repaint();
}

public
ColorChooserDialog(Frame owner, TextField inputField,
	Dimension gridSize, Dimension cellSize, Dimension gap) {
	super(owner);
	this.inputField = inputField;

	SymbolPanel.getPalette();

	// These Dimensions are kept by reference; ensureGridSize writes computed sizes back into
	// gridSize.
	this.gridSize   = gridSize;
	this.cellSize   = cellSize;
	this.gap        = gap;
	this.valueText  = "";

	addMouseListener(this);
	addMouseMotionListener(this);
	addKeyListener(this);

	setBackground(owner.getBackground());
	pack();
	setResizable(false);
	show();
	requestFocus();
}

// stub.
public void keyTyped(KeyEvent e) {}

public void
mouseMoved(MouseEvent e) {
	if (cellIndexAt(e.getPoint()) >= 0) 
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	else
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
}

public void
paint(Graphics g) {
	final int gapx = gap.width, gapy = gap.height;

	final Dimension size = getSize();

	// create buffer if we don't have one or the size changed.
	if (bufferGraphics == null
	||  buffer.getWidth(this) != size.width
	||  buffer.getHeight(this) != size.height) {
		resizeBuffer(size);
	}

	// paint directly unto buffer.
	Dimension d = ensureGridSize();
	int cx = 0, cy;
	for (int i = 0; i < d.width; i++) {
		cy  = 0;
		for (int j = 0; j < d.height; j++) {
			int n = i * d.height + j;
			if (n >= cellColors.size()) break; 
			// shadow.
			bufferGraphics.setColor(Color.black);
			// The shadow is offset by 2 pixels and the fill is 1 pixel smaller than the cell,
			// which leaves a dark edge on the right and bottom.
			bufferGraphics.fillRect(cx + 2, cy + 2, cellSize.width - 2,
				cellSize.height - 2);
			// fill color.
			bufferGraphics.setColor((Color)cellColors.elementAt(n));
			bufferGraphics.fillRect(cx, cy, cellSize.width - 1,
				cellSize.height - 1);
			// value.
			char ctext;
			if (n <= 9) ctext = (char)(n + '0');
			else        ctext = (char)(n + 'A' - 10);
			bufferGraphics.setColor(new Color(204, 204, 204));
			
			bufferGraphics.drawString(String.valueOf(ctext),
				cx + 2, cy + getFont().getSize());
			cy += gapy + cellSize.height;
		}
		cx += gapx + cellSize.width;
	}

	// Cells are drawn from the buffer's origin and the buffer is placed at the insets, matching
	// the inset subtraction in cellIndexAt.
	g.drawImage(buffer, getInsets().left, getInsets().top, this);
}

// stub.
public void keyReleased(KeyEvent k) {}

public void
show() {
	// Places the dialog just below the input field; getLocationOnScreen throws
	// IllegalComponentStateException if the field is not showing.
	setLocation(new Point(inputField.getLocationOnScreen().x,
		inputField.getLocationOnScreen().y + inputField.getSize().height));
	super.show();
}

public Dimension getCellSize()     { return cellSize; }
public void setCellSize(Dimension cellSize) {
  this.cellSize.setSize(cellSize.width, cellSize.height); }

public Dimension getGridSize()     { return gridSize; }
public void setGridSize(Dimension gridSize) {
	this.gridSize.setSize(gridSize.width, gridSize.height); }


public Dimension getMinimumSize() { return getPreferredSize(); }

public Color[] getColors() {
	Color colors[] = new Color[cellColors.size()];
	cellColors.copyInto(colors);
	return colors;
}

public static void
setColors(Color colors[]) {
	// Replaces the list for every dialog; setCellOrder permutes the current list, so it belongs
	// after this.
	cellColors = new Vector(colors.length);
	cellColors.removeAllElements();
	for (int i = 0; i < colors.length; i++)
		cellColors.addElement(colors[i]);
}

public Dimension
getPreferredSize() {
	Dimension size = ensureGridSize();
	Insets    i    = getInsets();

	// Each axis is insets plus n cells and n-1 gaps: 4 columns of 16 with gap 2 and 6 of insets
	// per side give 12+64+6 = 82.
	return new Dimension(i.left + i.right
		+ cellSize.width  * size.width  + gap.width  * (size.width  - 1),
		  i.top  + i.bottom
		+ cellSize.height * size.height + gap.height * (size.height - 1));
}

// helper: fill in a zero grid dimension from the number of colors.
protected Dimension ensureGridSize() {
	Dimension size = gridSize;
	// With both zero the grid is a square of side floor(sqrt(count-1))+1, so 16 colors give 4x4
	// and 17 give 5x5. With one zero the side is the ceiling of count over the other side, so 16
	// colors with height 3 give width 15/3+1 = 6.
	if (size.width == 0 && size.height == 0)
		size.width = size.height = (int)(Math.sqrt(cellColors.size() - 1)) + 1;
	else if (size.width == 0)
		size.width = (cellColors.size() - 1) / size.height + 1;
	else if (size.height == 0)
		size.height = (cellColors.size() - 1) / size.width + 1;
	return size;
}

}
