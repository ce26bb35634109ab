/*
 * Callback that is handed an NFilterTO when a click is reported.
 */
package com.melvivio.nfilter.command.view;

public interface NFilterOnClickListener {
    void onClick(NFilterTO nFilterTO);
}
