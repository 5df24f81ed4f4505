/*
 * Shows the logged-in user's profile screen: name, email, an avatar icon, an optional list of
 * label/value fields, and edit and logout actions. onCreateView binds the views, and onViewCreated
 * asks a presenter built from login and analytics sources to load the user. The presenter then
 * fills the screen through the IView methods. Clicks go to the presenter, which may ask for a
 * warning dialog; the dialog targets this fragment with a request code, and its buttons come back
 * through the listener methods, routed by that code. The edit-user screen is opened for a result,
 * and a successful return reloads the user.
 */
package com.jaldevan.balthazar.android.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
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
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragmentListener;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeActivity;
import com.jaldevan.balthazar.android.ui.profile.edit.EditUserActivity;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.List;

public class UserProfileFragment extends BaseMvpFragment<UserProfileFragmentMvp.IPresenter> implements UserProfileFragmentMvp.IView, SimpleDialogFragmentListener {

    /**
     * Matched in onActivityResult to recognise the return from the edit-user screen.
     */
    public static final int REQUEST_CODE = 105;
    /**
     * Passed both to the dialog and to setTargetFragment, then switched on in the button
     * callbacks, so the two dialog codes must stay distinct.
     */
    public static final int EDIT_PROFILE_WARNING_REQUEST_CODE = 53;
    public static final int LOGOUT_WARNING_DIALOG_REQUEST_CODE = 71;

    /**
     * Package-visible rather than private because the binder class in this package assigns these
     * fields directly.
     */
    @BindView(R.id.user_profile_infos_section_container)
    View infosSectionContainer;
    @BindView(R.id.user_profile_infos_fields_container)
    ViewGroup infosFieldsContainer;
    @BindView(R.id.txt_name)
    TextView txtUserName;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.icon_user)
    ImageView iconUser;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    //region Fragment lifecycle
    public static UserProfileFragment newInstance() {
        Bundle bundle = new Bundle();
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Binding must happen here, before onViewCreated starts loading, because presenter
        // callbacks write straight into the bound fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.loadUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners so nothing keeps pointing at the destroyed
        // view hierarchy.
        unbinder.unbind();
        unbinder = null;
    }

    //endregion

    //region BaseFragment
    @Override
    protected UserProfileFragmentMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new UserProfileFragmentPresenter(
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }
    //endregion

    //region BaseFragmentMvp
    @Override
    public void setUserMainInfos(String userName, String email){
        this.txtEmail.setText(email);
        this.txtUserName.setText(userName);
        // add a 24dp pencil icon as compound drawable
        if(getContext()!=null) {
            Drawable pencil = ContextCompat.getDrawable(getContext(), R.drawable.ic_pencil);
            int size = UIUtils.dpToPx(getContext(), 24);
            // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be
            // set first to get a size-by-size icon at the end of the name.
            pencil.setBounds(0, 0, size, size);
            txtUserName.setCompoundDrawables(null, null, pencil, null);
        }
    }

    @Override
    public void displayUserInfosSection() {
        this.infosSectionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserInfosSection() {
        this.infosSectionContainer.setVisibility(View.GONE);
    }

    @Override
    public void setUserProfileFields(List<Pair<String, String>> userProfileFieldList) {
        // Existing rows are cleared first so that a reload, such as after a successful edit, does
        // not duplicate them; a null list leaves the container empty.
        this.infosFieldsContainer.removeAllViews();
        if(userProfileFieldList!=null){
            int userProfileFieldListSize = userProfileFieldList.size();
            for(int i=0;i<userProfileFieldListSize;i++){
                Pair<String, String> userProfileField = userProfileFieldList.get(i);
                // Each pair becomes one row, with first as the label and second as the value,
                // added in list order.
                UserProfileFieldView userProfileFieldView = new UserProfileFieldView(getContext());
                userProfileFieldView.setLabel(userProfileField.first);
                userProfileFieldView.setValue(userProfileField.second);
                this.infosFieldsContainer.addView(userProfileFieldView);
            }
        }
    }

    @Override
    public void displayEditProfileWarningDialog() {
        SimpleDialogFragment simpleDialog = SimpleDialogFragment.newInstance(
                getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_title),
                getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_message),
                getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_validate_button),
                getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_cancel_button),
                EDIT_PROFILE_WARNING_REQUEST_CODE);

        // The target fragment and request code let the dialog's button callbacks come back here,
        // where the code tells the two dialogs apart.
        simpleDialog.setTargetFragment(this, EDIT_PROFILE_WARNING_REQUEST_CODE);
        simpleDialog.show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void launchProfilingScreen() {
        // Started without a result, so returning from profiling does not reload the user, unlike
        // the edit-user path.
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void launchEditUserScreen() {

        //use shared element transition on the user icon
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                iconUser, getString(R.string.sharedTransition_form));

        startActivityForResult(EditUserActivity.getStartingIntent(getActivity()), REQUEST_CODE, options.toBundle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the edit-user screen reloads; a cancelled return leaves the
        // displayed data unchanged.
        if (REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            presenter.loadUser();
        }
    }

    @Override
    public void displayLogoutWarningDialog() {
        // A null title gives a message-only confirmation.
        SimpleDialogFragment simpleDialog = SimpleDialogFragment.newInstance(
                null,
                getString(R.string.profileUserScreen_logout_warning_popup_message),
                getString(R.string.common_alert_yesButton_text),
                getString(R.string.common_alert_cancelButton_text),
                LOGOUT_WARNING_DIALOG_REQUEST_CODE);

        simpleDialog.setTargetFragment(this, LOGOUT_WARNING_DIALOG_REQUEST_CODE);
        simpleDialog.show(getFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void redirectToWelcomeScreen() {
        // After the welcome screen starts, the host activity is finished so Back does not return
        // to a logged-out profile.
        WelcomeActivity.start(getActivity());
        FragmentActivity activity = getActivity();
        if(activity!=null){
            activity.finish();
        }
    }
    //endregion

    //region Views events
    @OnClick(R.id.user_profile_infos_name_container)
    public void onEditUserClicked() {
        presenter.onEditUserClicked();
    }

    @OnClick(R.id.user_profile_infos_edit_button)
    public void onEditUserProfileInfosButtonClicked() {
        presenter.onEditUserProfileInfosButtonClicked();
    }

    @OnClick(R.id.user_profile_logout_button)
    public void onLogoutButtonClicked() {
        presenter.onLogoutButtonClicked();
    }
    //endregion

    //region SimpleDialogFragmentListener
    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, Integer requestCode) {
        // The dialog is dismissed before dispatch; request codes that match neither dialog are
        // ignored.
        dialog.dismiss();
        switch (requestCode) {
            case EDIT_PROFILE_WARNING_REQUEST_CODE:
                presenter.onConfirmEditProfileWarningDialog();
                break;
            case LOGOUT_WARNING_DIALOG_REQUEST_CODE:
                presenter.onConfirmLogoutWarningDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog, Integer requestCode) {
        // Both cancel paths reach presenter methods that currently do nothing, so cancelling only
        // closes the dialog.
        dialog.dismiss();
        switch (requestCode) {
            case EDIT_PROFILE_WARNING_REQUEST_CODE:
                presenter.onCancelEditProfileWarningDialog();
                break;
            case LOGOUT_WARNING_DIALOG_REQUEST_CODE:
                presenter.onCancelLogoutWarningDialog();
                break;
            default:
                break;
        }
    }
    //endregion
}
