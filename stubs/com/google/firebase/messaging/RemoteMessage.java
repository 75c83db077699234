/*
 * Stand-in for a Firebase Cloud Messaging message (see FirebaseMessagingService): its
 * notification's body. Members keep the one-letter names the app calls.
 */
package com.google.firebase.messaging;

public class RemoteMessage {

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        /** getBody */
        public String a() {
            return body;
        }
    }

    private final Notification notification;

    public RemoteMessage(String body) {
        notification = new Notification(body);
    }

    /** getNotification */
    public Notification a() {
        return notification;
    }
}
