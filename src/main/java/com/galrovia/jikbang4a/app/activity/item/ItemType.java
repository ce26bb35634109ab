/*
 * Maps the integer codes 0 to 5 to item types; findByValue scans values() in order and returns
 * NONE for any unmatched code.
 */
package com.galrovia.jikbang4a.app.activity.item;

public enum ItemType {
    NONE(0),
    PREMIUM_RECOMMAND(1),
    VIP(2),
    PREMIUM_NORMAL(3),
    RECOMMAND(4),
    NORMAL(5);

    int value;

    ItemType(int value) {
        this.value = value;
    }

    public static  ItemType findByValue(int value) {
        for(ItemType itemType : values()) {
            if(itemType.value == value) return itemType;
        }
        return ItemType.NONE;
    }


}
