/*
 * Shows a read-only rich text block inside a form: it carries no value, so getValue returns null
 * and setValue and setErrorState do nothing. setStaticText parses the HTML, letting Picasso fetch
 * inline images, then passes the result with this view, the media children and the current user to
 * FormFieldUtils. A clicked label link comes back to onLabelLinkClicked, which opens the post.
 * setCurrentUser must run before setStaticText for the user to reach that step.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.ui.core.webview.PicassoHtmlImageGetter;
import com.jaldevan.balthazar.android.ui.others.singlePost.SinglePostActivity;

import java.util.List;

import timber.log.Timber;

public class BalthazarFormFieldStaticTextType extends FrameLayout implements BalthazarFormFieldView, StaticTextView {

    @BindView(R.id.form_field_statictext_textview)
    TextView staticTextTextView;


    /**
     * Read only when setStaticText runs; setting it afterwards does not rebuild the text.
     */
    private User currentUser;



    public BalthazarFormFieldStaticTextType(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BalthazarFormFieldStaticTextType(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarFormFieldStaticTextType(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalthazarFormFieldStaticTextType(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        // Inflates the layout into this frame before binding, so the TextView id exists when
        // ButterKnife looks it up.
        LayoutInflater.from(context).inflate(R.layout.view_form_field_statictext, this, true);
        ButterKnife.bind(this, this);
    }

    @Nullable
    @Override
    public FormFieldValue getValue() {
        // No value for the 'staticText'
        return null;
    }

    @Override
    public void setValue(@Nullable FormFieldValue formFieldValue) {
        // No value for the 'staticText'
    }

    @Override
    public void setErrorState(boolean isInError, String errorMessage) {
        // No value for the 'staticText'
    }

    public void setCurrentUser(User currentUser){
        this.currentUser = currentUser;
    }

    public void setStaticText(final String text, final List<ContentChild> mediaChildren) {

        // A null text clears the view without any HTML parsing.
        if (text == null) {
            staticTextTextView.setText(text);
        } else {

            try {
                Spanned spanned;
                PicassoHtmlImageGetter picassoImageGetter = new PicassoHtmlImageGetter(staticTextTextView);
                // From Android N the mode flag is required; FROM_HTML_MODE_LEGACY keeps the block
                // spacing of the older call.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, picassoImageGetter, null);
                } else {
                    spanned = Html.fromHtml(text, picassoImageGetter, null);
                }

                CharSequence spannableWithLabelLinks = FormFieldUtils.createStaticTextSpannable(spanned, this, mediaChildren, currentUser);
                staticTextTextView.setText(spannableWithLabelLinks);
            } catch (Exception e) {
                Timber.e(e, "Error loading content for 'staticText' field !");
            }
        }

    }

    @Override
    public void onLabelLinkClicked(String postIdToOpen) {
        Context context = getContext();
        context.startActivity(SinglePostActivity.getSinglePostStartingIntent(context, postIdToOpen));
    }
}
