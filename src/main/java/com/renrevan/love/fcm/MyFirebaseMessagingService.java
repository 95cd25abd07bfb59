/*
 * Handles an incoming cloud message. It reads the sender and data payload from the message's
 * bundle. When no notification object exists yet and the bundle carries notification fields, it
 * builds one through MessageParser and reads its title.
 */
package com.renrevan.love.fcm;

import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.Objects;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.messaging.RemoteMessageNotification;

import com.google.firebase.messaging.MessageParser;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public final void onMessageReceived(RemoteMessage message) {

        Bundle bundle = message.bundle;

        bundle.getString("from");
        if (message.getData().size() > 0) {
            Objects.toString(message.getData());
        }

        // Builds the notification from the bundle when it has not been created yet.
        if (message.notification == null && MessageParser.isNotification(bundle)) {
            message.notification = new RemoteMessageNotification(new MessageParser(bundle));
        }

        // The title is read only when a notification object exists, whether it came with the
        // message or was built just above.
        if (message.notification != null) {
            if (message.notification == null && MessageParser.isNotification(bundle)) {
                message.notification = new RemoteMessageNotification(new MessageParser(bundle));
            }
            String title = message.notification.title;
        }
    }
}
