/*
 * Panel drawing a two-tone etched frame whose top edge runs through the middle of a title line,
 * with the title cut into the frame. The insets reserve a font-height strip at the top and 6
 * pixels elsewhere. alignment and borderStyle are static, so one setting applies to every
 * TitledPanel.
 */
package app.ui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

public class TitledPanel extends Panel {

	private String title;

	/**
	 * ALIGN_RIGHT is 3, not 2; paint compares only against these constants.
	 */
	public static int ALIGN_CENTER = 0;
	public static int ALIGN_LEFT   = 1;
	public static int ALIGN_RIGHT  = 3;

	public static int BORDER_RAISED = 0;
	public static int BORDER_SUNKEN = 1;

	public static int alignment = ALIGN_CENTER;
	public static int borderStyle = BORDER_RAISED;

	/**
	 * The top inset equals the font height, so children sit below the title row.
	 */
	public Insets getInsets() {
		FontMetrics fm = getFontMetrics( getFont() );
		return new Insets(fm.getHeight(), 6, 6, 6);
	}

	public TitledPanel() {
		super();
	}

	public TitledPanel(String title) {
		super();
		setTitle(title);
	}

	public void paint(Graphics g) {
		super.paint(g);
		FontMetrics fm = getFontMetrics( getFont() );

		Color c = getBackground();
		int left = 0;
		// Half the font height puts the top frame line through the title's vertical middle.
		int up   = fm.getHeight()/2;
		int width = getSize().width;
		int height = getSize().height;

		g.clearRect(0, 0, width, height);
		// Raised draws the dark outer lines and bright inner lines, while sunken reverses them.
		if (borderStyle == BORDER_RAISED)
			g.setColor(c.darker());
		else
			g.setColor(c.brighter());

		g.drawLine(left, up, left, height - 2);
		g.drawLine(left, up, width - 2, up);
		g.drawLine(left, height - 2, width - 2, height - 2);
		g.drawLine(width - 2, up+1, width - 2, height - 1);

		if (borderStyle == BORDER_RAISED)
			g.setColor(c.brighter());
		else
			g.setColor(c.darker());

		g.drawLine(left + 1, up + 1, left + 1, height - 3);
		g.drawLine(left + 1, up + 1, width - 4, up + 1);
		g.drawLine(left, height - 1, width - 1, height - 1);
		g.drawLine(width - 1, up, width - 1, height - 1);

		// Draw the title
		if (title != null && title.length() > 0) {
			int strwidth = fm.stringWidth(title);

			// Example: width 200 and title width 60 give left 70 centered, 12 (twice the inset) on
			// the left, and 128 on the right.
			if (alignment == ALIGN_CENTER)
				left = (width - strwidth)/2;
			if (alignment == ALIGN_LEFT)
				left = getInsets().left*2;
			if (alignment == ALIGN_RIGHT)
				left = width - strwidth - getInsets().right*2;

			// Clears behind the title so the frame line does not cross the text.
			g.clearRect(left, 0, strwidth, fm.getHeight());
			g.setColor(super.getForeground());
			g.drawString(title, left, fm.getAscent());
		}
	}

	/**
	 * Spaces pad the title away from the frame; null becomes an empty string, which paint skips.
	 */
	public void setTitle(String title) {
		if (title != null)
			this.title = new StringBuffer().append(" ").append(title).append(" ").toString();
		else
			this.title = "";
		repaint();
	}

	/**
	 * Skips the default clear, since paint clears the area itself.
	 */
	public void update(Graphics g) {
		paint(g);
	}
}
