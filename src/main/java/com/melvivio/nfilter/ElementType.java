package com.melvivio.nfilter;

/**
 * The element names ValueXmlHandler reads a value from.
 */
public enum ElementType {
    g
}
