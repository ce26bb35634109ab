/*
 * This class has no fields or methods, so it holds no state and has no behavior.
 */
package com.melvivio.nfilter;

public class EmptyPlaceholder {
}
