/*
 * Keeps a highlight view, border, lined up under the selected domain in a horizontal domain strip
 * while a vertical list scrolls beside it. Vertical scrolls and domain clicks pick a domain, mark
 * it selected in the adapter, smooth-scroll the strip so that domain sits a fixed padding from the
 * start, and animate the border's width to the measured name and its x to a target position. Two
 * horizontal scroll listeners take turns: one re-places the border after programmatic scrolls, the
 * other shifts it by each user drag delta. setupHorizontalRecyclerView must run after
 * onViewCreated, and verticalLayoutManager is not assigned in this class, so a subclass must set
 * it before vertical scrolls or clicks arrive.
 */
package com.jaldevan.balthazar.android.ui.main.domains;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.utils.AnimateUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import timber.log.Timber;

public abstract class AbstractDomainList<T extends Mvp.IPresenter> extends AbstractMainFragment<T> {

    /**
     * A downward vertical scroll callback must have dy above 3 px before it re-selects a domain,
     * so small jitters are ignored.
     */
    private static final int SCROLL_DOWN_TRESHOLD          = 3;
    private static final int ANIM_WIDTH_DURATION           = 100;
    private static final int ANIM_X_DURATION_SHORT         = 30;
    private static final int ANIM_X_DURATION_LONG         = 350;
    /**
     * Pixel offset from the strip start where a selected domain other than the first lands. It is
     * used both as the smooth scroller's target offset and as the border's x offset from
     * initialBorderX.
     */
    private static final int HORIZONTAL_SCROLL_OFFSET_PADDING_START = 100;
    /**
     * Scroll speed is 200 ms per inch, turned into ms per pixel in calculateSpeedPerPixel. For
     * example, 200 / 480 gives about 0.42 ms per pixel on a 480 dpi screen.
     */
    private static final float HORIZONTAL_SCROLL_MILLIS_PER_INCH = 200;

    protected DomainsListAdapter adapterHorizontalDomains;
    protected LinearLayoutManager horizontalLayoutManager;
    protected LinearLayoutManager verticalLayoutManager;

    protected TextView textViewInvisible;
    protected RecyclerView recyclerViewDomains;
    protected View backgroundRecyclerViewsDomains;

    @BindView(R.id.border)
    protected View border;

    /**
     * Captured on the first programmatic scroll callback, while lastSelectedDomainWidth is still
     * 0, and used as the border x for the first domain.
     */
    protected float         initialBorderX;
    /**
     * 0 means no width has been applied yet. The programmatic scroll listener uses it as the
     * trigger to capture initialBorderX and fade the border in.
     */
    protected int           lastSelectedDomainWidth   = 0;
    /**
     * -1 until a domain has been selected.
     */
    protected int           selectedDomainPosition    = -1;
    /**
     * True for 1500 ms after a domain click, so the vertical smooth scroll that the click starts
     * does not feed back into selection through verticalScrollListener.
     */
    protected boolean       isVerticallyScrolling;

    private LinearSmoothScroller horizontalSmoothScroller;
    private ValueAnimator   xAnimator;
    private ValueAnimator   widthAnimator;

    /**
     * Active while the strip scrolls from code. On the first callback, before any width is set, it
     * records the border's start x, sizes the border to item 0 and fades it in over 200 ms. Later
     * callbacks re-target the border x for the current selection.
     */
    protected RecyclerView.OnScrollListener horizontalProgrammaticalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(lastSelectedDomainWidth == 0) {
                initialBorderX =  border.getX();
                initBorderWidth(0);
                AnimateUtils.showFadeIn(border, 200);
            } else {
                adjustBorderXPositionOnScrolling();
            }
        }
    };

    /**
     * Active after a user drag. It moves the border against the scroll delta so it stays over the
     * same item; for example, dx = 12 moves it 12 px left.
     */
    protected RecyclerView.OnScrollListener horizontalUserScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            border.setX(border.getX() - dx);
        }
    };

    /**
     * Re-selects a domain only when neither list is smooth-scrolling and no click-driven scroll is
     * running. Scrolling down past the threshold selects the first visible item if it is a domain
     * header. Scrolling up over a job or sponsor item selects the domain that item belongs to, so
     * the strip follows the section coming back into view.
     */
    protected RecyclerView.OnScrollListener verticalScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (!verticalLayoutManager.isSmoothScrolling() && !horizontalLayoutManager.isSmoothScrolling() && !isVerticallyScrolling && dy > SCROLL_DOWN_TRESHOLD) {
                int firstVisiblePosition = verticalLayoutManager.findFirstVisibleItemPosition();
                Object item = getVerticalAdapterItemAt(firstVisiblePosition);
                if(item instanceof Domain) {
                    onDomainHeaderScrolledVertically((Domain) item);
                }
            } else if (!verticalLayoutManager.isSmoothScrolling() && !horizontalLayoutManager.isSmoothScrolling() && !isVerticallyScrolling && dy < 0) {
                int firstVisiblePosition = verticalLayoutManager.findFirstVisibleItemPosition();
                Object item = getVerticalAdapterItemAt(firstVisiblePosition);
                if(item instanceof Job || item instanceof SponsorWithLogo) {
                    onDomainHeaderScrolledVertically(getDomainForItem(firstVisiblePosition));
                }
            }
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These views are looked up by hand rather than bound by annotation, and onDestroyView
        // releases them.
        textViewInvisible = (TextView) view.findViewById(R.id.txt_invisible);
        recyclerViewDomains = (RecyclerView) view.findViewById(R.id.recycler_view_domains);
        backgroundRecyclerViewsDomains = view.findViewById(R.id.recycler_view_domains_background);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancelling the animators stops their update callbacks. Any exception is only logged, so
        // detaching still completes.
        try {
            stopAnimations();
        } catch(Exception e) {
            Timber.e("Could not stop animations on detaching fragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view and layout references tied to the destroyed hierarchy. For this reason
        // the two attach methods check recyclerViewDomains for null.
        backgroundRecyclerViewsDomains = null;
        recyclerViewDomains = null;
        textViewInvisible = null;
        horizontalLayoutManager = null;
        adapterHorizontalDomains = null;
        verticalLayoutManager = null;
    }

    protected void setupHorizontalRecyclerView(DomainsListMvp.IPresenter presenter) {
        adapterHorizontalDomains = new DomainsListAdapter(presenter);
        horizontalLayoutManager = new LinearLayoutManager(getContext());
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewDomains.setLayoutManager(horizontalLayoutManager);
        recyclerViewDomains.setAdapter(adapterHorizontalDomains);
        // A drag (ACTION_MOVE) switches the strip to the user listener so the border tracks finger
        // scrolling. Returning false leaves the event to the RecyclerView's own scrolling.
        recyclerViewDomains.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    attachUserScrollListener();
                }
                return false;
            }
        });
        // Starts in programmatic mode, so the first layout scroll callback initialises the border.
        recyclerViewDomains.addOnScrollListener(horizontalProgrammaticalScrollListener);

        // Must run before horizontalSmoothScrollTo, which uses this scroller.
        initHorizontalSmoothScroller();
    }

    protected void attachUserScrollListener() {
        if(recyclerViewDomains != null) {
            // Clearing first keeps exactly one horizontal listener active. clearOnScrollListeners
            // removes every listener on this view, not only the ones added here.
            recyclerViewDomains.clearOnScrollListeners();
            recyclerViewDomains.addOnScrollListener(horizontalUserScrollListener);
        }
    }

    protected void attachProgramaticallScrollListener() {
        if(recyclerViewDomains != null) {
            recyclerViewDomains.clearOnScrollListeners();
            recyclerViewDomains.addOnScrollListener(horizontalProgrammaticalScrollListener);
        }
    }

    /**
     * Selection triggered by a vertical scroll. If the adapter reports the position unchanged,
     * nothing happens, so repeated callbacks over the same section do not restart animations. An
     * unknown domain maps to position 0.
     */
    protected void onDomainHeaderScrolledVertically(Domain domainSelected) {
        if(domainSelected != null) {
            int position = adapterHorizontalDomains.getDomainPosition(domainSelected);
            boolean hasPositionChanged = adapterHorizontalDomains.setSelectedPosition(position);
            if(hasPositionChanged) {
                selectedDomainPosition = position;
                animateBorderWidthForDomain(domainSelected);
                attachProgramaticallScrollListener();
                horizontalSmoothScrollTo(position);
                adjustBorderXPositionOnScrolling();
            }
        }
    }

    /**
     * Picks the border's target x. When the strip cannot scroll further right, the selected item
     * cannot reach the padded start, so the border goes to that item's window x. Otherwise the
     * first domain uses initialBorderX and any other uses initialBorderX + 100; position 1 jumps
     * there with duration 0, and others animate over 30 ms. For example, initialBorderX 16 and
     * selection 3 give toX 116.
     */
    protected void adjustBorderXPositionOnScrolling() {
        if(!recyclerViewDomains.canScrollHorizontally(1)) {
            animateSetBorderX(UIUtils.getXLocationOnWindow(border), UIUtils.getXLocationOnWindow(horizontalLayoutManager.findViewByPosition(adapterHorizontalDomains.getSelectedPosition())), ANIM_X_DURATION_LONG);
        } else {
            selectedDomainPosition = adapterHorizontalDomains.getSelectedPosition();
            if (selectedDomainPosition == 0) {
                int toX = (int) initialBorderX;
                animateSetBorderX(UIUtils.getXLocationOnWindow(border), toX, ANIM_X_DURATION_SHORT);
            } else {
                int toX = (int) initialBorderX + HORIZONTAL_SCROLL_OFFSET_PADDING_START;
                if(selectedDomainPosition == 1) {
                    animateSetBorderX(UIUtils.getXLocationOnWindow(border), toX, 0);
                } else {
                    animateSetBorderX(UIUtils.getXLocationOnWindow(border), toX, ANIM_X_DURATION_SHORT);
                }
            }
        }
    }

    /**
     * Sizes the border to item 0 and places it 4 dp from the left.
     */
    protected void resetBorderXPosition() {
        initBorderWidth(0);
        border.setX(UIUtils.dpToPx(getContext(), 4));
    }

    /**
     * Records targetPosition as selected and animates the border to that item's width if its view
     * is laid out; otherwise nothing changes. On first use the start width is the item's own
     * width.
     */
    protected void initBorderWidth(int targetPosition) {
        selectedDomainPosition = targetPosition;
        View firstVisible = horizontalLayoutManager.findViewByPosition(selectedDomainPosition);
        if(firstVisible != null) {
            if(lastSelectedDomainWidth == 0) {
                lastSelectedDomainWidth = firstVisible.getWidth();
            }
            animateSetBorderWidth(lastSelectedDomainWidth, firstVisible.getWidth());
            lastSelectedDomainWidth = firstVisible.getWidth();
        }
    }

    /**
     * The width comes from measuring the display name in a hidden TextView with an unspecified
     * spec. This gives the text's natural width even when the target item is not laid out or not
     * on screen.
     */
    protected void animateBorderWidthForDomain(Domain domain) {
        if(domain != null) {
            textViewInvisible.setText(domain.getDisplayName());
            textViewInvisible.requestLayout();
            int specWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textViewInvisible.measure(specWidth, specWidth);
            int questionWidth = textViewInvisible.getMeasuredWidth();
            animateSetBorderWidth(lastSelectedDomainWidth, questionWidth);
        }

    }

    /**
     * Animates from the border's current layout width over 100 ms, writing each value into its
     * layout params.
     */
    protected void animateSetBorderWidth(int fromWidth, int width) {
        widthAnimator = ValueAnimator.ofInt(border.getWidth(), width);
        widthAnimator.setDuration(ANIM_WIDTH_DURATION);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // border is null once the bindings are cleared, and updates are skipped then.
                if(border != null) {
                    border.getLayoutParams().width = (int) animation.getAnimatedValue();
                    border.requestLayout();
                }
            }
        });
        widthAnimator.start();
    }

    /**
     * Only one x animation runs at a time, because each call cancels the previous one. Moves to
     * the left always take 350 ms, whatever duration is passed; moves right or in place use the
     * given duration, such as 30 or 0.
     */
    protected void animateSetBorderX(int fromX, int toX, int duration) {
        if(xAnimator != null) {
            xAnimator.cancel();
        }
        xAnimator = ValueAnimator.ofInt(fromX, toX);
        if(toX < fromX) {
            xAnimator.setDuration(ANIM_X_DURATION_LONG);
        } else {
            xAnimator.setDuration(duration);
        }
        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                if(border != null) {
                    border.setX(animatedValue);
                }
            }
        });
        xAnimator.start();
    }

    /**
     * Starts a smooth scroll only when none is running; otherwise it only updates the target
     * position on the shared scroller.
     */
    protected void horizontalSmoothScrollTo(int position) {
        horizontalSmoothScroller.setTargetPosition(position);
        if(!horizontalLayoutManager.isSmoothScrolling()) {
            horizontalLayoutManager.startSmoothScroll(horizontalSmoothScroller);
        }
    }

    /**
     * Nulling the animators lets a later animateSetBorderX skip cancelling.
     */
    protected void stopAnimations() {
        if(xAnimator != null) {
            xAnimator.cancel();
            xAnimator = null;
        }
        if(widthAnimator != null) {
            widthAnimator.cancel();
            widthAnimator = null;
        }
    }

    protected void initHorizontalSmoothScroller() {
        horizontalSmoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            @Nullable
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return horizontalLayoutManager.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // Ignores snapPreference and the view's end. The result brings the item's start to
                // 100 px past the box start: with boxStart 0 and viewStart 340 it returns -240,
                // moving the item left by 240 so it starts at 100.
                return boxStart - viewStart + HORIZONTAL_SCROLL_OFFSET_PADDING_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, so the scroll takes the same physical time per inch on
                // any screen density.
                return HORIZONTAL_SCROLL_MILLIS_PER_INCH/displayMetrics.densityDpi;
            }
        };
    }

    /**
     * Handles a click on a strip item. It sets isVerticallyScrolling first so
     * verticalScrollListener ignores the scroll started here. It then selects the domain without
     * checking for a change, scrolls the strip, and smooth-scrolls the vertical list so the
     * position after getDomainPosition snaps to the top. The flag clears after 1500 ms through a
     * Handler on the current thread's looper.
     */
    protected void onDomainClicked(final Domain domain, int position) {
        isVerticallyScrolling = true;
        int domainPosition = adapterHorizontalDomains.getDomainPosition(domain);

        adapterHorizontalDomains.setSelectedPosition(domainPosition);
        animateBorderWidthForDomain(domain);
        attachProgramaticallScrollListener();
        horizontalSmoothScrollTo(domainPosition);

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
        smoothScroller.setTargetPosition(getDomainPosition(domain)+1);
        verticalLayoutManager.startSmoothScroll(smoothScroller);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isVerticallyScrolling = false;
            }
        }, 1500);
        adjustBorderXPositionOnScrolling();
    }

    /**
     * Item at a vertical list position. verticalScrollListener tests it for Domain, Job or
     * SponsorWithLogo.
     */
    protected abstract Object getVerticalAdapterItemAt(int position);

    /**
     * Domain that owns a vertical position; used when scrolling up over a non-header item.
     */
    protected abstract Domain getDomainForItem(int position);

    /**
     * Vertical position for a domain. onDomainClicked scrolls to the position one past it.
     */
    protected abstract int getDomainPosition(Domain domain);
}
