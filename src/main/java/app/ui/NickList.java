/*
 * Scrollable AWT nick list. Entries live in a collator-keyed map, and an inner canvas copies,
 * sorts, measures and paints them through an offscreen buffer, drawing a hover tooltip on top.
 * Every repaint of the list marks the canvas dirty, so the next paint or size query rebuilds the
 * sorted array and each row's bounds, which hit-testing then reads. Canvas mouse events become
 * selection toggles, item events and double-click action events, and are also forwarded to outside
 * listeners with the list as their source.
 */
package app.ui;

import app.util.ItemMap;
import app.core.CollatorFactory;
import app.core.UserEntry;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.ScrollPane;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Vector;

public class NickList extends ScrollPane implements MouseListener, MouseMotionListener, ItemSelectable {

	/**
	 * Render modes read by addItem: plain hides the mode prefix and checked shows it.
	 */
	public static final int RENDER_PLAIN = 0;
	public static final int RENDER_CHECKED = 1;
	public int getRenderMode() {
		return renderMode;
	}

	/**
	 * Any int is accepted here; addItem throws IllegalArgumentException for a value other than the
	 * two constants, and only items added afterwards pick up the new mode.
	 */
	public void setRenderMode(int renderMode) {
		this.renderMode = renderMode;
	}

	private int renderMode = RENDER_CHECKED;

	/**
	 * SORT_MODE ranks rows by their highest mode and then by name; any other value sorts by name
	 * alone.
	 */
	public static final int SORT_ALPHA = 0;
	public static final int SORT_MODE = 1;
	int sortMode = SORT_ALPHA;

	private Color backgroundColor = SystemColor.text;
	private Color foregroundColor = SystemColor.textText;
	private Color selectionColor = SystemColor.textHighlight;
	private Color selectionTextColor = SystemColor.textHighlightText;

	// Upper bound for the preferred width
	private final static int MAX_WIDTH = 190;

	/**
	 * Nick last switched on by a single click; deselecting that row does not clear it.
	 */
	private String lastSelected;

	/**
	 * Multicaster chains built by the add and remove methods below; each is null while no listener
	 * is registered.
	 */
	private MouseListener mouseListener;
	private ActionListener actionListener;
	private ItemListener itemListener;

	protected ListCanvas listCanvas;
	/**
	 * It appears only by being painted into the canvas buffer in paintPopup; the CardLayout keeps
	 * the first card, the list, in front.
	 */
	Tooltip popupPanel;

	/**
	 * Mouse position over the canvas, in canvas coordinates, or null once the mouse has left it;
	 * paintPopup reads it.
	 */
	Point hoverPoint;

	/**
	 * Nick-to-row map holding the rows; the canvas keeps its own sorted copy of them.
	 */
	ItemMap items;
	Collator collator;

	// Mode masks in sort priority order
	final static int[] prefices = new int[] {
		0x20,
		0x10,
		0x02,
		0x04,
		0x08,
		0x01
	};

	/**
	 * Character i is the sort prefix for prefices[i], so an owner gets '1' and a user with none of
	 * the listed modes gets '6'.
	 */
	static final String prefixPriority = "123456";

	public NickList() {
		// Both scrollbars stay visible, so the viewport size does not change as rows come and go.
		super(ScrollPane.SCROLLBARS_ALWAYS);
		collator = CollatorFactory.getCollator();
		items = new ItemMap(collator);

		// CardLayout shows the first card added, so the list canvas is what the viewport displays.
		Container c = new Panel();
		c.setLayout(new CardLayout());

		listCanvas = new ListCanvas(this);
		popupPanel = new Tooltip();

		c.add(listCanvas, "list");
		c.add(popupPanel, "popup");

		add(c);

		// Clicks, presses and moves are handled on the canvas; listeners added by callers join the
		// multicaster instead, because addMouseListener is overridden.
		listCanvas.addMouseListener(this);
		listCanvas.addMouseMotionListener(this);
		// The list's own entered and exited events, which mouseEntered and mouseExited hand on.
		super.addMouseListener(this);
	}


	/**
	 * Clears the list and sets its items to the ones given in <code>entries</code>.
	 * @param entries
	 */
	public void setItems(UserEntry[] entries) {
		// The map is cleared first, so a null array throws NullPointerException only after the
		// list is already emptied; an empty array just leaves it empty.
		items.clear();

		for (int i = 0; i < entries.length; i++)
			this.addItem(entries[i].getNick(), entries[i].getModes());
		// addItem does not repaint, so this single repaint causes one rebuild and sort for the
		// whole batch.
		repaint();
	}

	/* *****************************************************
	 *   MOUSE MOVEMENT / REDRAW HANDLING
	 * ****************************************************** */

	public void mouseClicked(MouseEvent e) {
		// Only clicks on the canvas count; clicks on the scroll pane itself are ignored here.
		if (e.getSource().equals(listCanvas)) {
			if (mouseListener != null)
				mouseListener.mouseClicked(this.translateMouseEvent(e));

			UserListItem entry = this.itemAt(e.getPoint());
			if (entry == null)
				return;

			int mod = e.getModifiers();

			// Only the left button or no modifier bits at all changes the selection; other buttons
			// only reach the forwarded listeners.
			if ((mod & InputEvent.BUTTON1_MASK) != 0 || mod == 0) {
				String key = entry.getLabel();
				switch (e.getClickCount()) {
					case 1:
						// The state is read before deselectAll runs, so clicking the only selected
						// row without Ctrl deselects it instead of reselecting it.
						boolean checked = entry.isHighlighted();
						if (!checked)
							lastSelected = key;

						// Holding Ctrl keeps the other selections, so Ctrl-clicks toggle rows one
						// at a time.
						if ((mod & InputEvent.CTRL_MASK) == 0)
							this.deselectAll();

						setItemSelected(entry, !checked);
						break;

					// A double click arrives after its first click has already toggled the row;
					// the action command is the nick.
					case 2:
						this.fireActionPerformed(
								new ActionEvent(this, ActionEvent.ACTION_PERFORMED, key, e.getModifiers()));
						break;
				}
			}
		}
	}

	public void mouseEntered(MouseEvent e) {
		// Entered and exited events of the scroll pane itself are passed on untranslated, since
		// their source is already the list.
		if (e.getSource().equals(this) && mouseListener != null) {
			mouseListener.mouseEntered(e);
		}
	}

	public void mouseExited(MouseEvent e) {
		Object source = e.getSource();
			if (source.equals(this)) {
				if (mouseListener != null)
					mouseListener.mouseExited(e);
			}
			else if (source.equals(listCanvas)) {
				// Clearing the hover point hides the tooltip on the next paint.
				hoverPoint = null;
				repaint();
			}
	}

	public void mouseDragged(MouseEvent e) {

	}

	/**
	 * Each move calls the overridden repaint, which also marks the canvas dirty and re-sorts the
	 * rows.
	 */
	public void mouseMoved(MouseEvent e) {
		if (e.getSource().equals(listCanvas)) {
			hoverPoint = e.getPoint();
			repaint();
		}
	}

	public void mousePressed(MouseEvent e) {
		if (e.getSource().equals(listCanvas))
			if (mouseListener != null)
				mouseListener.mousePressed(this.translateMouseEvent(e));
	}

	public void mouseReleased(MouseEvent e) {
		if (e.getSource().equals(listCanvas))
			if (mouseListener != null)
				mouseListener.mouseReleased(this.translateMouseEvent(e));
	}

	/**
	 * Builds a row for one nick and stores it under that nick; the canvas shows it only after the
	 * next repaint.
	 */
	public void addItem(String key, int modes) {
		UserListItem temp = new UserListItem(key);

		switch (renderMode) {
			case RENDER_PLAIN:
				temp.setShowPrefix(false);
				break;

			case RENDER_CHECKED:
				temp.setShowPrefix(true);
				break;

			default:
				throw new IllegalArgumentException("Invalid NickItem renderer selected");
		}

		// Foreground and background come from the component, while the selection colors come from
		// the fields.
		temp.setForeground(getForeground());
		temp.setBackground(getBackground());

		temp.setHighlightTextColor(this.selectionTextColor);
		temp.setSelectionColor(this.selectionColor);

		// Example: modes 0x0A carry both the op and the voice bits, so the chain below picks the
		// OP color.
		temp.setModes(modes);
		temp.setBackgroundColor(backgroundColor);

		// Pick the text color from the highest mode
		if ((modes & 0x20) != 0)
			temp.setTextColor(UserEntry.OWNER);
		else if ((modes & 0x10) != 0)
			temp.setTextColor(UserEntry.ADMIN);
		else if ((modes & 0x02) != 0)
			temp.setTextColor(UserEntry.OP);
		else if ((modes & 0x04) != 0)
			temp.setTextColor(UserEntry.HOP);
		else if ((modes & 0x08) != 0)
			temp.setTextColor(UserEntry.VOICED);
		else
			temp.setTextColor(SymbolTable.getColor(key));

		items.put(key, temp);
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Returns all the keys for this list.
	 * <br>
	 * The array is a fully newly allocated array, so no changes will be propagated to
	 * the list entrys if <code>String</code>s in the array are modified.
	 * @return All keys valid for this list
	 */
	public String[] getItemKeys() {
		// Keys come in the map's enumeration order; the display sort is applied only to the canvas
		// copy.
		String[] keys = new String[this.items.size()];
		int i = 0;
		for (Enumeration en = items.keys(); en.hasMoreElements(); )
			keys[i++] = (String)en.nextElement();

		return keys;
	}

	/**
	 * Updates the scroll pane, the canvas and every existing row, then repaints; addItem also
	 * reads this field for new rows.
	 */
	public void setBackgroundColor(Color c) {
		super.setBackground(c);
		listCanvas.setBackground(c);
		this.backgroundColor = c;

		Enumeration en = items.elements();

		while (en.hasMoreElements())
			((UserListItem)en.nextElement()).setBackgroundColor(c);
		this.repaint();
	}

	/**
	 * Overwrites every row's text color, including the mode colors addItem chose, and does not
	 * repaint; rows added later still get mode colors.
	 */
	public void setForegroundColor(Color c) {
		this.foregroundColor = c;

		Enumeration en = items.elements();

		while (en.hasMoreElements())
			((UserListItem)en.nextElement()).setTextColor(c);
	}

	public Color getForegroundColor() {
		return foregroundColor;
	}

	public Color getSelectionColor() {
		return selectionColor;
	}

	public Color getSelectionTextColor() {
		return selectionTextColor;
	}

	/**
	 * Applies to existing rows and, through the field, to rows added later; no repaint is
	 * requested.
	 */
	public void setSelectionColor(Color c) {
		this.selectionColor = c;

		Enumeration en = items.elements();

		while (en.hasMoreElements())
			((UserListItem)en.nextElement()).setSelectionColor(c);
	}

	public void setSelectionTextColor(Color c) {
		this.selectionTextColor = c;

		Enumeration en = items.elements();

		while (en.hasMoreElements())
			((UserListItem)en.nextElement()).setHighlightTextColor(c);
	}

	/**
	 * Builds the same event with the list as its source; the coordinates stay in canvas space, not
	 * scroll-pane space.
	 */
	protected MouseEvent translateMouseEvent(MouseEvent e) {
		return new MouseEvent(this, e.getID(), e.getWhen(),
			e.getModifiers(), e.getX(), e.getY(), e.getClickCount(), e.isPopupTrigger());
	}

	public String getLastSelected() {
		return lastSelected;
	}

	/**
	 * Overrides Component's registration, so callers join the multicaster and receive the
	 * forwarded events.
	 */
	public void addMouseListener(MouseListener ml) {
		if (ml != null)
			this.mouseListener = AWTEventMulticaster.add(this.mouseListener, ml);
	}

	public void removeMouseListener(MouseListener ml) {
		if (ml != null)
			this.mouseListener = AWTEventMulticaster.remove(this.mouseListener, ml);
	}

	/**
	 * The font goes to the canvas, its buffer and the tooltip; the repaint remeasures rows with it.
	 */
	public void setFont(Font f) {
		this.listCanvas.setFont(f);
		if (listCanvas.offscreenGraphics != null) listCanvas.offscreenGraphics.setFont(f);
		popupPanel.setFont(f);
		repaint();
	}

	public void addActionListener(ActionListener al) {
		if (al != null)
			this.actionListener = AWTEventMulticaster.add(this.actionListener, al);
	}

	public void removeActionListener(ActionListener al) {
		if (al != null)
			this.actionListener = AWTEventMulticaster.remove(this.actionListener, al);
	}

	protected void fireActionPerformed(ActionEvent e) {
		if (this.actionListener != null) {
			actionListener.actionPerformed(e);
		}
	}

	public void addItemListener(ItemListener il) {
		if (il != null)
			this.itemListener = AWTEventMulticaster.add(this.itemListener, il);
	}

	public void removeItemListener(ItemListener il) {
		if (il != null)
			this.itemListener = AWTEventMulticaster.remove(this.itemListener, il);
	}

	protected void fireItemStateChanged(ItemEvent e) {
		if (itemListener != null)
			itemListener.itemStateChanged(e);
	}


	public int getSortMode() {
		return sortMode;
	}

	public void setSortMode(int sortMode) {
		this.sortMode = sortMode;
		repaint();
	}


	/**
	 * Fires on every call, even when the state did not change; the event's item is the list
	 * itself, not the nick.
	 */
	protected void setItemSelected(UserListItem item, boolean selected) {
		item.setHighlighted(selected);
		int id = selected?ItemEvent.SELECTED:ItemEvent.DESELECTED;
		this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, id));
		listCanvas.repaint();
	}

	/**
	 * Fires one DESELECTED event for each row, whether it was selected or not.
	 */
	protected void deselectAll() {
		Enumeration en = items.elements();
		while (en.hasMoreElements())
			setItemSelected( (UserListItem)en.nextElement(), false);
	}

	/**
	 * Returns the nicks of the highlighted rows as Strings, or an empty array when none is
	 * selected.
	 */
	public Object[] getSelectedObjects() {
		Vector selected = new Vector(this.items.size());

		Enumeration en = items.elements();
		while (en.hasMoreElements()) {
			UserListItem item=(UserListItem)en.nextElement();
			if (item.isHighlighted())
				selected.addElement(item.getLabel());
		}

		String[] ret = new String[selected.size()];
		selected.copyInto(ret);

		return ret;
	}

	/**
	 * Canvas that holds a sorted snapshot of the owner's rows and paints them double-buffered.
	 */
	protected static class ListCanvas extends Canvas implements ComponentListener {
		private Image offscreenImage;
		private Graphics offscreenGraphics;
		/**
		 * Sorted copy of the map values; it is replaced only while dirty, and its rows' bounds are
		 * set while measuring.
		 */
		private UserListItem[] items;
		/**
		 * Size measured at the last rebuild, before clamping to the viewport.
		 */
		private Dimension preferredSize;
		/**
		 * True while the snapshot may be stale; it starts true so the first size query builds the
		 * snapshot.
		 */
		private boolean dirty;
		final NickList owner;

		ListCanvas(NickList owner) {
			this.owner = owner;
			dirty = true;

			// Listening to the scroll pane lets the canvas refit itself when the viewport resizes.
			owner.addComponentListener(this);
		}


		// private function that utilized for creation of offscreen component
		private void createOffscreenBuffer(Dimension d) {
			// The old graphics is disposed only after the new image exists; the old image is
			// simply dropped.
			offscreenImage = createImage(d.width, d.height);
			if (offscreenGraphics != null) offscreenGraphics.dispose();
			offscreenGraphics = offscreenImage.getGraphics();
		}


		// Dirty update handling ;)
		public void markDirty() {
			this.dirty = true;
		}

		/**
		 * Skips the default clear, because paint covers the whole area from the buffer each time.
		 */
		public void update(Graphics g) {
			paint(g);
		}

		public void paint(Graphics g) {
			// Relayout first if the items changed
			if (dirty) {
				// Sizing from a rebuilt, re-measured snapshot clears dirty; the actual drawing
				// happens in the paint that super.repaint schedules.
				this.setSize(getPreferredSize());
				super.repaint();
				return;
			}

			Dimension canvasSize = getSize();

			// Handle the offscreen image, and determine if any repainting is needed
			if (offscreenGraphics == null ||
						canvasSize.width != offscreenImage.getWidth(this) ||
						canvasSize.height != offscreenImage.getHeight(this))
				createOffscreenBuffer(canvasSize);

			// The background fills the whole buffer, so rows removed since the last paint leave no
			// trace.
			offscreenGraphics.setColor(getBackground());
			offscreenGraphics.fillRect(0, 0, canvasSize.width, canvasSize.height);

			offscreenGraphics.setColor(getForeground());

			for (int i=0; i < this.items.length; i++) {
				Rectangle bounds = this.items[i].getBounds();
				// Each row gets a graphics translated to its top and as wide as the canvas, so the
				// row draws from 0,0 and a highlight can span the full width.
				Graphics g2 = offscreenGraphics.create(bounds.x, bounds.y, canvasSize.width, bounds.height);
				items[i].paint(g2);
				if (g2 != null)
					g2.dispose();
			}

			// The popup is drawn last so it lies on top of the rows.
			paintPopup(offscreenGraphics);
			g.drawImage(offscreenImage, 0, 0, this);
		}


		/**
		 * Rebuilds the items array from the contents of the map.
		 */
		private void rebuildItems() {
			// Copies the map values in enumeration order and clears dirty; sortItems then orders
			// the copy.
			Vector tmp = new Vector(owner.items.size());

			Enumeration en = owner.items.elements();
			while (en.hasMoreElements())
				tmp.addElement(en.nextElement());

			this.items = new UserListItem[tmp.size()];
			tmp.copyInto(this.items);
			this.dirty = false;
		}


		/**
		 * An empty array gives a high bound of -1, on which quickSort returns at once.
		 */
		private void sortItems() {
			quickSort(items, 0, items.length-1);
		}


		/**
		 * Recursive in-place quicksort of items[low0..high0], ascending by compareItems.
		 */
		private void quickSort(UserListItem[] items, int low0, int high0) {
			int low = low0;
			int high = high0;

			if (low >= high)
				return;

			if (low == high -1) {
				UserListItem item1 = items[low];
				UserListItem item2 = items[high];

				if (compareItems(item1, item2) < 0) {
					items[low] = item2;
					items[high] = item1;
			}
		}

		// The middle element is the pivot, parked at high so the scans skip it.
		UserListItem pivot = items[(low + high)/2];
		items[(low + high)/2] = items[high];
		items[high] = pivot;

		// The left scan stops at an item above the pivot and the right scan at one below it;
		// swapping the two grows both partitions.
		while (low < high) {
			// Scan from the left
			while (low < high && compareItems(pivot, items[low]) >= 0)
				low++;
			// Scan from the right
			while (low < high && compareItems(pivot, items[high]) <= 0)
				high--;

			if (low < high) {
				UserListItem temp = items[low];
				items[low] = items[high];
				items[high] = temp;
			}
		}

		// The scans meet at low == high; the pivot goes there and the item it displaces moves to
		// the end slot.
		items[high0] = items[high];
		items[high] = pivot;

		// Sort the left+right sides
		quickSort(items, low0, low - 1);
		// The pivot's slot is excluded from both halves.
		quickSort(items, high + 1, high0);
	}

	/*
 	* Compares the given items. In mode sorting, the item with the higher
 	* mode is sorted first; the labels, prefixed with the mode priority,
 	* are compared with the collator.
 	*/
		private int compareItems(UserListItem i1, UserListItem i2) {
			String k1 = i1.getLabel();
			String k2 = i2.getLabel();
			int v1 = i1.getModes();
			int v2 = i2.getModes();

			switch (owner.sortMode) {
				case SORT_MODE:
					int val1;
					// Finds the index of the first mask these modes contain, in priority order.
					for (val1 = 0; val1 < prefices.length; val1++) {
						if ((v1 & prefices[val1]) != 0)
							break;
					}

					// Ensure that the most wanted element is used
					if (val1 >= prefices.length)
						val1 = prefices.length-1;

					// Example: op 'bob' (0x02) becomes '3bob' and voiced 'al' (0x08) becomes
					// '5al', so the leading digit sorts bob first.
					k1 = prefixPriority.charAt(val1) + k1;

					int val2 = 0;

					for (val2 = 0; val2 < prefices.length; val2++) {
						if ((v2 & prefices[val2]) != 0)
							break;
					}

					if (val2 >= prefices.length)
						val2 = prefices.length-1;

					k2 = prefixPriority.charAt(val2) + k2;

					return owner.collator.compare(k1, k2);

				// Any other sort mode compares the bare labels.
				default:
					return owner.collator.compare(i1.getLabel(), i2.getLabel());
			}
		}


		public Dimension getPreferredSize() {
			int maxy = 0;
 			int maxx = 0;

			if (dirty) {
				this.rebuildItems();
				this.sortItems();
				
				// Measuring needs a Graphics: the buffer's if it exists, otherwise a fresh one,
				// which is null before the canvas is displayable.
				Graphics g = offscreenGraphics != null ? offscreenGraphics : getGraphics();

				int tmpy = 0;
				// Determine the preferred size
				for (int i=0; i < this.items.length; i++) {
					// Measure the item
					Dimension size = items[i].computeSize(g);
					
					// Stack it below the previous one
					items[i].setBounds(0, tmpy, size.width, size.height);
					
					maxx = Math.max(maxx, size.width);
					tmpy += size.height;
					
					maxy = tmpy;						
				}
				// Example: rows 14 high with widths 40, 60 and 50 give a size of 60 by 42.
				preferredSize = new Dimension(maxx, maxy);
				// Only a Graphics obtained here is disposed; the buffer's stays in use.
				if (g != null && g != offscreenGraphics) g.dispose();
			}

			// Clamping runs on every call, so a cached size still follows viewport changes.
			return clampToViewport(preferredSize.width, preferredSize.height);
		}

		/**
		 * Growing to the viewport lets the canvas fill the visible area, while larger sizes stay
		 * so the scrollbars can scroll; for example, 60 by 42 in a 150 by 200 viewport becomes 150
		 * by 200.
		 */
		private Dimension clampToViewport(int width, int height) {
			Dimension viewportSize = owner.getViewportSize();

			if (width < viewportSize.width)
			width = viewportSize.width;

		if (height < viewportSize.height)
			height = viewportSize.height;

		return new Dimension(width, height);
	}

    /**
     * Paints the tooltip if needed.
     */
    private void paintPopup(Graphics g) {
        // The popup is hidden first, so it shows only while the hover point is over a row.
        owner.popupPanel.setVisible(false);

        if (owner.hoverPoint != null) {
            UserListItem item = owner.itemAt(owner.hoverPoint);
            String text = null;

            if (item != null && (text = owner.keyAt(owner.hoverPoint)) != null) {
                owner.popupPanel.setTooltipText(text);
                owner.popupPanel.setVisible(true);
            }

            // Positioned at the hover point even when no row is under it.
            owner.popupPanel.setLocation(owner.hoverPoint);
        }

        owner.popupPanel.paint(g);
    }

		/**
		 * The minimum equals the preferred size, so the scroll pane never squeezes the rows.
		 */
		public Dimension getMinimumSize() {
			return getPreferredSize();
		}

		public void componentHidden(ComponentEvent e) {
		}

		public void componentMoved(ComponentEvent e) {
		}

		/**
		 * A resize of the scroll pane refits the canvas to the new viewport.
		 */
		public void componentResized(ComponentEvent e) {
			this.setSize( getPreferredSize());
		}

		public void componentShown(ComponentEvent e) {
		}
	}

	/**
	 * Linear search whose hit rectangles span the full canvas width at each row's y and height, so
	 * a click to the right of the text still hits the row; it uses the bounds from the last
	 * measuring and returns null between or below rows.
	 */
	protected UserListItem itemAt(Point p) {
		for (Enumeration en = items.elements(); en.hasMoreElements(); ) {
			UserListItem temp  = (UserListItem)en.nextElement();
			// Test the bounds containment
			if (new Rectangle(temp.getBounds().x, temp.getBounds().y, listCanvas.getBounds().width, temp.getBounds().height)
					.contains(p))
				return temp;
		}

		return null;
	}

	public String keyAt(Point p) {
		UserListItem item = itemAt(p);
		if (item != null)
			return item.getLabel();
		return null;
	}


	/**
	 * Every repaint marks the snapshot stale, so rows are rebuilt, re-sorted and re-measured
	 * before drawing; validate then lays out the scroll pane again.
	 */
	public void repaint() {
		listCanvas.markDirty();
		listCanvas.repaint();
		this.validate();
	}

	/**
	 * Example: a preferred width of 250 becomes 190, and the height is unchanged.
	 */
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		d.width = Math.min(d.width, MAX_WIDTH);
		return d;
	}

}
