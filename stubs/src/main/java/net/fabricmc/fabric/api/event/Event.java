/* Stand-in for Fabric API's Event: listeners in order of registration, called through one invoker. */
package net.fabricmc.fabric.api.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> listeners = new CopyOnWriteArrayList<>();
    private final T invoker;

    /** The factory builds the invoker over the live list of listeners. */
    public Event(Function<List<T>, T> factory) { invoker = factory.apply(listeners); }

    public void register(T listener) { listeners.add(listener); }

    public T invoker() { return invoker; }
}
