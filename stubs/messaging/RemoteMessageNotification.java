// Stand-in for com.google.firebase.messaging.RemoteMessage.Notification (Firebase Messaging, not
// served), under the short name the app's code uses: the notification part of a message.
package messaging;

import com.google.firebase.messaging.MessageParser;

public final class RemoteMessageNotification {
    public final String title;

    public RemoteMessageNotification(MessageParser parser) {
        title = parser.getString("gcm.n.title");
    }
}
