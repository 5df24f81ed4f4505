/*
 * A vertical LinearLayout that inflates an error layout into itself: an icon, a title, a
 * description and an action button, each with its own setters. Every constructor funnels into
 * initView, which inflates the layout, binds the child fields through ButterKnife and hides the
 * button. The button becomes visible only when a non-null ErrorButtonListener is supplied, and its
 * clicks then reach that listener through onRetryButtonClicked. The description hides itself when
 * given empty text or a non-positive resource id.
 */
package com.jaldevan.balthazar.android.ui.core.views.errors;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public class ErrorView extends LinearLayout {
    /**
     * Receives action-button clicks. Held in errorButtonListener and invoked by
     * onRetryButtonClicked.
     */
    public interface ErrorButtonListener {
        void onErrorButtonClicked();
    }

    /**
     * The bound fields are package-visible, not private, so the binder class in this package can
     * assign and clear them.
     */
    @BindView(R.id.error_icon_imageview)
    ImageView iconImageView;
    @BindView(R.id.error_title_textview)
    TextView titleTextView;
    @BindView(R.id.error_description_textview)
    TextView errorTextView;
    @BindView(R.id.error_retry_button)
    TextView retryButton;

    private ErrorButtonListener errorButtonListener;

    public ErrorView(Context context) {
        super(context);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ErrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Order matters here. The inflate call attaches the children to this view, and only after that
     * can bind find them by id. The button then stays hidden until a listener is set.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_error, this, true);
        ButterKnife.bind(this, this);
        retryButton.setVisibility(GONE);
    }

    public void setErrorIcon(@DrawableRes int iconDrawableResId) {
        iconImageView.setImageResource(iconDrawableResId);
    }

    public void setErrorIcon(Bitmap iconBitmap) {
        iconImageView.setImageBitmap(iconBitmap);
    }

    /**
     * MULTIPLY multiplies each pixel's channels by the color, so white areas of the icon take the
     * color and transparent areas stay transparent.
     */
    public void setErrorIconColorRes(@ColorRes int color) {
        iconImageView.setColorFilter(new PorterDuffColorFilter(
                ContextCompat.getColor(getContext(), color), PorterDuff.Mode.MULTIPLY));
    }

    public void setErrorTitle(String errorTitle) {
        titleTextView.setText(errorTitle);
    }

    public void setErrorTitle(@StringRes int errorTitle) {
        titleTextView.setText(errorTitle);
    }

    public void setErrorTitleColor(@ColorInt int errorTitleTextColor) {
        titleTextView.setTextColor(errorTitleTextColor);
    }

    public void setErrorTitleColorRes(@ColorRes int errorTextColor) {
        titleTextView.setTextColor(ContextCompat.getColor(getContext(), errorTextColor));
    }

    /**
     * Text that TextUtils.isEmpty reports as empty hides the description instead of leaving a
     * blank line.
     */
    public void setErrorText(String errorText) {
        if(TextUtils.isEmpty(errorText)) {
            errorTextView.setVisibility(GONE);
        } else {
            errorTextView.setVisibility(VISIBLE);
            errorTextView.setText(errorText);
        }
    }

    public void setErrorText(@StringRes int errorText) {
        // A zero or negative id is treated as "no description". For example, passing 0 hides the
        // view, while a real resource id is positive.
        if(errorText <= 0) {
            errorTextView.setVisibility(GONE);
        } else {
            errorTextView.setVisibility(VISIBLE);
            errorTextView.setText(errorText);
        }
    }

    public void setErrorTextColor(@ColorInt int errorTextColor) {
        errorTextView.setTextColor(errorTextColor);
    }

    public void setErrorTextColorRes(@ColorRes int errorTextColor) {
        errorTextView.setTextColor(ContextCompat.getColor(getContext(), errorTextColor));
    }

    /**
     * Passes no text, so the button falls back to the default retry label.
     */
    public void setErrorButtonListener(ErrorButtonListener listener) {
        setErrorButtonListener(null, listener);
    }

    /**
     * Changes only the label; visibility still follows the listener. A later
     * setErrorButtonListener call overwrites this label.
     */
    public void setErrorButtonTextRes(@StringRes int buttonText) {
        retryButton.setText(buttonText);
    }

    /**
     * An empty label falls back to common_retry_action_title. A null listener both clears the
     * stored one and hides the button, so clicks stop having any effect.
     */
    public void setErrorButtonListener(String errorButtonText, ErrorButtonListener listener) {
        if(TextUtils.isEmpty(errorButtonText)) {
            retryButton.setText(R.string.common_retry_action_title);
        } else {
            retryButton.setText(errorButtonText);
        }
        this.errorButtonListener = listener;
        if(listener == null) {
            retryButton.setVisibility(GONE);
        } else {
            retryButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Clicks are ignored while no listener is set. The method is public because the binder's click
     * listener calls it.
     */
    @OnClick(R.id.error_retry_button)
    public void onRetryButtonClicked() {
        if(this.errorButtonListener != null) {
            this.errorButtonListener.onErrorButtonClicked();
        }
    }
}
