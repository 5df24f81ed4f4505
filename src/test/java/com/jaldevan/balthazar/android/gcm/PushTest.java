/*
 * Checks push handling from the incoming broadcast to the shown notification. It also checks that
 * login and logout set and clear the push library's user data, read back from that library's log
 * tag. The first test splits the path: the broadcast only has to schedule the service's job, and
 * onHandleWork is then called directly with the same intent to build the notification.
 */
package com.jaldevan.balthazar.android.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.main.LocalNotificationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends ServicesTestCase {

    @Test
    public void aReceivedPushIsShownAndOpensItsDeepLink() throws Exception {
        // A cloud messaging delivery: the app's package as category, title and message extras, and
        // a JSON payload whose l field carries the deep link path asserted below.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(app().getPackageName())
                .putExtra("title", "Nouveau cours").putExtra("msg", "Viens réviser")
                .putExtra("com.batch", "{\"l\":\"app/courseandquiz\"}");
        app().sendBroadcast(push);
        waitUntil(() -> true);
        JobScheduler scheduler = (JobScheduler) app().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only the first pending job is checked, so it must be the push service's.
        assertEquals(BalthazarPushService.JOB_ID, scheduler.getAllPendingJobs().get(0).getId());

        // The job is not run through the scheduler here. The service is created and handed the
        // push intent directly.
        Robolectric.buildService(BalthazarPushService.class).create().get().onHandleWork(push);
        List<Notification> shown = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification, on the default channel and titled from the title extra.
        assertEquals(1, shown.size());
        assertEquals("default_channel", shown.get(0).getChannelId());
        assertEquals("Nouveau cours", shadowOf(shown.get(0)).getContentTitle());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("licencesvt://app/courseandquiz", open.getDataString());
        assertEquals(LocalNotificationActivity.class.getName(), app().getPackageManager().resolveActivity(open, 0).activityInfo.name);
        // The title is also passed on as an extra of the tap intent.
        assertEquals("Nouveau cours", open.getStringExtra(BalthazarPushService.BATCH_NOTIFICATION_TITLE));
    }

    @Test
    public void theUserIsTaggedOnLoginAndUntaggedOnLogout() throws Exception {
        loginAlice();
        String memberId = DatasourceFactory.getUserSessionManager(app()).getLoggedUser().memberId();
        // The saved data must start with the member id. The attributes after it are not pinned
        // down.
        assertTrue(lastBatchLog(), lastBatchLog().startsWith("user data saved: identifier=" + memberId + " attributes={"));
        DatasourceFactory.loginDatasource(app()).logout();
        // Logout saves empty data: a null identifier, no attributes and no tags.
        assertEquals("user data saved: identifier=null attributes={} tags={}", lastBatchLog());
    }

    /**
     * The newest message under the tag. With nothing logged, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static String lastBatchLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Batch");
        return logs.get(logs.size() - 1).msg;
    }
}
