/*
 * Feeds a data-message intent to each of the two messaging service classes and checks the
 * notification each one posts. The message's image URL points at a local stub server that starts
 * before each test and stops after it. receive starts the service and waits for a post;
 * assertOpensHome checks the text and picture, then fires the tap and expects Home with the
 * message's MainActivity extra.
 */
package com.allania.trending.memes.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.allania.trending.memes.activity.Home;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.StubServer;

/** A data message becomes a notification with the image, and its tap opens Home. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    /**
     * This is the stub server's root URL for the current test, and image paths are appended to it.
     */
    private String base;
    private NotificationManager notifications;

    @Before
    public void startServer() throws Exception {
        base = StubServer.start(0);
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stopServer() {
        StubServer.stop(base);
    }

    private Notification receive(Class<? extends Service> service, String image) throws InterruptedException {
        // These are the extras a data message carries. The service is expected to put message in
        // the title and title in the text, as assertOpensHome checks.
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "/topics/ttm")
                .putExtra("message", "New memes").putExtra("title", "Tamil Trending Memes")
                .putExtra("image", base + image).putExtra("MainActivity", "Trending");
        Robolectric.buildService(service, message).create().startCommand(0, 1);
        // The post can come later, after the image fetch, so the loop polls up to 250 times at 20
        // ms, about 5 s, idling the main looper each round.
        for (int i = 0; i < 250 && shadowOf(notifications).size() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(notifications).getNotification(0);
    }

    private static void assertOpensHome(Notification notification) throws Exception {
        assertEquals("New memes", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tamil Trending Memes", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        // send() fires the PendingIntent, and Robolectric records the activity it starts on the
        // application's shadow.
        notification.contentIntent.send();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Home.class.getName(), opened.getComponent().getClassName());
        assertEquals("Trending", opened.getStringExtra("MainActivity"));
    }

    @Test
    public void dataMessagePostsNotificationThatOpensHome() throws Exception {
        assertOpensHome(receive(MyFirebaseMessagingService.class, "/images/push.png"));
    }

    @Test
    public void oldServicePostsTheSameNotification() throws Exception {
        assertOpensHome(receive(com.allania.trending.memes.firebasemessage.MyFirebaseMessagingService.class, "/images/push.png"));
    }

    @Test
    public void aFailedImageStillPostsTheMessage() throws Exception {
        for (Class<? extends Service> service : List.of(MyFirebaseMessagingService.class,
                com.allania.trending.memes.firebasemessage.MyFirebaseMessagingService.class)) {
            // Even with a missing image path, a notification with the message title must be
            // posted. cancelAll empties the manager so the next service's wait starts from zero.
            assertEquals("New memes", receive(service, "/missing/push.png").extras.getString(Notification.EXTRA_TITLE));
            notifications.cancelAll();
        }
    }
}
