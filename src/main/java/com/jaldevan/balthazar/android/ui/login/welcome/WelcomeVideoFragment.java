/*
 * Plays a muted, looping welcome video behind sign-up and sign-in buttons, and sends taps to a
 * WelcomePresenter that logs analytics and calls back to open the login screens. Views are bound
 * in onCreateView and unbound in onDestroyView. Video setup is posted so that it runs after the
 * video view has been laid out.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.yqritc.scalablevideoview.ScalableVideoView;

import timber.log.Timber;

public class WelcomeVideoFragment extends BaseMvpFragment<WelcomeMvp.IPresenter> implements WelcomeMvp.IView {

    @BindView(R.id.video_view)
    ScalableVideoView videoView;

    /**
     * Held from onCreateView until onDestroyView, where it is released and set to null.
     */
    private Unbinder unbinder;

    /**
     * Starts the hosting WelcomeVideoActivity and clears the existing task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WelcomeVideoActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_welcome_video, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Posted so setup runs after layout, when the view's measured size is known.
        videoView.post(new Runnable() {
            @Override
            public void run() {
                initVideo();
            }
        });

        return v;
    }

    @Override
    protected WelcomeMvp.IPresenter createPresenter() {
        return new WelcomePresenter(DatasourceFactory.analyticsManager(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        unbinder = null;
    }

    private void initVideo() {
        try {
            // The null check covers a view that was unbound before the posted runnable ran.
            if (videoView != null) {
                videoView.setRawData(R.raw.video_welcome);
                // If the texture surface already exists, its availability callback is not expected
                // again, so it is called directly with the current texture and measured size.
                if (videoView.isAvailable()) {
                    videoView.onSurfaceTextureAvailable(videoView.getSurfaceTexture(), videoView.getMeasuredWidth(), videoView.getMeasuredHeight());
                }
                // Muted on both left and right channels.
                videoView.setVolume(0f, 0f);
                videoView.prepare(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping and playback start only once preparation has finished.
                        videoView.setLooping(true);
                        videoView.start();
                    }
                });
            }
        }
        catch (Exception e) {
            // Any failure during setup is logged, and the screen remains usable without the video.
            Timber.e(e, e.getMessage());
        }
    }

    @OnClick(R.id.welcome_sign_up_button)
    public void onSignUpButtonClicked() {
        presenter.onSignupButtonClicked();
    }

    @OnClick(R.id.welcome_sign_in_button)
    public void onSignInButtonClicked() {
        presenter.onSigninButtonClicked();
    }

    @Override
    public void launchSignupScreen() {
        startActivity(LoginActivity.getSignupStartingIntent(getContext()));
    }

    @Override
    public void launchSigninScreen() {
        startActivity(LoginActivity.getSigninStartingIntent(getContext()));
    }
}
