// Stand-in for the device video player engine's NexEventProxy (engine events to registered receivers).
package com.lanlaza.nexplayerengine;

import java.util.ArrayList;
import java.util.List;

public class NexEventProxy {
    private final List<INexEventReceiver> receivers = new ArrayList<>();

    public void registerReceiver(INexEventReceiver receiver) {
        if (receiver != null) {
            receivers.add(receiver);
        }
    }

    public interface INexEventReceiver {
        Event[] eventsAccepted();

        void onReceive(NexPlayer player, Event event);
    }

    public static class Event {
        public final int what;
        public final int[] intArgs;

        public Event(int what) {
            this(what, new int[0]);
        }

        public Event(int what, int[] intArgs) {
            this.what = what;
            this.intArgs = intArgs;
        }
    }
}
