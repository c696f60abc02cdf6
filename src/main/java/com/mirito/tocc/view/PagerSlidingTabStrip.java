/*
 * Builds one TextView tab per page of a ViewPager inside a LinearLayout held by the scroll view,
 * and keeps the selection in step both ways. A tap calls setCurrentItem with the tab's index, and
 * the pager's onPageSelected callback marks the matching tab selected. The text colour is a state
 * list, so marking a tab selected is all it takes to recolour it. notifyDataSetChanged needs a
 * pager with an adapter, so it must follow setViewPager.
 */
package com.mirito.tocc.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal strip of the page titles of a ViewPager. A tap on a tab shows its page, and the tab
 * of the current page is selected.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	LinearLayout tabsContainer;
	ViewPager viewPager;
	int textSize;
	// Selected tab blue, the others dark grey.
	ColorStateList textColor = new ColorStateList(
			new int[][] { new int[] { android.R.attr.state_selected }, new int[0] },
			new int[] { 0xFF1E88E5, Color.DKGRAY });

	/**
	 * A tab's index among the container's children is its page number. This holds because
	 * notifyDataSetChanged adds exactly one child per page, in page order.
	 */
	OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View tab) {
			viewPager.setCurrentItem(tabsContainer.indexOfChild(tab));
		}
	};

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill viewport stretches the container to the strip's width when the tabs are narrower,
		// so the weight-1 tabs share the spare width equally; tabs wider than the strip scroll
		// instead.
		setFillViewport(true);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Text size in pixels, for the tabs there are and the ones built later.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
	}

	/**
	 * Builds the tabs again from the pager's adapter, one per page.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setTextColor(textColor);
			// Zero, the field's default, means setTextSize was never called, so the TextView keeps
			// its default size.
			if (textSize > 0) {
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			tab.setOnClickListener(tabClickListener);
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
		}
		// Marks the current page's tab right away, since the pager sends no page-selected event
		// for a page that is already shown.
		onPageSelected(viewPager.getCurrentItem());
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
