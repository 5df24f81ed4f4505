/*
 * Fragment for the body of an Account Kit screen. newInstance stores an icon, an icon tint, a
 * spinner flag and a title in the arguments. onCreateView reads them back and shows or hides each
 * part. Resource ID 0 means "none", so the matching view is hidden.
 */
package com.jaldevan.balthazar.android.ui.login.accountkit;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.UIUtils;

/**
 * Body of an Account Kit step: an optional icon (optionally tinted), an optional spinner and an
 * optional title. A value of 0 or false leaves that part hidden.
 */
public class AccountKitCustomBodyFragment extends Fragment {

    /**
     * Fully qualified keys, so these arguments cannot clash with other keys in the same Bundle.
     */
    private static final String ICON_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.accountkit.AccountKitCustomBodyFragment.icon";
    private static final String ICON_TINT_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.accountkit.AccountKitCustomBodyFragment.iconTint";
    private static final String SHOW_SPINNER_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.accountkit.AccountKitCustomBodyFragment.showSpinner";
    private static final String TITLE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.login.accountkit.AccountKitCustomBodyFragment.title";

    /**
     * Returns the framework android.app.Fragment type, not the support one. Values are kept in the
     * arguments so they survive the system recreating the fragment.
     */
    public static Fragment newInstance(int iconResourceId, int iconTintResourceId, boolean showSpinner, int titleResourceId) {
        Bundle args = new Bundle();
        args.putInt(ICON_BUNDLE_KEY, iconResourceId);
        args.putInt(ICON_TINT_BUNDLE_KEY, iconTintResourceId);
        args.putBoolean(SHOW_SPINNER_BUNDLE_KEY, showSpinner);
        args.putInt(TITLE_BUNDLE_KEY, titleResourceId);
        AccountKitCustomBodyFragment fragment = new AccountKitCustomBodyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        View view = inflater.inflate(R.layout.fragment_accountkit_custombody, container, false);
        // Null unless the fragment was created through newInstance, so it must be built that way.
        Bundle args = getArguments();

        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_icon);
        int iconResourceId = args.getInt(ICON_BUNDLE_KEY);
        if (iconResourceId != 0) {
            imgIcon.setImageResource(iconResourceId);
            int iconTintResourceId = args.getInt(ICON_TINT_BUNDLE_KEY);
            // The tint is only read when an icon is set; a tint without an icon has no effect.
            if (iconTintResourceId != 0) {
                // The colour resource is resolved to a colour value and applied as a colour filter
                // over the icon.
                imgIcon.setColorFilter(ContextCompat.getColor(getActivity(), iconTintResourceId));
            }
        } else {
            imgIcon.setVisibility(View.GONE);
        }

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // A missing flag reads as false, so the spinner is hidden by default.
        progressBar.setVisibility(args.getBoolean(SHOW_SPINNER_BUNDLE_KEY) ? View.VISIBLE : View.GONE);

        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        int titleResourceId = args.getInt(TITLE_BUNDLE_KEY);
        if (titleResourceId != 0) {
            // The resolved title string is passed to UIUtils.wrapInCustomfont along with the
            // medium font resource name.
            txtTitle.setText(UIUtils.wrapInCustomfont(getActivity(), getString(titleResourceId), getString(R.string.fontAvenirMedium)));
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        return view;
    }
}
