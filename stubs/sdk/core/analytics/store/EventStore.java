// Stand-in for the core analytics SDK: the events that wait for upload, kept in memory.
package sdk.core.analytics.store;

import java.util.ArrayList;
import java.util.List;

import sdk.core.analytics.model.Event;

public class EventStore {
    private static final EventStore INSTANCE = new EventStore();
    private final List<Event> events = new ArrayList<>();

    public static EventStore getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Event event) {
        events.add(event);
    }

    public synchronized int getEventCount() {
        return events.size();
    }

    public synchronized List<Event> getEvents() {
        return new ArrayList<>(events);
    }

    /** Removes and returns every waiting event. */
    public synchronized List<Event> takeAll() {
        List<Event> taken = new ArrayList<>(events);
        events.clear();
        return taken;
    }
}
