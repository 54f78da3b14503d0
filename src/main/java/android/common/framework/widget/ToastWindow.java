/*
 * Builds a platform Toast only to borrow its view and y offset, then adds that view at the bottom
 * center of the activity's content FrameLayout, where it can take clicks. A static view list, one
 * Handler and one token are shared by all instances. show removes every listed view from its own
 * container and cancels pending dismissals before adding its view. The view is removed after
 * duration milliseconds, or when cancel is called.
 */
package android.common.framework.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.ArrayList;

/**
 *  Toast窗口，用于模拟Toast显示效果
 *  
 *  将Toast的视图添加到Activity的内容布局中，显示时长由代码控制
 *  */
public class ToastWindow {

	/** toast显示的时间 */
	private int duration;
	/** toast自定义的view */
	private View view;
	/** 用来容纳toast window的frame容器 */
	private FrameLayout container;
	/** y轴偏移 */
	private int yOffset;
	
	// 移除任务在Handler中使用的token，用于统一清除待执行的移除任务
	private static final Object dismissToken = new Object();
	// 已创建的Toast视图，显示新的Toast前从容器中移除
	private static final ArrayList<View> toastViews = new ArrayList<View>();
	/**
	 * Created without a Looper argument, so it posts to the thread that first loads this class;
	 * dismissals run there.
	 */
	private static final Handler handler = new Handler();
	
	/**
	 *   创建ToastWindow对象，用法类似Toast.makeText
	 *   
	 *   @return ToastWindow
	 *   */
	public static ToastWindow makeText(Activity activity, String text,
			int duration, View.OnClickListener clickListener) {
		ToastWindow toastWindow = new ToastWindow();
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		toastWindow.yOffset = toast.getYOffset();
		toastWindow.container = (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		toastWindow.view = toast.getView();
	
		// 为toast视图的每个子View设置点击回调
		if (toastWindow.view instanceof ViewGroup) {
			// Each child gets the listener directly, while the toast view itself gets the
			// forwarding wrapper below.
			ViewGroup parent = (ViewGroup) toastWindow.view;
			for (int i = 0; i < parent.getChildCount(); i++) {
				parent.getChildAt(i).setOnClickListener(clickListener);
			}
		}
		// 点击toast视图本身时转发给clickListener
		toastWindow.view.setClickable(true);
		toastWindow.view.setOnClickListener(new ClickForwardListener(clickListener));
		// The view is listed even before show, so showing any other ToastWindow in the same
		// container removes it.
		toastViews.add(toast.getView());
		toastWindow.duration = duration;
		return toastWindow;
	}

	/**
	 *   显示toast视图，对照原有的Toast.show方法
	 *   */
	public void show() {
		if (view == null) {
			// Reached only for an instance not built by makeText, since makeText always sets the
			// view.
			throw new RuntimeException("setView must have been called");
		}
		for (View toastView : toastViews) {
			container.removeView(toastView);
		}
		// Only this view can be on screen now, so the list lets go of the others.
		toastViews.clear();
		toastViews.add(view);
		// Clears every dismissal posted under the shared token, so an earlier schedule cannot
		// remove this view early.
		handler.removeCallbacksAndMessages(dismissToken);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		// Reuses the Toast's y offset, so the view sits as far above the bottom as a system toast.
		params.bottomMargin = yOffset;
		container.addView(view, params);

		// Duration is in milliseconds; 0 or less leaves the view up until cancel.
		if (duration > 0) {
			scheduleDismiss(duration);
		}
	}
	
	
	/** 模拟Toast.cancel方法 */
	public void cancel() {
		// Removal is posted rather than done at once, and is tagged with dismissToken so a later
		// show() cancels it.
		scheduleDismiss(0);
	}
	
	/**
	 *   延迟delay毫秒后移除toast视图
	 *   */
	private void scheduleDismiss(int delay) {
		if (delay >= 0) {
			// Uptime plus the delay; cancel passes 0, which posts for immediate removal.
			handler.postAtTime(new DismissTask(), 
					dismissToken, SystemClock.uptimeMillis() + delay);
		}
	}
	
	/**
	 *   用于移除自身的内置Runnable Task
	 *   */
	private class DismissTask implements Runnable {
		public void run() {
			container.removeView(view);
		}
	}
}
