/*
 * A square, centred text view that toggles between a selected and an unselected look each time it
 * is tapped. init fixes its size, font, colours and background and registers the view as its own
 * click listener. onClick flips the stored flag through setIsSelected and then reports the new
 * state to an optional SelectionListener. Calling setIsSelected directly presets the state without
 * notifying any listener.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.planning;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.utils.UIUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class DayTextView extends AppCompatTextView implements View.OnClickListener {

    /**
     * Side length in dp; dpToPx converts it to pixels so the view is the same physical size at any
     * screen density.
     */
    private static final int SIZE_DP = 75;

    private int colorTextSelected;
    private int colorTextUnselected;
    private int bgColorSelected;
    private int bgColorUnselected;
    /**
     * The toggle state starts false, and only setIsSelected changes it.
     */
    private boolean selected;

    private SelectionListener selectionListener;

    public DayTextView(Context context) {
        super(context);
        init();
    }

    public DayTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DayTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // size
        int size = UIUtils.dpToPx(getContext(), SIZE_DP);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER);
        setTextAlignment(TEXT_ALIGNMENT_CENTER);

        // font
        CalligraphyUtils.applyFontToTextView(getContext(), this, getResources().getString(R.string.fontAvenirMedium));

        // colors
        colorTextSelected = Color.WHITE;
        colorTextUnselected = Color.parseColor("#a7a7a7");
        bgColorSelected = Color.parseColor("#44cdbb");
        bgColorUnselected = Color.parseColor("#ecebeb");

        // Only the text colour starts in the unselected style; the background keeps the drawable's
        // own colour until setIsSelected first applies a filter.
        setTextColor(colorTextUnselected);
        setBackgroundResource(R.drawable.grey_radius_8dp);

        // click listener to toggle selection
        setOnClickListener(this);
    }

    public void setIsSelected(boolean selected) {
        if (selected) {
            setTextColor(colorTextSelected);
            // SRC mode paints the filter colour in place of the drawable's own colour, so the
            // shape stays and only its fill changes.
            getBackground().setColorFilter(bgColorSelected, PorterDuff.Mode.SRC);
        } else {
            setTextColor(colorTextUnselected);
            getBackground().setColorFilter(bgColorUnselected, PorterDuff.Mode.SRC);
        }
        this.selected = selected;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before the listener runs, so the listener gets the new value; an
        // unselected view reports true.
        setIsSelected(!selected);
        if (selectionListener != null)
            selectionListener.onSelectionStateChanged(selected);
    }

    public boolean isButtonSelected() {
        return selected;
    }

    /**
     * Fired only by taps, because setIsSelected never calls it.
     */
    public interface SelectionListener {
        void onSelectionStateChanged(boolean isSelected);
    }
}
