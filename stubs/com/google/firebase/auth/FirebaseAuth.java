/*
 * Stand-in for Firebase Authentication: anonymous sign-in completes at once with a new random
 * uid, which stays the current user.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * A new user each call; Firebase reuses one already signed in.
     */
    public Task<AuthResult> signInAnonymously() {
        currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
        return new Task<>(true);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
