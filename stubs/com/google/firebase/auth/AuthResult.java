/*
 * Stand-in for a Firebase sign-in's result (see FirebaseAuth).
 */
package com.google.firebase.auth;

public interface AuthResult {
}
