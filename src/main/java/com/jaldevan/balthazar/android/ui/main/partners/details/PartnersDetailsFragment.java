/*
 * Shows a sponsor's details (title, logo, blurred header image, excerpt, tags, two section images
 * and contact/events buttons) and forwards user actions to a PartnersDetailsMvp presenter. A
 * newInstance factory stores the sponsor id, an optional preloaded SponsorWithMedias and an
 * optional source type in the arguments. onCreate reads them back and onViewCreated asks the
 * presenter to load the sponsor. The presenter then drives the screen through the IView callbacks:
 * setContent, the show/hide button methods and the open-screen methods. Views are bound in
 * onCreateView and released in onDestroyView, and EventBus registration lasts from onStart to
 * onStop. The order of sponsor.medias() matters: index 0 is the logo, 1 the header, 2 the content
 * section and 3 the video section.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.views.CustomSnackbar;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactFragment;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.PartnerContactActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.content.PartnersDetailsContentActivity;
import com.jaldevan.balthazar.android.ui.main.partners.events.PartnersEventListActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.ColorFilterTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class PartnersDetailsFragment extends BasePartnerContactFragment<PartnersDetailsMvp.IPresenter> implements PartnersDetailsMvp.IView {

    /**
     * Argument keys; the source type is stored under its own key as an enum ordinal.
     */
    private static final String SPONSOR_ID_BUNDLE_KEY = "sponsor_id_bundle_key";
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    private static final String SOURCE_TYPE_BUNDLE_KEY = "source_type_bundle_key";

    /**
     * Corner radius in pixels for RoundedCornersTransformation, used with a margin of 0.
     */
    public static final int ROUNDED_CORNERS_RADIUS = 20;
    /**
     * ARGB colour string parsed in onCreateView for the colour filter laid over header and section
     * images.
     */
    private static final String COLOR_OVERLAY_IMAGE = "#991b1b1b";

    @BindView(R.id.img_big)
    ImageView imgBig;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_excerpt)
    TextView txtExcerpt;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.txt_tags)
    TextView txtTags;

    @BindView(R.id.img_formations) ImageView imgContent;

    @BindView(R.id.img_video)
    ImageView imgVideo;
    @BindView(R.id.txt_video)
    TextView txtVideo;

    @BindView(R.id.btn_contact)
    TextView btnContact;
    @BindView(R.id.btn_events)
    TextView btnEvents;

    /**
     * Logo sizes are read in onViewCreated, unlike the bound dimensions below, which the view
     * binder fills.
     */
    int logoWidth;
    int logoHeight;

    @BindDimen(R.dimen.sponsor_section_image_width)
    int imgSectionWidth;
    @BindDimen(R.dimen.sponsor_section_image_height)
    int imgSectionHeight;
    @BindDimen(R.dimen.sponsor_top_image_width)
    int imgTopWidth;
    @BindDimen(R.dimen.sponsor_top_image_height)
    int imgTopHeight;

    private String sponsorId;
    private SponsorFormSourceType sourceType;
    /**
     * Null when the id-only factory was used; handed to the presenter as is.
     */
    private SponsorWithMedias sponsor;

    private Unbinder unbinder;

    /**
     * Created in onCreateView and shared by all section image loads, so they exist only while a
     * view exists.
     */
    private ColorFilterTransformation transformationOverlay;
    private RoundedCornersTransformation roundedCornersTransformations;

    /**
     * Kept in a field so the snackbar's own action listener can dismiss it.
     */
    private Snackbar snackbar;

    /**
     * The framework recreates fragments through this empty constructor, so all state must come
     * from the arguments.
     */
    public PartnersDetailsFragment() {
    }

    /**
     * Constructor when sponsor content is not known.
     * @param sponsorId mandatory field
     * @param sourceType can be null
     * @return PartnersDetailsFragment
     */
    public static PartnersDetailsFragment newInstance(String sponsorId, SponsorFormSourceType sourceType){
        Bundle args = new Bundle();
        args.putString(SPONSOR_ID_BUNDLE_KEY, sponsorId);
        // Omitting the key when sourceType is null makes onCreate read -1 and fall back to
        // SPONSOR.
        if(sourceType != null){
            args.putInt(SOURCE_TYPE_BUNDLE_KEY, sourceType.ordinal());
        }
        PartnersDetailsFragment fragment = new PartnersDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Constructor when sponsor content is already known.
     * @param sponsorId mandatory field
     * @param sponsorWithMedias mandatory field
     * @param sourceType can be null
     * @return PartnersDetailsFragment
     */
    public static PartnersDetailsFragment newInstance(String sponsorId, SponsorWithMedias sponsorWithMedias, SponsorFormSourceType sourceType){
        Bundle args = new Bundle();
        args.putString(SPONSOR_ID_BUNDLE_KEY, sponsorId);
        if(sourceType != null){
            args.putInt(SOURCE_TYPE_BUNDLE_KEY, sourceType.ordinal());
        }
        // The sponsor travels as a Parcelable, so onCreate gets an instance rebuilt from the
        // bundle.
        args.putParcelable(SPONSOR_EXTRA_KEY, sponsorWithMedias);
        PartnersDetailsFragment fragment = new PartnersDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();
        // A missing bundle or sponsor id fails fast here, before the presenter is ever asked to
        // load anything.
        if (arguments == null || !arguments.containsKey(SPONSOR_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a sponsor id.");
        }
        this.sponsorId = arguments.getString(SPONSOR_ID_BUNDLE_KEY);
        this.sponsor = arguments.getParcelable(SPONSOR_EXTRA_KEY);
        // Example: no stored type gives -1, so sourceType becomes SPONSOR; a stored 1 selects
        // SponsorFormSourceType.values()[1].
        int sourceTypeIndex = arguments.getInt(SOURCE_TYPE_BUNDLE_KEY, -1);
        if(sourceTypeIndex >= 0){
            sourceType = SponsorFormSourceType.values()[sourceTypeIndex];
        }
        else{
            sourceType = SponsorFormSourceType.SPONSOR;
        }
    }

    /**
     * Does nothing when the hosting activity does not implement IToolbarActivity.
     */
    public void setupToolbar(String title, final boolean displayUpArrow) {
        if (getActivity() instanceof IToolbarActivity) {
            ((IToolbarActivity) getActivity()).setupToolbar(title, displayUpArrow);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when an already registered subscriber registers again, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter's subscription is released before unbinding so that a late result does not
        // reach IView methods whose view fields are about to be nulled.
        presenter.releaseSubscription();
        unbinder.unbind();
        unbinder =null;
    }

    @Override
    protected PartnersDetailsMvp.IPresenter createPresenter(){
        // Wires the presenter to the content, login and analytics sources from DatasourceFactory,
        // the shared CounterManager and a LocalNotificationsService, all built for this fragment's
        // context.
        Context context = getContext();
        return new PartnersDetailsPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.loginDatasource(context), DatasourceFactory.analyticsManager(context),
                CounterManager.getInstance(context), new LocalNotificationsService(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sponsor_details, container, false);
        // unbinder is stored because onDestroyView must call unbind exactly once per inflated
        // view.
        unbinder = ButterKnife.bind(this, v);

        int color = Color.parseColor(COLOR_OVERLAY_IMAGE);
        transformationOverlay = new ColorFilterTransformation(color);
        // With only radius and margin, the transformation rounds all corners; the header builds
        // its own top-only variant in setContent.
        roundedCornersTransformations = new RoundedCornersTransformation(ROUNDED_CORNERS_RADIUS, 0);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logoWidth = getResources().getDimensionPixelSize(R.dimen.partner_detail_logo_width);
        logoHeight = getResources().getDimensionPixelSize(R.dimen.partner_detail_logo_height);
        // Passes the sponsor from the arguments, which may be null, together with the id and
        // source type.
        presenter.loadSponsor(sponsorId, sourceType, sponsor);
    }

    @Override
    public void setContent(@Nullable final SponsorWithMedias sponsor) {
        // A null sponsor, or one with no sponsor() record, leaves the screen as inflated.
        if(sponsor == null || sponsor.sponsor() == null) return;

        // Only SPONSOR shows the title in the body; every other source hides it and puts it in the
        // toolbar with an up arrow.
        if(SponsorFormSourceType.SPONSOR == sourceType){
            txtTitle.setText(sponsor.sponsor().title());
        }
        else{
            txtTitle.setVisibility(View.GONE);
            setupToolbar(sponsor.sponsor().title(), true);
        }

        // The logo comes from medias[0]: the local file is preferred, then the compressed URL. If
        // both are missing, the image stays visible but empty.
        if(!sponsor.medias().isEmpty()) {
            imgLogo.setVisibility(View.VISIBLE);
            MediaWithFile logoMedia = sponsor.medias().get(0);
            if(logoMedia.mediaFile() != null) {
                Picasso.with(getContext()).load(logoMedia.mediaFile()).resize(logoWidth, logoHeight).centerInside().into(imgLogo);
            } else if(logoMedia.media() != null && !TextUtils.isEmpty(logoMedia.media().urlCompressed())) {
                Picasso.with(getContext()).load(logoMedia.media().urlCompressed()).resize(logoWidth, logoHeight).centerInside().into(imgLogo);
            }
        }
        else{
            imgLogo.setVisibility(View.GONE);
        }

        // The header is blurred with radius 10, tinted by the overlay, then given rounded top
        // corners. Listing the transforms in this order means the corners are cut after blurring
        // and tinting.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(
                ROUNDED_CORNERS_RADIUS, 0, RoundedCornersTransformation.CornerType.TOP);
        BlurTransformation blurTransformation = new BlurTransformation(getContext(), 10);
        // Example: with one media item there is no header media, so the placeholder is used. With
        // two items, medias[1] is used, and the placeholder again if it has neither a file nor a
        // URL.
        if(sponsor.medias().size() >= 2) {
            MediaWithFile bigImgMedia = sponsor.medias().get(1);
            if (bigImgMedia != null && bigImgMedia.mediaFile() != null) {
                Picasso.with(getContext()).load(bigImgMedia.mediaFile()).resize(imgTopWidth, imgTopHeight).transform(blurTransformation).transform(transformationOverlay).transform(roundedCornersTransformation).centerCrop().into(imgBig);
            } else if (bigImgMedia != null && bigImgMedia.media() != null && !TextUtils.isEmpty(bigImgMedia.media().urlCompressed())) {
                Picasso.with(getContext()).load(bigImgMedia.media().urlCompressed()).resize(imgTopWidth, imgTopHeight).transform(blurTransformation).transform(transformationOverlay).transform(roundedCornersTransformation).centerCrop().into(imgBig);
            } else {
                Picasso.with(getContext()).load(R.drawable.placeholder).resize(imgTopWidth, imgTopHeight).transform(blurTransformation).transform(transformationOverlay).transform(roundedCornersTransformation).centerCrop().into(imgBig);
            }
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder).resize(imgTopWidth, imgTopHeight).transform(blurTransformation).transform(transformationOverlay).transform(roundedCornersTransformation).centerCrop().into(imgBig);
        }
        txtExcerpt.setText(sponsor.sponsor().excerpt());

        // Tags are appended to whatever txtTags already holds, with inner whitespace removed and a
        // trailing space each. For example, "New York" and "Paris" give "NewYork Paris ".
        if(sponsor.sponsor().tags() != null && !sponsor.sponsor().tags().isEmpty()){
            txtTags.setVisibility(View.VISIBLE);
            for(String tag : sponsor.sponsor().tags()){
                txtTags.append(tag.replaceAll("\\s+","") + " ");
            }
        }
        else{
            txtTags.setVisibility(View.GONE);
        }

        // The load is posted to the view's message queue, so it runs later on the UI thread rather
        // than inside this call.
        if(sponsor.medias().size() >= 3) {
            imgContent.post(new Runnable() {
                @Override
                public void run() {
                    setSectionImage(imgContent, sponsor.medias().get(2));
                }
            });
        } else if(!TextUtils.isEmpty(sponsor.sponsor().content())) {
            imgContent.post(new Runnable() {
                @Override
                public void run() {
                    setSectionNoImage(imgContent);
                }
            });
        }

        // The video section exists only when there is secondary content. It uses medias[3] when
        // present and otherwise shows the placeholder right away, not posted.
        if(!TextUtils.isEmpty(sponsor.sponsor().secondaryContent())) {
            if(sponsor.medias().size() >= 4) {
                imgVideo.post(new Runnable() {
                    @Override
                    public void run() {
                        setSectionImage(imgVideo, sponsor.medias().get(3));
                    }
                });
            } else {
                setSectionNoImage(imgVideo);
            }
        }
        else {
            imgVideo.setVisibility(View.GONE);
            txtVideo.setVisibility(View.GONE);

            // Without the video section, imgContent loses its left and right margins in the
            // ConstraintLayout.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imgContent.getLayoutParams();
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            imgContent.setLayoutParams(lp);
        }
    }

    @OnClick(R.id.img_formations)
    public void onContentImageClicked() {
        presenter.onContentImageClicked();
    }

    @OnClick(R.id.img_video)
    public void onVideoContentImageClicked() {
        presenter.onVideoContentImageClicked();
    }

    @OnClick(R.id.btn_events)
    public void onButtonEventsClicked() {
        presenter.onButtonEventsClicked();
    }

    @Override
    public void openPartnerContentScreen(SponsorWithMedias sponsor, boolean secondaryContent, List<EventWithLogo> sponsorEvents) {
        // The flag picks only the screen title. The contact button's current visibility is passed
        // along, and the events list is cast, so the presenter must supply an ArrayList or the
        // cast throws ClassCastException.
        if (secondaryContent) {
            PartnersDetailsContentActivity.start(getContext(), sponsor, getString(R.string.sponsorScreen_secondaryContent_title_text), (ArrayList<EventWithLogo>) sponsorEvents, this.btnContact.getVisibility() == View.VISIBLE);
        } else {
            PartnersDetailsContentActivity.start(getContext(), sponsor, getString(R.string.sponsorScreen_content_title_text), (ArrayList<EventWithLogo>) sponsorEvents, this.btnContact.getVisibility() == View.VISIBLE);
        }
    }

    @Override
    public void openPartnerEventsScreen(SponsorWithMedias sponsor, List<EventWithLogo> sponsorEvents) {
        PartnersEventListActivity.start(getContext(), sponsor, (ArrayList<EventWithLogo>) sponsorEvents);
    }

    @Override
    public void hideButtonEvents() {
        btnEvents.setVisibility(View.GONE);
    }

    @Override
    public void showButtonEvents() {
        // Showing the events button adds a spacing_large left margin to the contact button to
        // space the two apart.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) btnContact.getLayoutParams();
        lp.leftMargin = getResources().getDimensionPixelOffset(R.dimen.spacing_large);
        btnContact.setLayoutParams(lp);
        btnEvents.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButtonContact() {
        btnContact.setVisibility(View.GONE);
    }

    @Override
    public void showButtonContactAsBrochure() {
        btnContact.setVisibility(View.VISIBLE);
        btnContact.setText(R.string.sponsorContactScreen_brochure_button_text);
        // Each show method replaces the contact button's listener, so the last call decides what a
        // click does.
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onButtonContactBrochureClicked();
            }
        });
    }

    @Override
    public void showButtonContact() {
        btnContact.setVisibility(View.VISIBLE);
        btnContact.setText(R.string.sponsorInfo_moreInfoButton_title);
        btnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onButtonContactClicked();
            }
        });
    }

    @Override
    public void openPartnerContactScreen(SponsorWithMedias sponsor) {
        PartnerContactActivity.start(getContext(), sponsor);
    }

    /**
     * Prefers the local file, then the compressed URL through the String overload, and falls back
     * to the placeholder. Rounding is applied before the overlay here, the reverse of the header.
     * A null view or media does nothing.
     */
    private void setSectionImage(ImageView imageView, MediaWithFile media) {
        if(imageView == null || media == null) return;

        if(media.mediaFile() != null) {
            Picasso.with(getContext()).load(media.mediaFile()).resize(imgSectionWidth, imgSectionHeight).centerCrop().transform(roundedCornersTransformations).transform(transformationOverlay).into(imageView);
        } else if(media.media() != null && !TextUtils.isEmpty(media.media().urlCompressed())) {
            setSectionImage(imageView, media.media().urlCompressed());
        } else {
            setSectionNoImage(imageView);
        }
    }

    /**
     * The URL is loaded as given, at the section size and with the same two transforms.
     */
    private void setSectionImage(ImageView imageView, String mediaUrl) {
        if(imageView == null) return;

        Picasso.with(getContext()).load(mediaUrl).resize(imgSectionWidth, imgSectionHeight).centerCrop().transform(roundedCornersTransformations).transform(transformationOverlay).into(imageView);
    }

    /**
     * Gives a section with no usable media the same size and look as a real section image.
     */
    private void setSectionNoImage(ImageView imageView) {
        if(imageView == null) return;

        Picasso.with(getContext()).load(R.drawable.placeholder).resize(imgSectionWidth, imgSectionHeight).centerCrop().transform(roundedCornersTransformations).transform(transformationOverlay).into(imageView);
    }


    @Override
    public void showButtonContactAsMoreInfo(String url) {
        // getIntentForUrl can return null; the button is then hidden. When it is not null, the
        // text and listener change but the visibility is left as it was.
        final Intent viewIntent = getIntentForUrl(url);
        if(viewIntent != null){
            btnContact.setText(R.string.sponsorInfos_contactView_openUrl_button_title);
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(viewIntent);
                }
            });
        }
        else{
            btnContact.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean showButtonContactForChat(String messengerUrl, String whatsappUrl) {
        // Returns true when at least one of the two URLs yields an intent. The click then goes to
        // the presenter, not to either intent directly.
        boolean visible = false;
        Intent messengerIntent = getIntentForUrl(messengerUrl);
        Intent whatsAppIntent = getIntentForUrl(whatsappUrl);
        if(messengerIntent == null && whatsAppIntent == null){
            // One url is mandatory
            btnContact.setVisibility(View.GONE);
        }
        else{
            btnContact.setVisibility(View.VISIBLE);
            btnContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onButtonContactClicked();
                }
            });
            visible = true;
        }
        return visible;
    }

    @Override
    public void openProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void showToastMessage(boolean sponsorInUSerWishedDomain) {
        // The snackbar appears only when the sponsor is outside the user's wished domains; true
        // shows nothing.
        if(!sponsorInUSerWishedDomain){
            showSnackarOpenProfiling(getString(R.string.sponsorContactScreen_toast_change_wishedDomains_text));
        }
    }

    private void showSnackarOpenProfiling(String message) {
        // A fragment without an activity shows nothing, since both getActivity and getView are
        // needed below.
        if(getActivity() == null) return;

        // A plain indefinite snackbar is created first and then restyled by CustomSnackbar in
        // orange with white text and a pencil icon. Being indefinite, it stays until its action is
        // pressed or it is dismissed.
        snackbar = Snackbar.make(getView(), "", Snackbar.LENGTH_INDEFINITE);
        snackbar = CustomSnackbar.makeCustom(getActivity(), snackbar, ContextCompat.getColor(getActivity(), R.color.colorOrange),
                Color.WHITE, R.drawable.ic_edit_pencil_white, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The snackbar is dismissed before the presenter reacts, which opens the profiling
                // screen through openProfilingScreen.
                snackbar.dismiss();

                presenter.onButtonEditProfilingClicked();

            }
        });
        snackbar.show();
    }

}
