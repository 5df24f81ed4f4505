/*
 * Shared contact-flow UI for partner fragments, driven by a BasePartnerContactMvp.IPresenter. The
 * confirmation dialog's buttons report to the presenter, and showProgressSchoolContactAcceptance
 * can then show progress inside that same dialog. The outcome arrives as an
 * EditProfilingFormValuesCompletedEvent, which either closes the dialog and notifies the presenter
 * or shows an error. schoolContactAcceptanceDialog is the state these steps share. The class also
 * builds view-URL intents and shows a lead-sent confirmation whose dismissal is forwarded to the
 * presenter.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.events.EditProfilingFormValuesCompletedEvent;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.engagement.ContactConfirmationDialogFragment;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import org.greenrobot.eventbus.Subscribe;

abstract public class BasePartnerContactFragment<PRESENTER extends BasePartnerContactMvp.IPresenter>
    extends BaseMvpFragment<PRESENTER> {

  /**
   * Kept so later progress and result callbacks reach the dialog; it is null until
   * showMustAcceptSchoolContactDialog runs, which is why those callbacks check it.
   */
  protected BigDialogFragment schoolContactAcceptanceDialog;

  public void showMustAcceptSchoolContactDialog(SponsorFormSourceType sourceType) {
    // The dialog_with_progress layout lets this same dialog show and hide progress later.
    schoolContactAcceptanceDialog = BigDialogFragment.newInstance(null,
        getString(R.string.sponsorContactScreen_contactConfirmPopup_text),
        getString(R.string.common_validate),
        getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_cancel_button),
        R.layout.dialog_with_progress);
    schoolContactAcceptanceDialog
        .setListener(new BigDialogFragment.BigDialogFragmentListener() {
          @Override
          public void onPositiveButtonClicked(boolean dontAskAgainChecked) {
            presenter.onConfirmContactButtonClicked();
          }

          @Override
          public void onNegativeButtonClicked(boolean dontAskAgainChecked) {
            presenter.onConfirmContactCanceled();
          }
        });
    schoolContactAcceptanceDialog.show(getChildFragmentManager(), "dialog_contact");
  }

  public void showProgressSchoolContactAcceptance() {
    if (schoolContactAcceptanceDialog != null) {
      schoolContactAcceptanceDialog.showProgress();
    }
  }

  @Subscribe
  public void onSchoolContactAcceptanceChanged(final EditProfilingFormValuesCompletedEvent event) {
    if (event.isSuccessful()) {
      if (schoolContactAcceptanceDialog != null) {
        schoolContactAcceptanceDialog.hideProgress();
        schoolContactAcceptanceDialog.dismissAllowingStateLoss();
      }
      if (presenter != null) {
        presenter.onSchoolContactAccepted();
      }
    } else {
      displayError(event.error());
    }
  }

  /**
   * Hides the progress but leaves the confirmation dialog open, then adds an error dialog on the
   * parent fragment manager, committing with state loss allowed for the same reason as above. A
   * NETWORK_ERROR code, matched ignoring case, is also reported to the presenter.
   */
  private void displayError(final com.jaldevan.balthazar.android.core.model.error.Error error) {
    if (schoolContactAcceptanceDialog != null) {
      schoolContactAcceptanceDialog.hideProgress();
    }
    this.getFragmentManager().beginTransaction()
        .add(SimpleDialogFragment.newInstance(ErrorUtils.getErrorMessage(this.getContext(), error)),
            "SimpleDialogFragment")
        .commitAllowingStateLoss();
    if ((error != null) && "NETWORK_ERROR".equalsIgnoreCase(error.error())) {
      presenter.onSchoolContactAcceptanceFailedWithNetworkError();
    }
  }

  @Nullable
  public Intent getIntentForUrl(final @Nullable String urlString) {
    // Returns null for a null or empty URL, and also when no installed activity handles
    // ACTION_VIEW for it, so callers test for null instead of catching ActivityNotFoundException.
    if (TextUtils.isEmpty(urlString)) {
      return null;
    } else {
      final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
      return intent.resolveActivity(getActivity().getPackageManager()) == null ? null : intent;
    }
  }

  public void showLeadSentConfirmationDialog() {
    ContactConfirmationDialogFragment dialogFragment = ContactConfirmationDialogFragment.newInstance();
    dialogFragment.setListener(new ContactConfirmationDialogFragment.ContactConfirmationDialogFragmentListener() {
      @Override
      public void onDialogDimissed() {
        onShowLeadSentConfirmationDialogDismissed();
      }
    });
    dialogFragment.show(getChildFragmentManager(),ContactConfirmationDialogFragment.class.getSimpleName());
  }

  /**
   * Protected hook that lets a subclass add work on dismissal; by default it only forwards to the
   * presenter.
   */
  protected void onShowLeadSentConfirmationDialogDismissed() {
    presenter.onShowLeadSentConfirmationDialogDismissed();
  }

}
