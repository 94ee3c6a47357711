/*
 * Shows that an ImageCanvas takes the size of its image, 80 by 22 for the button image, and paints
 * that image, sampled at the bottom-right pixel.
 */
package app.ui;

import static org.junit.Assert.*;

import app.resources.ColorScheme;
import java.awt.Dimension;
import org.junit.Test;

public class ImageCanvasTest {

	@Test
	public void showsTheImageAtItsOwnSize() {
		ImageCanvas canvas = new ImageCanvas(ColorScheme.buttonImage);
		assertEquals(new Dimension(80, 22), canvas.getPreferredSize());
		canvas.setSize(canvas.getPreferredSize());
		assertEquals(0xFFC8C8C8, Gui.render(canvas).getRGB(79, 21));
	}
}
