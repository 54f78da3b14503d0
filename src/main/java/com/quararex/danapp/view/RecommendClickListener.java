/*
 * Click handler shared by the banner image views. It reads the view's index tag; if a
 * recommendation exists at that index, it shows its message when the entry is flagged as not
 * viewable, and otherwise opens its detail screen.
 */
package com.quararex.danapp.view;

import android.content.Intent;
import android.view.View;

import com.quararex.danapp.activity.SelectActivity_;

class RecommendClickListener implements View.OnClickListener {

	final MainPage.BannerAdapter adapter;
	final MainPage owner;

	RecommendClickListener(MainPage.BannerAdapter adapter, MainPage owner) {
		this.adapter = adapter;
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag is the index 0 to 2 set in the BannerAdapter constructor.
		int position = (Integer) v.getTag();
		// Before recommendations load, or when there are fewer than three, clicks on the empty
		// slots do nothing.
		if (adapter.recommends.size() > position) {
			if (adapter.recommends.get(position).getShow() == 0){
				owner.showToast(adapter.recommends.get(position).getShowmsg());
			}
			else {
				Intent intent = new Intent(owner.getActivity(), SelectActivity_.class);
				intent.putExtra("s_id", "" + adapter.recommends.get(position).getS_id());
				owner.startActivity(intent);
			}
		}
	}

}
