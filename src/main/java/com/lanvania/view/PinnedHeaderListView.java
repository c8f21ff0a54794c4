/*
 * Draws a copy of the current section's header over the top of a ListView after the rows are
 * drawn, and slides it upward as the next section's header row approaches. It works only with a
 * SectionedBaseAdapter, unwrapping the HeaderViewListAdapter that ListView adds for header or
 * footer views. The nested click listener converts list positions into section and in-section
 * indexes in the same way.
 */
package com.lanvania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

/**
 * 分组列表：当前组的组头固定显示在顶部，下一组的组头到达时把它推上去。
 * 配合 SectionedBaseAdapter 使用，点击换算为 (组, 组内位置)。
 */
public class PinnedHeaderListView extends ListView {

	/**
	 * Passed back as convertView on every draw, so the adapter can rebind it instead of creating a
	 * new header each frame.
	 */
	private View mPinnedHeader;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Accepts only the section-aware listener, which the base class still sees as a plain
	 * AdapterView.OnItemClickListener.
	 */
	public void setOnItemClickListener(PinnedHeaderListView.OnItemClickListener listener) {
		super.setOnItemClickListener(listener);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first so that the pinned header paints over them.
		super.dispatchDraw(canvas);
		SectionedBaseAdapter adapter = sectioned(getAdapter());
		// List header views are subtracted so that first indexes the adapter. While a list header
		// view is at the top, first is negative and nothing is pinned.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		if (adapter == null || first < 0 || first >= adapter.getCount() || getChildCount() == 0) {
			return;
		}
		int section = adapter.getSectionForPosition(first);
		mPinnedHeader = adapter.getSectionHeaderView(section, mPinnedHeader, this);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		// The width is fixed to the content width and the height left unspecified, so the header
		// takes its natural height.
		mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mPinnedHeader.getMeasuredHeight();
		mPinnedHeader.layout(0, 0, width, height);
		// 下一组的组头进入顶部区域时，把固定的组头推上去
		int offset = 0;
		// Child 1 is the row just below the top one. For example, with a header height of 40 and
		// that row a section header whose top is at 25, offset is -15 and the pinned header is
		// drawn 15 pixels higher, as if pushed.
		View next = getChildAt(1);
		if (next != null && first + 1 < adapter.getCount() && adapter.isSectionHeader(first + 1)
				&& next.getTop() < height) {
			offset = next.getTop() - height;
		}
		// save and restore keep the translation from affecting later drawing.
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		mPinnedHeader.draw(canvas);
		canvas.restore();
	}

	private static SectionedBaseAdapter sectioned(Adapter adapter) {
		// ListView wraps its adapter when header or footer views exist, so the wrapper is opened
		// to reach the sectioned adapter.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
	}

	/**
	 * 点击监听：把列表位置换算为组和组内位置，组头的点击交给 onSectionClick
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			int position = rawPosition;
			if (adapterView instanceof ListView) {
				// Subtracting the list header views turns the raw position into an adapter
				// position. Clicks on header or footer views land outside the adapter's range and
				// are ignored.
				position -= ((ListView) adapterView).getHeaderViewsCount();
			}
			SectionedBaseAdapter adapter = sectioned(adapterView.getAdapter());
			if (adapter == null || position < 0 || position >= adapter.getCount()) {
				return;
			}
			int section = adapter.getSectionForPosition(position);
			int inSection = adapter.getPositionInSectionForPosition(position);
			// -1 marks a section header row.
			if (inSection == -1) {
				onSectionClick(adapterView, view, section, id);
			} else {
				onItemClick(adapterView, view, section, inSection, id);
			}
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
