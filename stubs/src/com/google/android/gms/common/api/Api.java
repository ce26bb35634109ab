// Stand-in for Google Play services' com.google.android.gms.common.api.Api: names one API a GoogleApiClient connects.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
