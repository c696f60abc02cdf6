/*
 * One list page of news for a single type guid, on top of BaseListFragment's paged loading.
 * getItems asks page 1 and getMoreItems asks the next page, both through fetchNews. page moves on
 * only in onMoreDataLoaded, and only when a result arrived. After each first-page load,
 * onDataLoaded starts a BannerLoadTask, which fills the header built in createHeaderView. The
 * banner fields are package-visible so that task can reach them.
 */
package com.mirito.tocc.ui.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.mirito.tocc.R;
import com.mirito.tocc.api.ApiClient;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.view.IndexerView;
import com.lib.common.analytics.AnalyticsUtils;

import java.util.List;

public class NewsListFragment extends BaseListFragment {
    
    private static String typeGuidKey = "news_type_guid";

    private String typeGuid = null;
    /**
     * Starts at 1, advances after each non-null next-page result and goes back to 1 at a refresh.
     */
    private int page = 1;
    private ViewPager bannerPager;
    ViewGroup bannerContainer;
    IndexerView bannerIndicator;
    BannerPagerAdapter bannerAdapter;

    public static Fragment newInstance(String typeGuid) {
        NewsListFragment f = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(typeGuidKey, typeGuid);
        f.setArguments(args);
        return f;
    }

    /**
     * getResult is called on the response with no null check, so a null response becomes a caught
     * exception, is tracked, and gives null.
     */
    private List<NewsItem> fetchNews(int page) {
        List<NewsItem> news = null;
        try {
            news = ApiClient.getNewsList(typeGuid, page)
                    .getResult();
        } catch (Exception ex) {
            AnalyticsUtils.trackException("", "", ex);
        }
        return news;
    }

    @Override
    public List<NewsItem> getItems() {
        // A load or refresh starts again at page 1, so "更多" after it asks page 2.
        page = 1;
        return fetchNews(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        try {
            // A failed cast or a failure while opening the detail screen is tracked, not rethrown.
            NewsItem item = (NewsItem) parent.getItemAtPosition(position);
            NewsDetailActivity.start(getActivity(), item);
        } catch (Exception e) {
            AnalyticsUtils.trackException("", "", e);
        }
    }

    @Override
    public void onMoreDataLoaded(List results) {
        super.onMoreDataLoaded(results);
        if(null != results) {
            // Example: with page 3 loaded, getMoreItems asked for page 4. A non-null result moves
            // page to 4, while null keeps it at 3, so the next try asks for page 4 again.
            page++;
        }
    }

    @Override
    public List<NewsItem> getMoreItems() {
        return fetchNews(page + 1);
    }

    @Override
    public void onDataLoaded(List results) {
        super.onDataLoaded(results);
        // CurrentPageLoaderCallbacks calls this after each first-page load or refresh, so banners
        // are reloaded with page 1, and only when a type guid was supplied.
        if (typeGuid != null) {
            new BannerLoadTask(this, typeGuid).execute();
        }
    }

    @Override
    public ArrayAdapter createAdapter() {
        return new NewsAdapter(getActivity());
    }

    @Override
    public View createHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.news_banner, null);
        bannerContainer = (ViewGroup) view
                .findViewById(R.id.livenews_banner_container);
        bannerPager = (ViewPager) view
                .findViewById(R.id.livenews_banner_viewpager);
        bannerAdapter = new BannerPagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator = (IndexerView) view
                .findViewById(R.id.livenews_banner_indicator);
        bannerIndicator.setViewPager(bannerPager);
        // The header starts hidden, and BannerLoadTask shows it only once a non-empty list
        // arrives.
        bannerContainer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public int getPageSize() {
        return 20;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // getArguments is read without a null check, so instances must come from newInstance. A
        // missing key leaves typeGuid null, and then no banners are loaded.
        typeGuid = args.getString(typeGuidKey);
    }

}
