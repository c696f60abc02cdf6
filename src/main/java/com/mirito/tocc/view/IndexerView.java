/*
 * Draws a row of page dots for a ViewPager. setViewPager registers the view as a page listener and
 * reads the count and current page. After that, onPageSelected keeps current in step, but a change
 * in the adapter's page count shows only when notifyDataSetChanged is called again.
 * notifyDataSetChanged dereferences viewPager, so it must not be called before setViewPager.
 */
package com.mirito.tocc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.mirito.tocc.R;

/**
 * One dot per page of a ViewPager; the dot of the current page is drawn in the app's blue, the others
 * grey.
 */
public class IndexerView extends View implements ViewPager.OnPageChangeListener {

	ViewPager viewPager;
	int count;
	int current;
	float radius;
	int currentColor;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public IndexerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 3 dp converted to pixels, for example 9 px at density 3.
		radius = 3 * getResources().getDisplayMetrics().density;
		currentColor = getResources().getColor(R.color.blue);
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		viewPager.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	/**
	 * Reads the page count and the current page again from the pager.
	 */
	public void notifyDataSetChanged() {
		count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
		current = viewPager.getCurrentItem();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height asks for four radii, room for one dot with a radius of margin above and
		// below; the width comes from the layout.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (radius * 4), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dot centres are four radii apart. With radius 9, count 3 and width 300, gap is 36 and x
		// is (300 - 72) / 2 = 114, so the dots sit at 114, 150 and 186. With count 0 the loop
		// draws nothing.
		float gap = radius * 4;
		// The dots are centred in the view.
		float x = (getWidth() - gap * (count - 1)) / 2;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == current ? currentColor : Color.GRAY);
			canvas.drawCircle(x + i * gap, y, radius, paint);
		}
	}

	@Override
	public void onPageSelected(int position) {
		current = position;
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
