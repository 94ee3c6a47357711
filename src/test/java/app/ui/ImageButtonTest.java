/*
 * Checks one ImageButton through its whole life, sized to its preferred 80 by 22. Its corner
 * pixel, icon and label colour are compared as the mouse enters, presses and releases, and again
 * after it is disabled. An action listener records each command fired, which shows that a release
 * over the button fires "send" once and a release outside it fires nothing. A second button, built
 * with false, is checked only for its plain background.
 */
package app.ui;

import static org.junit.Assert.*;

import app.resources.ColorScheme;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.Test;

public class ImageButtonTest {
	static final Color NORMAL = new Color(200, 200, 200), PRESSED = new Color(150, 150, 150),
		DISABLED = new Color(230, 230, 230), PLAIN = new Color(220, 220, 200), OP_ICON = new Color(0, 160, 0);

	/**
	 * Sends a left-button event of the given kind at 5,5, which is inside the button, so presses
	 * and releases land on it.
	 */
	void mouse(ImageButton b, int id) {
		b.dispatchEvent(new MouseEvent(b, id, 0, MouseEvent.BUTTON1_MASK, 5, 5, 1, false));
	}

	@Test
	public void drawsItsLooksAndFiresItsCommandOnRelease() {
		final Vector fired = new Vector();
		ImageButton b = new ImageButton("Go", ColorScheme.getImage("op"));
		b.setCommand("send");
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { fired.addElement(e.getActionCommand()); }
		});
		b.setSize(b.getPreferredSize());
		assertEquals(80, b.getPreferredSize().width);
		assertEquals(22, b.getPreferredSize().height);
		BufferedImage image = Gui.render(b);
		// Pixel 79,21 is the bottom-right corner of an 80 by 22 button, so it samples the
		// background, clear of the icon and text.
		assertEquals(NORMAL.getRGB(), image.getRGB(79, 21));
		assertTrue("icon", Gui.has(image, 3, 3, 4, 4, OP_ICON));
		assertTrue("text", Gui.has(image, 20, 0, 80, 22, Color.black));

		mouse(b, MouseEvent.MOUSE_ENTERED);
		assertTrue("hover text", Gui.has(Gui.render(b), 20, 0, 80, 22, Color.blue));
		mouse(b, MouseEvent.MOUSE_PRESSED);
		image = Gui.render(b);
		assertEquals(PRESSED.getRGB(), image.getRGB(79, 21));
		// While the button is pressed, the icon found at 3,3 before is looked for at 13,13.
		assertTrue("icon shifted", Gui.has(image, 13, 13, 14, 14, OP_ICON));
		assertTrue(fired.isEmpty());
		mouse(b, MouseEvent.MOUSE_RELEASED);
		assertEquals("[send]", fired.toString());
		assertEquals(NORMAL.getRGB(), Gui.render(b).getRGB(79, 21));
		mouse(b, MouseEvent.MOUSE_PRESSED);
		// x=100 lies past the 80-pixel width, so this release is outside the button.
		b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, 0, MouseEvent.BUTTON1_MASK, 100, 5, 1, false));
		assertEquals("released off the button", "[send]", fired.toString());

		b.setEnabled(false);
		image = Gui.render(b);
		assertEquals(DISABLED.getRGB(), image.getRGB(79, 21));
		assertTrue("grey text", Gui.has(image, 20, 0, 80, 22, Color.gray));

		ImageButton plain = new ImageButton(false);
		plain.setSize(plain.getPreferredSize());
		assertEquals(PLAIN.getRGB(), Gui.render(plain).getRGB(0, 0));
	}
}
