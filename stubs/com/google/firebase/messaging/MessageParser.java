// Stand-in for com.google.firebase.messaging.NotificationParams (Firebase Messaging, not served),
// under the name the app's code uses: reads the notification keys of a message Bundle, as
// "gcm.n.<key>" or the older "gcm.notification.<key>".
package com.google.firebase.messaging;

import android.os.Bundle;

public final class MessageParser {
    public final Bundle data;

    public MessageParser(Bundle data) {
        this.data = data;
    }

    /**
     * A message is a notification message when it carries the flag gcm.n.e = "1".
     */
    public static boolean isNotification(Bundle data) {
        return "1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString("gcm.notification.e"));
    }

    public String getString(String key) {
        String value = data.getString(key);
        if (value == null && key.startsWith("gcm.n.")) {
            value = data.getString(key.replace("gcm.n.", "gcm.notification."));
        }
        return value;
    }
}
