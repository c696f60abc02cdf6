/*
 * Gives one NewsListFragment page per KeyValue type: the key becomes that fragment's type guid and
 * the value its tab title. As a FragmentStatePagerAdapter it keeps only saved state for pages that
 * leave the screen. With no list the count is 0, and setTypes must be followed by
 * notifyDataSetChanged.
 */
package com.mirito.tocc.ui.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.mirito.tocc.model.KeyValue;

import java.util.List;

public class NewsTypePagerAdapter extends FragmentStatePagerAdapter {

    private List<KeyValue> types = null;

    public NewsTypePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return NewsListFragment.newInstance(types.get(position).getKey());
    }

    public void setTypes(List<KeyValue> types) {
        this.types = types;
    }

    @Override
    public int getCount() {
        return (null == types) ? 0 : types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).getValue();
    }
}
