package com.quararex.danapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears MsgService's unread count and shows it on the menu.
 */
class RedCountReceiver extends BroadcastReceiver {
	final MenuBaseActivity activity;

	RedCountReceiver(MenuBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setUnreadCount(intent.getIntExtra("red_count", 0));
	}
}
