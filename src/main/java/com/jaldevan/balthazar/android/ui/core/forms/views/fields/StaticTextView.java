package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

/**
 * A field showing text whose links open a post.
 */
interface StaticTextView {

    void onLabelLinkClicked(String postIdToOpen);
}
