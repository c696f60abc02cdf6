/*
 * Loads a list that replaces everything a BaseListFragment shows. onCreateLoader puts the fragment
 * into its loading state and builds a CurrentPageLoader. When that loader delivers, handleResult
 * hands the list to the fragment, hides the spinners, shows the empty view for an empty list and
 * swaps the adapter's rows. These callbacks read the fragment's views and adapter fields directly,
 * so the fragment must create them before the loader starts.
 */
package com.mirito.tocc.ui.news;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import java.util.List;

class CurrentPageLoaderCallbacks implements LoaderManager.LoaderCallbacks {

	final BaseListFragment fragment;
	
	CurrentPageLoaderCallbacks(BaseListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public Loader onCreateLoader(int id, Bundle args) {
		// The progress bar is shown only when refreshLayout.isRefreshing() returns false. The empty
		// text is hidden at the start of every load.
		fragment.onLoadStarted();
		if (!fragment.refreshLayout.isRefreshing()) {
			fragment.progressBar.setVisibility(View.VISIBLE);
		}
		fragment.emptyView.setVisibility(View.GONE);
		return new CurrentPageLoader(fragment.getActivity(), fragment);
	}

	@Override
	public void onLoaderReset(Loader loader) {
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		handleResult(loader, (List)data);
	}
	
	public void handleResult(Loader loader, List list) {
		fragment.onDataLoaded(list);
		fragment.progressBar.setVisibility(View.GONE);
		fragment.updateLoadMoreState(list);
		
		// A null list leaves the empty view hidden, as onCreateLoader left it; only a non-null
		// list with no items shows it.
		if (list != null && list.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}

		// With a null list the adapter keeps its old rows; otherwise the new list replaces them
		// all.
		fragment.refreshLayout.setRefreshing(false);
		if (list != null && fragment.adapter!=null) {
			fragment.adapter.clear();
			for (Object newsItem : list) {
				fragment.adapter.add(newsItem);
			}
			fragment.adapter.notifyDataSetChanged();
		}
	}

}
