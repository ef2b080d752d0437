/*
 * Pairs one ListenerSet with a MultiTypeWrapper created from that same set and the value 1.
 */
package services;

import app.entry.MultiTypeWrapper;
import app.wallpaper.ListenerSet;

public class EventDispatcher {
    public final ListenerSet listeners = new ListenerSet();
    public final MultiTypeWrapper scheduler = new MultiTypeWrapper(listeners, 1);
}
