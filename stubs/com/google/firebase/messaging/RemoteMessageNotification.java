// Stand-in for com.google.firebase.messaging.RemoteMessage.Notification (Firebase Messaging, not
// served), as a class of its own: the notification part of a message.
package com.google.firebase.messaging;

public final class RemoteMessageNotification {
    public final String title;

    public RemoteMessageNotification(MessageParser parser) {
        // Reads only the title, where RemoteMessage.Notification also reads the body, icon, sound
        // and other keys.
        title = parser.getString("gcm.n.title");
    }
}
