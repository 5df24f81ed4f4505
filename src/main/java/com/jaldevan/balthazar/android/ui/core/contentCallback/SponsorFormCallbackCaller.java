/*
 * Receives the SponsorFormWithLogo that SponsorFormCallback forwards once the data source returns
 * it.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormWithLogo;

public interface SponsorFormCallbackCaller {

    void onGetSponsorFormCompleted(SponsorFormWithLogo sponsorForm);
}
