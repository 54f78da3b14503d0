/*
 * Handles taps on list entries. An entry flagged as not viewable shows its message as a toast; any
 * other entry opens its detail screen with its id.
 */
package com.quararex.danapp.view;

import android.common.framework.util.Logger;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quararex.danapp.activity.SelectActivity_;
import com.quararex.danapp.model.Select;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final MainPage owner;

	ItemClickListener(MainPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the banner header added with addHeaderView, so taps on it are ignored.
		if (position != 0) {
			try {
				// Because a header is added, the list's adapter wraps SelectAdapter, and getItem
				// here already shifts past the header to the entry.
				Select select = (Select) parent.getAdapter().getItem(position);
				if (select != null) {
					if (select.getShow() == 0){
						owner.showToast(select.getShowmsg());
					}
					else {
						Intent intent = new Intent(owner.getActivity(), SelectActivity_.class);
						// The id is sent as a string extra.
						intent.putExtra("s_id", select.getS_id() + "");
						owner.startActivity(intent);
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
}
