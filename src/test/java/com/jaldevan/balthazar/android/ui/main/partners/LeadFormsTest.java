/*
 * Follows two ways a lead reaches the test server. The school basket, started by the home screen
 * after the first sync, sends the picked schools as multi-sponsor choices. A sponsor form opened
 * from an ad enables its validate button only once its phone field is filled, and its post carries
 * the form id and the phone in international form.
 */
package com.jaldevan.balthazar.android.ui.main.partners;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "fr-rFR-w360dp-h2000dp")
public class LeadFormsTest extends AppTestCase {

    /** After the first sync the home screen offers the school basket; the picked schools reach /multiSponsorInfos. */
    @Test
    public void schoolBasketAfterSync() throws Exception {
        MainActivity main = signInAndSync();
        // The first activity started after sync is the basket, taken straight from the main
        // activity's queue.
        Activity basket = followStartedActivity(main);
        settle();
        assertFalse(basket.findViewById(R.id.validate_button).isEnabled());
        clickText(basket.getWindow().getDecorView(), "Faculté de médecine du Sud");
        basket.findViewById(R.id.validate_button).performClick();
        waitUntil(() -> server.multiSponsorChoices("alice@example.com").contains("sponsor-3"));
        assertTrue(basket.isFinishing());
    }

    /** An ad naming a sponsor form opens the lead form; it validates only once the required phone is filled. */
    @Test
    public void adOpensSponsorFormWhichPostsTheLead() throws Exception {
        MainActivity main = signInAndSync();
        // A dynamic proxy implements the ad interface: getText with the key sponsorformId answers
        // sponsorform-1, and every other call answers null.
        NativeCustomTemplateAd ad = (NativeCustomTemplateAd) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeCustomTemplateAd.class}, (proxy, method, args) ->
                        "getText".equals(method.getName()) && "sponsorformId".equals(args[0]) ? "sponsorform-1" : null);
        // the ad list's click, as the ad SDK reports it
        SponsorUtils.onSponsorRedirect(DatasourceFactory.analyticsManager(main), DatasourceFactory.contentDatasource(main), ad, main, "native");
        Activity form = followStartedActivity(main);
        settle();
        assertFalse(form.findViewById(R.id.sponsor_form_validate_button).isEnabled());
        // The phone is taken to be the last EditText in the form's view tree.
        List<EditText> fields = collect(form.getWindow().getDecorView(), EditText.class);
        fields.get(fields.size() - 1).setText("612345678");
        settle();
        assertTrue(form.findViewById(R.id.sponsor_form_validate_button).isEnabled());
        // Counts submissions before validating, so the wait ends on exactly one new lead, which
        // lastLead then reads.
        int leads = server.sponsorFormSubmissions().size();
        form.findViewById(R.id.sponsor_form_validate_button).performClick();
        waitUntil(() -> server.sponsorFormSubmissions().size() == leads + 1);
        assertEquals("sponsorform-1", PartnersTest.lastLead().get("sponsorForm").getAsString());
        // The number typed as 612345678 is sent with the +33 prefix, as +33612345678.
        assertEquals("+33612345678", PartnersTest.lastLead().get("phone").getAsString());
    }
}
