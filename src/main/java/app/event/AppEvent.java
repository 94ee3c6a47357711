package app.event;

import app.ui.TextInputPanel;

import java.awt.event.ComponentEvent;

/**
 * Kinds start at 2000, above the ids AWT reserves for its own events, so they never collide with
 * built-in ones.
 */
public class AppEvent extends ComponentEvent {

    /**
     * static constants for event kinds
     */
    public static final int EVENT_KIND_1 = 2000;
    public static final int EVENT_COMMAND = 2001;
    public static final int EVENT_KIND_3 = 2002;

    /**
     * get the owner of the event
     * @return the component which fired the event
     */
    public TextInputPanel getOwner() {
        return (TextInputPanel)getSource();
    }

    /**
     * create an app event
     * @param source the source component
     * @param eventKind the event kind
     */
    public AppEvent(TextInputPanel source, int eventKind) {
        // The event kind is stored as the AWT event id.
        super(source, eventKind);
    }

}
