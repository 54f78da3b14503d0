/*
 * Reports one horizontal swipe per touch gesture over its children. onInterceptTouchEvent records
 * the start point on ACTION_DOWN and takes over the gesture once a move is more horizontal than
 * vertical and beyond the touch slop. onTouchEvent then calls onSwipeLeft or onSwipeRight on the
 * listener at most once, guarded by handled.
 */
package com.quararex.danapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class GestureView extends LinearLayout {

    private int touchSlop;
    private float startX;
    private float startY;
    private boolean handled;

    private GestureListener gestureListener;

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GestureView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
    }

    public void setGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                handled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true cancels the child's touch and sends the rest of the gesture to
                // onTouchEvent.
                return (Math.abs(event.getX() - startX) > Math.abs(event.getY() - startY))
                        && (Math.abs(startX - event.getX()) > touchSlop);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // handled is set on the first horizontal-dominant move even when no callback
                // fires, so a move still within the slop uses up the gesture.
                if ((!handled) && (Math.abs(event.getX() - startX) > Math.abs(event.getY() - startY))) {
                    handled = true;
                    if (gestureListener != null) {
                        // With a slop of 16 and a start at x=100, a move to x=70 gives 30 > 16 and
                        // onSwipeLeft, and a move to x=130 gives onSwipeRight.
                        if (startX - event.getX() > touchSlop) {
                            gestureListener.onSwipeLeft();
                            return true;
                        } else if (event.getX() - startX > touchSlop) {
                            gestureListener.onSwipeRight();
                            return true;
                        }
                    }
                }
                break;
        }
        // ACTION_DOWN is not consumed here, so if no child consumes the down event this view gets
        // no further events in that gesture and no swipe is reported.
        return false;
    }

    public interface GestureListener {
        void onSwipeLeft();

        void onSwipeRight();
    }

}
