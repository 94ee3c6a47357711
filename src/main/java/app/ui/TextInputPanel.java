/*
 * Panel that keeps a title and a hint and holds two listener chains: text listeners through
 * AWTEventMulticaster and command listeners through EventChain. activate fires one EVENT_COMMAND
 * per activation, and hiding the panel re-arms it.
 */
package app.ui;

import java.awt.AWTEventMulticaster;
import java.awt.Panel;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import app.event.AppEvent;
import app.event.AppEventListener;

public class
TextInputPanel extends Panel {

private String  title, hint;
/**
 * Set by activate and cleared only by setVisible(false), so repeated activate calls while shown
 * fire a single command.
 */
private boolean active;

protected TextListener      textListener;
protected AppEventListener commandListener;

/**
 * Constructor.
 */

public
TextInputPanel(String t) {
	title = t;
}

public void
addTextListener(TextListener tl) {
	if (tl != null)
        textListener = AWTEventMulticaster.add(textListener, tl);
}

public String
getTitle() { return title; }

public void
setTitle(String t) { title = t; }

public String
getHint() { return hint; }

public void
setHint(String h) { hint = h; }

public void
addCommandListener(AppEventListener cl) {
	if (cl != null)
		commandListener = EventChain.addListener(commandListener, cl);
}

public void
activate() {
	if (active) return;

	active = true;
	fireCommand();
}

public void
removeCommandListener(AppEventListener cl) {
	if (cl != null)
		commandListener = EventChain.removeListener(commandListener, cl);
}

/**
 * Listeners run on the calling thread while this panel's lock is held.
 */
private synchronized void
fireCommand() {
	if (commandListener != null)
		commandListener.onEvent(new AppEvent(this, AppEvent.EVENT_COMMAND));
}

public void
removeTextListener(TextListener tl) {
	if (tl != null)
	    textListener = AWTEventMulticaster.remove(textListener, tl);
}

protected synchronized void
 fireTextValueChanged() {
	if (textListener != null)
	    textListener.textValueChanged(
			new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED));
}

public void
setVisible(boolean b) {
	if (!b) active = false;

	super.setVisible(b);
}

}
