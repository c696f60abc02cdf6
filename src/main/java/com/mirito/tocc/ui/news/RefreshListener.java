package com.mirito.tocc.ui.news;

import android.support.v4.e.w;

/**
 * Every pull-to-refresh calls initLoader again, using id 0.
 */
class RefreshListener implements w {

	final BaseListFragment fragment;
	
	RefreshListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void a() {
		fragment.initLoader();
	}

}
