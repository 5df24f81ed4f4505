/*
 * Shows one sponsor's detail screen. onCreate reads a required sponsor id and an optional source
 * type from the arguments; onCreateView binds the views; onViewCreated sets up the web view and
 * asks the presenter to load the sponsor. The presenter then drives the screen through the IView
 * methods: it toggles the content and error views, sets the logo and HTML content, and configures
 * the more-info and chat buttons. The header container sits over the web view, follows its
 * scrolling, and gets matching top padding once the page loads. Bindings are released in
 * onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;

import java.io.File;

@Deprecated
public class PartnersDetailFragment extends AbstractMainFragment<PartnersDetailMvp.IPresenter>
        implements PartnersDetailMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String SPONSOR_ID_BUNDLE_KEY = "sponsor_id_bundle_key";
    private static final String SOURCE_TYPE_BUNDLE_KEY = "source_type_bundle_key";

    @BindView(R.id.partner_details_errorview)
    ErrorView errorView;

    @BindView(R.id.partners_details_content_webview)
    BalthazarWebView contentWebView;

    @BindView(R.id.partner_image)
    ImageView partnerImage;

    @BindView(R.id.partner_header_container)
    View partnerHeaderContainer;

    @BindView(R.id.partner_more_info_container)
    View partnerMoreInfoContainer;

    @BindView(R.id.partner_direct_chat_container)
    View partnerDirectChatContainer;

    @BindView(R.id.partner_messenger_button)
    View partnerMessengerButton;

    @BindView(R.id.partner_whatsapp_button)
    View partnerWhatsappButton;

    @BindView(R.id.partner_chat_title)
    TextView partnerChatTitle;

    @BindView(R.id.partners_details_more_infos_button)
    TextView moreInfoButton;

    /**
     * Logo decode size in pixels, read from dimensions in onViewCreated and passed to the bitmap
     * reader in setContent.
     */
    int logoWidth;
    int logoHeight;

    private Unbinder unbinder;

    private String sponsorId;
    private SponsorFormSourceType sourceType;

    /**
     * The source type is stored as its enum ordinal and omitted when null, so onCreate falls back
     * to SPONSOR.
     */
    public static PartnersDetailFragment newInstance(
            String sponsorId,
            SponsorFormSourceType sourceType
            ) {

        Bundle bundle = new Bundle();
        bundle.putString(SPONSOR_ID_BUNDLE_KEY, sponsorId);
        if (sourceType!=null) {
            bundle.putInt(SOURCE_TYPE_BUNDLE_KEY, sourceType.ordinal());
        }

        PartnersDetailFragment fragment = new PartnersDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public PartnersDetailFragment() {
        // Mandatory empty constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // If the arguments or the sponsor id key are missing, creation fails with an exception.
        if (args!=null && args.containsKey(SPONSOR_ID_BUNDLE_KEY)) {
            this.sponsorId = args.getString(SPONSOR_ID_BUNDLE_KEY);
        }
        else {
            throw new IllegalArgumentException("Fragment must be created with a sponsor id.");
        }

        // A default of -1 marks an absent source type; for example, newInstance(id, null) leads to
        // -1 and then SPONSOR.
        int sourceTypeOrdinal = args.getInt(SOURCE_TYPE_BUNDLE_KEY, -1);
        if (sourceTypeOrdinal>=0) {
            this.sourceType = SponsorFormSourceType.values()[sourceTypeOrdinal];
        }
        else {
            this.sourceType = SponsorFormSourceType.SPONSOR;
        }
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {
        // The toolbar is set only when the hosting activity implements IToolbarActivity; otherwise
        // the call does nothing.
        if (getActivity() instanceof IToolbarActivity) {
            ((IToolbarActivity) getActivity()).setupToolbar(toolbarTitle, displayUpArrow);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears all bound fields and the more-info click listener; any callback reaching the
        // view after this point must check getView().
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PartnersDetailMvp.IPresenter createPresenter() {
        Context context = getContext();
        // The presenter gets its content datasource and analytics manager for this fragment's
        // context.
        return new PartnersDetailPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_partners_detail, container, false);
        // The returned unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view client and scroll listener are installed before the load starts, so
        // page-finished events are not missed.
        initWebView();
        // The logo sizes are read before loadSponsor, because the presenter's setContent call
        // depends on them.
        logoWidth = getResources().getDimensionPixelSize(R.dimen.partner_detail_logo_width);
        logoHeight = getResources().getDimensionPixelSize(R.dimen.partner_detail_logo_height);
        presenter.loadSponsor(sponsorId, sourceType);
    }


    private void initWebView() {
        contentWebView.setWebViewClient(new BalthazarWebViewClient(this));
        contentWebView.setOnWebviewScrollChangedListener(new BalthazarWebView.OnWebviewScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Scroll events can arrive after the view is destroyed, when the bound header
                // field is null.
                if (getView()!=null) {
                    // The header moves up by the scroll offset; for example, a scrollY of 120
                    // gives translationY -120, so it scrolls away with the page.
                    partnerHeaderContainer.setTranslationY(-contentWebView.getScrollY());
                }
            }
        });

    }

    @Override
    public void displayContentView() {
        partnerHeaderContainer.setVisibility(View.VISIBLE);
        contentWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        partnerHeaderContainer.setVisibility(View.GONE);
        contentWebView.setVisibility(View.GONE);
    }

    @Override
    public void displayErrorView() {
        errorView.setVisibility(View.VISIBLE);
        // This always shows the no-content message. A null button listener leaves the error view
        // with no retry action.
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.common_errorView_noContentError_title));
        errorView.setErrorText(getString(R.string.common_errorView_noContentError_detailText));
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void setContent(@Nullable File logoFile, String content) {
        // Without a logo file, the image view is hidden rather than left empty.
        if (logoFile != null) {
            partnerImage.setVisibility(View.VISIBLE);
            Bitmap logoBitmap = BitmapUtils.readBitmapFromFile(logoFile, logoWidth, logoHeight);
            partnerImage.setImageBitmap(logoBitmap);
        }
        else {
            partnerImage.setVisibility(View.GONE);
        }
        // The sponsor content is rendered into the sponsor detail template; the first mustache
        // value is left null.
        contentWebView.loadMustacheTemplate(BalthazarWebViewTemplate.SPONSOR_DETAIL, SimpleMustacheData.create(null, content));
    }

    @Override
    public void hideMoreInfosButton() {
        partnerMoreInfoContainer.setVisibility(View.GONE);
    }

    @Override
    public void setMoreInfoButtonText(@StringRes int text) {
        moreInfoButton.setText(text);
    }

    @Override
    public void setContactUrls(@Nullable String messengerUrl, @Nullable String whatsappUrl) {
        // Either intent may be null; when both are null, the whole direct-chat block is hidden.
        final Intent messengerIntent = getIntentForUrl(messengerUrl);
        final Intent whatsappIntent = getIntentForUrl(whatsappUrl);

        if (messengerIntent == null && whatsappIntent == null) {
            partnerDirectChatContainer.setVisibility(View.GONE);
        } else {
            partnerDirectChatContainer.setVisibility(View.VISIBLE);

            // Messenger contact button
            if (messengerIntent != null) {
                partnerMessengerButton.setVisibility(View.VISIBLE);
                partnerMessengerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click starts the chat app, then reports a contact event and lets
                        // the presenter submit the form under the MESSENGER source type.
                        v.getContext().startActivity(messengerIntent);
                        presenter.onContactButtonClicked(AnalyticsConstants.CONTACT_METHOD.MESSENGER);
                        presenter.onChatButtonClicked(SponsorFormSourceType.MESSENGER);
                    }
                });
            } else {
                partnerMessengerButton.setVisibility(View.GONE);
            }

            // WhatsApp contact button
            if (whatsappIntent != null) {
                partnerWhatsappButton.setVisibility(View.VISIBLE);
                partnerWhatsappButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same flow as the Messenger button, using the WHATSAPP contact method
                        // and source type.
                        v.getContext().startActivity(whatsappIntent);
                        presenter.onContactButtonClicked(AnalyticsConstants.CONTACT_METHOD.WHATSAPP);
                        presenter.onChatButtonClicked(SponsorFormSourceType.WHATSAPP);
                    }
                });
            } else {
                partnerWhatsappButton.setVisibility(View.GONE);
            }

            // Chat title depends on whether the more-info block is shown
            if (partnerMoreInfoContainer.getVisibility() != View.VISIBLE) {
                partnerChatTitle.setText(R.string.sponsorInfos_contactView_without_moreInfo_chat_label_title);
            } else {
                partnerChatTitle.setText(R.string.sponsorInfos_contactView_with_moreInfo_chat_label_title);
            }
        }
    }

    @Override
    public void onSendFormCompleted() {
        // A confirmation dialog whose OK button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder
                .setTitle(R.string.sponsorinfo_postSponsorForm_popupSent_title)
                .setMessage(R.string.sponsorinfo_postSponsorForm_popupSent_message)
                .setPositiveButton(getString(android.R.string.ok), null);
        builder.show();
    }

    /**
     * The click binding itself is made by the view binder, with debouncing.
     */
    @OnClick(R.id.partners_details_more_infos_button)
    public void onMoreInfosButtonClicked() {
        presenter.onMoreInfoButtonClicked();
    }

    @Override
    public void onPageFinishedLoading() {
        // The page can finish loading after the view is destroyed, when the bound fields are null.
        if (getView()!=null) {
            int progressionHeight = partnerHeaderContainer.getHeight();
            float deviceDensity = getContext().getResources().getDisplayMetrics().density;
            // The header height is converted from pixels to dp, rounded down; for example, 300 px
            // at density 2.0 gives 150, written as padding of 150px so the page text starts below
            // the header.
            int progressionHeightDp = Double.valueOf(Math.floor(progressionHeight/deviceDensity)).intValue();
            contentWebView.setVisibility(View.VISIBLE);
            contentWebView.evaluateJavascriptCompat("document.body.style.paddingTop = '"+progressionHeightDp+"px';");
            // This fades the web view to full opacity. Clearing the listener drops any one left on
            // the shared animator.
            contentWebView.animate()
                    .alpha(1)
                    .setListener(null);
        }
    }

    @Override
    public void openImageUrl(String url) {
        // Called by the web view client listener when the page asks to open an image; the URL is
        // shown in the photo viewer.
        PhotoViewerActivity.start(getActivity(), url);
    }
}
