/*
 * Shows one sponsor's HTML content in a web view, with an events button and a contact button below
 * it. Arguments from newInstance are read in onCreate. Once the view is bound, onViewCreated hands
 * the sponsor, the chosen content string, the events and the flags to the presenter. The presenter
 * answers through the IView methods to fill the page, hide or relabel buttons and open other
 * screens. The web view client reports when a page finishes, and the page is then padded for the
 * button bar and faded in. The view fields are valid only between onCreateView and onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.views.CustomSnackbar;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactFragment;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.PartnerContactActivity;
import com.jaldevan.balthazar.android.ui.main.partners.events.PartnersEventListActivity;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PartnersDetailsContentFragment extends BasePartnerContactFragment<PartnersDetailsContentMvp.IPresenter> implements PartnersDetailsContentMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    /**
     * These argument keys must match the reads in onCreate.
     */
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    private static final String EVENTS_EXTRA_KEY = "events_extra_key";
    private static final String CONTACT_EXTRA_KEY = "with_contact_extra_key";
    private static final String SPONSOR_DISPLAY_SECONDARY_CONTENT_EXTRA_KEY = "sponsor_secondary_content";

    private Unbinder unbinder;
    @BindView(R.id.partners_details_content_webview)
    BalthazarWebView contentWebView;
    @BindView(R.id.btn_contact)
    TextView btnContact;
    @BindView(R.id.bg_bottom_buttons)
    View bgBottomButtons;
    @BindView(R.id.btn_events)
    TextView btnRegisterEvent;

    private boolean showSecondaryContent;
    private SponsorWithMedias sponsor;
    private List<EventWithLogo> sponsorEvents;
    private Snackbar snackbar;
    private boolean isContactAvailable;

    /**
     * The event list may be null; onCreate then reads it back as null.
     */
    public static Fragment newInstance(SponsorWithMedias sponsor, boolean displaySecondaryContent, ArrayList<EventWithLogo> eventForSponsor, boolean isContactAvailable) {
        Bundle args = new Bundle();
        args.putParcelable(SPONSOR_EXTRA_KEY, sponsor);
        args.putBoolean(SPONSOR_DISPLAY_SECONDARY_CONTENT_EXTRA_KEY, displaySecondaryContent);
        args.putBoolean(CONTACT_EXTRA_KEY, isContactAvailable);
        args.putParcelableArrayList(EVENTS_EXTRA_KEY, eventForSponsor);
        Fragment fragment = new PartnersDetailsContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // The sponsor is required because onViewCreated dereferences it; a fragment created
        // without these arguments fails here.
        if (arguments == null || !arguments.containsKey(SPONSOR_EXTRA_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a sponsor id.");
        }
        sponsor = arguments.getParcelable(SPONSOR_EXTRA_KEY);
        showSecondaryContent = arguments.getBoolean(SPONSOR_DISPLAY_SECONDARY_CONTENT_EXTRA_KEY, false);
        sponsorEvents = arguments.getParcelableArrayList(EVENTS_EXTRA_KEY);
        isContactAvailable = arguments.getBoolean(CONTACT_EXTRA_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so any view callback after this point would see them as
        // null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PartnersDetailsContentMvp.IPresenter createPresenter() {
        Context context = getContext();
        // All three data sources are taken from the same context when the presenter is created.
        return new PartnersDetailsContentPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_partners_details_content, container, false);
        // Binding happens right after inflation so that onViewCreated and the presenter's
        // callbacks find the view fields set.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The client is attached before loadData so the page-finished callback for the content the
        // presenter sets is not missed.
        initWebView();

        // Picks the main or secondary HTML from the sponsor; the flag is passed too so the
        // presenter knows which one it got.
        if (!showSecondaryContent) {
            presenter.loadData(sponsor, sponsor.sponsor().content(), sponsorEvents, isContactAvailable, showSecondaryContent);
        } else {
            presenter.loadData(sponsor, sponsor.sponsor().secondaryContent(), sponsorEvents, isContactAvailable, showSecondaryContent);
        }
    }


    private void initWebView() {
        contentWebView.setWebViewClient(new BalthazarWebViewClient(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        // The guard avoids a second registration when the fragment is already registered; onStop
        // unregisters, so events arrive only while the fragment is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void setContent(@NonNull String content) {
        contentWebView.setVisibility(View.VISIBLE);
        // The template follows the same flag used to pick the content: secondary content gets the
        // video template, main content the info template.
        if (showSecondaryContent) {
            contentWebView.loadMustacheTemplate(BalthazarWebViewTemplate.SPONSOR_DETAIL_VIDEO, SimpleMustacheData.create(null, content));
        } else {
            contentWebView.loadMustacheTemplate(BalthazarWebViewTemplate.SPONSOR_DETAIL_INFOS, SimpleMustacheData.create(null, content));
        }

    }

    @Override
    public void hideButtonEvents() {
        btnRegisterEvent.setVisibility(View.GONE);
        hideButtonsBackground();
    }

    @Override
    public void hideButtonContact() {
        btnContact.setVisibility(View.GONE);
        hideButtonsBackground();
    }

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout. The bar hides only when
     * neither button is visible, so hiding the events button while contact is still shown leaves
     * it in place.
     */
    private void hideButtonsBackground() {
        //Si bouton events et bouton contact supprimé alors bg aussi supprimé
        if (btnContact.getVisibility() != View.VISIBLE && btnRegisterEvent.getVisibility() != View.VISIBLE) {
            bgBottomButtons.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageFinishedLoading() {
        // This callback can arrive after onDestroyView; a null getView() then keeps the cleared
        // fields from being used.
        if (getView() != null) {
            int btnContactHeight = bgBottomButtons.getHeight();
            // Converts the bar's pixel height to CSS pixels by dividing by density and rounding
            // down: 150 px at density 2.0 gives 75, and 100 px at 1.5 gives 66.
            int btnContqctHeightDP = Double.valueOf(Math.floor(btnContactHeight / getContext().getResources().getDisplayMetrics().density)).intValue();
            contentWebView.evaluateJavascriptCompat("document.body.style.paddingBottom = '" + btnContqctHeightDP + "px';");
            // Brings the web view to full opacity; clearing the listener keeps an earlier
            // animation listener from firing.
            contentWebView.animate().alpha(1).setListener(null);
        }
    }

    @OnClick(R.id.btn_events)
    public void onEventButtonClicked() { presenter.onEventButtonClicked();
    }

    @Override
    public void openImageUrl(String imageMedia) {
        PhotoViewerActivity.start(getActivity(), imageMedia);
    }

    @Override
    public void openPartnerEventsScreen(SponsorWithMedias currentSponsor, List<EventWithLogo> sponsorEvents) {
        // The cast needs the list to be an ArrayList at runtime; any other List type throws
        // ClassCastException.
        PartnersEventListActivity.start(getContext(), currentSponsor, (ArrayList<EventWithLogo>) sponsorEvents);
    }

    @Override
    public void showButtonContactAsContactDetails() {
        btnContact.setVisibility(View.VISIBLE);
        btnContact.setText(R.string.sponsorInfo_moreInfoButton_title);
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onContactButtonClicked();
            }
        });
    }

    @Override
    public void showButtonContactAsMoreInfo(String url) {
        // getIntentForUrl comes from the base class; a null result hides the button instead of
        // wiring a click to nothing.
        final Intent viewIntent = getIntentForUrl(url);
        if(viewIntent != null) {
            // This branch relabels and rewires the button but leaves its visibility as it was.
            btnContact.setText(R.string.sponsorInfos_contactView_openUrl_button_title);
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Redirect to URL's partner
                    getContext().startActivity(viewIntent);
                }
            });
        } else {
            btnContact.setVisibility(View.GONE);
        }
    }

    @Override
    public void showButtonContactAsBrochure() {
        btnContact.setVisibility(View.VISIBLE);
        btnContact.setText(R.string.sponsorContactScreen_brochure_button_text);
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onButtonContactBrochureClicked();
            }
        });
    }

    @Override
    public void openPartnerContactScreen(SponsorWithMedias sponsor) {
        PartnerContactActivity.start(getContext(), sponsor);
    }

    @Override
    public void showButtonContactForChat(String messengerUrl, String whatsappUrl) {
        final Intent messengerIntent = getIntentForUrl(messengerUrl);
        final Intent whatsAppIntent = getIntentForUrl(whatsappUrl);
        // The button shows when at least one of the two chat links yields an intent; its click
        // goes to the presenter rather than using these intents directly.
        if(messengerIntent != null || whatsAppIntent != null) {
            btnContact.setVisibility(View.VISIBLE);
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onContactButtonClicked();
                }
            });
        } else {
            // hideButtonContact also hides the bar if the events button is already gone.
            hideButtonContact();
        }
    }

    @Override
    public void openProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void showToastMessage(boolean isInUserDomainsWished) {
        // Only a user whose wished domains do not include this sponsor gets the snackbar;
        // otherwise nothing is shown.
        if (!isInUserDomainsWished) {
            showSnackarOpenProfiling(getString(R.string.sponsorContactScreen_toast_change_wishedDomains_text));
        }
    }

    private void showSnackarOpenProfiling(String message) {
        // getActivity() is null once the fragment is detached, and the snackbar is skipped then.
        if(getActivity() != null) {
            // An empty, indefinite snackbar is made on the fragment's root view only so
            // CustomSnackbar can restyle it with the colour, icon, message and action.
            snackbar = Snackbar.make(getView(), "", Snackbar.LENGTH_INDEFINITE);
            snackbar = CustomSnackbar.makeCustom(getActivity(), snackbar, ContextCompat.getColor(getActivity(), R.color.colorOrange), -1, R.drawable.ic_edit_pencil_white, message, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The snackbar is dismissed before the presenter opens profiling; it is kept
                    // in a field so this listener can reach the restyled instance.
                    snackbar.dismiss();
                    presenter.onButtonEditProfilingClicked();
                }
            });
            snackbar.show();
        }
    }
}
