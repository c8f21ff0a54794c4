// Stand-in for the origamilabs StaggeredGridView: a scrolling grid whose cells, of any height, go to the shortest column.
package com.origamilabs.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ScrollView;

public class StaggeredGridView extends ScrollView {

	public interface OnItemClickListener {
		void onItemClick(StaggeredGridView parent, View view, int position, long id);
	}

	/**
	 * This stub is fixed at two columns, while the library's grid lets the count be changed with
	 * setColumnCount.
	 */
	private static final int COLUMN_COUNT = 2;

	private final Cells cells;
	private ListAdapter adapter;
	private OnItemClickListener itemClickListener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public StaggeredGridView(Context context) {
		this(context, null);
	}

	public StaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				context.getResources().getDisplayMetrics());
		cells = new Cells(context, margin);
		addView(cells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 滚动条可拖动（快速滚动）时一直显示 */
	public void setFastScrollEnabled(boolean enabled) {
		setVerticalScrollBarEnabled(true);
		setScrollbarFadingEnabled(!enabled);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** 按适配器重建全部格子 */
	private void fill() {
		int count = adapter == null ? 0 : adapter.getCount();
		// Each adapter item gets a child view that is kept, unlike the library, which creates
		// views only for cells on screen and recycles the rest.
		for (int i = 0; i < count; i++) {
			View old = i < cells.getChildCount() ? cells.getChildAt(i) : null;
			View cell = adapter.getView(i, old, cells);
			if (cell != old) {
				if (old != null) {
					cells.removeViewAt(i);
				}
				cells.addView(cell, i);
			}
			final int position = i;
			cell.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(StaggeredGridView.this, v, position, adapter.getItemId(position));
					}
				}
			});
		}
		while (cells.getChildCount() > count) {
			cells.removeViewAt(cells.getChildCount() - 1);
		}
	}

	/** 格子容器：每个格子放进当前最短的一列 */
	private static class Cells extends ViewGroup {
		private final int margin;
		private int[] lefts = new int[0];
		private int[] tops = new int[0];

		Cells(Context context, int margin) {
			super(context);
			this.margin = margin;
		}

		private int columnWidth(int width) {
			return Math.max(0, (width - margin * (COLUMN_COUNT + 1)) / COLUMN_COUNT);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			int columnWidth = columnWidth(width);
			int[] bottoms = new int[COLUMN_COUNT];
			int count = getChildCount();
			lefts = new int[count];
			tops = new int[count];
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				int column = 0;
				for (int c = 1; c < COLUMN_COUNT; c++) {
					if (bottoms[c] < bottoms[column]) {
						column = c;
					}
				}
				lefts[i] = margin + column * (columnWidth + margin);
				tops[i] = bottoms[column] + margin;
				bottoms[column] = tops[i] + child.getMeasuredHeight();
			}
			int height = 0;
			for (int bottom : bottoms) {
				height = Math.max(height, bottom);
			}
			setMeasuredDimension(width, height + margin);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			for (int i = 0; i < getChildCount() && i < lefts.length; i++) {
				View child = getChildAt(i);
				child.layout(lefts[i], tops[i], lefts[i] + child.getMeasuredWidth(), tops[i] + child.getMeasuredHeight());
			}
		}
	}
}
