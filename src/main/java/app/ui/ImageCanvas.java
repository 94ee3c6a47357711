/*
 * AWT canvas that draws one image at its origin and sizes itself to that image, polling the image
 * until its width and height are known.
 */
package app.ui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

public class ImageCanvas extends Canvas {	
	private Image image;
	
	/**
	 * Creates a new ImageCanvas
	 */
	public ImageCanvas(Image image) {
		super();
		this.image = image;
	}
	
	public void paint(Graphics g) {
		g.drawImage(image, 0, 0, this);
	}
	
	/**
	 * The minimum size equals the preferred size, so layouts never size this canvas below the
	 * image.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}
	
	public Dimension getPreferredSize() {
		int width, height;
		
		// Busy-wait until the image size is known
		while ((width = image.getWidth(this)) == -1);
		while ((height = image.getHeight(this)) == -1);
		
		return new Dimension(width, height);
	}
}
