/*
 * The test class itself acts as the panel's StatusListener and LogSink, collecting status calls
 * and logged lines to compare as strings. Each test builds a SymbolPanel in a 300 by 100 frame,
 * takes its first child as the EmoticonArea, and measures h, the height of one text line. inLine
 * can then check whether a colour shows in a given line's band. Since the palette and the symbol
 * table are static, tearDown restores the palette copied when the class loaded and clears the
 * symbols.
 */
package app.ui.emoticon;

import static org.junit.Assert.*;

import app.ui.Gui;
import app.ui.SymbolTable;
import app.ui.Tooltip;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SymbolPanelTest implements StatusListener, LogSink {
	static final Color SMILE = new Color(255, 220, 0), LIGHT_BLUE = new Color(0, 0, 252);
	/**
	 * The copy is taken before any test changes the shared palette. tearDown restores a fresh
	 * clone each time, so this copy itself never changes.
	 */
	static final Color[] PALETTE = (Color[])SymbolPanel.getPalette().clone();
	Vector logged = new Vector(), status = new Vector();
	SymbolPanel panel;
	EmoticonArea view;
	Frame frame;
	int h;

	public void setStatus(String s) { status.addElement("status " + s); }
	public void showMessage(String s) { status.addElement("message " + s); }
	public void log(String s) { logged.addElement(s); }

	@Before
	public void setUp() throws Exception {
		panel = new SymbolPanel(this, this);
		frame = Gui.show(panel, 300, 100);
		// The tests rely on child order: 0 is the text area, 1 the scrollbar and 2 the tooltip.
		view = (EmoticonArea)panel.getComponent(0);
		h = view.getFontMetrics(view.getFont()).getHeight();
	}

	@After
	public void tearDown() {
		frame.dispose();
		EmoticonArea.setPalette((Color[])PALETTE.clone());
		SymbolTable.clearSymbols();
	}

	boolean inLine(int n, Color c) {
		return Gui.has(Gui.render(view), 0, n * h, view.getSize().width, (n + 1) * h, c);
	}

	void mouse(int id, int x, int y) {
		view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, 1, false));
	}

	void type(char c) {
		view.dispatchEvent(new KeyEvent(view, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
	}

	@Test
	public void showsLinesWithTheirCodesAndEmoticonsAndLogsEachLine() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			panel.appendLine("plain");
			panel.appendText("\0034,12red :-) ");
			panel.appendText("x");
			panel.appendLine(null);
			// The log gets each finished line raw, with codes still in it. appendLine(null) closes
			// the line built by the two appendText calls.
			assertEquals("[plain, \0034,12red :-) x]", logged.toString());
			assertFalse(inLine(0, Color.red));
			assertTrue(inLine(0, Color.black));
			assertTrue(inLine(1, Color.red));
			assertTrue(inLine(1, LIGHT_BLUE));
			assertTrue(inLine(1, SMILE));
		}});
	}

	@Test
	public void newlinesEndLinesAndTheLengthCapsThem() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			// "a\nb" logs a and b, "c\n" logs only c, and "" logs an empty line. The unfinished
			// "d" is not logged.
			panel.appendLine("a\nb");
			panel.appendLine("c\n");
			panel.appendLine("");
			panel.appendText("d");
			assertEquals("[a, b, c, ]", logged.toString());
			assertEquals(300, panel.getLength());
			panel.setLength(6);
			for (int i = 0; i < 10; i++)
				panel.appendLine("line " + i);
			int fit = view.getSize().height / h;
			panel.setPosition(99);
			// setLength(6) keeps six of the ten lines, so the furthest position is 6 minus the
			// lines that fit; if 4 fit, 99 clamps to 2.
			assertEquals(6 - fit, panel.getPosition());
		}});
	}

	@Test
	public void colourAndStyleCodes() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			panel.appendLine("\0034,12ab\003cd");
			panel.appendLine("\0034ab\017cd");
			panel.appendLine("\0034\026ab");
			panel.appendLine("\0034ab\003,12cd\00399");
			panel.appendLine("\002\002abc");
			panel.appendLine("\002abc");
			assertTrue(inLine(0, Color.red) && inLine(0, LIGHT_BLUE) && inLine(0, Color.black));
			assertTrue(inLine(1, Color.red) && inLine(1, Color.black));
			// reversed: red ground, white letters
			assertEquals(Color.red.getRGB(), Gui.render(view).getRGB(0, 2 * h));
			assertTrue(inLine(2, Color.white));
			assertTrue(inLine(3, Color.black) && !inLine(3, LIGHT_BLUE));
			BufferedImage image = Gui.render(view);
			assertTrue("bold is wider", Gui.has(image, right(image, 4), 5 * h, 300, 6 * h, Color.black));
		}});
	}

	// Right of the last ink in line n.
	int right(BufferedImage image, int n) {
		// Scans every column and keeps one past the last column with black in line n; it returns 0
		// if the line has none.
		int x = 0;
		for (int i = 0; i < image.getWidth(); i++)
			if (Gui.has(image, i, n * h, i + 1, (n + 1) * h, Color.black)) x = i + 1;
		return x;
	}

	@Test
	public void theLongestEmoticonIsDrawnAsItsImage() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			panel.appendLine("a:-)b");
			panel.appendLine("a:-b");
			panel.appendLine("a:)");
			assertTrue(inLine(0, SMILE));
			assertFalse(inLine(1, SMILE));
			assertTrue(inLine(2, SMILE));
		}});
	}

	@Test
	public void thePositionStaysWithinTheLinesAndFollowsTheScrollbar() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			Scrollbar bar = (Scrollbar)panel.getComponent(1);
			for (int i = 0; i < 20; i++)
				panel.appendLine("line " + i);
			// fit is the number of whole lines the area shows. After 20 lines the position shows
			// the last fit lines, and the scrollbar mirrors it with a maximum of 20.
			int fit = view.getSize().height / h;
			assertEquals(20 - fit, panel.getPosition());
			assertEquals(20 - fit, bar.getValue());
			assertEquals(fit, bar.getVisibleAmount());
			assertEquals(20, bar.getMaximum());
			// A negative position clamps to 0. After the font grows, 99 clamps to a limit
			// recomputed from the larger line height.
			panel.setPosition(-3);
			assertEquals(0, panel.getPosition());
			bar.dispatchEvent(new AdjustmentEvent(bar, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
				AdjustmentEvent.TRACK, 4));
			assertEquals(4, panel.getPosition());
			panel.setFontFace("Monospaced", 30);
			assertEquals(30, panel.getFont().getSize());
			panel.setPosition(99);
			assertEquals(20 - view.getSize().height / view.getFontMetrics(view.getFont()).getHeight(),
				panel.getPosition());
			panel.clear();
			assertEquals(0, panel.getPosition());
			assertFalse(inLine(0, Color.black));
		}});
	}

	@Test
	public void typingOnlyWhenEditableAndNotReadOnly() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			// Typing is ignored before setEditable(true) and while read-only, and Enter logs the
			// line, so only "bd" is logged. addSymbols feeds code points the same way.
			type('a');
			type('\n');
			panel.setEditable(true);
			type('b');
			panel.setReadOnly(true);
			type('c');
			panel.setReadOnly(false);
			type('d');
			type('\n');
			panel.addSymbols(new int[] { 'e', '\n' });
			assertEquals("[bd, e]", logged.toString());
		}});
	}

	@Test
	public void symbolsShowTheirImageOrTextAndTheirHoverText() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			panel.insertSymbol("smiley.smile.image", true, "a smile");
			panel.appendLine("");
			panel.insertSymbol("no.such.image", true, "alt");
			panel.insertSymbol("Bob", false, "a name");
			panel.appendLine("");
			assertEquals("[a smile, altBob]", logged.toString());
			assertTrue(inLine(0, SMILE));
			assertTrue(inLine(1, Color.black));
			// Hovering over the smiley reports its text as status, and clicking shows it as a
			// message.
			mouse(MouseEvent.MOUSE_MOVED, 3, 3);
			mouse(MouseEvent.MOUSE_CLICKED, 3, 3);
			assertEquals("[status a smile, message a smile]", status.toString());
		}});
	}

	@Test
	public void aRegisteredNickUnderTheMouseIsHighlightedAndShown() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			Tooltip tooltip = (Tooltip)panel.getComponent(2);
			SymbolTable.register("alice", "--25 F likes tea", "", "");
			panel.setHighlightColor(Color.green);
			panel.appendLine("alice: hi");
			panel.appendLine("malice");
			mouse(MouseEvent.MOUSE_MOVED, 3, 3);
			assertEquals("alice", tooltip.getTooltipText());
			assertTrue(inLine(0, Color.green));
			assertTrue(inLine(0, SymbolTable.accentColor));
			mouse(MouseEvent.MOUSE_MOVED, 3, h + 3);
			assertNull(tooltip.getTooltipText());
			assertFalse(inLine(0, Color.green));
			assertFalse(inLine(1, Color.green));
		}});
	}

	@Test
	public void alignmentPlacesEachLine() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			panel.appendLine("x");
			int w = view.getSize().width;
			int[] aligns = { SymbolPanel.ALIGN_LEFT, SymbolPanel.ALIGN_CENTER, SymbolPanel.ALIGN_RIGHT };
			for (int i = 0; i < 3; i++) {
				panel.setAlignment(aligns[i]);
				BufferedImage image = Gui.render(view);
				// Only the third matching the alignment may hold the black text.
				for (int third = 0; third < 3; third++)
					assertEquals(i + " " + third, i == third,
						Gui.has(image, third * w / 3, 0, (third + 1) * w / 3, h, Color.black));
			}
		}});
	}

	@Test
	public void coloursThePaletteAndReset() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			SymbolPanel other = new SymbolPanel(null, null);
			// The palette is shared, so a colour set through one panel is read back from the
			// other.
			panel.setColor(4, Color.green);
			assertEquals(Color.green, other.getColor(4));
			panel.setForeground(Color.blue);
			panel.setBackground(Color.yellow);
			panel.appendText("\0034ab");
			// reset does not end the line, as the log shows. "ab" is drawn in palette colour 4,
			// now green, and "cd" in the blue foreground on yellow, so red never appears.
			panel.reset();
			panel.appendLine("cd");
			assertEquals("[\0034abcd]", logged.toString());
			assertTrue(inLine(0, Color.green) && inLine(0, Color.blue) && inLine(0, Color.yellow));
			assertFalse(inLine(0, Color.red));
		}});
	}
}
