package com.jaldevan.balthazar.android.ui.ads;

import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;

/**
 * A view that can follow an ad or sponsor click to its form, its sponsor page or its url.
 */
public interface ISponsorFormRedirectView {

    void launchSponsorFormScreen(String sponsorFormId, SponsorFormSourceType sourceType, String sourceId);

    void launchSponsorScreen(String sponsorInfoId, SponsorFormSourceType sourceType);

    void launchSponsorScreen(String sponsorInfoId, SponsorWithMedias sponsorWithMedias, SponsorFormSourceType sourceType);

    void launchUrlIntent(String url);

    void hideAdClickedProgress();
}
