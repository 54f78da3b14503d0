package com.quararex.danapp.view;

class RefreshRunnable2 implements Runnable {

	private final RefreshListener parent;

	RefreshRunnable2(RefreshListener refreshListener) {
		parent = refreshListener;
	}

	@Override
	public void run() {
		// Restarts at page 1 and re-enables load-more before reloading with the list-replacing
		// flag.
		parent.owner.pageNo = 1;
		parent.owner.listView.setLoading(true);
		parent.owner.loadData(false, true);
	}

}
