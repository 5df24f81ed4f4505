/*
 * Sponsor form screen that hosts a BalthazarFormView and hands validate, later, close and validity
 * events to SponsorFormPresenter. The starting intent carries the sponsor id, source type and
 * source id. onCreate reads these, binds the views, wires the form's validity listener to the
 * presenter, passes the source info and asks the presenter to load the form. The presenter then
 * calls back through the view methods to set the title, show or hide the logo, display the fields,
 * toggle the validate button and close the screen.
 */
package com.jaldevan.balthazar.android.ui.sponsorForms;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.form.FormField;
import com.jaldevan.balthazar.android.core.model.form.FormType;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SponsorFormActivity extends BaseMvpActivity<SponsorFormMvp.IPresenter> implements SponsorFormMvp.IView {

    /**
     * Extra keys are prefixed with the full class name, which keeps them apart from extras used by
     * other screens.
     */
    private static final String SPONSOR_ID_EXTRA = "com.jaldevan.balthazar.android.ui.sponsorForms.SponsorFormActivity.sponsorId";
    private static final String SOURCE_TYPE_EXTRA = "com.jaldevan.balthazar.android.ui.sponsorForms.SponsorFormActivity.sourceType";
    private static final String SOURCE_ID_EXTRA = "com.jaldevan.balthazar.android.ui.sponsorForms.SponsorFormActivity.sourceId";

    @BindView(R.id.activity_toolbar_title_textview) TextView toolbarTitleTextView;
    @BindView(R.id.sponsor_form_sponsor_logo_imageview) ImageView sponsorLogoImageView;
    @BindView(R.id.sponsor_form_formview) BalthazarFormView formView;
    @BindView(R.id.sponsor_form_validate_button) View validateButtonView;

    private String sponsorId;
    private SponsorFormSourceType sourceType;
    private String sourceId;

    /**
     * Writes the three extras readExtras expects. sourceType travels as a Serializable extra, and
     * sourceType or sourceId may be passed as null.
     */
    public static Intent getSponsorFormStartingIntent(Context context, String sponsorId, SponsorFormSourceType sourceType, String sourceId) {
        Intent intent = new Intent(context, SponsorFormActivity.class);
        intent.putExtra(SPONSOR_ID_EXTRA, sponsorId);
        intent.putExtra(SOURCE_TYPE_EXTRA, sourceType);
        intent.putExtra(SOURCE_ID_EXTRA, sourceId);
        return intent;
    }

    /**
     * Reports true to the base activity, the opposite of the splash screen.
     */
    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the layout must be inflated before ButterKnife.bind and findViewById. The
        // extras are read before the presenter receives the source info and sponsor id at the end.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_form);
        readExtras();
        ButterKnife.bind(this);
        setupToolbar();

        formView.setFormType(FormType.SPONSOR);
        formView.setBalthazarFormListener(new SponsorFormBalthazarFormListener(presenter));

        // Source info is set before the load, so it is already stored when a validate click
        // submits the form.
        presenter.setSourceInfos(sourceType, sourceId);
        presenter.loadSponsorForm(sponsorId);
    }

    @Override
    protected SponsorFormMvp.IPresenter createPresenter() {
        // The presenter's datasources are built from the application context rather than from this
        // activity.
        Context context = getApplicationContext();
        return new SponsorFormPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void setToolbarTitle(String toolbarTitle) {
        toolbarTitleTextView.setText(toolbarTitle);
    }

    @Override
    public void displayLogo(final File logoFile) {
        sponsorLogoImageView.setVisibility(View.VISIBLE);

        // Wait the imageview is measured to read the bitmap
        if (sponsorLogoImageView.getWidth() == 0) {
            sponsorLogoImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself so the bitmap is read once. Returning false
                    // cancels this drawing pass, so the empty view is not drawn before the bitmap
                    // is set.
                    sponsorLogoImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    readLogoBitmapFromFile(logoFile);
                    return false; // don't draw it for now
                }
            });
        } else {
            readLogoBitmapFromFile(logoFile);
        }
    }

    @Override
    public void hideLogo() {
        sponsorLogoImageView.setVisibility(View.GONE);
    }

    @Override
    public void displayFormStep(List<FormField> formFieldList) {
        formView.setFormFieldList(formFieldList, new ArrayList());
    }

    @Override
    public void setValidateButtonEnabled(boolean isFormValid) {
        validateButtonView.setEnabled(isFormValid);
    }

    /**
     * Decodes at the view's current width and height. An unmeasured view would give 0 by 0, which
     * displayLogo avoids by deferring the call.
     */
    private void readLogoBitmapFromFile(File logoFile) {
        Bitmap logoBitmap = BitmapUtils.readBitmapFromFile(logoFile, sponsorLogoImageView.getWidth(), sponsorLogoImageView.getHeight());
        sponsorLogoImageView.setImageBitmap(logoBitmap);
    }

    @OnClick(R.id.sponsor_form_validate_button)
    public void onValidateButtonClicked() {
        presenter.onValidateButtonClicked(formView.getValues());
    }

    @OnClick(R.id.sponsor_form_later_button)
    public void onLaterButtonClicked() {
        presenter.onLaterButtonClicked();
    }

    /**
     * Only the sponsor id is required, and its absence makes onCreate throw
     * IllegalArgumentException. A missing source type or source id just becomes null.
     */
    private void readExtras() {
        Intent intent = getIntent();
        if (!intent.hasExtra(SPONSOR_ID_EXTRA)) {
            throw new IllegalArgumentException("Activity must be given a sponsor id.");
        }

        sponsorId = intent.getStringExtra(SPONSOR_ID_EXTRA);
        sourceType = (SponsorFormSourceType) intent.getSerializableExtra(SOURCE_TYPE_EXTRA);
        sourceId = intent.getStringExtra(SOURCE_ID_EXTRA);
    }

    /**
     * The action bar title is hidden because a separate title TextView is used. The close icon
     * behaves like the later button and leaves without submitting.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onLaterButtonClicked();
            }
        });
    }

    /**
     * Holds the presenter weakly so the form view's listener does not keep it alive, and events
     * arriving after it is collected are dropped. Only validity changes are forwarded;
     * single-choice clicks and school contact changes are ignored on this screen.
     */
    private static class SponsorFormBalthazarFormListener implements BalthazarFormView.BalthazarFormListener {

        private final WeakReference<SponsorFormMvp.IPresenter> presenterWeak;

        public SponsorFormBalthazarFormListener(SponsorFormMvp.IPresenter presenter) {
            this.presenterWeak = new WeakReference<>(presenter);
        }

        @Override
        public void onFormValidityChanged(boolean isValid) {
            SponsorFormMvp.IPresenter presenter = presenterWeak.get();
            if (presenter != null) {
                presenter.onFormValidityChanged(isValid);
            }
        }

        @Override
        public void onSingleChoiceSelectClicked(FormField formField, FormFieldValue formFieldValue) {

        }

        @Override
        public void onSchoolContactAcceptanceChanged(Boolean isChecked, boolean isCurrentDegreeSchool) {
            // Ignore
        }
    }
}
