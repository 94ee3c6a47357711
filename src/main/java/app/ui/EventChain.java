/*
 * Chains AppEventListeners into a binary tree of two-child multicaster nodes: addListener joins an
 * existing chain and a new listener under one EventChain node, onEvent forwards each event to
 * child a and then child b, recursing through nested nodes, and removeListener prunes one listener
 * through AWT's removeInternal, which calls back into remove here.
 */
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

    public void onEvent(AppEvent appevent)
    {
        System.out.println("**");
        ((AppEventListener)a).onEvent(appevent);
        ((AppEventListener)b).onEvent(appevent);
    }

    public static AppEventListener addListener(AppEventListener appeventlistener, AppEventListener appeventlistener1)
    {
        return (AppEventListener)addInternal(appeventlistener, appeventlistener1);
    }

    /**
     * Builds an EventChain node, not a plain AWTEventMulticaster, so the chain stays an
     * AppEventListener.
     */
    protected static EventListener addInternal(EventListener eventlistener, EventListener eventlistener1)
    {
        // A null side yields the other side itself, so a single listener is never wrapped, and two
        // nulls give null.
        if(eventlistener == null)
            return eventlistener1;
        if(eventlistener1 == null)
            return eventlistener;
        return new EventChain(eventlistener, eventlistener1);
    }

    /**
     * Called by removeInternal; rebuilds what is left through addInternal above.
     */
    protected EventListener remove(EventListener eventlistener)
    {
        if(eventlistener == a)
            return b;
        if(eventlistener == b)
            return a;
        // Otherwise both children are searched recursively; if neither changed, this node is kept,
        // else a new node is built from the pruned halves.
        EventListener eventlistener1 = removeInternal(a, eventlistener);
        EventListener eventlistener2 = removeInternal(b, eventlistener);
        if(eventlistener1 == a && eventlistener2 == b)
            return this;
        return addInternal(eventlistener1, eventlistener2);
    }

    public static AppEventListener removeListener(AppEventListener appeventlistener, AppEventListener appeventlistener1)
    {
        return (AppEventListener)AWTEventMulticaster.removeInternal(appeventlistener, appeventlistener1);
    }
}
