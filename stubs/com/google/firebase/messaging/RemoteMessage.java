/*
 * Stand-in for a Firebase Cloud Messaging message (see FirebaseMessagingService): its
 * notification's body.
 */
package com.google.firebase.messaging;

public class RemoteMessage {

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    private final Notification notification;

    public RemoteMessage(String body) {
        notification = new Notification(body);
    }

    /**
     * Never null here; FCM gives null for data-only messages.
     */
    public Notification getNotification() {
        return notification;
    }
}
