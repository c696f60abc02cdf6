/*
 * Forwards list item clicks to the fragment's overridable onItemClick hook. The position comes
 * straight from the ListView, so any header row is counted.
 */
package com.mirito.tocc.ui.news;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

	final BaseListFragment fragment;
	
	ItemClickListener(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.onItemClick(parent, view, position, id);
	}

}
