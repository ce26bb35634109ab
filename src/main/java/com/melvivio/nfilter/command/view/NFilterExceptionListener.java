/*
 * Callback with no arguments, invoked to report an error.
 */
package com.melvivio.nfilter.command.view;

public interface NFilterExceptionListener {
    void onError();
}
