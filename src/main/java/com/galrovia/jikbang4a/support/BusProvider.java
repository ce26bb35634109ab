package com.galrovia.jikbang4a.support;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Subscribers register and unregister themselves; posts are delivered
 * on the main thread (Otto's default).
 */
public final class BusProvider {
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
