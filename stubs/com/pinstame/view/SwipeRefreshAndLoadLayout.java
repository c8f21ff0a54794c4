// Stands in for com.pinstame.view.SwipeRefreshAndLoadLayout: pull down to refresh, pull up at the end to load more.
package com.pinstame.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class SwipeRefreshAndLoadLayout extends SwipeRefreshLayout {

	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private OnRefreshListener listener;
	private Mode mode = Mode.PULL_FROM_START;
	private final int touchSlop;
	private float downY;

	public SwipeRefreshAndLoadLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshAndLoadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRefreshListener(final OnRefreshListener listener) {
		this.listener = listener;
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				listener.onRefresh();
			}
		});
	}

	public void setmMode(Mode mode) {
		this.mode = mode;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				View target = target();
				// 上拉：列表已到底部且手指向上滑过一段距离
				if (mode != Mode.PULL_FROM_START && listener != null && !isRefreshing() && target != null
						&& downY - ev.getY() > touchSlop && !target.canScrollVertically(1)) {
					listener.onLoadMore();
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** The content child (the layout's own refresh circle is an ImageView). */
	private View target() {
		for (int i = 0; i < getChildCount(); i++) {
			if (!(getChildAt(i) instanceof ImageView)) {
				return getChildAt(i);
			}
		}
		return null;
	}
}
