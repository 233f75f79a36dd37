/*
 * Turns incoming Firebase Cloud Messaging data messages into a system notification on the
 * M_Notification channel, which New_Online_Page creates. onMessageReceived reads a title, a text
 * and an image URL from the data payload. It then builds the notification with a tap action that
 * opens Intro, tries to fetch and attach the image, and posts the result. The three strings and
 * the builder are held in fields, which are filled and read within the same call.
 */
package com.weldazo.gamewallpaper;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

public class MessaginService extends FirebaseMessagingService {

    public String title ;
    public String message ;
    public String imageUrl ;
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        // Only data messages with all three keys are handled here; any other posts nothing.
        if (remoteMessage.getData().keySet().containsAll(Arrays.asList("T", "M", "I"))) {
            title = remoteMessage.getData().get("T").toString();
            message = remoteMessage.getData().get("M").toString();
            imageUrl = remoteMessage.getData().get("I").toString();
            Intent intent = new Intent(this,Intro.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;

            // Request code 0 with FLAG_ONE_SHOT means this pending intent can be used only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_ONE_SHOT) ;
            final Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder = new NotificationCompat.Builder(this, "M_Notification");
            notificationBuilder
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.logo_round)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setSound(uri);
            // The image is added once it downloads and decodes. A non-https URL fails the cast;
            // then, as on any other exception, the notification goes out without the image.
            try {
                URL url = new URL(imageUrl) ;
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection() ;
                connection.setDoInput(true);
                // The download blocks inside onMessageReceived until the image has been read or an
                // exception ends the attempt.
                connection.connect() ;
                InputStream input = connection.getInputStream() ;
                Bitmap bitmap = BitmapFactory.decodeStream(input) ;
                input.close() ;
                connection.disconnect() ;
                notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap)) ;
            }
            catch (Exception e) {

            }
            NotificationManagerCompat notificationManager =NotificationManagerCompat.from(this) ;
            // The notification id is always 0, so each new message replaces the one before instead
            // of stacking.
            notificationManager.notify(0,notificationBuilder.build());

        }
    }
    /**
     * Rebuilt for each message that carries all three keys.
     */
    public NotificationCompat.Builder notificationBuilder ;

}
