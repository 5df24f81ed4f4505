/*
 * Forwards a SponsorWithLogo result to a SponsorCallbackCaller through onGetSponsorCompleted,
 * reaching the caller through a weak reference.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;

import java.lang.ref.WeakReference;

public class SponsorCallback implements ContentCallback<SponsorWithLogo> {

    private final WeakReference<SponsorCallbackCaller> callerWeak;

    public SponsorCallback(SponsorCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(SponsorWithLogo result) {
        // The strong local keeps the caller alive for the call; null means it was already
        // collected, and the result is dropped.
        SponsorCallbackCaller caller = this.callerWeak.get();
        if(caller != null) {
            caller.onGetSponsorCompleted(result);
        }
    }
}
