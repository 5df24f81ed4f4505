/*
 * Loads a sponsor through the content datasource, sends a page view to analytics, and turns the
 * result into view calls. The loaded sponsor and the screen's source type are kept as state for
 * later button clicks. The more-info button submits the sponsor's linked form with no values and
 * marks its progression COMPLETED; after that, it opens the sponsor URL instead. A chat button
 * submits the form under its own source type only when no progression exists yet for that source
 * type.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SponsorCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SponsorCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Deprecated
class PartnersDetailPresenter
        extends BasePresenter<PartnersDetailMvp.IView>
        implements PartnersDetailMvp.IPresenter, SponsorCallbackCaller {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;

    private SponsorWithLogo sponsor;
    private SponsorFormSourceType sourceType;

    PartnersDetailPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadSponsor(String sponsorId, SponsorFormSourceType sourceType) {
        // The source type is stored before the request, because the callbacks use it to look up
        // form progression.
        this.sourceType = sourceType;
        analyticsManager.sendPage(AnalyticsPage.PARTNER_DETAILS, sponsorId);
        // The result comes back to onGetSponsorCompleted, with this presenter passed as the
        // callback caller.
        contentDatasource.getSponsor(sponsorId, new SponsorCallback(this));
    }

    @Override
    public void onMoreInfoButtonClicked() {
        onContactButtonClicked(AnalyticsConstants.CONTACT_METHOD.FORM);
        // Clicks that happen before a sponsor is loaded only send the contact event.
        if (sponsor!=null) {
            Sponsor sponsor = this.sponsor.sponsor();
            SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsor.linkedFormId(), this.sourceType, sponsor.id());
            // If the form is completed but there is no URL, the click does nothing; if there is no
            // progression or it is not completed, the form is sent.
            if (progression!=null && progression.status() == SponsorFormProgressionStatus.COMPLETED) {
                // If the sponsor has already been contacted and an url is defined, we open it
                if (!TextUtils.isEmpty(sponsor.url())) {
                    view.launchUrlIntent(sponsor.url());
                }
            }
            else {
                sendSponsorForm(sponsor);
            }
        }
    }

    private void sendSponsorForm(@NonNull Sponsor sponsor) {
        Map<String,Object> formWSValues = new HashMap<String,Object>();
        // The form is submitted with an empty value map; only the form id, source type and sponsor
        // id identify it.
        contentDatasource.submitSponsorForm(sponsor.linkedFormId(), this.sourceType, sponsor.id(), formWSValues);

        // Marking the form COMPLETED makes the next more-info click open the URL instead of
        // resubmitting.
        contentDatasource.setNewSponsorFormProgression(sponsor.linkedFormId(), this.sourceType, sponsor.id(), SponsorFormProgressionStatus.COMPLETED);

        view.onSendFormCompleted();

        // Passing false for the form switches the button to the open-URL text, or hides it when
        // the sponsor has no URL.
        setUpMoreInfoButton(false, !com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(sponsor.url()));
    }

    @Override
    public void onContactButtonClicked(AnalyticsConstants.CONTACT_METHOD contactMethod){
        if (sponsor != null && sponsor.sponsor() != null) {
        }
    }

    @Override
    public void onChatButtonClicked(SponsorFormSourceType sponsorFormSourceType) {
        if (sponsor != null && sponsor.sponsor() != null) {
            Sponsor sponsor = this.sponsor.sponsor();
            SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsor.linkedFormId(), sponsorFormSourceType, sponsor.id());
            // Only the first chat click per source type submits the form; any existing
            // progression, in any status, skips it.
            if (progression == null) {
                // No progression yet: submit the sponsor form
                Map<String,Object> formWSValues = new HashMap<>();
                contentDatasource.submitSponsorForm(sponsor.linkedFormId(), sponsorFormSourceType, sponsor.id(), formWSValues);

                // And mark it as completed
                contentDatasource.setNewSponsorFormProgression(sponsor.linkedFormId(), sponsorFormSourceType, sponsor.id(), SponsorFormProgressionStatus.COMPLETED);
            }
        }
    }

    @Override
    public void onGetSponsorCompleted(SponsorWithLogo sponsor) {
        this.sponsor = sponsor;

        // Default values
        String toolbarTitle = "";
        String content = "";
        String redirectUrl = "";
        String sponsorFormId = "";
        String sponsorId = "";
        String messengerUrl = null;
        String whatsappUrl =  null;
        File logoFile = null;
        // A null result shows the error view with an untitled toolbar and hides the content.
        if (sponsor==null) {
            view.setupToolbar(null, true);
            view.displayErrorView();
            view.hideContentView();
        }
        else {
            Sponsor actualSponsor = sponsor.sponsor();
            if (actualSponsor !=null) {
                toolbarTitle = actualSponsor.title();
                content = actualSponsor.content();
                redirectUrl = actualSponsor.url();
                sponsorFormId = actualSponsor.linkedFormId();
                messengerUrl = actualSponsor.messengerUrl();
                whatsappUrl = actualSponsor.whatsappUrl();
                sponsorId = actualSponsor.id();
            }
            MediaWithFile sponsorLogoMedia = sponsor.logo();
            if (sponsorLogoMedia!=null) {
                logoFile = sponsorLogoMedia.mediaFile();
            }

            // Null content becomes an empty string before it reaches the template.
            if (content==null) {
                content="";
            }

            view.hideErrorView();
            view.displayContentView();
            view.setupToolbar(toolbarTitle, true);
            view.setContent(logoFile, content);
            SponsorFormProgression progression = contentDatasource.getProgressionForSponsorForm(sponsorFormId, this.sourceType, sponsorId);
            // A form is offered only when it has an id and is not yet completed; for example, id
            // "f1" with no progression gives true, while a COMPLETED progression gives false.
            boolean hasSponsorForm = !com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(sponsorFormId) && (progression == null || progression.status()!=SponsorFormProgressionStatus.COMPLETED);
            setUpMoreInfoButton(hasSponsorForm, !com.jaldevan.balthazar.android.core.utils.TextUtils.isEmpty(redirectUrl));
            // Called after setUpMoreInfoButton, because the chat title depends on whether the
            // more-info block is visible.
            view.setContactUrls(messengerUrl, whatsappUrl);
        }
    }

    /**
     * With neither a form nor a URL, the button is hidden; a pending form takes precedence over a
     * URL; a URL alone gives the open-URL label.
     */
    private void setUpMoreInfoButton(boolean hasSponsorForm, boolean hasUrl) {
        if (!hasSponsorForm && !hasUrl) {
            view.hideMoreInfosButton();
        } else if (hasSponsorForm) {
            view.setMoreInfoButtonText(R.string.sponsorInfos_contactView_moreInfo_button_title);
        } else {
            view.setMoreInfoButtonText(R.string.sponsorInfos_contactView_openUrl_button_title);
        }
    }
}
