/*
 * Gives one BannerFragment page per Gauge in the list passed to setBanners. With no list the count
 * is 0, so getItem is never asked for a page. Callers call notifyDataSetChanged after setBanners.
 */
package com.mirito.tocc.ui.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.mirito.tocc.model.Gauge;

import java.util.List;

public class BannerPagerAdapter extends FragmentPagerAdapter {

    private List<Gauge> banners = null;

    public BannerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return BannerFragment.newInstance(banners.get(position));
    }

    public void setBanners(List<Gauge> banners) {
        this.banners = banners;
    }

    @Override
    public int getCount() {
        return (null == banners) ? 0 : banners.size();
    }
}
