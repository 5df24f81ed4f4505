/*
 * Handles the broadcast for a scheduled local notification. It reads the request code and first
 * trigger time from the intent and checks whether that code may be shown. It then builds and posts
 * the notification and records an analytics event. When the repeat interval extra is positive, it
 * asks LocalNotificationsService to schedule the next occurrence one interval after the first
 * trigger. Title, body and tap intent all come from LocalNotificationsService, keyed by the
 * request code.
 */
package com.jaldevan.balthazar.android.core.localNotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;

public class LocalNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Missing extras default to -1, so an intent without a request code, or with zero or a
        // negative one, is ignored entirely.
        int identifier = intent.getIntExtra("LOCAL_NOTIFICATION_REQUEST_CODE", -1);
        long repeatTriggerFirst = intent.getLongExtra("LOCAL_NOTIFICATION_REPEAT_TRIGGER_FIRST", -1);

        // A code rejected by canDisplay is neither shown nor rescheduled, while a code that passes
        // is rescheduled even if no notification could be built.
        if(identifier > 0 && canDisplay(context, identifier)) {
            Notification notification = notification(context, identifier, repeatTriggerFirst, intent);

            if(notification != null) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The request code doubles as the notification id, so a later firing of the same
                // code replaces the visible notification instead of stacking.
                notificationManager.notify(identifier, notification);

                // Tracked only when a notification was actually posted.
                AnalyticsUtils.trackSendLocalNotification(DatasourceFactory.analyticsManager(context));
            }


            long repeatInterval = intent.getLongExtra("LOCAL_NOTIFICATION_REPEAT_INTERVAL", -1);
            // The next alarm is set at repeatTriggerFirst + repeatInterval, e.g. a first trigger
            // of 1000 and an interval of 500 give 1500.
            if (repeatInterval > 0) {
                LocalNotificationsService localNotificationsService = new LocalNotificationsService(context);
                //Create an alarm with the new triggerAt information
                localNotificationsService.createLocalRepeatingNotification(identifier, repeatTriggerFirst + repeatInterval, repeatInterval);
            }
        }

    }

    /**
     * Returns null when the body or the tap intent is null; a null title does not block building.
     */
    private Notification notification(Context context, int identifier, long repeatTriggerFirst, Intent intent){
        String title = LocalNotificationsService.notificationTitle(context, identifier);
        String body = LocalNotificationsService.notificationDesc(context, identifier, intent.getStringExtra("EXTRA_PARAMETER_FOR_DESCRIPTION_LABEL"));
        Intent displayIntent = LocalNotificationsService.notificationIntent(context, identifier);

        //Use a content-specific intent when a content id is provided
        if(intent.hasExtra("EXTRA_CONTENT_ID")) {
            displayIntent = LocalNotificationsService.notificationIntent(context, identifier
                    , intent.getStringExtra("EXTRA_CONTENT_ID"));
        }

        Notification notification = null;

        if(body != null && displayIntent != null) {

            // On Android 8.0 and later the notification is only shown if a channel with this id
            // exists.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default_channel");
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setContentInfo(body);
            // Big text style lets the full body show when the notification is expanded, beyond the
            // single collapsed line.
            NotificationCompat.BigTextStyle bscStyleMsg = new NotificationCompat.BigTextStyle();
            bscStyleMsg.bigText(body);
            builder.setStyle(bscStyleMsg);
            builder.setAutoCancel(true);
            builder.setChannelId("default_channel");

            // Only a positive first trigger sets the displayed timestamp; otherwise the builder
            // keeps its default time.
            long triggerAt = repeatTriggerFirst > 0 ? repeatTriggerFirst : -1;
            if(triggerAt > 0) {
                builder.setWhen(triggerAt);
            }

            // Passes the title on to the opened screen as an extra of the tap intent.
            displayIntent.putExtra("EXTRA_LOCAL_NOTIFICATION_TITLE", title);

            // Lollipop and later use the dedicated notification icon tinted with the app colour;
            // older versions use the launcher icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_notification).setColor(ContextCompat.getColor(context, R.color.colorApp));
            } else {
                builder.setSmallIcon(R.mipmap.ic_launcher);
            }
            // The request code is also the PendingIntent request code, and FLAG_UPDATE_CURRENT
            // refreshes the extras of an existing pending intent for that code, so the latest
            // title and content id are delivered.
            PendingIntent pIntent = PendingIntent.getActivity(context, identifier, displayIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pIntent);

            notification = builder.build();
        }

        return notification;
    }

    /*
     * Check if the notification can be displayed according to the Notification identifier passed
     */
    private boolean canDisplay(Context context, int identifier) {
        /*
         * The partner and partner agenda notifications are only displayed when sponsors are available
         */
        boolean bShouldDisplay = true;

        // Codes other than the two partner codes are always allowed.
        switch (identifier) {
            case LocalNotificationsService.LOCAL_NOTIFICATION_PARTNER_REQUEST_CODE:
            case LocalNotificationsService.LOCAL_NOTIFICATION_PARTNER_AGENDA_REQUEST_CODE:
                // Check if there is a sponsorList
                bShouldDisplay = !DatasourceFactory.contentDatasource(context).getSponsortList().isEmpty();
                break;
        }

        return bShouldDisplay;
    }



}
