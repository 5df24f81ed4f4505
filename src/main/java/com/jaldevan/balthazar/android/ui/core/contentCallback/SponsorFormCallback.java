/*
 * Forwards a SponsorFormWithLogo result to the SponsorFormCallbackCaller given at construction.
 * That caller is held weakly, so the callback does not extend its lifetime.
 */
package com.jaldevan.balthazar.android.ui.core.contentCallback;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormWithLogo;

import java.lang.ref.WeakReference;

public class SponsorFormCallback implements ContentCallback<SponsorFormWithLogo> {

    private final WeakReference<SponsorFormCallbackCaller> callerWeak;

    public SponsorFormCallback(SponsorFormCallbackCaller caller) {
        this.callerWeak = new WeakReference<>(caller);
    }

    @Override
    public void onContentRetrieved(SponsorFormWithLogo result) {
        SponsorFormCallbackCaller caller = this.callerWeak.get();
        // Once the caller has been collected, the form is not delivered.
        if (caller != null) {
            caller.onGetSponsorFormCompleted(result);
        }
    }
}
