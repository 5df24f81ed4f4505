/*
 * Restyles an existing Snackbar in place and returns the same instance. The default message is
 * hidden, the container's background, padding and minimum height are reset, and a view inflated
 * from layout_snackbar is inserted in front of the container's existing children. The inserted
 * view carries the message text and, when an icon resource is given, an icon-only action that runs
 * the supplied click listener. The caller still creates and shows the Snackbar.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;

public final class CustomSnackbar {
    public static final int DURATION_LONG = 4000;
    public static final int DURATION_EXTRA_LONG = 8000;

    private CustomSnackbar(){}

    /**
     * actionIconResourceId 0 means no action icon, and in that case actionOnClickListener is never
     * attached.
     */
    public static Snackbar makeCustom(Activity activity, Snackbar errorSnackbar, @ColorInt int backgroundColor, @ColorInt int textColor, @DrawableRes int actionIconResourceId, String message, View.OnClickListener actionOnClickListener) {

        //remove text from snack bar
        Snackbar.SnackbarLayout errorSnackbarLayout = (Snackbar.SnackbarLayout) errorSnackbar.getView();
        errorSnackbarLayout.setBackgroundColor(backgroundColor);
        errorSnackbarLayout.setPadding(0, 0, 0, 0);
        errorSnackbarLayout.setMinimumHeight(0);
        //Hide normal snack message
        errorSnackbarLayout.findViewById(R.id.snackbar_text).setVisibility(View.INVISIBLE);

        LayoutInflater inflater = activity.getLayoutInflater();
        // With a null root, layout parameters declared on the inflated layout's root are not
        // applied. It gets the container's default parameters when it is added.
        View snackView = inflater.inflate(R.layout.layout_snackbar, null);

        TextView textViewMessage = (TextView) snackView.findViewById(R.id.snackbar_text);
        // Allows long messages up to 10 lines before they are cut off.
        textViewMessage.setMaxLines(10);
        textViewMessage.setText(message);
        textViewMessage.setTextColor(textColor);

        if(actionIconResourceId!=0){
            // Action icon config
            TextView textViewAction = (TextView) snackView.findViewById(R.id.snackbar_action);
            // Puts the icon above the text, in the top drawable slot.
            textViewAction.setCompoundDrawablesWithIntrinsicBounds(0, actionIconResourceId, 0, 0);
            // A one-character text at size 1 leaves the action showing almost only the icon.
            textViewAction.setTextSize(1);
            textViewAction.setText(".");
            textViewAction.setOnClickListener(actionOnClickListener);
            textViewAction.setVisibility(View.VISIBLE);
        }

        // Index 0 places the custom view before the container's existing children.
        errorSnackbarLayout.addView(snackView, 0);
        return errorSnackbar;
    }
}
