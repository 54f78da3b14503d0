/*
 * Wraps a ListView in a vertical LinearLayout whose first child is an inflated header, hidden by a
 * negative top margin equal to its height. Touches on the ListView (child 1, wired on the first
 * layout) drag the header down at half the finger distance while the list is at its top. The
 * header's text, arrow and progress bar follow the state values PULL, RELEASE, REFRESHING and
 * DONE. On release an AsyncTask either scrolls the header to margin 0 and calls the
 * RefreshListener, or scrolls it back out of sight. The caller then calls finishRefresh, which
 * stores the time under "updated_at" plus a suffix and hides the header; that time is shown as
 * relative text.
 */
package android.common.framework.widget;

import android.common.framework.AppResources;
import android.common.framework.util.Logger;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView头部下拉刷新
 */
public class ACPullToRefreshViewOld extends LinearLayout implements View.OnTouchListener {
	
	/** 顶部刷新栏进度条的动画 drawable id */
	private static int indeterminateDrawableId;
	
	/** 下拉头部回滚的时候，回滚的速度 */
	public static final int SCROLL_STEP = -20;
	/** 一分钟的毫秒值 */
	public static final long ONE_MINUTE = 60 * 1000;
	/** 一小时的毫秒值 */
	public static final long ONE_HOUR = 60 * ONE_MINUTE;
	/** 一天的毫秒值 */
	public static final long ONE_DAY = 24 * ONE_HOUR;
	/** 一月的毫秒值 */
	public static final long ONE_MONTH = 30 * ONE_DAY;
	/** 一年的毫秒值 */
	public static final long ONE_YEAR = 12 * ONE_MONTH;
	/** 用来保存上次更新时间的updated_at参数的键名 */
	private static final String UPDATED_AT_KEY = "updated_at";
	
	/** 下拉状态 */
	public static final int STATE_PULL = 0;
	
	/** 释放立即刷新状态 */
	public static final int STATE_RELEASE = 1;
	
	/** 刷新状态 */
	public static final int STATE_REFRESHING = 2;
	
	/** 刷新完成或未刷新状态 */
	public static final int STATE_DONE = 3;
	
	/** 下拉刷新回调接口 */
	private RefreshListener refreshListener;
	
	/** 需要去下拉刷新的 ListView */
	private ListView listView;
	
	/** 顶部刷新栏的布局 */
	private View header;
	
	/** 顶部刷新栏的进度条 */
	private ProgressBar progressBar;
	
	/** 顶部刷新栏的箭头 */
	private ImageView arrowImage;
	
	/** 顶部刷新栏的提示状态 */
	private TextView statusText;
	
	/** 顶部刷新栏的提示最新更新时间 */
	private TextView updatedText;
	
	/** 用于保存上次更新的时间 */
	private SharedPreferences prefs;
	
	/** 顶部刷新栏的布局参数 */
	private ViewGroup.MarginLayoutParams headerParams;
	
	/** 上次更新的毫秒值 */
	private long lastUpdatedTime;
	
	/** 用于辅助更新顶部刷新栏状态的，只有状态上发生改变才会更新刷新栏 */
	private int previousState = STATE_DONE;

	/** 当前的状态 */
	private int state = STATE_DONE;
	
	/** 手指按下时的 Y 坐标 */
	private float touchStartY;
	
	/** 隐藏顶部刷新栏时的上边距（刷新栏高度的负值） */
	private int headerHiddenMargin;
	
	/** 是否已加载过一次布局，只在 onLayout 中执行一次初始化工作 */
	private boolean initialized;
	
	/** 当前 ListView 是否滚动到最顶部，只有在最顶部时才能下拉 */
	private boolean atTop;
	
	/** 用于区分是否监听 updated_at 参数的时间键名后缀 */
	private int updateKeySuffix = -1;
	
	/**
	 * Must be set before any instance is constructed, because the constructor reads this static id
	 * for the progress bar drawable; one value is shared by all instances.
	 */
	public static void setIndeterminateDrawableId(final int drawableId) {
		indeterminateDrawableId = drawableId;
	}
	
	/**
	 * 下拉刷新控件的构造函数，会在运行时动态添加一个顶部的下拉刷新布局
	 * 
	 * @param context
	 * @param attrs
	 */
	public ACPullToRefreshViewOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With a null root the header has no layout params yet; addView below gives it
		// LinearLayout params, which extend MarginLayoutParams and so fit the cast in onLayout.
		header = LayoutInflater.from(context).inflate(AppResources.Layout.pullToRefreshHeader, null, true);
		progressBar = (ProgressBar) header.findViewById(AppResources.ViewId.headerProgress);
		progressBar.setIndeterminateDrawable(getContext().getResources().
				getDrawable(indeterminateDrawableId));
		arrowImage = (ImageView) header.findViewById(AppResources.ViewId.arrowImage);
		statusText = (TextView) header.findViewById(AppResources.ViewId.statusText);
		updatedText = (TextView) header.findViewById(AppResources.ViewId.updatedText);
		// Minimum downward move in pixels before a drag starts changing the header.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Runs before setRefreshListener can change the suffix, so the first text is read from the
		// key with suffix -1.
		updateLastUpdatedText();
		setOrientation(VERTICAL);
		// Index 0 puts the header above the single ListView declared in XML, which is why onLayout
		// takes the list with getChildAt(1).
		addView(header, 0);
		
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header height is only known after layout, so the hidden margin is set here once; a
		// 60 px header gives -60, which pushes it fully above the view.
		if (changed && !initialized) {
			headerHiddenMargin = -header.getHeight();
			headerParams = (MarginLayoutParams) header.getLayoutParams();
			headerParams.topMargin = headerHiddenMargin;
			// 获取 ListView 对象
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			initialized = true;
		}
	}
	
	// 下拉事件的最小高度 
	private int touchSlop;
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		// Runs before the action switch because it may reset touchStartY the first time the list
		// reaches its top, so a drag that began mid-list is measured from that point.
		setIsAtTop(event);
		// 只有在处于最顶部的时候才能下拉
		if (atTop) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// Raw screen Y keeps the distance independent of the list moving as the header
				// grows; a move below touchSlop, which includes every upward move, returns false
				// and is left to the ListView.
				int moveHeight = (int) (event.getRawY() - touchStartY);
				// 只有在 ListView 的滑动距离大于 0 或者当前的顶部刷新栏隐藏边距也大于0
				// 并且移动的距离大于 touchSlop 的时候才改变顶部刷新栏的边距大小
				if ((moveHeight <= 0 && headerParams.topMargin <= headerHiddenMargin)
						|| moveHeight < touchSlop) {
					// 不进行处理
					return handled;
				}
				// 正在刷新时不再改变顶部刷新栏
				if (state != STATE_REFRESHING) {
					// The state is chosen from the margin before this move is applied: once the
					// header has been pulled past its full height (margin above 0), letting go
					// will refresh.
					if (headerParams.topMargin > 0) {
						state = STATE_RELEASE;
					} else {
						state = STATE_PULL;
					}
					// Example: hidden margin -60 and a finger moved 150 px gives 75 - 60 = 15, so
					// the next move switches to RELEASE.
					headerParams.topMargin = (moveHeight / 2) + headerHiddenMargin;
					header.setLayoutParams(headerParams);
				}
				break;
			// Covers ACTION_UP, ACTION_CANCEL and any other action: RELEASE starts the refresh
			// scroll and PULL scrolls the header back.
			default:
				if (state == STATE_RELEASE) {
					new RefreshPullTask().execute();
				} else if (state == STATE_PULL) {
					new ResetPullTask().execute();
				}
				break;
			}
			// 处于下拉或释放状态时，根据当前的状态实时更新顶部刷新栏
			if (state == STATE_PULL || state == STATE_RELEASE) {
				// previousState is updated only after this call, so the header views are rebuilt
				// only when the state changes.
				updateHeaderView();
				// 当用下拉刷新的时候不要让 ListView 去处理滚动事件
				listView.setPressed(false);
				listView.setFocusable(false);
				listView.setFocusableInTouchMode(false);
				previousState = state;
				// 消费该触摸事件
				handled = true;
			}
		}
		// False lets the ListView scroll normally whenever no pull is in progress.
		return handled;
	}

	/**
	 * 为下拉刷新控件注册一个监听器，方便在下拉刷新时主动通知
	 * 
	 * @param listener
	 *            下拉刷新监听器
	 * @param keySuffix
	 *            在保存刷新时间的时候保存的键名后缀，可以根据此区分是谁更新的时间
	 */
	public void setRefreshListener(RefreshListener listener, int keySuffix) {
		refreshListener = listener;
		// The suffix keeps a separate last-update key for each list; the header text is reread
		// only on the next state change.
		updateKeySuffix = keySuffix;
	}
	
	/**
	 * 需要在刷新完数据之后回调，表明数据已经刷新完成
	 */
	public void finishRefresh() {
		state = STATE_DONE;
		// The timestamp is written before the header is hidden, so the next pull shows the
		// just-now text.
		prefs.edit().putLong(UPDATED_AT_KEY + updateKeySuffix, System.currentTimeMillis()).commit();
		
		// Scrolls from the current margin (0 after a refresh) back to the hidden margin;
		// onPostExecute then sets DONE again.
		new ResetPullTask().execute();
	}
	
	/**
	 *  在onTouch中执行，判断当前ListView是否滑动到了最顶部
	 *  @param pointEvent
	 * */
	private void setIsAtTop(MotionEvent pointEvent) {
		boolean result = false;
		View topChild = listView.getChildAt(0);
		if (topChild != null) {
			// The list counts as at its top only when row 0 is the first visible row and its top
			// edge sits exactly at 0.
			if (listView.getFirstVisiblePosition() == 0
					&& topChild.getTop() == 0) {
				if (!atTop) {
					// Set only on the transition into the top, so the pull distance starts here
					// rather than at an earlier ACTION_DOWN.
					touchStartY = pointEvent.getRawY();
				}
				result = true;
			} else {
				// 只有在 header 是显示的情况下才修改为隐藏
				if (headerParams.topMargin != headerHiddenMargin) {
					// Away from the top the header snaps hidden at once, with no animation.
					headerParams.topMargin = headerHiddenMargin;
					header.setLayoutParams(headerParams);
				}
			}
		} else {
			// A list with no rows counts as at its top, so it can still be pulled.
			result = true;
		}
		atTop = result;
	}
	
	/**
	 *  更新顶部刷新栏的状态，根据状态来决定提示内容，箭头方向，以及进度条的显示和隐藏
	 * */
	private void updateHeaderView() {
		// DONE has no branch of its own, so on a change to DONE only the time text is updated.
		if (previousState != state) {
			if (state == STATE_PULL) {
				statusText.setText(getResources().getString(AppResources.Strings.pullToRefreshText));
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == STATE_RELEASE) {
				statusText.setText(getResources().getString(AppResources.Strings.releaseToRefreshText));
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == STATE_REFRESHING) {
				statusText.setText(getResources().getString(AppResources.Strings.refreshingText));
				progressBar.setVisibility(View.VISIBLE);
				// Clears the rotation kept by fillAfter before the arrow is hidden.
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
			}
			updateLastUpdatedText();
		}
	}
	
	/**
	 * 向下转，向上转
	 *  */
	private void rotateArrow() {
		float pivotX = arrowImage.getWidth() / 2f;
		float pivotY = arrowImage.getHeight() / 2f;
		float fromDegrees = 0f;
		float toDegrees = 0f;
		// PULL turns the arrow from 180 back to 360 degrees and RELEASE flips it from 0 to 180;
		// fillAfter keeps the final angle after the 100 ms run.
		if (state == STATE_PULL) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (state == STATE_RELEASE) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}
		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowImage.startAnimation(animation);
	}
	
	/**
	 * 更新最后刷新时间
	 *  */
	private void updateLastUpdatedText() {
		// -1 is the default for a key never written, which selects the never-updated text.
		lastUpdatedTime = prefs.getLong(UPDATED_AT_KEY + updateKeySuffix, -1);
		long currentTime = System.currentTimeMillis();
		long timePassed = currentTime - lastUpdatedTime;
		long timeIntoFormat;
		String updateAtValue;
		if (lastUpdatedTime == -1) {
			updateAtValue = getResources().getString(AppResources.Strings.neverUpdatedText);
		} else if (timePassed < 0) {
			updateAtValue = getResources().getString(AppResources.Strings.futureText);
		} else if (timePassed < ONE_MINUTE) {
			updateAtValue = getResources().getString(AppResources.Strings.justNowText);
		} else if (timePassed < ONE_HOUR) {
			// Integer division truncates: 90 minutes (5,400,000 ms) is not below ONE_HOUR, so it
			// takes the next branch and shows 1 hour; months are 30 days and years 360.
			timeIntoFormat = timePassed / ONE_MINUTE;
			String value = timeIntoFormat + "分钟";
			updateAtValue = String.format(getResources().getString(
					AppResources.Strings.updatedAgoFormat), value);
		} else if (timePassed < ONE_DAY) {
			timeIntoFormat = timePassed / ONE_HOUR;
			String value = timeIntoFormat + "小时";
			updateAtValue = String.format(getResources().getString(
					AppResources.Strings.updatedAgoFormat), value);
		} else if (timePassed < ONE_MONTH) {
			timeIntoFormat = timePassed / ONE_DAY;
			String value = timeIntoFormat + "天";
			updateAtValue = String.format(getResources().getString(AppResources.Strings.updatedAgoFormat), value);
		} else if (timePassed < ONE_YEAR) {
			timeIntoFormat = timePassed / ONE_MONTH;
			String value = timeIntoFormat + "个月";
			updateAtValue = String.format(getResources().getString(
					AppResources.Strings.updatedAgoFormat), value);
		} else {
			timeIntoFormat = timePassed / ONE_YEAR;
			String value = timeIntoFormat + "年";
			updateAtValue = String.format(getResources().getString(
					AppResources.Strings.updatedAgoFormat), value);
		}
		updatedText.setText(updateAtValue);
	}
	
	private void sleep(int millis) {
		try {
			// An interruption is only printed, and the scroll loop carries on.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Steps the margin by -20 every 10 ms on a worker thread and applies each value on the UI
	 * thread; from 45 it publishes 25 and 5, then clamps -15 to 0. It then sets REFRESHING and
	 * publishes 0 so the spinner shows, and calls onRefresh on the worker thread.
	 */
	class RefreshPullTask extends AsyncTask<Void, Integer, Void> {
		protected Void doInBackground(Void... params) {
			int topMargin = headerParams.topMargin;
			while (true) {
				topMargin = topMargin + SCROLL_STEP;
				if (topMargin <= 0) {
					topMargin = 0;
					break;
				}
				publishProgress(topMargin);
				sleep(10);
			}
			state = STATE_REFRESHING;
			publishProgress(0);
			if (refreshListener != null) {
				refreshListener.onRefresh();
			}
			return null;
		}
		protected void onProgressUpdate(Integer... topMargin) {
			// Runs before the margin is applied, so the final publish with REFRESHING switches the
			// arrow to the progress bar.
			updateHeaderView();
			headerParams.topMargin = topMargin[0];
			header.setLayoutParams(headerParams);
		}

	}
	
	/**
	 * Steps the margin toward headerHiddenMargin; the clamped final value is returned rather than
	 * published, e.g. from 0 with -60 it publishes -20 and -40, and onPostExecute applies -60.
	 */
	class ResetPullTask extends AsyncTask<Void, Integer, Integer> {
		protected Integer doInBackground(Void... params) {
			int topMargin = 0;
			try {
				topMargin = headerParams.topMargin;
				while (true) {
					topMargin = topMargin + SCROLL_STEP;
					if (topMargin <= headerHiddenMargin) {
						topMargin = headerHiddenMargin;
						break;
					}
					publishProgress(topMargin);
					sleep(10);
				}
			} catch (Exception e) {
				// On an exception the margin reached so far is returned and applied.
				Logger.logException(e);
			}
			return topMargin;
		}
		protected void onProgressUpdate(Integer... topMargin) {
			try {
			headerParams.topMargin = topMargin[0];
			header.setLayoutParams(headerParams);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		protected void onPostExecute(Integer topMargin) {
			try {
			headerParams.topMargin = topMargin;
			header.setLayoutParams(headerParams);
			// DONE is set only after the header is hidden, so a pull started during the scroll
			// back is still treated as PULL or RELEASE.
			state = STATE_DONE;
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	/**
	 *  下拉刷新的回调接口
	 * */
	public interface RefreshListener {
		/**
		 * Called from the refresh task's worker thread; the listener must call finishRefresh when
		 * its data is loaded.
		 */
		public void onRefresh();
	}
}
