/*
 * A GridView that measures itself tall enough for all its rows instead of scrolling.
 */
package com.lanvania.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑开显示全部行，放在可滚动的页面中使用
 */
public class NoScrollGridview extends GridView {

	public NoScrollGridview(Context context) {
		super(context);
	}

	public NoScrollGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
		// fit the remaining 30. AT_MOST with that size lets the grid take the full height of its
		// content.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
