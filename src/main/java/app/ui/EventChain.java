package app.ui;

import app.event.AppEvent;
import app.event.AppEventListener;
import java.awt.AWTEventMulticaster;
import java.util.EventListener;

public class EventChain extends AWTEventMulticaster
    implements AppEventListener
{

    protected EventChain(EventListener eventlistener, EventListener eventlistener1)
    {
        super(eventlistener, eventlistener1);
    }

    /**
     * Prints "**" on each dispatch, then calls a before b, so listeners added earlier run first.
     */
    public void onEvent(AppEvent appevent)
    {
        System.out.println("**");
        ((AppEventListener)a).onEvent(appevent);
        ((AppEventListener)b).onEvent(appevent);
    }

    public static AppEventListener addListener(AppEventListener appeventlistener, AppEventListener appeventlistener1)
    {
        // If either argument is null, the other is returned as is.
        return (AppEventListener)AWTEventMulticaster.addInternal(appeventlistener, appeventlistener1);
    }

    public static AppEventListener removeListener(AppEventListener appeventlistener, AppEventListener appeventlistener1)
    {
        return (AppEventListener)AWTEventMulticaster.removeInternal(appeventlistener, appeventlistener1);
    }
}
