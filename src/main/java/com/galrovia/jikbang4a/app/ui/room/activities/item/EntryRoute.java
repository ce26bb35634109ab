/*
 * Lists entry routes, each pairing an integer code with a Korean display label; each code equals
 * the constant's declaration position, from 0 to 5.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.item;

public enum EntryRoute {

    NONE(0, "NONE"),
    ITEMS(1, "지역목록"),
    ITEMS_AD(2, "역목록"),
    OFFICETELS(3, "단지전체"),
    OFFICETELS_AD(4, "단지건물"),
    NUDGE(5,"콜유도");

    int code;
    String label;
    EntryRoute(int code, String label) {
        this.code = code;
        this.label = label;
    }

}
