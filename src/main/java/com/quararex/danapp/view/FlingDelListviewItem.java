/*
 * A list row that slides left to reveal a delete button. After inflation it appends a red button a
 * quarter of the screen wide and stretches the first child to the full screen width, so the button
 * starts off screen on the right. Dragging left past the touch slop animates the left padding from
 * 0 to minus the button width with a Scroller, dragging right reverses it, and computeScroll
 * applies each frame. dispatchTouchEvent keeps the parent list from intercepting these drags, and
 * deleteShown decides whether taps go to the first child or to the button.
 */
package com.quararex.danapp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class FlingDelListviewItem extends LinearLayout {

    /**
     * Written on ACTION_DOWN in dispatchTouchEvent, which runs before onTouchEvent, so later moves
     * are measured from this point.
     */
    private PointF downPoint = new PointF();
    private int touchSlop;
    private int maxDeleteWidth;
    private int screenWidth;
    /**
     * Set true when the show animation starts and false when the hide animation starts or reset is
     * called.
     */
    private boolean deleteShown;
    private Scroller scroller;
    OnDeleteListener deleteListener;


    public FlingDelListviewItem(Context context) {
        super(context);
        init();
    }

    public FlingDelListviewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        ViewConfiguration conf = ViewConfiguration.get(getContext());
        touchSlop = conf.getScaledTouchSlop();
        scroller = new Scroller(getContext());
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        // The shift by 2 divides by 4: a 1080 px screen gives a 270 px button and 270 px of slide.
        maxDeleteWidth = metrics.widthPixels >> 2;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * Snaps back to hidden at once, with no animation.
     */
    public void reset() {
        deleteShown = false;
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Button deleteBtn = new Button(getContext());
        deleteBtn.setText("删除");
        deleteBtn.setTextSize(18);
        deleteBtn.setTextColor(Color.WHITE);
        deleteBtn.setBackgroundColor(Color.RED);
        deleteBtn.setOnClickListener(new DelItemClickListener(this));
        LayoutParams params = new LayoutParams(maxDeleteWidth, LayoutParams.MATCH_PARENT);
        deleteBtn.setLayoutParams(params);
        addView(deleteBtn);

        // Needs at least one child from the layout XML; index 0 is that child because the button
        // was appended after it.
        View layout = getChildAt(0);
        params = (LayoutParams) layout.getLayoutParams();
        params.width = screenWidth;
        layout.setLayoutParams(params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // A leftward drag past the slop that is more horizontal than vertical keeps the
                // parent from scrolling; for example, down at (300, 100) and a move to (250, 110)
                // with a slop of 16 qualifies.
                if (downPoint.x - event.getX() > touchSlop
                        && Math.abs(downPoint.x - event.getX()) > Math.abs(downPoint.y - event.getY())) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    // With the button shown, any rightward move also keeps the parent out so the
                    // row can slide back.
                    if (deleteShown && (event.getX() - downPoint.x > 0)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While hidden, the row takes every event from ACTION_DOWN on, so the first child never
        // sees touches and gets taps only through performClick in onTouchEvent.
        boolean result = true;
        if (deleteShown) {
            // While shown, events go to the children so the delete button can be pressed; the
            // first child is made unclickable so a tap on it falls through to onTouchEvent.
            result = false;
            getChildAt(0).setClickable(false);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while an animation runs, so a drag cannot start a second slide
                // mid-animation.
                if (!scroller.isFinished()) {
                    break;
                }
                if (downPoint.x - event.getX() > touchSlop
                        && !deleteShown) {
                    scroller.startScroll((int) downPoint.x, 0, maxDeleteWidth, 0, 300);
                    deleteShown = true;
                    invalidate();
                } else if ((event.getX() - downPoint.x > 0)
                        && deleteShown) {
                    scroller.startScroll((int) downPoint.x, 0, -maxDeleteWidth, 0, 300);
                    deleteShown = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts only with no animation running, the button hidden and less than the
                // slop of horizontal travel.
                if (scroller.isFinished()
                        && !deleteShown && Math.abs(downPoint.x - event.getX()) < touchSlop) {
                    View child = getChildAt(0);
                    child.performClick();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // For a 270 px button, showing moves currX from startX to startX + 270, so the padding
        // goes from 0 to -270. Hiding moves currX to startX - 270, and the extra -270 term makes
        // the padding go from -270 to 0. Only the distance from startX matters.
        if (scroller.computeScrollOffset()) {
            if (scroller.getFinalX() > scroller.getStartX()) {
                setPadding(scroller.getStartX() - scroller.getCurrX(), 0, 0, 0);
            } else {
                setPadding(scroller.getStartX() - scroller.getCurrX() - maxDeleteWidth, 0, 0, 0);
            }
            postInvalidate();
        }
    }

    public interface OnDeleteListener {

        public void onDeleteClick();
    }

}
