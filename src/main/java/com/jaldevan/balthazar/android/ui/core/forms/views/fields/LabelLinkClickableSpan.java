/*
 * A span that, when tapped, asks its StaticTextView to open one post by id. The view is held
 * weakly so the span stored in the text does not keep it alive, and clicks after the view is
 * collected do nothing.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

class LabelLinkClickableSpan extends ClickableSpan {

    private final WeakReference<StaticTextView> viewWeak;
    private final String postIdToOpen;

    LabelLinkClickableSpan(StaticTextView view, String postIdToOpen) {
        this.viewWeak = new WeakReference<>(view);
        this.postIdToOpen = postIdToOpen;
    }

    @Override
    public void onClick(View widget) {
        StaticTextView view = this.viewWeak.get();
        if (view != null) {
            view.onLabelLinkClicked(postIdToOpen);
        }
    }

}
