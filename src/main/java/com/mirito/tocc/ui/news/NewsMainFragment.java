/*
 * Hosts the news screen: a ViewPager with one NewsListFragment per news type, and a
 * PagerSlidingTabStrip as its tabs. createContentView wires the pager, adapter and tab strip
 * together. onActivityCreated sets the title and starts NewsTypeLoadTask, which fills the adapter
 * and refreshes the tabs.
 */
package com.mirito.tocc.ui.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirito.tocc.R;
import com.mirito.tocc.ui.BaseFragment;
import com.mirito.tocc.view.PagerSlidingTabStrip;
import com.lib.common.util.Utils;

public class NewsMainFragment extends BaseFragment {

    ViewPager viewPager;
    NewsTypePagerAdapter pagerAdapter;
    PagerSlidingTabStrip tabStrip;

    @Override
    public View createContentView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_main, null);
        viewPager = (ViewPager) view
                .findViewById(R.id.livenews_viewpager_container);
        pagerAdapter = new NewsTypePagerAdapter(getActivity()
                .getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip = (PagerSlidingTabStrip) view
                .findViewById(R.id.livenews_indicator);
        tabStrip.setTextSize(Utils.toPixel(getActivity(), 16f));
        tabStrip.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleText(getString(R.string.news_title));
        new NewsTypeLoadTask(this).execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible and the type list is still missing or empty, the types
        // are loaded again. A non-empty adapter is left as it is.
        if (!hidden && (null == pagerAdapter || pagerAdapter.getCount() == 0)) {
            new NewsTypeLoadTask(this).execute();
        }
    }

}
