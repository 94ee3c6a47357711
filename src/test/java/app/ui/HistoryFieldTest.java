/*
 * Drives a HistoryField in a shown frame with synthetic key, action and mouse events dispatched on
 * the event thread, checking line history, control-code insertion and the colour popup that Ctrl+P
 * opens.
 */
package app.ui;

import static org.junit.Assert.*;

import app.ui.emoticon.SymbolPanel;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HistoryFieldTest {
	HistoryField field;
	Frame frame;

	@Before
	public void setUp() throws Exception {
		frame = new Frame();
		field = new HistoryField(frame);
		Gui.edt(new Gui.Body() { public void run() {
			frame.add(field, "South");
			frame.setSize(300, 100);
			frame.setVisible(true);
		}});
	}

	@After
	public void tearDown() throws Exception {
		frame.dispose();
	}

	void key(int modifiers, int code) {
		field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
	}

	/**
	 * Stands for pressing Enter: the action event carries the line, then the field is emptied as
	 * ChatExample's send does.
	 */
	void enter(String line) {
		field.setText(line);
		field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, line));
		field.setText("");
	}

	@Test
	public void enterRecordsUpAndDownBrowseKeepingTheDraft() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			enter("one");
			enter("two");
			// An empty line is sent too, yet the browsing below never returns it.
			enter("");
			field.setText("draft");
			key(0, KeyEvent.VK_UP);
			assertEquals("two", field.getText());
			key(0, KeyEvent.VK_UP);
			assertEquals("one", field.getText());
			// Going up past the oldest line comes back round to the unsent draft, and Escape
			// restores the draft from anywhere.
			key(0, KeyEvent.VK_UP);
			assertEquals("draft", field.getText());
			key(0, KeyEvent.VK_DOWN);
			assertEquals("one", field.getText());
			key(0, KeyEvent.VK_DOWN);
			assertEquals("two", field.getText());
			key(0, KeyEvent.VK_ESCAPE);
			assertEquals("draft", field.getText());

			// With the size cut to 2, only the newest line comes before the draft again.
			field.setHistorySize(2);
			key(0, KeyEvent.VK_UP);
			assertEquals("two", field.getText());
			key(0, KeyEvent.VK_UP);
			assertEquals("draft", field.getText());
		}});
	}

	@Test
	public void ctrlKeysInsertTheirCodeAtTheCaretOrAroundTheSelection() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			int[] keys = { KeyEvent.VK_B, KeyEvent.VK_U, KeyEvent.VK_G, KeyEvent.VK_I, KeyEvent.VK_O, KeyEvent.VK_R };
			String codes = "\002\037\007\024\017\026";
			for (int i = 0; i < keys.length; i++) {
				field.setText("abcd");
				field.setCaretPosition(2);
				key(InputEvent.CTRL_MASK, keys[i]);
				// Each key puts its one code at the caret, so the caret moves from 2 to 3.
				assertEquals("ab" + codes.charAt(i) + "cd", field.getText());
				assertEquals(3, field.getCaretPosition());
			}
			field.setText("abcd");
			field.select(1, 3);
			key(InputEvent.CTRL_MASK, KeyEvent.VK_B);
			// With b and c selected the code goes on both sides of them, and the selection ends at
			// 5, just past the closing code.
			assertEquals("a\002bc\002d", field.getText());
			assertEquals(5, field.getSelectionEnd());

			field.setEditable(false);
			field.setText("abcd");
			field.setCaretPosition(2);
			key(InputEvent.CTRL_MASK, KeyEvent.VK_B);
			assertEquals("abcd", field.getText());
		}});
	}

	// The middle of the cell painted with number n.
	MouseEvent release(int n, int modifiers) {
		ColorChooserDialog d = HistoryField.popup;
		Insets in = d.getInsets();
		Dimension cell = d.getCellSize(), gap = d.getGap();
		// For n 5, cell width 20, gap 2 and left inset 4, x is 4 + 5 × 22 + 10 = 124; y stays in
		// the first row, so this assumes all cells lie in one row.
		int x = in.left + n * (cell.width + gap.width) + cell.width / 2;
		return new MouseEvent(d, MouseEvent.MOUSE_RELEASED, 0, modifiers, x, in.top + cell.height / 2, 1, false);
	}

	@Test
	public void ctrlPOpensThePaletteWhichInsertsColourCodes() throws Exception {
		final ColorChooserDialog[] first = new ColorChooserDialog[1];
		Gui.edt(new Gui.Body() { public void run() {
			ColorChooserDialog.setColors(SymbolPanel.getPalette());
			int[] order = new int[16];
			// An identity order, so cell n carries palette colour n.
			for (int i = 0; i < 16; i++) order[i] = i;
			ColorChooserDialog.setCellOrder(order);
			field.setText("");
			key(InputEvent.CTRL_MASK, KeyEvent.VK_P);
			first[0] = HistoryField.popup;
			assertTrue(first[0].isShowing());
		}});
		final int under = field.getLocationOnScreen().y + field.getSize().height;
		// The window system places the dialog a moment after it shows.
		for (int i = 0; i < 50 && first[0].getLocationOnScreen().y != under; i++)
			Thread.sleep(100);
		Gui.edt(new Gui.Body() { public void run() {
			assertEquals(under, first[0].getLocationOnScreen().y);
			first[0].dispatchEvent(release(0, InputEvent.BUTTON1_MASK));
			first[0].dispatchEvent(release(5, InputEvent.BUTTON1_MASK));
			first[0].dispatchEvent(release(15, InputEvent.BUTTON1_MASK));
			first[0].dispatchEvent(release(5, InputEvent.BUTTON3_MASK));
			first[0].dispatchEvent(new KeyEvent(first[0], KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_B, 'b'));
			// An octal escape ends after three digits, so "\00315" is the colour code followed by
			// 15; the text started empty, so only these events produced it.
			assertEquals("\0030\0035\00315\0030,5\00311", field.getText());
			first[0].dispatchEvent(new KeyEvent(first[0], KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_X, 'x'));
			assertFalse(first[0].isDisplayable());
		}});
		Gui.edt(new Gui.Body() { public void run() {
			assertNull(HistoryField.popup);
			key(InputEvent.CTRL_MASK, KeyEvent.VK_P);
			assertNotSame(first[0], HistoryField.popup);
			assertTrue(HistoryField.popup.isShowing());
			// tearDown disposes only the frame, so the new dialog is closed here.
			HistoryField.popup.dispose();
		}});
	}
}
