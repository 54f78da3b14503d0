/*
 * ViewPager whose touch handling and touch interception catch any IllegalArgumentException from
 * the base class and log it through Logger. In that case they return false, so the event counts as
 * unhandled and is not intercepted.
 */
package android.common.framework.widget;

import android.common.framework.util.Logger;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获触摸事件处理中抛出的 IllegalArgumentException，记录后不再向外抛出
 * */
public class ACViewPager extends ViewPager{

	public ACViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ACViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (IllegalArgumentException e) {
			Logger.logException(e);
		
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		try {
			return super.onInterceptTouchEvent(event);
		} catch (IllegalArgumentException e) {
			Logger.logException(e);
	
		}
		return false;
	}
	

}
