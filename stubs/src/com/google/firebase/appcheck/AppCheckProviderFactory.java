// Stand-in for Firebase's com.google.firebase.appcheck.AppCheckProviderFactory.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
