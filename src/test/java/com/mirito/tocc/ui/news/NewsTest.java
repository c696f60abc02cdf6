/*
 * Tests the news tab. NewsListFragment pages its list 20 items at a time, with a load-more button
 * and pull to refresh, and shows one gauge banner per gauge with a rotated pointer. Each item type
 * opens in its own screen, and NewsDetailActivity shows an item's fields. pageCounting and pointer
 * test the page counter and the pointer angle in isolation. open() waits until the fragment has
 * items, then reads its private views by reflection.
 */
package com.mirito.tocc.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirito.tocc.AppTestBase;
import com.mirito.tocc.R;
import com.mirito.tocc.model.Gauge;
import com.mirito.tocc.model.NewsItem;
import com.mirito.tocc.ui.MainActivity;
import com.mirito.tocc.ui.WebViewActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestBase {

	NewsListFragment f;
	ListView list;
	Button more;

	/**
	 * The fragment is searched for by type inside the wait, since it may be attached and filled
	 * only after setup returns.
	 */
	void open() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> {
			for (Fragment x : a.getSupportFragmentManager().getFragments())
				if (x instanceof NewsListFragment) f = (NewsListFragment) x;
			return f != null && f.adapter.getCount() > 0;
		});
		list = getField(f, "listView");
		more = getField(f, "loadMoreButton");
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Runs the pointer animation to its end: start time 0, sampled at its duration, gives the
	 * final rotation. atan2 of the matrix's sine and cosine terms recovers the angle, shifted into
	 * 0 to 360, so a rotation of -30 degrees yields 330.
	 */
	static float angle(Fragment b) {
		Animation a = b.getView().findViewById(R.id.news_banner_pointer).getAnimation();
		Transformation t = new Transformation();
		float[] m = new float[9];
		a.setStartTime(0);
		a.getTransformation(a.getDuration(), t);
		t.getMatrix().getValues(m);
		return (float) (Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) + 360) % 360;
	}

	// Page 1 with title, time and icon; "更多" appends page 2 and hides; pull to refresh reloads
	// page 1, and "更多" after it asks page 2 again
	@Test
	public void newsList() {
		open();
		// A full first page is 20 items. Page 2 adds 8 to reach 28, and because it is short the
		// button hides.
		assertEquals(20, f.adapter.getCount());
		View row = f.adapter.getView(0, null, list);
		assertEquals("中环快速路东段夜间施工封闭", text(row, R.id.news_title));
		assertEquals("2025-06-03 08:10:00", text(row, R.id.news_time));
		assertEquals(R.drawable.news_icon_1, shadowOf(((ImageView) row.findViewById(R.id.news_icon)).getDrawable()).getCreatedFromResId());
		Object first = f.adapter.getItem(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> f.adapter.getCount() == 28);
		assertEquals(View.GONE, more.getVisibility());
		// SwipeRefreshLayout keeps its listener private, so it is read by reflection and called
		// directly, as a pull would.
		SwipeRefreshLayout.OnRefreshListener pull = getField(f.refreshLayout, "mListener");
		f.refreshLayout.setRefreshing(true);
		pull.onRefresh();
		waitFor(() -> !f.refreshLayout.isRefreshing());
		// A new first object with the same title shows page 1 was fetched again rather than kept.
		// The button returns, and the next click loads page 2 again.
		assertNotSame(first, f.adapter.getItem(0));
		assertEquals(20, f.adapter.getCount());
		assertEquals("中环快速路东段夜间施工封闭", ((NewsItem) f.adapter.getItem(0)).getTitle());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> f.adapter.getCount() == 28);
	}

	// One page and dot per gauge, each with its title and pointer angle
	@Test
	public void gaugeBanners() {
		open();
		waitFor(() -> f.bannerAdapter.getCount() == 4);
		assertEquals(View.VISIBLE, f.bannerContainer.getVisibility());
		// The indicator's private count must match the four banners.
		assertEquals(4, (int) getField(f.bannerIndicator, "count"));
		ViewPager pager = getField(f, "bannerPager");
		String[] titles = {"道路拥堵指数", "地铁客流(万人次)", "公交准点率(%)", "出租车空驶率(%)"};
		float[] angles = {53.29f, 60.72f, 47.73f, 59.29f};
		for (int i = 0; i < 4; i++) {
			pager.setCurrentItem(i, false);
			// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", which
			// lets the test fetch the page it just switched to.
			Fragment b = f.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.livenews_banner_viewpager + ":" + i);
			assertEquals(titles[i], text(b.getView(), R.id.news_banner_title));
			assertEquals(angles[i], angle(b), 0.01);
		}
	}

	Intent tap(int row) {
		// Header views shift list positions, so their count is added to reach data row `row`.
		list.performItemClick(null, row + list.getHeaderViewsCount(), 0);
		return shadowOf(f.getActivity()).getNextStartedActivity();
	}

	// A tapped row opens the screen for its type
	@Test
	public void openItem() {
		open();
		Intent i = tap(0);
		assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
		// Row 0 opens the web screen on a detail URL built from its guid, row 1 the map, row 2 the
		// chart with the item as extra, and row 3 the web screen on a page URL of its own.
		assertEquals("https://staging.api.example/api/getNewsDetail?guid=9756c59e-d4eb-55f6-a892-17a014cd431b", i.getDataString());
		assertEquals(MapActivity.class.getName(), tap(1).getComponent().getClassName());
		i = tap(2);
		assertEquals(MPLineActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("b90ba230-ea1d-5c5c-88ff-41a10388162b", ((NewsItem) i.getSerializableExtra("extra_news")).getGuid());
		i = tap(3);
		assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("http://staging.api.example/pages/holiday.html", i.getDataString());
	}

	@Test
	public void newsDetail() {
		NewsItem n = new NewsItem();
		n.setTitle("T");
		n.setCreateTime("2025-06-03");
		n.setContent("C");
		Intent i = new Intent().putExtra("extra_news", n);
		Activity a = Robolectric.buildActivity(NewsDetailActivity.class, i).setup().get();
		View v = a.getWindow().getDecorView();
		assertEquals("T", text(v, R.id.news_title));
		assertEquals("2025-06-03", text(v, R.id.news_time));
		assertEquals("C", text(v, R.id.news_content));
	}

	// Only a non-null next page advances the page; only a full page of 20 shows "更多"
	@Test
	public void pageCounting() {
		open();
		// addNewsItems is fed directly, without a loader, to test page counting alone.
		NextPageLoaderCallbacks c = new NextPageLoaderCallbacks(f);
		// A null result leaves the page at 1 and hides the button. Twenty items move the page to 2
		// and show it, and 19 hide it again.
		c.addNewsItems(null, null);
		assertEquals(1, (int) getField(f, "page"));
		assertEquals(View.GONE, more.getVisibility());
		c.addNewsItems(null, Collections.nCopies(20, f.adapter.getItem(0)));
		assertEquals(2, (int) getField(f, "page"));
		assertEquals(View.VISIBLE, more.getVisibility());
		c.addNewsItems(null, Collections.nCopies(19, f.adapter.getItem(0)));
		assertEquals(View.GONE, more.getVisibility());
	}

	/**
	 * Attaches a BannerFragment for a gauge with max 10 to a bare activity with commitNow, so its
	 * view exists at once, and returns the final pointer angle.
	 */
	float turn(double cur, double b, double t) {
		Gauge g = new Gauge();
		g.setCurrentValue(cur);
		g.setBValue(b);
		g.setTValue(t);
		g.setMaxValue(10);
		Fragment p = BannerFragment.newInstance(g);
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, p).commitNow();
		return angle(p);
	}

	// Clamps, exact B/T values, linear middle; random branches by range
	@Test
	public void pointer() {
		// Zero maps to 0 and the max to 180, while B and T sit at 16.6 and 83.3. Values between
		// them are linear, so 4, halfway from 2 to 6, gives (16.6 + 83.3) / 2 = 49.95.
		assertEquals(0, turn(0, 2, 6), 0.01);
		assertEquals(180, turn(10, 2, 6), 0.01);
		assertEquals(16.6, turn(2, 2, 6), 0.01);
		assertEquals(83.3, turn(6, 2, 6), 0.01);
		assertEquals(49.95, turn(4, 2, 6), 0.01);
		// These cases land at random within a range, so only bounds are checked: 1, below B, falls
		// in [2, 16); 8, above T, falls in [85, 99); NaN with B equal to T falls in [18, 81).
		float low = turn(1, 2, 6), high = turn(8, 2, 6), same = turn(Double.NaN, 5, 5);
		assertTrue(low >= 2 && low < 16 && high >= 85 && high < 99 && same >= 18 && same < 81);
	}
}
