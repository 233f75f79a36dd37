/*
 * Robolectric tests of how MessaginService turns a data message into a posted notification. Before
 * each test, createService starts Host and builds a new service. Each test feeds onMessageReceived
 * a message from RemoteMessage.Builder, then reads the notifications back through the
 * NotificationManager shadow. The data keys "T", "M" and "I" carry the title, the text and the
 * image URL.
 */
package com.weldazo.gamewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    MessaginService service;
    NotificationManager notifications;

    @Before
    public void createService() {
        Host.start();
        service = Robolectric.buildService(MessaginService.class).create().get();
        notifications = service.getSystemService(NotificationManager.class);
    }

    @Test
    public void dataMessageBecomesNotificationWithTheImage() throws Exception {
        // With all three keys and an image at Host.httpsBase(), exactly one notification is
        // expected on channel "M_Notification", with the title, the text, a picture and a content
        // intent aimed at Intro.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("T", "New wallpapers").addData("M", "Ten added").addData("I", Host.httpsBase() + "/img/push.png").build());

        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New wallpapers", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Ten added", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertEquals("M_Notification", notification.getChannelId());
        assertEquals(Intro.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void imageThatCannotBeFetchedLeavesItOut() throws Exception {
        // The same image path on the plain base cannot be fetched; the notification must still be
        // posted, only without a picture.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("T", "New wallpapers").addData("M", "Ten added").addData("I", Host.base() + "/img/push.png").build());
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertNull(posted.get(0).extras.get(Notification.EXTRA_PICTURE));
    }

    @Test
    public void messageMissingAKeyPostsNothing() {
        // Without the "I" key nothing is posted, even though the title and text are present.
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("T", "New wallpapers").addData("M", "Ten added").build());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }
}
