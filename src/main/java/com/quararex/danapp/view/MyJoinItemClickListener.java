package com.quararex.danapp.view;

import android.common.framework.util.Logger;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.Select;

/**
 * Opens a tapped item from either tab of MyJoinFragment. An item whose show flag is 0 only
 * produces a toast of its own show message. Any other item starts SelectActivity_ with its id
 * passed as the string extra "s_id".
 */
final class MyJoinItemClickListener implements AdapterView.OnItemClickListener {
	final MyJoinFragment.TabPagerAdapter pagerAdapter;
	final MyJoinFragment fragment;

	MyJoinItemClickListener(MyJoinFragment.TabPagerAdapter pagerAdapter,
			MyJoinFragment fragment) {
		this.pagerAdapter = pagerAdapter;
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// Any exception, such as the item not being a Select, is logged and the tap does nothing.
		try {
			// The item is read through the clicked list's own adapter, so the lookup follows
			// whichever adapter that list holds.
			Select select = (Select) parent.getAdapter().getItem(
					position);
			if (select != null) {
				if (select.getShow() == 0) {
					pagerAdapter.fragment.showToast(select.getShowmsg());
				} else {
					Intent intent = new Intent(pagerAdapter.fragment.getActivity(),
							SelectActivity_.class);
					intent.putExtra("s_id", select.getS_id() + "");
					pagerAdapter.fragment.startActivity(intent);
				}

			}
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
