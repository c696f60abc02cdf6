/*
 * Lists the current user's published reports. It asks the API for the issues tied to the cached
 * user's guid and hands the result to the base list fragment, which shows it through a
 * PublishAdapter. Load-more is reported as off.
 */
package com.mirito.tocc.ui.issue;

import android.widget.ArrayAdapter;

import com.common.base.log.Logger;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.cache.UserCache;
import com.mirito.tocc.ui.news.BaseListFragment;

import java.util.List;

public class PublishListFragment extends BaseListFragment {
	
	/**
	 * Counts the pages already loaded; it advances only when a further load returns a list.
	 */
	private int page = 1;
	
	private List loadPage(int pageId) {
		List dataList = null;
		
		try {
			// Any exception here is logged, and the method returns a null list.
			dataList = (List) ApiClient.getMyIssues(UserCache.loadUser().getGuid()).getResult();
		} catch (Exception e) {
			Logger.log("", "", e);
		}
		
		return dataList;
	}
	
	@Override
	public List getItems() {
		return loadPage(page);
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onMoreDataLoaded(List dataList) {
		super.onMoreDataLoaded(dataList);
		if (dataList != null) {
			page++;
		}
	}
	
	@Override
	public List getMoreItems() {
		return loadPage(page + 1);
	}
	
	@Override
	public ArrayAdapter createAdapter() {
		return new PublishAdapter(getActivity());
	}
	
	@Override
	public void setupViews() {
		super.setupViews();
	}

	@Override
	public boolean hasLoadMore() {
		return false;
	}
	
}
