/*
 * Abstract list screen that builds its own views in code: a pull-to-refresh list, a centered
 * progress bar and empty text, and an optional header and "more" footer. Subclasses supply the
 * adapter and the item lists and react through the empty hook methods. onActivityCreated and
 * pull-to-refresh restart loader 0, initMoreLoader restarts loader 1, and onPause destroys both.
 * onCreate must create the adapter before onCreateView sets it on the list.
 */
package com.mirito.tocc.ui.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public abstract class BaseListFragment extends Fragment {
	
	/**
	 * Simple class name of the concrete subclass, used as the log tag.
	 */
	public final String tag = this.getClass().getSimpleName();

	android.support.v4.widget.SwipeRefreshLayout refreshLayout;
	
	private RelativeLayout rootLayout;
	
	private ListView listView = null;
	
	private Button loadMoreButton;
	
	ProgressBar progressBar;
	
	TextView emptyView;
	
	/**
	 * Compared with each loaded list's size to decide whether another page may exist; subclasses
	 * can override getPageSize.
	 */
	private int pageSize = 10;
	
	ArrayAdapter adapter;
	
	/**
	 * Must not return null, or onCreate throws.
	 */
	public abstract ArrayAdapter createAdapter();
	
	public abstract List getItems();
	
	public abstract List getMoreItems();
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {};
	
	public void onDataLoaded(List data) {};
	
	public void onMoreDataLoaded(List data) {};
	
	/**
	 * Returning false leaves out the "more" footer and makes updateLoadMoreState do nothing.
	 */
	public boolean hasLoadMore() {
		return true;
	}
	
	public void onLoadStarted() {};
	
	public void onLoadReset() {};
	
	public void setupViews() {};
	
	public View createHeaderView() {
		return null;
	};
	
	/**
	 * The footer starts hidden, and taps on it go to ReloadClickListener.
	 */
	private View createLoadMoreButton() {
		loadMoreButton = new Button(getActivity());
		loadMoreButton.setText("更多");
		loadMoreButton.setTextColor(Color.BLACK);
		loadMoreButton.setBackgroundResource(android.R.drawable.list_selector_background);
		loadMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		loadMoreButton.setPadding(10, 15, 10, 15);
		loadMoreButton.setVisibility(View.GONE);
		loadMoreButton.setOnClickListener(new ReloadClickListener(this));
		return loadMoreButton;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * A list at least one page long may have more behind it. With page size 10, 10 items show a
	 * clickable footer, while 7 items or null hide it.
	 */
	protected void updateLoadMoreState(List list) {
		if (hasLoadMore()) {
			if (list != null && list.size()>=getPageSize()) {
				// 显示更多
				loadMoreButton.setText("更多");
				loadMoreButton.setClickable(true);
				loadMoreButton.setVisibility(View.VISIBLE);
				listView.setFooterDividersEnabled(true);
			} else {
				// 隐藏更多
				loadMoreButton.setText("无更多内容");
				loadMoreButton.setClickable(false);
				loadMoreButton.setVisibility(View.GONE);	
				listView.setFooterDividersEnabled(false);
			}
		}
	}
	
	/**
	 * Uses loader id 0 with CurrentPageLoaderCallbacks; initMoreLoader uses id 1 with
	 * NextPageLoaderCallbacks.
	 */
	final void initLoader(){
		getLoaderManager().restartLoader(0, null, new CurrentPageLoaderCallbacks(this));
	}
	
	final void initMoreLoader(){
		getLoaderManager().restartLoader(1, null, new NextPageLoaderCallbacks(this));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		Log.d(tag, "----onActivityCreated----");
		initLoader();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		adapter = createAdapter();
		if (adapter == null) {
			throw new RuntimeException("Adapter can't be null, please check createAdapter() method.");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		rootLayout = new RelativeLayout(getActivity());
		refreshLayout = new android.support.v4.widget.SwipeRefreshLayout(getActivity());
		
		listView = new ListView(getActivity());
		progressBar = new ProgressBar(getActivity());
		
		RelativeLayout.LayoutParams fillParent = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The refresh layout fills the root and holds the list as its only child; the progress bar
		// and empty text are centered over it.
		rootLayout.addView(refreshLayout, fillParent);
		refreshLayout.addView(listView);
		
		RelativeLayout.LayoutParams wrapParent = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		wrapParent.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(progressBar, wrapParent);
		//fill empty view
		emptyView = new TextView(getActivity());
		emptyView.setText("暂无数据");
		emptyView.setVisibility(View.GONE);
		rootLayout.addView(emptyView, wrapParent);
		
		View header = createHeaderView();
		if (header != null) {
			// Header and footer are added before setAdapter; ListView on older platform versions
			// accepts them only in that order.
			listView.addHeaderView(header);
		}
		if (hasLoadMore()) {
			listView.addFooterView(createLoadMoreButton());
		}
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
		
		refreshLayout.setOnRefreshListener(new RefreshListener(this));
		
		setupViews();
		
		return rootLayout;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Destroying both loaders on pause drops any load in progress along with its callbacks.
		getLoaderManager().destroyLoader(0);
		getLoaderManager().destroyLoader(1);
	}

}
