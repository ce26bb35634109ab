// Stand-in for Firebase's com.google.firebase.iid.FirebaseInstanceId: this app instance's id and push token, made
// (random) the first time they are asked for and kept for the process's life.
package com.google.firebase.iid;

import java.security.SecureRandom;
import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id;
    private String token;

    private FirebaseInstanceId(String id) {
        this.id = id;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            bytes[0] = (byte) (0x70 + (bytes[0] & 0x0F));
            instance = new FirebaseInstanceId(android.util.Base64.encodeToString(bytes,
                    android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING));
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = id + ":" + UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
