package com.jaldevan.balthazar.android.ui.core.views.bottombar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntDef;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A horizontal row of tabs. Each tab view carries an active or inactive tag, and those tags are
 * the only selection state. Lookups and recoloring depend on exactly one tab holding the active
 * tag.
 */
public class BottomBar extends LinearLayout {

    private static final String TAG_BOTTOM_BAR_VIEW_ACTIVE = "BOTTOM_BAR_VIEW_ACTIVE";
    private static final String TAG_BOTTOM_BAR_VIEW_INACTIVE = "TAG_BOTTOM_BAR_VIEW_INACTIVE";

    /**
     * Defines all possible display modes (image+title, image only, title only).
     */
    @IntDef({
            ICON_AND_TEXT_DISPLAY_MODE,
            ICON_ONLY_DISPLAY_MODE,
            ICON_WITH_TEXT_FALLBACK_DISPLAY_MODE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomBarDisplayMode {
    }

    /**
     * Display both icon and title
     */
    public static final int ICON_AND_TEXT_DISPLAY_MODE = 0;
    /**
     * Display only icon
     */
    public static final int ICON_ONLY_DISPLAY_MODE = 1;
    /**
     * Display title only if only icon is not display (drawable = null)
     */
    public static final int ICON_WITH_TEXT_FALLBACK_DISPLAY_MODE = 2;

    @BottomBarDisplayMode
    private int displayMode;

    private OnTabClickListener onTabClickListener;
    @ColorInt
    private int activeColor;
    @ColorInt
    private int inactiveColor;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.bottom_bar_min_height));
        activeColor = ContextCompat.getColor(getContext(), R.color.colorBottomBarActiveItem);
        inactiveColor = ContextCompat.getColor(getContext(), R.color.colorBottomBarInactiveItem);
    }

    /**
     * Set BottomBar tabs.
     * First tab will be automatically selected.
     * Set this method can be costly : it should be called only at creation or when number of tabs changed.
     * To change selected tab, use method {@link BottomBar#selectTabAtPosition(int) selectTabAtPosition}
     *
     * @param bottomBarTabs Tabs to add to {@link BottomBar}
     */
    public void setTabs(BottomBarTab... bottomBarTabs) {
        // Old tabs are removed first, so calling this again replaces all tabs rather than
        // appending.
        clearTabs();
        if (bottomBarTabs != null) {
            for (int i = 0; i < bottomBarTabs.length; i++) {
                BottomBarTab bottomBarTab = bottomBarTabs[i];
                // The display mode is read here, so change it before calling setTabs for it to
                // apply.
                final View tabView = createTabView(bottomBarTab.getIcon(getContext()), bottomBarTab.getTitle(getContext()));
                addView(tabView);
                tabView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(v);
                    }
                });
                if (i == 0) {
                    // The listener gets onTabSelected(0) only if it was set before this call.
                    selectTab(tabView, false);
                    notifyTabSelection(0, false);
                } else {
                    unselectTab(tabView, false);
                }
            }
        }
    }

    /**
     * Select tab at specified position
     *
     * @param positionToSelect Position of tab to select
     */
    public void selectTabAtPosition(int positionToSelect) {
        // An out-of-range position is ignored. A valid one goes through the click path, so the
        // listener fires, as a reselection if that tab is already active.
        if (positionToSelect >= 0 && positionToSelect < getChildCount()) {
            handleClick(getChildAt(positionToSelect));
        }
    }

    /**
     * Get currently selected Tab position
     *
     * @return The position of the active tab. Or -1 if there is no active tab
     */
    public int getSelectedTabIndex() {
        // Returns -1 before any tabs are set or after they are cleared.
        final View activeTab = findViewWithTag(TAG_BOTTOM_BAR_VIEW_ACTIVE);
        return activeTab != null ? indexOfChild(activeTab) : -1;
    }

    /**
     * Set the active color. It defines icon's tint color and Text color for the active tab
     *
     * @param activeColor Active color
     */
    public void setActiveColor(@ColorInt int activeColor) {
        this.activeColor = activeColor;
        // If current active tab should be recolored
        final View activeTab = findViewWithTag(TAG_BOTTOM_BAR_VIEW_ACTIVE);
        if (activeTab != null) {
            // Reapplying the active styling is enough to recolor the active tab. Inactive tabs
            // keep their color.
            selectTab(activeTab, false);
        }
    }

    /**
     * Set the inactive color. It defines icon's tint color and Text color for all inactive tabs
     *
     * @param inactiveColor inactive color
     */
    public void setInactiveColor(@ColorInt int inactiveColor) {
        this.inactiveColor = inactiveColor;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View currentChild = getChildAt(i);
            // Only inactive-tagged tabs are recolored, so the active tab keeps activeColor.
            if (TAG_BOTTOM_BAR_VIEW_INACTIVE.equals(currentChild.getTag())) {
                unselectTab(currentChild, false);
            }
        }
    }

    /**
     * Sets the display mode of the tabs (title+icon, title only, icon only)
     *
     * @param displayMode Display Mode
     */
    public void setDisplayMode(@BottomBarDisplayMode int displayMode) {
        // This only affects tabs created by later setTabs calls; existing tab views are not
        // rebuilt.
        this.displayMode = displayMode;
    }

    /**
     * Set listener that will be notified when a tab is clicked
     *
     * @param onTabClickListener Listener to notify
     */
    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    private void clearTabs() {
        removeAllViews();
    }

    @SuppressWarnings("ConstantConditions")
    private View createTabView(Drawable tabDrawable, String tabTitle) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_bar_item, this, false);
        final ImageView iconImageView = (ImageView) view.findViewById(R.id.view_bottom_bar_item_icon);
        final TextView titleTextView = (TextView) view.findViewById(R.id.view_bottom_bar_item_title);
        iconImageView.setImageDrawable(tabDrawable);
        titleTextView.setText(tabTitle);

        switch (displayMode) {
            case ICON_AND_TEXT_DISPLAY_MODE:
                iconImageView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                break;
            case ICON_ONLY_DISPLAY_MODE:
                iconImageView.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.GONE);
                break;
            case ICON_WITH_TEXT_FALLBACK_DISPLAY_MODE:
                // In fallback mode, exactly one of icon and title is shown: the icon when a
                // drawable exists, otherwise the title.
                iconImageView.setVisibility(tabDrawable == null ? View.GONE : View.VISIBLE);
                titleTextView.setVisibility(tabDrawable != null ? View.GONE : View.VISIBLE);
                break;
        }
        return view;
    }

    private void selectTab(View tabView, boolean animate) {
        // The tag is set before recoloring, so tag lookups see this tab as active.
        tabView.setTag(TAG_BOTTOM_BAR_VIEW_ACTIVE);

        final ImageView iconImageView = (ImageView) tabView.findViewById(R.id.view_bottom_bar_item_icon);
        final TextView titleTextView = (TextView) tabView.findViewById(R.id.view_bottom_bar_item_title);

        // Icon
        iconImageView.setColorFilter(activeColor, PorterDuff.Mode.SRC_IN);
        // Title
        titleTextView.setTextColor(activeColor);
    }

    private void unselectTab(View tabView, boolean animate) {
        tabView.setTag(TAG_BOTTOM_BAR_VIEW_INACTIVE);

        final ImageView iconImageView = (ImageView) tabView.findViewById(R.id.view_bottom_bar_item_icon);
        final TextView titleTextView = (TextView) tabView.findViewById(R.id.view_bottom_bar_item_title);

        // Icon
        iconImageView.setColorFilter(inactiveColor, PorterDuff.Mode.SRC_IN);
        // Title
        titleTextView.setTextColor(inactiveColor);
    }

    private void handleClick(View v) {
        boolean reselected = true;
        // Clicking the active tab only reports a reselection. Clicking an inactive one moves the
        // active tag so that only one tab holds it.
        if (v.getTag().equals(TAG_BOTTOM_BAR_VIEW_INACTIVE)) {
            reselected = false;
            // Get the current active tab.
            final View oldTab = findViewWithTag(TAG_BOTTOM_BAR_VIEW_ACTIVE);
            unselectTab(oldTab, true);
            selectTab(v, true);
        }
        notifyTabSelection(indexOfChild(v), reselected);
    }

    private void notifyTabSelection(int selectedPosition, boolean reselected) {
        if (onTabClickListener != null) {
            if (reselected) {
                onTabClickListener.onTabReSelected(selectedPosition);
            } else {
                onTabClickListener.onTabSelected(selectedPosition);
            }
        }
    }
}
