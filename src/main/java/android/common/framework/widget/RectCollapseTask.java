/*
 * Timer tick that narrows the header's indicator rectangle by 5 px from each side and clears the
 * circles while in STATE_RELEASING. Once the edges meet it sets STATE_IDLE, resets the rectangle
 * to a zero-width line at the horizontal center and cancels itself.
 */
package android.common.framework.widget;

import java.util.TimerTask;

class RectCollapseTask  extends TimerTask {
	
	final ACPullToRefreshView.RefreshHeader view;
	
	RectCollapseTask(ACPullToRefreshView.RefreshHeader view) {
		this.view=view;
	}
	@Override
	public void run() {
		view.state = ACPullToRefreshView.RefreshHeader.STATE_RELEASING;
		view.circles.clear();
		view.indicatorRect.left += 5;
		view.indicatorRect.right -= 5;
		if (view.indicatorRect.left >= view.indicatorRect.right) {// 收缩完成后恢复状态
			view.state = ACPullToRefreshView.RefreshHeader.STATE_IDLE;
			// 重置矩形位置 起始位置位于view中点
			view.indicatorRect.set(view.width / 2, 0,
					view.width / 2, view.height);
			this.cancel();
		}
		view.postInvalidate();
	}

}
