// Stand-in for Firebase's com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory.
package com.google.firebase.appcheck.playintegrity;

import com.google.firebase.appcheck.AppCheckProviderFactory;

/**
 * A marker factory that makes no Play Integrity tokens.
 */
public class PlayIntegrityAppCheckProviderFactory implements AppCheckProviderFactory {
    private static final PlayIntegrityAppCheckProviderFactory INSTANCE = new PlayIntegrityAppCheckProviderFactory();

    public static PlayIntegrityAppCheckProviderFactory getInstance() {
        return INSTANCE;
    }
}
