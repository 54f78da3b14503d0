/*
 * Timer tick that animates the dots of a RefreshHeader. It seeds one Circle when none exist and
 * advances each active circle, speeding all of them up and adding a new one once the newest passes
 * position 20. It drops inactive circles and asks for a redraw with postInvalidate, since it runs
 * off the UI thread.
 */
package android.common.framework.widget;

import java.util.TimerTask;

class ParticleUpdateTask extends TimerTask{
	
	final ACPullToRefreshView.RefreshHeader view;
	
	ParticleUpdateTask(ACPullToRefreshView.RefreshHeader view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		boolean needInsertCircle = false;
		if (view.circles.size() == 0) {// 初始化，添加起始位
			ACPullToRefreshView.RefreshHeader.Circle newCircle = view.new Circle();
			newCircle.start(view.width, view.counter.incrementAndGet());
			view.circles.add(newCircle);
		}
		//移动圆点 active为真表示处于显示状态
		for (int i = 0; i < view.circles.size(); i++) {
			// Inactive circles are gathered in pendingCircles and removed after the loop, because
			// removing inside this index loop would skip the next element.
			if (!view.circles.get(i).active) {//处于非active状态的放入待移除队列
				view.pendingCircles.add(view.circles.get(i));
			} else { //最后一个圆的position超过20时加速并插入新圆
				if (view.circles.get(view.circles.size() - 1).position > 20) {
					view.circles.get(i).accelerate();
					needInsertCircle = true;
				}
				view.circles.get(i).advance();
			}
		}
		// 消除处于非active状态的圆
		for (ACPullToRefreshView.RefreshHeader.Circle circle : view.pendingCircles) {
			view.circles.remove(circle);
		}
		view.pendingCircles.clear();
		
		//实例化新的圆 用来画新增加的圆
		if (needInsertCircle) {
			ACPullToRefreshView.RefreshHeader.Circle newCircle = view.new Circle();
			newCircle.start(view.width, view.counter.incrementAndGet());
			view.circles.add(newCircle);
		}
		view.postInvalidate();
	}
}
