/*
 * Supplies the header view for the Account Kit login screens: it inflates a layout, sets the title
 * in a custom font through UIUtils, and one second later asks UIUtils to close the keyboard using
 * the inflated view.
 */
package com.jaldevan.balthazar.android.ui.login.accountkit;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class AccountKitCustomHeaderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_accountkit_customheader, container, false);

        // bind text
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText(UIUtils.wrapInCustomfont(getActivity(), getString(R.string.accountKitScreen_header_title), getString(R.string.fontAvenirMedium)));

        // close keyboard
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                UIUtils.closeKeyboard(view);

            }
        }, 1000);

        return view;

    }

}
