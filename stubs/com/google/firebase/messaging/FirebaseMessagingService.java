/*
 * Stand-in for Firebase Cloud Messaging's service (firebase-messaging is not served here). A
 * message arrives as the intent that starts the service (action com.google.firebase.MESSAGING_EVENT,
 * its extras the message's fields); each start hands it to onMessageReceived on a worker thread, as
 * the library does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteMessage message = intent != null && intent.getExtras() != null ? new RemoteMessage(intent.getExtras()) : null;
        new Thread(() -> {
            if (message != null) {
                onMessageReceived(message);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
