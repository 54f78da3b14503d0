/*
 * A ViewPager that decides on each move whether its parent may intercept the drag. Inside the
 * pages it keeps the gesture, and on the first page dragged right or the last page dragged left it
 * lets the parent take over. The direction is measured from the x of ACTION_DOWN, with no touch
 * slop.
 */
package com.quararex.danapp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    private float downX;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录刚开始按下事件的x坐标
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move exactly at the down x counts as leftward.
                if (event.getX() - downX > 0) {
                    //向右滑动
                    if (getCurrentItem() == 0) {
                        //如果当前为左边第一个页面，则允许父控件拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        //如果当前页面不是第一个，则禁止父控件拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    //向左滑动
                    if (getCurrentItem() == getAdapter().getCount() - 1) {
                        //如果当前为最后一个页面，则允许父控件拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        //如果当前页面不是最后一个，则禁止父控件拦截触摸事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }

                break;
        }
        // The pager still gets every event; only the parent's right to intercept changes.
        return super.dispatchTouchEvent(event);
    }
}
