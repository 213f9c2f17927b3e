// Stand-in for the core analytics SDK: one stored event, its id and its properties.
package sdk.core.analytics.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Event {
    private final String eventId;
    private final List<Pair<String, String>> properties = new ArrayList<>();

    public Event(String eventId, Map<String, String> params) {
        this.eventId = eventId;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                properties.add(new Pair<>(entry.getKey(), entry.getValue()));
            }
        }
    }

    public String getEventId() {
        return eventId;
    }

    public List<Pair<String, String>> getProperties() {
        return properties;
    }
}
