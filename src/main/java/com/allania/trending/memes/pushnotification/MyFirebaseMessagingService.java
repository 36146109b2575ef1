/*
 * Receives Firebase Cloud Messaging messages and turns each into a high-priority picture
 * notification that opens Home when tapped. onMessageReceived reads "message", "title", "image"
 * and "MainActivity" from the data payload and passes them to sendImageNotification. That method
 * queues a Volley image request on AppController's shared queue, and the request's success or
 * error callback builds and posts the notification. On Android 8.0 and later this goes through
 * showChannelNotification, which first creates the channel; earlier versions use showNotification.
 * The builder, intent and pending-intent fields are overwritten on every post, and
 * notificationManager must be set by sendImageNotification before either show method runs.
 */
package com.allania.trending.memes.pushnotification;

import res.DrawableRes;
import res.StringRes;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.ImageRequest;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.allania.trending.memes.activity.Home;
import com.allania.trending.memes.utils.AppController;

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private NotificationManager notificationManager;
    Intent intent;
    NotificationCompat.Builder notificationBuilder;
    PendingIntent pendingIntent;
    String mainActivity;
    /**
     * Android reads a vibration pattern as off/on durations in milliseconds, so this waits 500 ms
     * and then vibrates for 500 ms.
     */
    long vibrationPattern[] = { 500, 500 };

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FirebaseMessageService","From: "+remoteMessage.getFrom());

        if(remoteMessage.getData().size()>0){
            Log.d("FirebaseMessageService","Message data payload: " +remoteMessage.getData());
        }

        if(remoteMessage.getNotification()!=null){
            Log.d("FirebaseMessageService","Message Notification Body: "+remoteMessage.getNotification().getBody());
        }
        // Only the data payload is read, so a message that carries only a notification block
        // yields null for all four values, and those nulls are passed on unchanged.
        String message = remoteMessage.getData().get("message");
        String title = remoteMessage.getData().get("title");
        String imageUri = remoteMessage.getData().get("image");
        mainActivity = remoteMessage.getData().get("MainActivity");
        sendImageNotification(message,this,mainActivity,title,imageUri);

    }

    /**
     * Nothing is posted until the image request ends. A failed or missing image URL posts the
     * notification without its picture.
     */
    public void sendImageNotification(final String notificationMessage, final Context context, final String mainActivityName,
                                      final String title, final String imageUrl) {
        // Both branches use this ID; NotificationCompat ignores the channel ID below Android 8.0.
        final String NOTIFICATION_CHANNEL_ID = context.getString(StringRes.notificationChannelId);

        // Fetched lazily once and kept in the field; showChannelNotification calls it without a
        // null check, so it depends on this step running first.
        if (notificationManager == null) {
            notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        // Decoded again on every message and shown as the large icon next to the downloaded
        // picture.
        final Bitmap icon = BitmapFactory.decodeResource(getApplication().getResources(), DrawableRes.notificationIcon);

        // Notification channels exist only from API 26, so older devices skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Response.Listener<Bitmap> post = bitmap -> showChannelNotification(NOTIFICATION_CHANNEL_ID,
                            title, context, mainActivityName, notificationMessage, icon, bitmap);
            // A max width and height of 0 keep the image at its native size, and RGB_565 stores 2
            // bytes per pixel instead of 4. The error listener reuses the success listener with a
            // null bitmap.
            ImageRequest imageRequest = new ImageRequest(imageUrl, post, 0, 0,  null, Bitmap.Config.RGB_565,
                    error -> post.onResponse(null));
            // The request is tagged with AppController.TAG, so cancelling pending requests with
            // that tag also drops this notification.
            AppController.getInstance().addToRequestQueue(imageRequest);
        } else {
            Response.Listener<Bitmap> post = bitmap -> showNotification(context, NOTIFICATION_CHANNEL_ID,
                            mainActivityName, notificationMessage, icon, title, bitmap);
            // Same request as the API 26 branch, with the error handler written as an anonymous
            // class.
            ImageRequest imageRequest = new ImageRequest(imageUrl, post, 0, 0, null, Bitmap.Config.RGB_565,
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) { post.onResponse(null); }
                    });
            AppController.getInstance().addToRequestQueue(imageRequest);
        }
    }

    /**
     * Builds and posts the notification on devices below Android 8.0, where priority and vibration
     * are set per notification instead of per channel.
     */
    private void showNotification(final Context context,
                                  final String notificationChannelId,
                                  final String mainActivityName,
                                  final String notificationMessage,
                                  final Bitmap logoIcon, final String title,
                                  final Bitmap bitmap) {
        notificationBuilder = new NotificationCompat.Builder(context, notificationChannelId);
        intent = new Intent(context, Home.class);
        intent.putExtra("MainActivity", mainActivityName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, every message reuses one PendingIntent and
        // replaces its "MainActivity" extra with the newest value. Android 12 and later require a
        // mutability flag.
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

        // The payload's message becomes the notification title, and its title becomes the content
        // text and subtext.
        notificationBuilder.setContentTitle(notificationMessage);
        notificationBuilder.setLargeIcon(logoIcon);
        notificationBuilder.setSmallIcon(DrawableRes.notificationIcon);
        notificationBuilder.setSubText(title);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText(title);
        notificationBuilder.setColor(Color.WHITE);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setTicker(notificationMessage);
        notificationBuilder.setVibrate(vibrationPattern);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

        final Notification notification = notificationBuilder.build();
        // The fixed ID 0 makes each new message replace the notification that is already showing,
        // so only the latest one is visible.
        notificationManager.notify(0, notification);
    }

    private void showChannelNotification(String NOTIFICATION_CHANNEL_ID, String title,
                                         Context context, String mainActivityName, String notificationMessage,
                                         Bitmap logoIcon, Bitmap bitmap) {
        // The channel is created only once. Its name comes from the title of the message that
        // created it, and later titles do not rename it.
        if (notificationManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_HIGH);
            // The system keeps a channel's settings after it has been created, so changing
            // vibration or importance here only affects installs where the channel does not exist
            // yet.
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(vibrationPattern);

            notificationManager.createNotificationChannel(notificationChannel);
        }
        // From here on, the builder setup is the same as in showNotification.
        notificationBuilder = new NotificationCompat.Builder(context,
                NOTIFICATION_CHANNEL_ID);
        intent = new Intent(context, Home.class);
        intent.putExtra("MainActivity", mainActivityName);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT| PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentTitle(notificationMessage);
        notificationBuilder.setContentText(title);
        notificationBuilder.setColor(Color.WHITE);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setTicker(notificationMessage);
        notificationBuilder.setSubText(title);
        notificationBuilder.setLargeIcon(logoIcon);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setSmallIcon(DrawableRes.notificationIcon);
        notificationBuilder.setVibrate(vibrationPattern);
        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());

        final Notification notification = notificationBuilder.build();
        this.notificationManager.notify(0, notification);
    }
}
