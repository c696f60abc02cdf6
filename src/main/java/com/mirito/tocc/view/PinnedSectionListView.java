/*
 * On every scroll, onScroll finds the header of the first visible row and gets its view from the
 * adapter. It then measures and lays that view out outside the list, and records how far the next
 * visible header pushes it up. dispatchDraw paints the view over the children at the top of the
 * padded area. The pinned view is never attached as a child, so it is only drawn and does not
 * receive touches.
 */
package com.mirito.tocc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose adapter is a SectionAdapter: the header row of the section at the top of the list
 * is drawn pinned at the top while the list scrolls; the next header pushes it up as it comes under it.
 */
public class PinnedSectionListView extends ListView implements AbsListView.OnScrollListener {

	View pinnedView;
	/**
	 * The view type of pinnedView, or -1 when nothing is pinned. getView receives the old view for
	 * reuse only when the new header has the same type.
	 */
	int pinnedType = -1;
	int pinnedOffset;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Setting another scroll listener on this list would replace this one and stop the
		// pinning.
		setOnScrollListener(this);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListAdapter adapter = getAdapter();
		int section = -1;
		if (adapter instanceof SectionAdapter && visibleItemCount > 0) {
			// The header of the first visible row is the nearest pinned row at or above it.
			for (int i = firstVisibleItem; i >= 0; i--) {
				if (((SectionAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(i))) {
					section = i;
					break;
				}
			}
		}
		if (section == -1) {
			pinnedView = null;
			pinnedType = -1;
		} else {
			int type = adapter.getItemViewType(section);
			pinnedView = adapter.getView(section, type == pinnedType ? pinnedView : null, this);
			pinnedType = type;
			// The view is reused on the next scroll, and a TextView without layout params fails
			// when its text changes.
			if (pinnedView.getLayoutParams() == null) {
				pinnedView.setLayoutParams(generateDefaultLayoutParams());
			}
			// The width is fixed to the list's inner width; the height is whatever the header
			// needs.
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getListPaddingLeft() - getListPaddingRight(), MeasureSpec.EXACTLY);
			pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedOffset = 0;
			for (int i = firstVisibleItem + 1; i < firstVisibleItem + visibleItemCount; i++) {
				if (((SectionAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(i))) {
					View next = getChildAt(i - firstVisibleItem);
					// This gives the overlap between the two headers. For a 40 px header and a
					// next header 25 px below the top padding, the offset is 25 - 40 = -15, so the
					// pinned header is drawn 15 px higher. The min with 0 keeps it in place until
					// the two touch.
					pinnedOffset = Math.min(0, next.getTop() - getListPaddingTop() - pinnedView.getMeasuredHeight());
					break;
				}
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pinnedView != null) {
			canvas.save();
			canvas.translate(getListPaddingLeft(), getListPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restore();
		}
	}

}
