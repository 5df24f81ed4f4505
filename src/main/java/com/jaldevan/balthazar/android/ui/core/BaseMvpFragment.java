/*
 * Base fragment that serves its presenter's redirect, sharing and locked-content requests. Sponsor
 * forms, sponsor detail pages and external URLs are started from the fragment's own context. Share
 * and locked-content dialogs are forwarded to the host activity when it is a BaseMvpActivity and
 * are skipped without notice otherwise. Subclasses therefore get the same redirect behaviour as
 * activities while dialogs stay owned by the activity.
 */
package com.jaldevan.balthazar.android.ui.core;

import android.support.v4.app.FragmentActivity;

import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.ILockedContentView;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.main.partners.details.PartnersDetailsSingleActivity;
import com.jaldevan.balthazar.android.ui.sponsorForms.SponsorFormActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;

public abstract class BaseMvpFragment<T extends Mvp.IPresenter> extends MvpFragment<T> implements ISponsorFormRedirectView, ISharingView, ILockedContentView {

    @Override
    public void launchSponsorFormScreen(String sponsorFormId, SponsorFormSourceType sourceType, String sourceId) {
        startActivity(SponsorFormActivity.getSponsorFormStartingIntent(getContext(), sponsorFormId, sourceType, sourceId));
    }

    @Override
    public void launchUrlIntent(String redirectUrl) {
        // A null or empty URL starts nothing.
        if(!TextUtils.isEmpty(redirectUrl)) {
            startActivity(IntentUtils.createUrlIntent(redirectUrl));
        }
    }

    @Override
    public void launchSponsorScreen(String sponsorInfoId, SponsorFormSourceType formSourceType) {
        PartnersDetailsSingleActivity.start(getContext(),sponsorInfoId,formSourceType);
    }

    @Override
    public void launchSponsorScreen(String sponsorInfoId, SponsorWithMedias sponsorWithMedias, SponsorFormSourceType sourceType) {
        // getContext returns null once the fragment is detached, so the start is skipped then.
        if (getContext()!=null) {
            PartnersDetailsSingleActivity.start(getContext(), sponsorInfoId, sponsorWithMedias, sourceType);
        }
    }

    @Override
    public void hideAdClickedProgress() {
        //Do nothing, not relevant for Fragment
    }

    @Override
    public void displayShareDialog(SharingType deepLinkType, String resourceId, String... sharingParameters) {
        FragmentActivity fragmentActivity = getActivity();
        // instanceof is also false for null, so a fragment without a host activity shows no share
        // dialog.
        if (fragmentActivity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) fragmentActivity).displayShareDialog(deepLinkType, resourceId, sharingParameters);
        }
    }

    @Override
    public void displayLockedContentDialog() {
        FragmentActivity fragmentActivity = getActivity();
        // As with sharing, no host or a host of another type means no dialog.
        if (fragmentActivity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) fragmentActivity).displayLockedContentDialog();
        }
    }
}
