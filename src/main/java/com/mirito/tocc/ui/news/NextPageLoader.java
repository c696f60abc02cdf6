/*
 * Loader that runs the fragment's getMoreItems on a background thread, forcing a load each time it
 * starts. Any exception from that call is swallowed, so the loader returns a null list.
 */
package com.mirito.tocc.ui.news;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.List;

class NextPageLoader extends AsyncTaskLoader<List> {
    BaseListFragment listFragment;

    public NextPageLoader(Context context, BaseListFragment fragment) {
        super(context);
        this.listFragment = fragment;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        forceLoad();
    }

    @Override
    public List loadInBackground() {
        List list = null;
        try {
            list = listFragment.getMoreItems();
        } catch (Exception ex) {
        }
        return list;
    }

}
