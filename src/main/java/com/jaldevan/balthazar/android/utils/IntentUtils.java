/*
 * Builds intents for standard platform actions: map search, links, file and text sharing, calendar
 * insert, store page, app launch and email. It also parses deep link URIs into identifiers and
 * content types, using path values from string resources. Only createStoreIntent,
 * createIntentForPackageName and isIntentAvailable consult the package manager; the other builders
 * leave resolution to whoever starts the intent.
 */
package com.jaldevan.balthazar.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Date;
import java.util.List;

public class IntentUtils {

    /**
     * Recipient for content report emails.
     */
    private static final String EMAIL_SUPPORT = "support@vendor.example";

    private IntentUtils() {
    }

    @NonNull
    public static Intent createGeolocationIntent(String locationQueryString) {

        String encodedAddress = Uri.encode(locationQueryString);

        return new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("geo:0,0?q=" + encodedAddress));
    }

    @NonNull
    public static Intent createUrlIntent(String redirectUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl));
    }

    @NonNull
    public static Intent createFileShareIntent(Uri fileUri, String fileMimeType) {
        return new Intent().setAction(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, fileUri)
                .setType(fileMimeType)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @NonNull
    public static Intent createInsertCalendarIntent(String title, Date startDate, Date endDate, String address) {
        Intent insertCalendarIntent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, title)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, address);

        if (startDate != null) {
            insertCalendarIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime());
        }

        if (endDate != null) {
            insertCalendarIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());
        }

        return insertCalendarIntent;
    }

    @NonNull
    public static Intent createStoreIntent(Context context, String playStoreAppId) {
        Intent resultIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + playStoreAppId));
        if (!isIntentAvailable(context, resultIntent)) {
            resultIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + playStoreAppId));
        }
        return resultIntent;
    }

    /**
     * PackageManager returns null when the package is missing or has no launcher activity, so the
     * result may be null.
     */
    public static Intent createIntentForPackageName(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept the default category, which
     * startActivity requires for implicit intents.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list =
                packageManager.queryIntentActivities(intent,
                        PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }


    public static Intent createShareIntent(String shareText) {

        Intent result = new Intent();
        result.setAction(Intent.ACTION_SEND);
        result.setType("text/plain");
        result.putExtra(Intent.EXTRA_TEXT, shareText);

        return result;
    }

    /**
     * The body is the content, a blank line, the footer resource, a line break and then the user
     * info. It is addressed to the support recipient, with the report title as the subject.
     */
    public static Intent createReportContentEmailIntent(Context context, String contentText, String userInfoText) {
        String emailText = contentText;
        emailText += "\n\n";
        emailText += context.getString(R.string.errorReporting_email_footer_text);
        emailText += "\n" + userInfoText;
        return createShareByEmailIntent(EMAIL_SUPPORT, context.getString(R.string.errorReporting_email_title), emailText);
    }

    /**
     * NEW_TASK lets the intent be started from a context that is not an activity. The recipient is
     * given both in the mailto URI and in EXTRA_EMAIL.
     */
    public static Intent createShareByEmailIntent(String recipient, String subject, String emailText) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + recipient)); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, emailText);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Returns the segment right after the first matching segment: for the path
     * /category/42/details with "category" it returns "42". A match in the last position, no match
     * or a null URI gives null. modelPathSegment must not be null.
     */
    public static String getIdFromDeeplinkUri(Uri deeplinkUri, String modelPathSegment) {
        if (deeplinkUri != null) {
            List<String> pathSegments = deeplinkUri.getPathSegments();
            int pathSegmentsSize = pathSegments.size();
            for (int i = 0; i < pathSegmentsSize; i++) {
                String currentSegment = pathSegments.get(i);
                int nextIndex = i + 1;
                if (modelPathSegment.equals(currentSegment) && nextIndex < pathSegmentsSize) {
                    return pathSegments.get(nextIndex);
                }
            }
        }
        return null;
    }

    /**
     * Searches for the marker anywhere in the full URI string, then requires exactly three path
     * segments and returns the third; anything else gives null.
     */
    public static String getAnnalsQuizIdFromDeeplinkUri(Context context, Uri deeplinkUri) {
        if(deeplinkUri != null && deeplinkUri.toString().contains(context.getString(R.string.app_deeplink_annals_quiz_path_segment))) {
            List<String> pathSegments = deeplinkUri.getPathSegments();
            if(pathSegments.size() == 3) {
                return pathSegments.get(2);
            }
        }
        return null;
    }

    public static String getCategoryIdFromDeeplinkUri(Context context, Uri deeplinkUri) {
        return getIdFromDeeplinkUri(deeplinkUri, context.getString(R.string.app_deeplink_category_path_segment));
    }

    public static String getCourseIdFromDeeplinkUri(Context context, Uri deeplinkUri) {
        return getIdFromDeeplinkUri(deeplinkUri, context.getString(R.string.app_deeplink_course_path_segment));
    }

    /**
     * Tests suffixes of the full URI string in order, so the first matching path wins. A trailing
     * slash, query or fragment prevents a match and leaves UNKNOWN, and a null URI also gives
     * UNKNOWN.
     */
    public static ContentType getContentTypeFromDeeplinkUri(Context context, Uri deeplinkUri) {
        ContentType contentType = ContentType.UNKNOWN;
        if (deeplinkUri != null) {
            String deeplinkString = deeplinkUri.toString();
            if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_course_and_quiz_path))
                    || deeplinkString.endsWith(context.getString(R.string.app_deeplink_courses_path))
                    || deeplinkString.endsWith(context.getString(R.string.app_deeplink_quizzes_path))) {
                contentType = ContentType.COURSE_AND_QUIZ;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_sponsorinfos_path))) {
                contentType = ContentType.PARTNERS;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_profile_path))) {
                contentType = ContentType.PROFILE;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_events_path))) {
                contentType = ContentType.AGENDA;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_jobs_path))) {
                contentType = ContentType.JOB_LIST;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_exams_path))) {
                contentType = ContentType.EXAM;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_tests_path))) {
                contentType = ContentType.TESTING;
            } else if (deeplinkString.endsWith(context.getString(R.string.app_deeplink_training_path))) {
                contentType = ContentType.TRAINING;
            }
        }
        return contentType;
    }

}
