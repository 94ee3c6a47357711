/*
 * Shows a TitledPanel in a frame and checks its insets, where the title lands for each alignment,
 * and the left border colour for the raised and sunken styles. Alignment and border style are
 * static, so tearDown restores the center and raised defaults and disposes of the frame.
 */
package app.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import org.junit.After;
import org.junit.Test;

public class TitledPanelTest {
	Frame frame;

	@After
	public void tearDown() {
		TitledPanel.alignment = TitledPanel.ALIGN_CENTER;
		TitledPanel.borderStyle = TitledPanel.BORDER_RAISED;
		frame.dispose();
	}

	@Test
	public void drawsTheBorderAndTitleWhereSetAndLeavesRoomForIt() throws Exception {
		final TitledPanel panel = new TitledPanel("Users");
		panel.setBackground(Color.lightGray);
		panel.setForeground(Color.blue);
		frame = Gui.show(panel, 300, 200);
		Gui.edt(new Gui.Body() { public void run() {
			int line = panel.getFontMetrics(panel.getFont()).getHeight();
			// The top inset equals one line of the panel's font, which leaves room for the title;
			// the left inset is 6.
			assertEquals(line, panel.getInsets().top);
			assertEquals(6, panel.getInsets().left);
			int w = panel.getSize().width;
			int[] aligns = { TitledPanel.ALIGN_LEFT, TitledPanel.ALIGN_CENTER, TitledPanel.ALIGN_RIGHT };
			for (int i = 0; i < 3; i++) {
				TitledPanel.alignment = aligns[i];
				BufferedImage image = Gui.render(panel);
				// The title strip is split into thirds, and the blue title must appear only in the
				// third matching the alignment, such as the left third when i is 0.
				for (int third = 0; third < 3; third++)
					assertEquals("align " + i + " third " + third, i == third,
						Gui.has(image, third * w / 3, 0, (third + 1) * w / 3, line, Color.blue));
			}
			// 0,100 lies on the left border, which is darker than the background when raised and
			// brighter when sunken.
			assertEquals(Color.lightGray.darker().getRGB(), Gui.render(panel).getRGB(0, 100));
			TitledPanel.borderStyle = TitledPanel.BORDER_SUNKEN;
			assertEquals(Color.lightGray.brighter().getRGB(), Gui.render(panel).getRGB(0, 100));
		}});
	}
}
