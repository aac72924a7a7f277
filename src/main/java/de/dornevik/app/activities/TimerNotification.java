/*
 * Posts a "timer active" notification each time this receiver gets a broadcast, and tapping the
 * notification opens TimerMainActivity.
 */
package de.dornevik.app.activities;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import de.dornevik.app.R;

public class TimerNotification extends BroadcastReceiver {
    private NotificationManager mNM;
    /**
     * Incremented after each post, so repeated broadcasts to the same receiver instance add
     * separate notifications instead of replacing one.
     */
    private int notificationId = 3456;

    @Override
    public void onReceive(Context context, Intent intent) {
        mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel, so a high-importance channel is created
        // before notify; creating one that already exists has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "482345";
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "iQTrust Timer",
                    NotificationManager.IMPORTANCE_HIGH);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setSmallIcon(R.drawable.iqtrust_blue);
            notificationBuilder.setContentTitle("Zeiterfassung aktiv");
            notificationBuilder.setContentText("In einer Liegenschaft ist eine Zeiterfassung aktiviert und zählt die Zeit.");
            // Pattern in milliseconds: wait 0, vibrate 200, pause 100, vibrate 200.
            notificationBuilder.setVibrate(new long []{0 , 200 , 100 , 200});
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, TimerMainActivity.class), PendingIntent.FLAG_IMMUTABLE));
            Notification notification = notificationBuilder.build();
            mNM.createNotificationChannel(notificationChannel);
            mNM.notify(notificationId, notification);
        } else {
            // Channels do not exist before O, so the builder without a channel id is used; the
            // content is the same.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
            notificationBuilder.setSmallIcon(R.drawable.iqtrust_blue);
            notificationBuilder.setContentTitle("Zeiterfassung aktiv");
            notificationBuilder.setContentText("In einer Liegenschaft ist eine Zeiterfassung aktiviert und zählt die Zeit.");
            notificationBuilder.setVibrate(new long []{0 , 200 , 100 , 200});
            notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(context, TimerMainActivity.class), PendingIntent.FLAG_IMMUTABLE));
            Notification notification = notificationBuilder.build();
            mNM.notify(notificationId, notification);
        }
        notificationId++;
    }

}
