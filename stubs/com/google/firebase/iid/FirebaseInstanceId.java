/* Stand-in for Firebase's FirebaseInstanceId (see ../FirebaseApp.java): one random token per process. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    /** getInstance */
    public static FirebaseInstanceId a() {
        return instance;
    }

    /** getToken */
    public String d() {
        return token;
    }
}
