/*
 * Holds a private Hashtable of strings to strings that nothing in this class reads or writes.
 */
package com.melvivio.nfilter;

import java.util.Hashtable;

public class PropertyStore {

    private Hashtable<String, String> values = new Hashtable<String, String>();
}
