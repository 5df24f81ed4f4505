package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;

/**
 * SponsorCallback calls this only while the implementer is still reachable.
 */
public interface SponsorCallbackCaller {

    void onGetSponsorCompleted(SponsorWithLogo sponsor);
}
