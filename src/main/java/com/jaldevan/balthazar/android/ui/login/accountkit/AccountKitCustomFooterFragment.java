package com.jaldevan.balthazar.android.ui.login.accountkit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.R;

/**
 * Empty footer of the Account Kit screens.
 */
public class AccountKitCustomFooterFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_accountkit_customfooter, container, false);
    }
}
