package app.event;

import java.util.EventListener;

/**
 * One callback serves every event kind; listeners tell them apart through getID().
 */
public interface AppEventListener extends EventListener {

    /**
     * this is a callback which will be used to notify listeners that
     * an event has occurred
     *
     * @param event the fired event
     */
    public void onEvent(AppEvent event);
}
