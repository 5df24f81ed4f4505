/*
 * Shows a sponsor's contact options and appointment requests as the passive view of a presenter.
 * The sponsor arrives in the fragment arguments. On each onStart, the presenter's loadData calls
 * back into the hide, show and set methods, which decide which cards are visible and what their
 * buttons do. Taps are reported to the presenter, which may then call the open methods. Bound
 * views exist only between onCreateView and onDestroyView. A successful result from the
 * appointments form reloads the appointments.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.comparators.AppointmentDateComparator;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragmentListener;
import com.jaldevan.balthazar.android.ui.core.views.CustomSnackbar;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments.PartnerContactAppointmentsActivity;
import com.jaldevan.balthazar.android.utils.WordUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The fragment also listens to simple dialogs and uses request codes to recognise the contact
 * confirmation dialog.
 */
public class PartnerContactFragment extends BasePartnerContactFragment<PartnerContactMvp.IPresenter> implements PartnerContactMvp.IView,
        SimpleDialogFragmentListener {

    /**
     * This is the request code for the appointments form, matched in onActivityResult.
     */
    public static final int APPOINTMENTS_REQUEST_CODE = 160;

    /**
     * The dialog callbacks act only on this code; a dialog with any other code is just dismissed.
     */
    private static final int REQUEST_CODE_CONFIRM_CONTACT = 42;
    /**
     * EEEE gives the full weekday name, and dd/MM gives a date such as 07/03 for 7 March.
     */
    private static final String DAY_OF_WEEK_FORMAT = "EEEE";
    private static final String DAY_OF_MONTH_FORMAT = "dd/MM";
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.content_container)
    ViewGroup contentContainer;
    @BindView(R.id.card_brochure)
    View cardBrochure;
    @BindView(R.id.btn_brochure)
    TextView btnBrochure;
    @BindView(R.id.btn_call)
    TextView btnCall;
    @BindView(R.id.card_call)
    View cardCall;
    @BindView(R.id.card_social)
    View cardChat;
    @BindView(R.id.btn_whatsapp)
    View btnWhatsApp;
    @BindView(R.id.btn_messenger)
    View btnMessenger;
    @BindView(R.id.group_selection)
    ViewGroup groupAppointmentsSelectedDates;
    @BindView(R.id.card_rdv)
    ViewGroup cardEditAppointments;
    @BindView(R.id.card_rdv_not_yet)
    ViewGroup cardRequestAppointments;
    @BindView(R.id.icon_alarm)
    View iconAlarm;

    /**
     * Both intents are set in setContactChatUrls and are null when their URL gives no intent; the
     * open methods depend on them.
     */
    private Intent messengerIntent;
    private Intent whatsappIntent;
    /**
     * The snackbar is kept in a field so that its own click listener can dismiss it.
     */
    private Snackbar snackbar;

    private SponsorWithMedias sponsor;

    private SimpleDateFormat sdfDayOfWeek;
    private SimpleDateFormat sdfDayOfMonth;
    private Unbinder unbinder;

    /**
     * The sponsor is passed through the arguments so it survives re-creation, and onCreate
     * requires it to be there.
     */
    public static Fragment newInstance(SponsorWithMedias sponsor) {
        Bundle args = new Bundle();
        args.putParcelable(SPONSOR_EXTRA_KEY, sponsor);
        Fragment fragment = new PartnerContactFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle intentExtras = getArguments();
        if (intentExtras == null || !intentExtras.containsKey(SPONSOR_EXTRA_KEY)) {
            // A fragment created without newInstance, or with a missing argument, fails here.
            throw new IllegalArgumentException("Fragment must be created with a sponsor id.");
        }
        sponsor = intentExtras.getParcelable(SPONSOR_EXTRA_KEY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears the bound fields and listeners, so view methods must not be called after
        // this point.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PartnerContactMvp.IPresenter createPresenter() {
        Context context = getContext();
        // The presenter gets its content, login and analytics sources from the current context.
        return new PartnerContactPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_sponsor_contact, container, false);

        // The formatters use the default locale, so weekday names follow the device language.
        sdfDayOfWeek = new SimpleDateFormat(DAY_OF_WEEK_FORMAT, Locale.getDefault());
        sdfDayOfMonth = new SimpleDateFormat(DAY_OF_MONTH_FORMAT, Locale.getDefault());

        // The bound fields stay null until this call.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Data is reloaded each time the screen starts, so cards are rebuilt when the user returns
        // to it.
        presenter.loadData(sponsor);

        // EventBus rejects a second registration, and this guard avoids that when onStart runs
        // again without a matching unregister.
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
    public void hideCardBrochure() {
        cardBrochure.setVisibility(View.GONE);
    }

    @Override
    public void hideCardCall() {
        cardCall.setVisibility(View.GONE);
    }

    @Override
    public void hideCardChat() {
        cardChat.setVisibility(View.GONE);
    }

    @Override
    public void showButtonBrochure() {
        // Only a listener is attached here; visibility is not changed.
        btnBrochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onButtonBrochureClicked();
            }
        });
    }

    @Override
    public void showButtonCall() {
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onButtonCallClicked();
            }
        });
    }

    @Override
    public void setContactChatUrls(@Nullable String messengerUrl, @Nullable String whatsappUrl) {
        messengerIntent = getIntentForUrl(messengerUrl);
        whatsappIntent = getIntentForUrl(whatsappUrl);

        // A null intent means that link gave nothing usable.
        if (messengerIntent == null && whatsappIntent == null) {
            // hide chat card because no contact links is valid
            hideCardChat();
        } else {
            // add click listeners on available contact links
            if (messengerIntent != null) {
                // Each branch sets visibility explicitly, so a later call with different URLs
                // fully resets both buttons.
                btnMessenger.setVisibility(View.VISIBLE);
                btnMessenger.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onChatButtonClicked(SponsorFormSourceType.MESSENGER);
                    }
                });
            } else {
                btnMessenger.setVisibility(View.GONE);
            }
            if (whatsappIntent != null) {
                btnWhatsApp.setVisibility(View.VISIBLE);
                btnWhatsApp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onChatButtonClicked(SponsorFormSourceType.WHATSAPP);
                    }
                });
            } else {
                btnWhatsApp.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setButtonBrochureAsMoreInfo(String url) {
        setButtonAsMoreInfo(btnBrochure, url);
    }

    /**
     * This replaces the button's label and click action with one that opens the URL, overriding
     * any listener set by showButtonBrochure or showButtonCall. If no intent can be built, the
     * button is hidden instead.
     */
    private void setButtonAsMoreInfo(TextView button, String url) {
        final Intent viewIntent = getIntentForUrl(url);
        if (viewIntent == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(R.string.sponsorInfos_contactView_openUrl_button_title);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(viewIntent);
                }
            });
        }
    }

    @Override
    public void setButtonCallAsMoreInfo(String url) {
        setButtonAsMoreInfo(btnCall, url);
    }

    @Override
    public void openMessengerApp() {
        // Nothing happens if setContactChatUrls gave no Messenger intent.
        if (messengerIntent != null) {
            startActivity(messengerIntent);
        }
    }

    @Override
    public void openWhatsAppApp() {
        if (whatsappIntent != null) {
            startActivity(whatsappIntent);
        }
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, Integer requestCode) {
        // The dialog is dismissed whatever its request code.
        dialog.dismiss();
        if (REQUEST_CODE_CONFIRM_CONTACT == requestCode) {
            presenter.onConfirmContactButtonClicked();
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog, Integer requestCode) {
        dialog.dismiss();
        if (REQUEST_CODE_CONFIRM_CONTACT == requestCode) {
            presenter.onConfirmContactCanceled();
        }
    }

    @Override
    public void openProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void showToastMessage(boolean isSponsorInUserWishedDomain) {
        // Only a false value shows a message, and it appears as a snackbar that stays until
        // dismissed; a true value does nothing.
        if (!isSponsorInUserWishedDomain) {
            String message = getString(R.string.sponsorContactScreen_toast_change_wishedDomains_text);
            showSnackarOpenProfiling(message);
        }
    }

    private void showSnackarOpenProfiling(String message) {
        // With no attached activity, no snackbar is shown.
        if (getActivity() != null) {
            // A plain snackbar anchored to contentContainer is built first so CustomSnackbar can
            // style it with an orange background, white text and an edit icon. LENGTH_INDEFINITE
            // keeps it on screen until it is tapped.
            snackbar = Snackbar
                    .make(contentContainer, "", Snackbar.LENGTH_INDEFINITE);
            snackbar = CustomSnackbar.makeCustom(getActivity(), snackbar,
                    ContextCompat.getColor(getActivity(), R.color.colorOrange),
                    Color.WHITE,
                    R.drawable.ic_edit_pencil_white,
                    message,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The snackbar is dismissed before the presenter opens profiling, so
                            // it is not left over the next screen.
                            snackbar.dismiss();
                            presenter.onButtonEditProfilingClicked();
                        }
                    });
            snackbar.show();
        }
    }

    @OnClick(R.id.btn_rdv)
    public void onButtonEditAppointmentsClicked() {
        // The edit button and the request card both lead to the same presenter action.
        presenter.onButtonAppointmentsClicked();
    }

    @OnClick(R.id.card_rdv_not_yet)
    public void onCardAppointmentsClicked() {
        presenter.onButtonAppointmentsClicked();
    }

    @Override
    public void showWithAppointments(List<SponsorAppointmentDate> selectedDates) {
        cardEditAppointments.setVisibility(View.VISIBLE);
        // The caller's list is sorted in place by AppointmentDateComparator.
        Collections.sort(selectedDates, new AppointmentDateComparator());
        // Old rows are removed first so that a reload after the form returns does not duplicate
        // dates.
        groupAppointmentsSelectedDates.removeAllViews();
        for (SponsorAppointmentDate date : selectedDates) {
            addSelectedDateItem(date);
        }
    }

    /**
     * The item layout must have three TextView children in this order: weekday, day and month, and
     * slot. For example, 7 March with the AM slot shows the weekday with capitalised first
     * letters, then 07/03, then the morning text.
     */
    private void addSelectedDateItem(SponsorAppointmentDate date) {
        ViewGroup dayView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_sponsor_appointment_selected_date,
                groupAppointmentsSelectedDates, false);
        TextView txtDay = (TextView) dayView.getChildAt(0);
        txtDay.setText(WordUtils.upperCaseFirstLetters(sdfDayOfWeek.format(date.getSelectedDate().getTime())));
        TextView txtDayOfMonth = (TextView) dayView.getChildAt(1);
        txtDayOfMonth.setText(sdfDayOfMonth.format(date.getSelectedDate().getTime()));
        TextView txtHour = (TextView) dayView.getChildAt(2);
        // For any slot other than AM or PM, the hour view keeps whatever text its layout gives it.
        if (date.getSlot() == SponsorAppointmentDate.AppointmentSlot.AM) {
            txtHour.setText(R.string.sponsorContactScreen_appointment_radio_morning_slot_text);
        } else if (date.getSlot() == SponsorAppointmentDate.AppointmentSlot.PM) {
            txtHour.setText(R.string.sponsorContactScreen_appointment_radio_afternoon_slot_text);
        }
        groupAppointmentsSelectedDates.addView(dayView);
    }

    @Override
    public void hideCardEditAppointments() {
        cardEditAppointments.setVisibility(View.GONE);
    }

    @Override
    public void hideCardRequestAppointments() {
        cardRequestAppointments.setVisibility(View.GONE);
    }

    @Override
    public void openAppointmentsFormScreen(SponsorWithMedias sponsor) {
        // iconAlarm is the shared element, paired by the transition name string with the form
        // screen.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                getActivity(), iconAlarm, getString(R.string.sharedTransition_form));
        startActivityForResult(PartnerContactAppointmentsActivity.getStartingIntent(getContext(), sponsor),
                APPOINTMENTS_REQUEST_CODE, options.toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled form, or a result with no data, leaves the screen as it is.
        if (APPOINTMENTS_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            presenter.loadAppointments();
            // A missing extra is read as false.
            presenter.onLeadAppointmentSent(data.getBooleanExtra("sponsorInUserWishedDomain", false));
        }
    }

}
