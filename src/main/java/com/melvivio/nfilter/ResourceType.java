package com.melvivio.nfilter;

/**
 * The resource types the keypad looks its images, views and layouts up by (their name is the type's name).
 */
public enum ResourceType {
    DRAWABLE,
    ID,
    LAYOUT,
    g
}
