/*
 * Holds one OnClickListener and passes each click, with its view, straight to it; ToastWindow uses
 * it on the toast view itself.
 */
package android.common.framework.widget;

import android.view.View;

/** 
 * 将点击事件转发给ToastWindow的clickListener回调*/
class ClickForwardListener implements View.OnClickListener {
	
	private final View.OnClickListener listener;
	
	ClickForwardListener(View.OnClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
}
