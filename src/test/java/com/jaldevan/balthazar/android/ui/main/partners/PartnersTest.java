/*
 * Robolectric tests that drive the partner (school) screens from sign-in to a sent contact lead,
 * then check what the `server` object recorded. Each test signs a user in and reaches a partner
 * through `openPartner` or `openMoreDomainsPartner`, and may go one screen further with
 * `openContactScreen`. A test reads `server.sponsorFormSubmissions().size()` just before an action
 * and compares it afterwards, so each count covers only the leads that action caused. `lastLead`
 * then reads the newest form, so it is only meaningful once the expected submission has arrived.
 */
package com.jaldevan.balthazar.android.ui.main.partners;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.engagement.ContactConfirmationDialogFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments.DateAndSlotAppointmentViewGroup;
import com.jaldevan.balthazar.android.ui.main.partners.details.content.PartnersDetailsContentActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The French locale makes the app load the French resources that the hard-coded labels such as
 * "Écoles" and "Environnement" must match. The 2000dp height gives the long screens room to lay
 * out.
 */
@Config(qualifiers = "fr-rFR-w360dp-h2000dp")
public class PartnersTest extends AppTestCase {

    /** Wished-domain directory, "more domains", partner page and its brochure lead. */
    @Test
    public void directoryByWishedDomainThenMoreDomainsPartnerSendsBrochureLead() throws Exception {
        // Besides opening the partner, this helper also checks that the school is missing from the
        // wished-domain directory.
        FragmentActivity agro = openMoreDomainsPartner("alice@example.com", "alice-pass");
        // This is the baseline. The assertions below compare against it rather than an absolute
        // count, because signing in may already have sent leads.
        int leads = server.sponsorFormSubmissions().size();
        agro.findViewById(R.id.btn_contact).performClick();
        // Lets the click's posted work run before the count is read.
        settle();
        // For alice no consent dialog is clicked, yet the lead goes out at once. This is the
        // opposite of carol's case in the next test.
        assertEquals(leads + 1, server.sponsorFormSubmissions().size());
        // The partner page's contact button sends a lead of source type "brochure". The contact
        // screen's call button in `contactRequestThenPersonalInfoEdit` sends "sponsorinfo"
        // instead.
        assertEquals("sponsorform-2", lastLead().get("sponsorForm").getAsString());
        assertEquals("brochure", lastLead().getAsJsonObject("source").get("type").getAsString());
        // The confirmation dialog shows a phone number, checked as text across all its visible
        // views.
        assertTrue(visibleTexts(dialog(agro, ContactConfirmationDialogFragment.class)).contains("0600000001"));
    }

    /** The RGPD rule: without school-contact consent no lead leaves; accepting sends consent, then the pending lead. */
    @Test
    public void leadWaitsForSchoolContactConsent() throws Exception {
        FragmentActivity agro = openMoreDomainsPartner("carol@example.com", "carol-pass");
        int leads = server.sponsorFormSubmissions().size();
        agro.findViewById(R.id.btn_contact).performClick();
        settle();
        // For carol the click opens the consent dialog instead of sending, so the count is
        // unchanged.
        assertEquals(leads, server.sponsorFormSubmissions().size());
        // Refusing closes the dialog.
        dialog(agro, BigDialogFragment.class).findViewById(R.id.btn_cancel).performClick();
        settle();
        agro.findViewById(R.id.btn_contact).performClick();
        settle();
        // After the refusal, a second click asks again and still sends nothing.
        assertEquals(leads, server.sponsorFormSubmissions().size());
        dialog(agro, BigDialogFragment.class).findViewById(R.id.btn_ok).performClick();
        // The consent answer and the pending lead are sent asynchronously, so the test polls until
        // the lead arrives instead of counting right after `settle`.
        waitUntil(() -> server.sponsorFormSubmissions().size() == leads + 1);
        // Accepting is stored as a profiling answer on the server before the lead is checked.
        assertTrue(server.profilingAnswers("carol@example.com").get("schoolContactAcceptance").getAsBoolean());
        assertEquals("sponsorform-2", lastLead().get("sponsorForm").getAsString());
    }

    /** Contact screen call-back request (behind the consent), confirmation and personal-info edit. */
    @Test
    public void contactRequestThenPersonalInfoEdit() throws Exception {
        FragmentActivity contact = openContactScreen(openPartner("dave@example.com", "dave-pass", "Institut de biologie de Lyon"));
        int leads = server.sponsorFormSubmissions().size();
        contact.findViewById(R.id.btn_call).performClick();
        settle();
        // The call-back request also waits behind the consent dialog. Accepting releases it.
        dialog(contact, BigDialogFragment.class).findViewById(R.id.btn_ok).performClick();
        waitUntil(() -> server.sponsorFormSubmissions().size() == leads + 1);
        assertEquals("sponsorinfo", lastLead().getAsJsonObject("source").get("type").getAsString());
        View confirmation = dialog(contact, ContactConfirmationDialogFragment.class);
        // The confirmation lists the user's personal info; 69007 is the zip code checked there.
        assertTrue(visibleTexts(confirmation).contains("69007"));
        // Confirming opens the personal-info edit screen, followed on the next line.
        confirmation.findViewById(R.id.btn_ok).performClick();
        FragmentActivity edit = followStartedActivity(contact);
        // the form comes in after the screen
        waitUntil(() -> !collect(edit.getWindow().getDecorView(), EditText.class).isEmpty());
        // The first `EditText` found is the one whose value the server later stores as "zip".
        collect(edit.getWindow().getDecorView(), EditText.class).get(0).setText("75005");
        settle();
        edit.findViewById(R.id.btn_validate).performClick();
        // Passes only once the edited zip has been saved to the user's profiling answers on the
        // server.
        waitUntil(() -> "75005".equals(server.profilingAnswers("dave@example.com").get("zip").getAsString()));
    }

    /** The partner's content page, then a chat lead on the contact screen, which opens Messenger. */
    @Test
    public void contentPageAndChatLead() throws Exception {
        // Registers an app for each chat link's ACTION_VIEW intent. Without it, Robolectric's
        // package manager would resolve no activity for the Messenger and WhatsApp URLs.
        for (String url : new String[]{"https://m.me/sponsor1", "https://wa.me/33600000001"}) {
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "chat.app";
            app.activityInfo.name = "Chat";
            Shadows.shadowOf(app().getPackageManager())
                    .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), app);
        }
        FragmentActivity partner = openPartner("alice@example.com", "alice-pass", "Institut de biologie de Lyon");
        // The formations image opens the partner's content page.
        partner.findViewById(R.id.img_formations).performClick();
        Activity content = followStartedActivity(partner);
        settle();
        assertTrue(content instanceof PartnersDetailsContentActivity);
        // back leaves the content's full-screen video, not the screen
        WebView web = content.findViewById(R.id.partners_details_content_webview);
        // Enters full-screen video through the WebView's chrome client. The empty lambda is the
        // custom-view callback.
        Shadows.shadowOf(web).getWebChromeClient().onShowCustomView(new View(content), () -> { });
        content.onBackPressed();
        // The back press is consumed by leaving the video, so the screen stays open.
        assertFalse(content.isFinishing());
        FragmentActivity contact = openContactScreen(partner);
        int leads = server.sponsorFormSubmissions().size();
        contact.findViewById(R.id.btn_messenger).performClick();
        settle();
        // The chat button sends its lead synchronously, with no consent dialog for alice.
        assertEquals(leads + 1, server.sponsorFormSubmissions().size());
        // The next started activity is the Messenger link, not the WhatsApp one.
        assertEquals("https://m.me/sponsor1", Shadows.shadowOf(contact).getNextStartedActivity().getDataString());
    }

    /** An appointment request; a weekend day is refused before anything is sent. */
    @Test
    public void appointmentRequestRefusesWeekends() throws Exception {
        FragmentActivity contact = openContactScreen(openPartner("alice@example.com", "alice-pass", "Faculté de médecine du Sud"));
        contact.findViewById(R.id.card_rdv_not_yet).performClick();
        FragmentActivity appointments = followStartedActivity(contact);
        settle();
        DateAndSlotAppointmentViewGroup date = collect(appointments.getWindow().getDecorView(), DateAndSlotAppointmentViewGroup.class).get(0);
        Calendar day = Calendar.getInstance();
        // Moving a week ahead before picking a weekday keeps the day in the future. Setting
        // DAY_OF_WEEK moves at most six days within that week, so the result is at least one day
        // past today; for example, today plus 7 days, then back 6, is tomorrow.
        day.add(Calendar.DAY_OF_MONTH, 7);
        day.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        date.onDateSet(day); // the date picker's answer
        ((RadioGroup) date.findViewById(R.id.radio_group)).check(R.id.radio_pm);
        int leads = server.sponsorFormSubmissions().size();
        appointments.findViewById(R.id.btn_rdv).performClick();
        settle();
        // The Saturday request is refused before any lead is posted.
        assertEquals(leads, server.sponsorFormSubmissions().size());
        // Same week, so Tuesday is also in the future.
        day.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        date.onDateSet(day);
        appointments.findViewById(R.id.btn_rdv).performClick();
        // This time the request is sent, asynchronously, hence the polling.
        waitUntil(() -> server.sponsorFormSubmissions().size() == leads + 1);
        assertEquals("afternoon", lastLead().getAsJsonObject("source").getAsJsonArray("appointments").get(0).getAsJsonObject().get("slot").getAsString());
    }

    /** A partner's events, subscribe (lead) and add to calendar. */
    @Test
    public void partnerEventsSubscribe() throws Exception {
        FragmentActivity partner = openPartner("alice@example.com", "alice-pass", "Institut de biologie de Lyon");
        partner.findViewById(R.id.btn_events).performClick();
        FragmentActivity events = followStartedActivity(partner);
        settle();
        int leads = server.sponsorFormSubmissions().size();
        // The event title opens its detail, where the register button is looked up by its string
        // resource.
        clickText(events.getWindow().getDecorView(), "Portes ouvertes - Institut de biologie");
        clickText(events.getWindow().getDecorView(), events.getString(R.string.eventDetail_registerButton_title));
        // Registering sends a lead whose source id is the event's.
        assertEquals(leads + 1, server.sponsorFormSubmissions().size());
        assertEquals("event-1", lastLead().getAsJsonObject("source").get("id").getAsString());
        // Drops the activity started by registering, so the next read returns the calendar intent.
        Shadows.shadowOf(events).getNextStartedActivity();
        events.findViewById(R.id.btn_add_to_calendar).performClick();
        settle();
        Intent calendar = Shadows.shadowOf(events).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        // The calendar insert carries the event title in CalendarContract's TITLE extra.
        assertEquals("Portes ouvertes - Institut de biologie", calendar.getStringExtra(CalendarContract.Events.TITLE));
    }

    /** The form posted last to /postSponsorForm. */
    public static JsonObject lastLead() {
        // Precondition: at least one submission. With an empty array the index is -1 and `get`
        // throws.
        JsonArray leads = server.sponsorFormSubmissions();
        // Each recorded submission wraps the posted form in a "form" object. Only that inner
        // object is returned.
        return leads.get(leads.size() - 1).getAsJsonObject().getAsJsonObject("form");
    }

    private FragmentActivity openContactScreen(FragmentActivity partner) throws Exception {
        // The contact screen opens from the partner page's "more info" button, found by its
        // localized text.
        clickText(partner.getWindow().getDecorView(), partner.getString(R.string.sponsorInfo_moreInfoButton_title));
        FragmentActivity contact = followStartedActivity(partner);
        settle();
        return contact;
    }

    /**
     * Signs in, then opens the partner whose directory entry shows `title` on the "Écoles" tab.
     */
    private FragmentActivity openPartner(String email, String password, String title) throws Exception {
        MainActivity main = signInAndSync(email, password);
        openTab(main, "Écoles");
        clickText(main.findViewById(R.id.activity_fragment_container), title);
        FragmentActivity partner = followStartedActivity(main);
        settle();
        return partner;
    }

    private FragmentActivity openMoreDomainsPartner(String email, String password) throws Exception {
        MainActivity main = signInAndSync(email, password);
        openTab(main, "Écoles");
        String directory = visibleTexts(main.findViewById(R.id.activity_fragment_container));
        assertTrue(directory.contains("Institut de biologie de Lyon") && directory.contains("Faculté de médecine du Sud"));
        // The Agro school is outside the user's wished domains, so it is reachable only through
        // the "more domains" list.
        assertFalse(directory.contains("École d'ingénieurs Agro"));
        // The overflow menu item opens the list of other domains, where "Environnement" leads to
        // the school.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_more);
        Activity more = followStartedActivity(main);
        settle();
        clickText(more.getWindow().getDecorView(), "Environnement");
        clickText(more.getWindow().getDecorView(), "École d'ingénieurs Agro");
        FragmentActivity agro = followStartedActivity(more);
        settle();
        return agro;
    }
}
