/*
 * TabLayout that applies the app's medium font to each tab's title text as the tab is added, and
 * lets a caller grey out a tab and take over its taps. Both features find a tab's view by its
 * position within the tab strip.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * TabLayout whose tab titles use the app font, and whose tabs can be disabled.
 */
public class FontCalligraphyTabLayout extends TabLayout {

    public FontCalligraphyTabLayout(Context context) {
        super(context);
    }

    public FontCalligraphyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontCalligraphyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        // The tab's position is read after super.addTab, because the tab only has its final index
        // once it has been inserted.
        applyFont(getTabView(tab.getPosition()));
    }

    /**
     * The tab views are the children of the TabLayout's only child, the tab strip.
     */
    private View getTabView(int position) {
        View tabStrip = getChildAt(0);
        // Returns null when the first child is not a ViewGroup or the position is out of range.
        // Callers must then skip the tab.
        if (tabStrip instanceof ViewGroup && position >= 0 && position < ((ViewGroup) tabStrip).getChildCount()) {
            return ((ViewGroup) tabStrip).getChildAt(position);
        }
        return null;
    }

    /**
     * Walks the tab view recursively, because the title TextView is nested inside the tab's own
     * layout. Every TextView found gets the font.
     */
    private void applyFont(View view) {
        if (view instanceof TextView) {
            CalligraphyUtils.applyFontToTextView(getContext(), (TextView) view,
                    getContext().getString(R.string.fontAvenirMedium));
        }
        else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyFont(group.getChildAt(i));
            }
        }
    }

    /**
     * The tab at position is dimmed and a tap on it goes to onClickListener instead of selecting
     * it.
     */
    public void disableTab(int position, final View.OnClickListener onClickListener) {
        View tabView = getTabView(position);
        if (tabView == null) {
            return;
        }
        // Half alpha is the only visual sign that the tab is disabled.
        tabView.setAlpha(0.5f);
        tabView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && onClickListener != null) {
                    onClickListener.onClick(v);
                }
                // Returning true consumes every touch event, so the tab's normal click never
                // happens and it cannot be selected. With a null listener, taps are simply
                // swallowed.
                return true;
            }
        });
    }
}
