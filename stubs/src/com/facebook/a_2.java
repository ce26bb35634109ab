// Stand-in for com.facebook.a_2, an obfuscated name of Facebook SDK's AccessToken: q() is the token string.
package com.facebook;

public final class a_2 {
    private final String token;

    public a_2(String token) {
        this.token = token;
    }

    public String q() {
        return token;
    }
}
