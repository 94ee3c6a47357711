/*
 * Uses one Listener type for both command and text events, recording each call in the shared calls
 * vector so that the delivery order can be compared as a string. A command call records the bare
 * name only for an EVENT_COMMAND owned by this panel; any other event adds "?".
 */
package app.ui;

import static org.junit.Assert.*;

import app.event.AppEvent;
import app.event.AppEventListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Vector;
import org.junit.Test;

public class TextInputPanelTest {
	final Vector calls = new Vector();
	final TextInputPanel panel = new TextInputPanel("title");

	class Listener implements AppEventListener, TextListener {
		String name;

		Listener(String name) { this.name = name; }

		public void onEvent(AppEvent e) {
			calls.addElement(name + (e.getID() == AppEvent.EVENT_COMMAND && e.getOwner() == panel ? "" : "?"));
		}

		public void textValueChanged(TextEvent e) {
			calls.addElement("text " + name);
		}
	}

	@Test
	public void commandListenersRunInOrderOncePerActivation() {
		Listener a = new Listener("a"), b = new Listener("b"), c = new Listener("c");
		panel.addCommandListener(a);
		panel.addCommandListener(b);
		panel.addCommandListener(c);
		// The second activate adds nothing; only after setVisible(false) does the next activate
		// fire again, now without the removed listener.
		panel.activate();
		panel.activate();
		assertEquals("[a, b, c]", calls.toString());
		panel.setVisible(false);
		panel.removeCommandListener(b);
		panel.activate();
		assertEquals("[a, b, c, a, c]", calls.toString());
		panel.setVisible(false);
		panel.removeCommandListener(a);
		panel.activate();
		assertEquals("[a, b, c, a, c, c]", calls.toString());
	}

	@Test
	public void textListenersRunInOrderAndOneCanLeave() {
		Listener a = new Listener("a"), b = new Listener("b");
		panel.addTextListener(a);
		panel.addTextListener(b);
		panel.fireTextValueChanged();
		// Removing a text listener stops its calls and leaves the order of the remaining listeners
		// unchanged.
		panel.removeTextListener(a);
		panel.fireTextValueChanged();
		assertEquals("[text a, text b, text b]", calls.toString());
	}
}
