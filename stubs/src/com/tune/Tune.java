// Stand-in for TUNE's com.tune.Tune: keeps the events measured, in order.
package com.tune;

import java.util.ArrayList;
import java.util.List;

public class Tune {
    private static final Tune INSTANCE = new Tune();

    private final List<TuneEvent> measured = new ArrayList<>();

    public static Tune getInstance() {
        return INSTANCE;
    }

    public synchronized void measureEvent(TuneEvent event) {
        measured.add(event);
    }

    public void measureEvent(String eventName) {
        measureEvent(new TuneEvent(eventName));
    }
}
