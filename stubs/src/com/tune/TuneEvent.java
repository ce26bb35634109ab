// Stand-in for TUNE's com.tune.TuneEvent: a named event with its items.
package com.tune;

import java.util.ArrayList;
import java.util.List;

public class TuneEvent {
    private final String eventName;
    private List<TuneEventItem> eventItems = new ArrayList<>();

    public TuneEvent(String eventName) {
        this.eventName = eventName;
    }

    public TuneEvent withEventItems(List<TuneEventItem> items) {
        this.eventItems = new ArrayList<>(items);
        return this;
    }

    @Override
    public String toString() {
        return eventName + eventItems;
    }
}
