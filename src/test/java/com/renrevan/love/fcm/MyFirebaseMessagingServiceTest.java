/*
 * Checks that the app's Firebase messaging service is registered for the messaging event and
 * handles both message kinds. Each intent is delivered the way the system delivers it, through
 * create and startCommand, and the service must stop itself afterwards. onMessageReceived is then
 * called directly with a RemoteMessage built from each intent's extras.
 */
package com.renrevan.love.fcm;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import com.google.firebase.messaging.RemoteMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Started as the system starts it, the service takes a data message and a notification message, whose title it reads. */
    @Test
    public void receivesDataAndNotificationMessages() {
        // The data message carries only plain extras; the note intent adds the gcm.n keys that
        // make it a notification message with a title.
        Intent data = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender").putExtra("offer", "hearts");
        Intent note = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender")
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "Hello");
        // Resolving the action within the com.renrevan.kiss package proves the manifest routes
        // messaging events to this service.
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent(data).setPackage("com.renrevan.kiss"), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), found.serviceInfo.name);
        for (Intent intent : new Intent[]{data, note}) {
            ServiceController<MyFirebaseMessagingService> service =
                    Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
            assertTrue(shadowOf(service.get()).isStoppedBySelf());
        }
        RemoteMessage message = new RemoteMessage(note.getExtras());
        // Called on a new instance without create, so only the message handling runs.
        new MyFirebaseMessagingService().onMessageReceived(message);
        assertEquals("Hello", message.notification.title);
        RemoteMessage plain = new RemoteMessage(data.getExtras());
        new MyFirebaseMessagingService().onMessageReceived(plain);
        assertNull(plain.notification);
    }
}
