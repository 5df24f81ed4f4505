/*
 * Inflates its row layout into itself as a vertical LinearLayout and keeps the label and value
 * text views, which setLabel and setValue fill.
 */
package com.jaldevan.balthazar.android.ui.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;

/**
 * One row of the profile: a label above its value.
 */
class UserProfileFieldView extends LinearLayout {

    private final TextView labelTextView;
    private final TextView valueTextView;

    /**
     * Only a Context constructor, so the view is built in code, not from XML.
     */
    UserProfileFieldView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot true adds the layout's children to this view, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_user_profile_field, this, true);
        labelTextView = (TextView) findViewById(R.id.user_profile_field_label);
        valueTextView = (TextView) findViewById(R.id.user_profile_field_value);
    }

    void setLabel(String label) {
        labelTextView.setText(label);
    }

    void setValue(String value) {
        valueTextView.setText(value);
    }
}
