/*
 * Maps the integer codes 0 to 5 to entry routes; findByValue scans values() in order and returns
 * NONE for any unmatched code.
 */
package com.galrovia.jikbang4a.app.activity.item;

public enum  EntryRoute {
    NONE(0),
    ITEMS(1),
    ITEMS_AD(2),
    OFFICETELS(3),
    OFFICETELS_AD(4),
    NUDGE(5);

    int value;

    EntryRoute(int value) {
        this.value = value;
    }

    public static EntryRoute findByValue(int value) {
        for(EntryRoute entryRoute : values()) {
            if(entryRoute.value == value) return entryRoute;
        }

        return EntryRoute.NONE;
    }
}
