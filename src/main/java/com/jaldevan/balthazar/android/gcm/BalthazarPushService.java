package com.jaldevan.balthazar.android.gcm;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.WorkaroundJobIntentService;
import android.support.v4.content.ContextCompat;

import com.batch.android.Batch;
import com.batch.android.BatchPushPayload;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import timber.log.Timber;

/**
 * Builds and shows a notification for each Batch push intent passed in through enqueueWork. The
 * work runs on the job service's background thread.
 */
public class BalthazarPushService extends WorkaroundJobIntentService {
    public static final String BATCH_NOTIFICATION_TITLE = "BATCH_NOTIFICATION_TITLE";

    /**
     * Unique job ID for this service.
     */
    static final int JOB_ID = 1002;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent work) {
        // Every enqueue for this service has to use the same job ID.
        enqueueWork(context, BalthazarPushService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {
            //  this method automatically detect if the Intent should be ignored
            if (Batch.Push.shouldDisplayPush(this, intent)) {

                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("msg");

                // On Android 8 and later the notification is posted to this channel id, so a
                // channel with that id has to exist.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_channel");
                notificationBuilder.setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setDefaults(Notification.DEFAULT_ALL);
                // From API 21 the small icon is drawn in a single tint, so the notification icon
                // and the app color are used there. Older versions use the launcher icon.
                if (Build.VERSION.SDK_INT >= 21) {
                    notificationBuilder.setSmallIcon(R.drawable.ic_notification)
                            .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorApp));
                } else {
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                }

                BatchPushPayload pushPayload = BatchPushPayload.payloadFromReceiverIntent(intent);
                // An empty value means the app's launch intent is opened below.
                String deepLinkUrl = "";
                if (pushPayload.hasDeeplink()) {
                    String appDeeplinkHost = getApplicationContext().getString(R.string.app_deeplink_host);
                    deepLinkUrl = pushPayload.getDeeplink();
                    // Only links starting with the app's deep-link host get the scheme prefix, so
                    // "host/page" becomes "<scheme>://host/page". All other links are opened as
                    // given.
                    if (TextUtils.isEmpty(deepLinkUrl) || !deepLinkUrl.startsWith(appDeeplinkHost)) {
                        //=> We DO NOT append the prefix for external links or if the url is null or empty
                    } else {
                        deepLinkUrl = getString(R.string.app_deeplink_scheme) + "://" + deepLinkUrl;
                    }
                }

                //  creates an intent that batch will use to broadcast data and redirect your user.
                //  we'll then wrap this intent with append to let Batch manage the redirection.
                //  Note that you can totaly design your own intent, but you must append the information Batch provides with this intent using the Batch.Push.appendBatchData() method before putting it in the PendingIntent.
                Intent destinationIntent;
                if (TextUtils.isEmpty(deepLinkUrl)) {
                    // This can be null, and the extras step below is then skipped.
                    destinationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());

                } else {
                    destinationIntent = IntentUtils.createUrlIntent(deepLinkUrl);
                }

                if (destinationIntent != null) {
                    Bundle extras = new Bundle();
                    extras.putString(BATCH_NOTIFICATION_TITLE, title);
                    destinationIntent.putExtras(extras);
                }

                //  the call to Batch.Push.appendBatchData is necessary. It associate the notification that was clicked with your user
                //  and confirm Batch of the open
                Batch.Push.appendBatchData(intent, destinationIntent);
                // A new random value for each push serves as both the request code and the
                // notification id. Earlier notifications, and the extras in their pending intents,
                // are then not replaced by FLAG_UPDATE_CURRENT.
                int uniqueNotificationId = (int) (Math.random() * Integer.MAX_VALUE);
                PendingIntent resultPendingIntent = PendingIntent.getActivity(this, uniqueNotificationId,
                        destinationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                notificationManager.notify(uniqueNotificationId, notificationBuilder.build());

                // This is reported only after notify has been called.
                Batch.Push.onNotificationDisplayed(this, intent);
            }
        } catch (BatchPushPayload.ParsingException e) {
            // If the payload cannot be parsed, this push is dropped and no notification is shown.
            Timber.e("Could not parse Batch Notification ", e);
        }

    }
}
