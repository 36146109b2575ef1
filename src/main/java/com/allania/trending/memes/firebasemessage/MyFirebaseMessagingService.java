/*
 * Turns each incoming push message into a system notification. onMessageReceived reads the
 * message, title, image and MainActivity entries from the data payload, downloads the image with
 * getBitmapfromUrl, and hands everything to sendNotification. sendNotification picks a sound from
 * shared preferences and plays it directly, creates the channel on Android 8.0 and above if it is
 * missing, and fills the shared notificationBuilder field with a tap action that opens Home. Every
 * post uses id 0, so a new message replaces the notification already shown.
 */
package com.allania.trending.memes.firebasemessage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import androidx.core.app.NotificationCompat;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.Home;
import com.allania.trending.memes.utils.AppController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Builds a notification for each incoming message. The notification is posted once the big
 * picture loads through the shared Volley queue, or without it if the picture fails.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";
    /**
     * Looked up once on the first sendNotification call, then reused for later messages handled by
     * this service instance.
     */
    private NotificationManager notifManager;
    Bitmap imageBitmap;
    /**
     * Written by sendNotification and read later by the Volley callbacks, which build whatever
     * builder the latest call left in this field.
     */
    NotificationCompat.Builder notificationBuilder;
    /**
     * Set from the "MainActivity" data key. sendNotification has a parameter of the same name,
     * which hides this field inside that method.
     */
    String activityName;


    //Get intent image to Bitmap
    public Bitmap getBitmapfromUrl(String imageUrl) {
        // Blocks while it connects and decodes the response body. Any failure, including a null or
        // malformed URL or a body that is not an image, is printed and returns null.
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());


        // The data payload is only logged here. The values actually used are read from it further
        // down.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

        }

        //Getting the notification
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        //Get intent messages
        String message = remoteMessage.getData().get("message");
        // Map.get returns null for any key the sender left out, and that null is passed on
        // unchanged.
        String title = remoteMessage.getData().get("title");
        String imageUrls = remoteMessage.getData().get("image");
        activityName = remoteMessage.getData().get("MainActivity");

        //Calling method to generate notification
        imageBitmap = getBitmapfromUrl(imageUrls);
        // The image URL is passed along as well, because sendNotification fetches it again through
        // Volley for the big-picture style.
        sendNotification(message,this,imageBitmap,activityName,title,imageUrls);
        Log.d("notificationrecived", "recive " + activityName);
    }

    //Custom notification sound
    public void playNotificationSound(Context context, String soundUri) {
        //Custom ringtone
        try {
            Log.d("pounduries", "sound " + soundUri);
            // A bad URI or a null ringtone from RingtoneManager ends in the catch, so nothing
            // plays and no exception escapes.
            Uri alarmSound = Uri.parse(soundUri);
            Ringtone r = RingtoneManager.getRingtone(context, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendNotification(String messageBody, Context context, Bitmap bitmaps, String activityName,String title,String imageUrls) {
        Log.d("notificationrecived", "getval " + activityName);
        // The same channel id comes from resources for every message, so all notifications share
        // one channel.
        String NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);

        if (notifManager == null) {
            notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        //get SharedPreference
        SharedPreferences shardPref = PreferenceManager.getDefaultSharedPreferences(this);
        // "no id" is the fallback when no sound preference has been saved.
        String sound = shardPref.getString("sound", "no id");

        Uri alarmSound = Uri.parse(sound);
        Log.d("sounduri", "sound " + alarmSound);

        //Compare shared preference to original
        assert sound != null;
        // Only an exact match with this one resource URI keeps the stored sound. Any other value,
        // including the "no id" fallback, is replaced by the system default notification sound
        // URI.
        if (!sound.equals("android.resource://com.allania.trending.memes/2131689472")) {
            sound = String.valueOf(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        Bitmap icon = BitmapFactory.decodeResource(this.getApplication().getResources(),
                R.drawable.notificationicon);

        // In Android vibration patterns the first value is the delay and the second is the buzz,
        // so this waits 500 ms and then vibrates for 500 ms.
        long[] v = {500, 500};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            playNotificationSound(context, sound);

            //Audio attributes for SDK 26 and above
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();

            // The channel is created only when it is absent. As a result, the title of the first
            // message to arrive becomes the channel name, and later titles never change it.
            if (notifManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(NOTIFICATION_CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(v);

                notifManager.createNotificationChannel(notificationChannel);
            }

            notificationBuilder = new NotificationCompat.Builder(context,
                    NOTIFICATION_CHANNEL_ID);

            Intent intent = new Intent(context, Home.class);
            intent.putExtra("MainActivity", activityName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras. Tapping an older notification therefore delivers the newest activityName.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            //Intent Message push notification
            notificationBuilder.setContentTitle(messageBody);
            notificationBuilder.setContentText(title);
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setTicker(messageBody);
            notificationBuilder.setSubText(title);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setVibrate(v);

            Log.d("sounduing", "sounds 1" + Uri.parse(sound));
        } else {
            // Below Android 8.0 the builder gets the same content, and NotificationCompat ignores
            // the channel id on those versions.
            playNotificationSound(context, sound);

            notificationBuilder = new NotificationCompat.Builder(context,
                    NOTIFICATION_CHANNEL_ID);

            Intent intent = new Intent(context, Home.class);
            intent.putExtra("MainActivity", activityName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            //send message push notification
            notificationBuilder.setContentTitle(messageBody);
            notificationBuilder.setLargeIcon(icon);
            notificationBuilder.setSmallIcon(R.drawable.ic_notification);
            notificationBuilder.setSubText(title);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setContentText(title);
            notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setTicker(messageBody);
            notificationBuilder.setVibrate(v);
            notificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        }

        //The notification is posted once the big picture has loaded or failed
        ImageRequest imageRequest =

                new ImageRequest(imageUrls, response -> {
                    // On success the decoded bitmap becomes the big-picture style. A max width and
                    // height of 0 let Volley keep the full size, decoded as RGB_565.
                    notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(response));
                    Notification notification = notificationBuilder.build();

                    // Posting happens only here or in the error listener, so nothing is shown
                    // until the image request finishes.
                    notifManager.notify(0, notification);
                }, 0, 0, null,Bitmap.Config.RGB_565,   new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // If the image fails, the same builder is posted without the big-picture
                        // style.
                        notifManager.notify(0, notificationBuilder.build());
                    }
                });
        // The request is handed to the app-wide queue, and sendNotification returns before either
        // callback runs.
        AppController.getInstance().addToRequestQueue(imageRequest);
    }
}
