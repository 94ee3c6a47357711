/*
 * Drives a NickList shown in a 200 by 300 frame, clearing the static SymbolTable before and after
 * each test so that registered nicks do not carry over. fill() loads seven users whose numbers are
 * mode flags. The helpers turn the canvas layout into row labels and row offsets, so clicks and
 * pixel checks can target a named nick. The tests cover icons and prefixes, alphabetic and mode
 * sorting, selection, double-click actions, listener forwarding and the hover popup, each run
 * inside Gui.edt.
 */
package app.ui;

import static org.junit.Assert.*;

import app.core.UserEntry;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NickListTest {
	NickList list;
	Frame frame;
	Vector events = new Vector();

	@Before
	public void setUp() throws Exception {
		SymbolTable.clearSymbols();
		list = new NickList();
		frame = Gui.show(list, 200, 300);
	}

	@After
	public void tearDown() throws Exception {
		frame.dispose();
		SymbolTable.clearSymbols();
	}

	/**
	 * fay's 0x12 holds both dave's 0x10 and alice's 0x02 bits. The sort and icon tests below show
	 * what each bit ranks as.
	 */
	void fill() {
		list.setItems(new UserEntry[] {
			new UserEntry("zed", 0), new UserEntry("Bob", 0x08), new UserEntry("carl", 0x04),
			new UserEntry("alice", 0x02), new UserEntry("dave", 0x10), new UserEntry("eve", 0x20),
			new UserEntry("fay", 0x12) });
	}

	// The rows from the top, after the canvas has laid them out.
	Vector rows() {
		// Sizing the canvas to its preferred size first gives every row room, so the scan below
		// can walk the full list.
		list.listCanvas.setSize(list.listCanvas.getPreferredSize());
		Vector rows = new Vector();
		UserListItem item;
		// Starts at y=1 and steps by each item's height, so each pass lands in the next row. The
		// scan stops at the first point below the last row, where itemAt returns null.
		for (int y = 1; (item = list.itemAt(new Point(1, y))) != null; y += item.getBounds().height)
			rows.addElement(item.getLabel());
		return rows;
	}

	BufferedImage render() {
		list.listCanvas.setSize(list.listCanvas.getPreferredSize());
		return Gui.render(list.listCanvas);
	}

	int rowY(String nick) {
		Vector rows = rows();
		// Assumes every row is as tall as the first. With a row height of 16, carl, the third row,
		// starts at y=32.
		return rows.indexOf(nick) * list.itemAt(new Point(1, 1)).getBounds().height;
	}

	MouseEvent click(String nick, int modifiers, int count) {
		// x=20 and a y three pixels below the row's top keep the click inside that nick's row,
		// right of the icon column.
		return new MouseEvent(list.listCanvas, MouseEvent.MOUSE_CLICKED, 0, modifiers, 20, rowY(nick) + 3,
			count, false);
	}

	@Test
	public void showsNicksWithIconsOrPrefixesInModeColours() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			SymbolTable.register("zed", "--25 F text", "", "");
			fill();
			// Both the keys and the drawn rows come back in alphabetical order that ignores case,
			// which puts Bob between alice and carl.
			assertEquals("[alice, Bob, carl, dave, eve, fay, zed]", java.util.Arrays.asList(list.getItemKeys()).toString());
			assertEquals("[alice, Bob, carl, dave, eve, fay, zed]", rows().toString());
			BufferedImage image = render();
			int h = list.itemAt(new Point(1, 1)).getBounds().height;
			int y = rowY("alice");
			// The first 14 pixels of a row hold the icon, so the mode text colour is checked from
			// x=14 on.
			assertTrue("op icon", Gui.has(image, 0, y, 14, y + h, new Color(0, 160, 0)));
			assertTrue("op colour", Gui.has(image, 14, y, 200, y + h, UserEntry.OP));
			y = rowY("eve");
			assertTrue("owner icon", Gui.has(image, 0, y, 14, y + h, new Color(200, 0, 0)));
			assertTrue("owner colour", Gui.has(image, 14, y, 200, y + h, UserEntry.OWNER));
			y = rowY("fay");
			assertTrue("admin icon wins over op", Gui.has(image, 0, y, 14, y + h, new Color(255, 128, 0)));
			y = rowY("zed");
			// zed has no mode bits, so it is drawn in the colour SymbolTable gives its registered
			// "F" entry.
			assertTrue("plain user in gender colour", Gui.has(image, 14, y, 200, y + h, SymbolTable.accentColor));

			// In plain mode the icon green disappears, and the op colour shows up in the first 12
			// pixels as prefix text.
			list.setRenderMode(NickList.RENDER_PLAIN);
			fill();
			image = render();
			y = rowY("alice");
			assertFalse("no icon", Gui.has(image, 0, y, 14, y + h, new Color(0, 160, 0)));
			assertTrue("prefix text", Gui.has(image, 0, y, 12, y + h, UserEntry.OP));

			// A new font must remeasure the rows: with 30-point text each row is at least 30 high.
			list.setFont(new Font("Dialog", Font.PLAIN, 30));
			rows();
			assertTrue("measured in the new font", list.itemAt(new Point(1, 1)).getBounds().height >= 30);
		}});
	}

	@Test
	public void modeSortPutsOwnerAdminOpHalfOpVoicedThenTheRest() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			fill();
			list.setSortMode(NickList.SORT_MODE);
			// Ranks by flag: eve 0x20, then dave and fay (both with 0x10, d before f), alice 0x02,
			// carl 0x04, Bob 0x08, and last zed with none.
			assertEquals("[eve, dave, fay, alice, carl, Bob, zed]", rows().toString());
			list.setSortMode(NickList.SORT_ALPHA);
			assertEquals("[alice, Bob, carl, dave, eve, fay, zed]", rows().toString());
		}});
	}

	@Test
	public void clicksSelectDoubleClickActsAndListenersSeeTheList() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			fill();
			list.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					events.addElement(e.getStateChange() == ItemEvent.SELECTED ? "+" : "-");
				}
			});
			list.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { events.addElement("action " + e.getActionCommand()); }
			});
			list.addMouseListener(new MouseAdapter() {
				// Events reach this listener with the list as their source, even though the clicks
				// are dispatched to the inner canvas.
				public void mouseClicked(MouseEvent e) { events.addElement(e.getSource() == list ? "mouse" : "?"); }
				public void mouseEntered(MouseEvent e) { events.addElement(e.getSource() == list ? "entered" : "?"); }
			});
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_ENTERED, 0, 0, 5, 5, 0, false));
			assertEquals("[entered]", events.toString());
			events.removeAllElements();
			list.listCanvas.dispatchEvent(click("Bob", InputEvent.BUTTON1_MASK, 1));
			// A plain click is seen first as a mouse click. Then each of the seven rows gets a
			// deselect event, and then Bob gets a select event.
			assertEquals("[mouse, -, -, -, -, -, -, -, +]", events.toString());
			assertEquals("Bob", list.getLastSelected());
			// Ctrl adds eve to the selection; the later plain click on carl replaces both.
			list.listCanvas.dispatchEvent(click("eve", InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK, 1));
			assertEquals("[Bob, eve]", java.util.Arrays.asList(list.getSelectedObjects()).toString());
			assertEquals("eve", list.getLastSelected());
			list.listCanvas.dispatchEvent(click("carl", InputEvent.BUTTON1_MASK, 1));
			assertEquals("[carl]", java.util.Arrays.asList(list.getSelectedObjects()).toString());
			events.removeAllElements();
			// A click count of 2 fires an action whose command is the nick, and no item events are
			// recorded.
			list.listCanvas.dispatchEvent(click("zed", InputEvent.BUTTON1_MASK, 2));
			assertEquals("[mouse, action zed]", events.toString());

			list.setSelectionColor(Color.orange);
			list.setForegroundColor(Color.magenta);
			BufferedImage image = render();
			int y = rowY("carl");
			// Only the top three pixels of carl's row are checked for the selection colour.
			assertTrue("selected row", Gui.has(image, 0, y, 200, y + 3, Color.orange));
			y = rowY("zed");
			assertTrue("recoloured text", Gui.has(image, 14, y, 200, y + 20, Color.magenta));
		}});
	}

	@Test
	public void hoverShowsTheUsersInfoInGenderColour() throws Exception {
		Gui.edt(new Gui.Body() { public void run() {
			SymbolTable.register("alice", "--25 F likes tea", "", "");
			fill();
			list.listCanvas.dispatchEvent(new MouseEvent(list.listCanvas, MouseEvent.MOUSE_MOVED, 0, 0, 20,
				rowY("alice") + 3, 0, false));
			BufferedImage image = render();
			// Hovering over alice's row puts her nick in the popup and frames it in the colour of
			// her "F" entry.
			assertEquals("alice", list.popupPanel.getTooltipText());
			assertTrue("gender colour frame", Gui.has(image, 0, 0, 200, 300, SymbolTable.accentColor));
			list.popupPanel.setLocation(20, 100);
			// Painting the popup twice onto a fresh image with the popup anchored at 20,100 shows
			// that it is drawn above that point, and that the second paint does not push it
			// higher.
			image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
			list.popupPanel.paint(image.getGraphics());
			list.popupPanel.paint(image.getGraphics());
			int top = 100 - list.popupPanel.getSize().height;
			assertTrue("above the point", Gui.has(image, 0, top, 200, 100, SymbolTable.accentColor));
			assertFalse("painted again, no higher", Gui.has(image, 0, 0, 200, top, SymbolTable.accentColor));
			// Leaving the canvas hides the popup, so the frame colour is gone from the next
			// render.
			list.listCanvas.dispatchEvent(new MouseEvent(list.listCanvas, MouseEvent.MOUSE_EXITED, 0, 0, 20, 3, 0, false));
			image = render();
			assertFalse("hidden", Gui.has(image, 0, 0, 200, 300, SymbolTable.accentColor));
		}});
	}
}
