/*
 * Hosts WelcomeVideoFragment in a single-container layout with no toolbar, and decides whether the
 * video welcome applies to the current app and device. WelcomeActivity.start calls
 * isVideoDisplayedForThisApp to choose between this screen and the carousel.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

public class WelcomeVideoActivity extends BaseMvpActivity {

    private static final String PACKAGE_NAME_APP_PRIMAIRES = "com.jaldevan.primaires";

    public static boolean isVideoDisplayedForThisApp(Context context) {
        // True unless the context is an Activity that TabletUtils.isTablet reports as a tablet, or
        // the package name starts with PACKAGE_NAME_APP_PRIMAIRES; a non-Activity context skips
        // the tablet test, and a null context or package name gives true.
        return (!(context instanceof Activity) || !TabletUtils.isTablet((Activity) context)) && (context == null || context.getPackageName() == null || !context.getPackageName().startsWith(PACKAGE_NAME_APP_PRIMAIRES));
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WelcomeVideoActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected boolean isConnectedActivity() {
        return false;
    }

    @Override
    protected WelcomeMvp.IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment_no_toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#ee9067"));
        }

        ButterKnife.bind(this);
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a second copy;
        // commitAllowingStateLoss still commits if state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new WelcomeVideoFragment())
                    .commitAllowingStateLoss();
        }
    }
}
