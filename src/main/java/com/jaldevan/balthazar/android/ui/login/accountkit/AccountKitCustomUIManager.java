/*
 * Customizes the Account Kit login UI for each login flow state. Each state picks a body fragment
 * set up with an icon, a tint, a spinner and a title, and also picks a button type and a text
 * position; the header and footer are the custom fragments for every state. The button and text
 * choices come from constructor arguments. The instance is Parcelable, so writeToParcel and the
 * private Parcel constructor must write and read the base state and then the four fields in the
 * same order.
 */
package com.jaldevan.balthazar.android.ui.login.accountkit;

import android.app.Fragment;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.ui.BaseUIManager;
import com.facebook.accountkit.ui.ButtonType;
import com.facebook.accountkit.ui.LoginFlowState;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.TextPosition;
import com.jaldevan.balthazar.android.R;

import timber.log.Timber;

public class AccountKitCustomUIManager extends BaseUIManager {

    /**
     * Only the parceling code reads this field, which keeps it across a Parcel round trip.
     */
    private final LoginType loginType;
    private final ButtonType confirmButton;
    private final ButtonType entryButton;
    private final TextPosition textPosition;

    public AccountKitCustomUIManager(final ButtonType confirmButton, final ButtonType entryButton, final LoginType loginType,
                                     final TextPosition textPosition, int themeId) {
        super(themeId);
        this.confirmButton = confirmButton;
        this.entryButton = entryButton;
        this.loginType = loginType;
        this.textPosition = textPosition;
    }

    @Override
    @Nullable
    public Fragment getBodyFragment(final LoginFlowState loginFlowState) {

        // These defaults stay for any value a state below does not set; for example, EMAIL_VERIFY
        // passes only an icon, with no spinner and with a tint and title of 0.
        boolean showSpinner = false;
        int iconResourceId = 0;
        int iconTintResourceId = 0;
        int titleResourceId = 0;

        switch (loginFlowState) {
            case SENDING_CODE:
                showSpinner = true;
                titleResourceId = R.string.accountKitScreen_sending_code_title;
                break;
            case SENT_CODE:
                iconResourceId = R.drawable.checked_4;
                titleResourceId = R.string.com_accountkit_sent_title;
                break;
            case EMAIL_VERIFY:
                iconResourceId = R.drawable.img_infoview;
                break;
            case VERIFYING_CODE:
                showSpinner = true;
                titleResourceId = R.string.com_accountkit_verify_title;
                break;
            case CONFIRM_INSTANT_VERIFICATION_LOGIN:
                showSpinner = true;
                break;
            case VERIFIED:
                iconResourceId = R.drawable.checked_4;
                iconTintResourceId = R.color.colorPrimaryDark;
                titleResourceId = R.string.com_accountkit_account_verified;
                break;
            case ERROR:
                iconResourceId = R.drawable.img_error;
                break;
            // Any other state returns null, so no custom body fragment is given for it.
            default:
                return null;
        }

        return AccountKitCustomBodyFragment.newInstance(iconResourceId, iconTintResourceId, showSpinner, titleResourceId);
    }

    @Nullable
    @Override
    public ButtonType getButtonType(LoginFlowState loginFlowState) {
        // Input states map to the entry button and code or confirmation states to the confirm
        // button; any other state gives null, and so does a button left null in the constructor.
        switch (loginFlowState) {
            case PHONE_NUMBER_INPUT: case EMAIL_INPUT:
                return entryButton;
            case CODE_INPUT: case CONFIRM_ACCOUNT_VERIFIED:
                return confirmButton;
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public Fragment getFooterFragment(LoginFlowState loginFlowState) {
        // A new footer instance is built on every call, whatever the state.
        return new AccountKitCustomFooterFragment();
    }

    @Nullable
    @Override
    public Fragment getHeaderFragment(LoginFlowState loginFlowState) {
        return new AccountKitCustomHeaderFragment();
    }

    @Nullable
    @Override
    public TextPosition getTextPosition(LoginFlowState loginFlowState) {
        // Falls back to ABOVE_BODY when the constructor got no position.
        return textPosition != null ? textPosition : TextPosition.ABOVE_BODY;
    }

    @Override
    public void onError(AccountKitError error) {
        // Only logs the error type's message as a warning.
        Timber.w(error.getErrorType().getMessage());
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parent state is written first so that the Parcel constructor can pass the same Parcel to
        // super(parcel) before it reads these fields.
        super.writeToParcel(dest, flags);
        // The login type is stored by its ordinal, so loginType must not be null here, and reading
        // it back depends on the LoginType constant order.
        dest.writeInt(loginType.ordinal());
        // Enums are written by name, with null written as a null string, so the reader can restore
        // a null field.
        dest.writeString(confirmButton != null ? confirmButton.name() : null);
        dest.writeString(entryButton != null ? entryButton.name() : null);
        dest.writeString(textPosition != null ? textPosition.name() : null);
    }


    /**
     * Android uses this creator to rebuild instances from a Parcel through the private
     * constructor.
     */
    public static final Parcelable.Creator<AccountKitCustomUIManager> CREATOR = new Parcelable.Creator<AccountKitCustomUIManager>() {
        @Override
        public AccountKitCustomUIManager createFromParcel(final Parcel source) {
            return new AccountKitCustomUIManager(source);
        }

        @Override
        public AccountKitCustomUIManager[] newArray(final int size) {
            return new AccountKitCustomUIManager[size];
        }
    };

    private AccountKitCustomUIManager(final Parcel parcel) {
        super(parcel);
        // Reads in the exact order writeToParcel wrote: ordinal, then the confirm button, the
        // entry button and the text position.
        loginType = LoginType.values()[parcel.readInt()];
        final String confirmButtonString = parcel.readString();
        // valueOf turns the stored name back into its constant; a name that is not in the enum
        // would throw IllegalArgumentException.
        confirmButton = confirmButtonString == null ? null : ButtonType.valueOf(confirmButtonString);
        final String entryButtonString = parcel.readString();
        entryButton = entryButtonString == null ? null : ButtonType.valueOf(entryButtonString);
        final String textPositionString = parcel.readString();
        textPosition = textPositionString == null ? null : TextPosition.valueOf(textPositionString);
    }
}
