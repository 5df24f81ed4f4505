/*
 * Restricts which horizontal drags a ViewPager accepts. Both touch entry points ask isSwipeAllowed
 * first, and an event reaches the ViewPager's own handling only when it returns true. In RIGHT or
 * LEFT mode, the x of each ACTION_DOWN is stored and later ACTION_MOVE events are compared against
 * it, so a down must come before the moves for the comparison to mean anything. The mode is set by
 * setAllowedSwipeDirection and defaults to ALL.
 */
package com.jaldevan.balthazar.android.ui.core.views.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class DirectionAllowedViewPager extends ViewPager {

    public enum SwipeDirection{
        ALL, RIGHT, LEFT, NONE;
    }

    /**
     * Written only on ACTION_DOWN in RIGHT or LEFT mode; otherwise it keeps its last value.
     */
    private float initialXValue;
    private SwipeDirection direction = SwipeDirection.ALL;

    public DirectionAllowedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuits, so a rejected event never reaches ViewPager and false reports it as not
        // consumed.
        return isSwipeAllowed(ev) && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if(this.direction == SwipeDirection.ALL) return true;

        if(direction == SwipeDirection.NONE )return false; //disable any swipe

        if(event.getAction()==MotionEvent.ACTION_DOWN){
            initialXValue = event.getX();
            return true;
        }

        if(event.getAction()==MotionEvent.ACTION_MOVE){
            try{
                float diffX = event.getX() - initialXValue;
                // Example: a down at x=100 and a move to x=140 give diffX=40, which RIGHT rejects
                // and LEFT accepts; a move with unchanged x passes both.
                if (diffX > 0 && direction == SwipeDirection.RIGHT ){
                    return false; // swipe from left to right detected
                }else
                if (diffX < 0 && direction == SwipeDirection.LEFT ){
                    return false; // swipe from right to left detected
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return true;
        }

        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        this.direction = direction;
    }


}
