/*
 * Runs test code on the event thread and carries its failures back to the test, shows a component
 * in a frame, and paints it into an image whose pixels can be searched.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;

/**
 * Test helpers: run on the event thread, show a component, and read what it paints.
 */
public class Gui {

	public interface Body {
		void run() throws Exception;
	}

	public static void edt(final Body body) throws Exception {
		// The inner class can only read final locals, so this slot carries whatever the body threw
		// back to the test thread.
		final Throwable[] failure = new Throwable[1];
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				try {
					body.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
			}
		});
		if (failure[0] instanceof Exception) throw (Exception)failure[0];
		if (failure[0] != null) throw (Error)failure[0];
	}

	public static Frame show(final Component c, final int width, final int height) throws Exception {
		final Frame[] frame = new Frame[1];
		edt(new Body() {
			public void run() {
				frame[0] = new Frame();
				frame[0].add(c, "Center");
				frame[0].setSize(width, height);
				frame[0].setVisible(true);
			}
		});
		// An empty task queued after the show returns only once the events queued ahead of it have
		// run.
		edt(new Body() { public void run() { } });
		return frame[0];
	}

	public static BufferedImage render(Component c) {
		BufferedImage image = new BufferedImage(c.getSize().width, c.getSize().height,
			BufferedImage.TYPE_INT_RGB);
		c.paint(image.getGraphics());
		return image;
	}

	/** Whether a pixel in the area x0..x1, y0..y1 (exclusive) has the colour. */
	public static boolean has(BufferedImage image, int x0, int y0, int x1, int y1, Color color) {
		// The bounds are clamped to the image, so an area past its edges is searched only where it
		// overlaps.
		for (int x = Math.max(x0, 0); x < Math.min(x1, image.getWidth()); x++)
			for (int y = Math.max(y0, 0); y < Math.min(y1, image.getHeight()); y++)
				if (image.getRGB(x, y) == color.getRGB()) return true;
		return false;
	}
}
