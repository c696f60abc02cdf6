/*
 * Restarts the fragment's current-page loader when the list is pulled down to refresh.
 */
package com.mirito.tocc.ui.news;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final BaseListFragment fragment;
	
	RefreshListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		fragment.initLoader();
	}

}
