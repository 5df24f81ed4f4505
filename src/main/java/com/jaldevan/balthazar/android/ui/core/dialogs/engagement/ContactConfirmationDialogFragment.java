/*
 * Shows the logged-in user's name and contact details in a non-cancellable dialog and lets the
 * user edit the name or the details, using a view/presenter split. The presenter is created with
 * the analytics and login datasources. Button clicks are forwarded to it, and it calls back into
 * the view methods to fill rows, start edit activities or close the dialog. Data is reloaded in
 * onResume, so returning from either edit screen refreshes the rows. Closing through the cancel
 * button notifies the optional listener before dismissing.
 */
package com.jaldevan.balthazar.android.ui.core.dialogs.engagement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpDialogFragment;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.editInfo.EditPersonalInfoActivity;
import com.jaldevan.balthazar.android.ui.profile.edit.EditUserActivity;

public class ContactConfirmationDialogFragment extends MvpDialogFragment<ContactConfirmationDialogMvp.IPresenter> implements ContactConfirmationDialogMvp.IView {

    /**
     * Request code for the name-editing screen, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_EDIT_USER_NAME = 105;
    /**
     * Holds the rows built by displayPersonalInfo, and is cleared and refilled on each load.
     */
    private ViewGroup containerInfo;
    /**
     * Rows that already exist in the dialog layout. displayName fills them in rather than
     * inflating new ones.
     */
    ViewGroup lineFirstName;
    ViewGroup lineLastName;

    private ContactConfirmationDialogFragmentListener listener;
    /**
     * Error text shown only when the profile has a phone field whose value is empty.
     */
    TextView txtErrorPhone;

    public ContactConfirmationDialogFragment() {
    }

    public static ContactConfirmationDialogFragment newInstance() {

        Bundle args = new Bundle();

        ContactConfirmationDialogFragment fragment = new ContactConfirmationDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected ContactConfirmationDialogMvp.IPresenter createPresenter() {

        Context context = getContext();
        return new ContactConfirmationDialogPresenter(
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context)
        );
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());

        ViewGroup v = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_contact, null);


        // txt_name and txt_last_name are row containers, each holding txt_label and txt_value
        // children.
        lineFirstName = (ViewGroup) v.findViewById(R.id.txt_name);
        lineLastName = (ViewGroup) v.findViewById(R.id.txt_last_name);

        txtErrorPhone = (TextView) v.findViewById(R.id.txt_missing_phone_error);

        v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If no presenter exists, the click does nothing.
                if (presenter != null) {
                    presenter.onPositiveButtonClicked();
                }
            }
        });

        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.onNegativeButtonClicked();
                }
            }
        });

        v.findViewById(R.id.btn_edit_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEditNameClicked();
            }
        });

        containerInfo = (ViewGroup) v.findViewById(R.id.group_personal_info);

        // With these flags the back key and outside touches cannot close the dialog, so it ends
        // through the cancel button.
        builder.setCancelable(false);
        builder.setView(v);
        Dialog dialog = builder.create();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again after returning from EditPersonalInfoActivity or
        // EditUserActivity, so the rows reflect the current logged-in user.
        presenter.loadData();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (presenter != null) {
            presenter.onDialogCancelled();
        }

        if (listener != null) {
            listener.onDialogDimissed();
        }
    }

    @Override
    public void displayPersonalInfo(android.support.v4.util.Pair<String, String> country, android.support.v4.util.Pair<String, String> postalCode, android.support.v4.util.Pair<String, String> phone, android.support.v4.util.Pair<String, String> gender) {
        // Rows are rebuilt from scratch so repeated loads do not duplicate them. The order is
        // country, postal code, phone, gender, and a null pair adds no row.
        containerInfo.removeAllViews();

        addLine(country);
        addLine(postalCode);
        // A null phone pair means the profile had no phone field, and the error text keeps
        // whatever visibility it had.
        if (phone != null) {
            if (!TextUtils.isEmpty(phone.second)) {
                txtErrorPhone.setVisibility(View.GONE);
                addLine(phone);
            } else {
                addMissingPhone(phone);
            }
        }
        addLine(gender);
    }

    private void addMissingPhone(android.support.v4.util.Pair<String, String> phone) {
        // The row shows the phone label with an empty value colored red, and the separate error
        // text is made visible.
        ViewGroup line = addLine(new android.support.v4.util.Pair<>(phone.first, ""));
        TextView txtValue = (TextView) line.findViewById(R.id.txt_value);
        txtValue.setTextColor(ContextCompat.getColor(getContext(), R.color.colorRedError));
        txtErrorPhone.setVisibility(View.VISIBLE);
    }

    /**
     * Inflated against containerInfo without attaching, so it gets that parent's layout params,
     * then added explicitly. The label gets " : " appended, so ("Country", "FR") shows "Country :
     * " and "FR". For a null pair it adds nothing and returns null.
     */
    private ViewGroup addLine(android.support.v4.util.Pair<String, String> fieldPair) {

        ViewGroup group = null;

        if (fieldPair != null) {

            group = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_confirm_contact_field, containerInfo, false);
            TextView label = (TextView) group.findViewById(R.id.txt_label);
            label.setText(fieldPair.first + " : ");

            TextView value = (TextView) group.findViewById(R.id.txt_value);
            value.setText(fieldPair.second);

            containerInfo.addView(group);
        }

        return group;
    }

    @Override
    public void openEditPersonalInfoDialog() {
        // Uses plain startActivity, so no result is awaited, and the onResume reload picks up any
        // change.
        startActivity(EditPersonalInfoActivity.getStartingIntent(getContext()));
    }

    @Override
    public void dismissDialog() {

        // The listener is notified before dismissal, both on this path and in onCancel.
        if (listener != null) {
            listener.onDialogDimissed();
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void openEditProfileNamePage() {
        // The result comes back through onActivityResult under REQUEST_CODE_EDIT_USER_NAME.
        startActivityForResult(EditUserActivity.getStartingIntent(getContext()),REQUEST_CODE_EDIT_USER_NAME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results are ignored. The name itself is redisplayed by loadData in
        // onResume, so onUserNameChanged only reports the change.
        if(REQUEST_CODE_EDIT_USER_NAME==requestCode&&Activity.RESULT_OK==resultCode){
            presenter.onUserNameChanged();
        }
    }

    @Override
    public void displayName(String firstname, String lastname) {
        // Labels come from string resources with " : " appended, matching the rows built by
        // addLine.
        TextView label = (TextView) lineFirstName.findViewById(R.id.txt_label);
        label.setText(getString(R.string.sponsorContactScreen_contactInformationPopup_label_firstname_text) + " : ");

        TextView value = (TextView) lineFirstName.findViewById(R.id.txt_value);
        value.setText(firstname);

        TextView label1 = (TextView) lineLastName.findViewById(R.id.txt_label);
        label1.setText(getString(R.string.sponsorContactScreen_contactInformationPopup_label_lastname_text) + " : ");

        TextView value2 = (TextView) lineLastName.findViewById(R.id.txt_value);
        value2.setText(lastname);
    }

    /**
     * Called when the dialog closes through the cancel button or through onCancel.
     */
    public interface ContactConfirmationDialogFragmentListener {

        void onDialogDimissed();
    }

    public void setListener(ContactConfirmationDialogFragmentListener listener) {
        this.listener = listener;
    }
}
