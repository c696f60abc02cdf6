/*
 * Loads one more page of a BaseListFragment's list through a NextPageLoader and appends what it
 * returns after the rows already in the adapter. Unlike CurrentPageLoaderCallbacks, it never
 * clears the adapter and never touches the empty view. An empty or null page therefore leaves the
 * list exactly as it was, apart from hiding the spinner.
 */
package com.mirito.tocc.ui.news;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import java.util.List;

class NextPageLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final BaseListFragment fragment;
    
    NextPageLoaderCallbacks(BaseListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Each new loader first resets the fragment's load state. The spinner is shown only when
        // pull-to-refresh is not already showing its own indicator.
        fragment.onLoadReset();
        if(!fragment.refreshLayout.isRefreshing()) {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
        return new NextPageLoader(fragment.getActivity(), fragment);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object results) {
        // The raw cast assumes the loader delivers a List; any other result type throws
        // ClassCastException here.
        addNewsItems(loader, (List) results);
    }

    /**
     * onMoreDataLoaded, hiding the spinner and updateLoadMoreState run even for a null list. Items
     * are appended only when both the list and the adapter are non-null.
     */
    public void addNewsItems(Loader loader, List list) {
        fragment.onMoreDataLoaded(list);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.updateLoadMoreState(list);
        if (null == list || null == fragment.adapter) {
            return;
        }
        // Appending keeps earlier pages in place: with 20 rows shown and a page of 10, the adapter
        // ends with 30.
        for (Object item : list) {
            fragment.adapter.add(item);
        }
        fragment.adapter.notifyDataSetChanged();
    }
}
