/*
 * Lists item types whose integer codes match their declaration order, 0 through 5.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

public enum ItemType {

    NONE(0),
    PREMIUM_RECOMMAND(1),
    VIP(2),
    PREMIUM_NORMAL(3),
    RECOMMAND(4),
    NORMAL(5);


    int code;
    ItemType(int code) {
        this.code = code;
    }
}
